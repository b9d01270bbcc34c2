/*
 * Holds web service header names and media types alongside settings read from SystemConfiguration
 * during class initialization. Those settings are fixed once the class loads, so a later
 * configuration change is not seen until the class loads again. An exception from
 * SystemConfiguration here makes the class fail to initialize.
 */
package gov.brivonia.commons;

import gov.brivonia.commons.bizobj.SystemConfiguration;

/**
 * Web service constants
 */
public class WebServiceGlobals
{
    
    private static final String FAIN_API_KEY_CONFIG_ITEM = "FAIN_API_KEY";
    
    private static final String FAIN_THROTTLE_THRESHOLD_IN_SEC_CONFIG_ITEM = "FAIN_THROTTLE_THRESHOLD_IN_SECS";
    
    public static final String APPLY_PREDEFINED_FAIN_API_KEY = SystemConfiguration.getString(FAIN_API_KEY_CONFIG_ITEM);
        
    /**
     * 300 is passed to getInt as the second argument next to the item name, and the value is a
     * number of seconds.
     */
    public static final int FAIN_THROTTLE_THRESHOLD_IN_SECS = SystemConfiguration.getInt(FAIN_THROTTLE_THRESHOLD_IN_SEC_CONFIG_ITEM, 300);
    
    public static final boolean CALL_AEM_FORMS_REST = 
    	SystemConfiguration.getBoolean("CALL_AEM_FORMS_REST"); 
    
    public static final boolean CALL_AEM_OUTPUT_REST = 
        	SystemConfiguration.getBoolean("CALL_AEM_OUTPUT_REST"); 
        
    public static final String HEADER_PARAM_AUTHORIZATION_API_KEY_ID = "APIKEY";

    public static final String HEADER_PARAM_CONTENT_TYPE = "Content-Type";

    public static final String MEDIA_TYPE_APPLICATION_JSON = "application/json";
    
    // Token key holding the expiration timestamp
    public static final String EXPIRATION_TIMESTAMP_TOKEN_KEY = "expireTS";
    
    //JAX-RS Security header input parameters
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_PARAM_ACCESS_TOKEN = "X-GDG-Token";
    public static final String HEADER_PARAM_KEY_SSL_CERT = "X-SSL-Cert";

}
