package gov.brivonia.commons.s2s.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SoapUtil

{
	private static final Logger log =
		Logger.getLogger(SoapUtil.class.getName());

	private static Properties props = null;
	
	public static final String SOAP_HOST_KEY = "SOAP_HOST";
	public static final String SOAP_PORT_KEY = "SOAP_PORT";
	
	public static final String ENCODING_TYPE_KEY = "ENCODING_TYPE";
	public static final String MIME_ENCODING_KEY = "MIME";
	public static final String DIME_ENCODING_KEY = "DIME";
	private static String CONFIG_PROPERTIES_FILE = null;
	private static String SOAP_URL = null;

	/**
	 * Get a SOAP property.
	 * 
	 * @param key
	 * @return the property value, or null if not set
	 * @throws IOException
	 */
	public static String getProperty(String key)
		throws IOException {
		log.debug("find property for key=" + key);
		if (props == null) {
			synchronized (SoapUtil.class) {
				if (props == null) {
					props = loadProperties();
				}
			}
		}
		return props.getProperty(key);

	}

	/**
	 * Loads the SOAP properties from the configured file, or from the classpath
	 * if that file does not exist.
	 * 
	 * @return Properties
	 */
	private static Properties loadProperties()
		throws IOException {

		Properties props = new Properties();
		InputStream stream = null;
		try {
			if (getConfigPropertiesFile() != null){
			File f = new File(getConfigPropertiesFile());
			log.debug("soap properties file=" + f.getAbsolutePath());
			
			if (f.exists())
			{
				log.debug("SOAP_Server.properties file loaded from " + getConfigPropertiesFile());
			stream =
					new FileInputStream(f);
			}
			else 
			{
				stream = SoapUtil.class.getResourceAsStream("/" + CONFIG_PROPERTIES_FILE);
				if (stream == null) {
					throw new FileNotFoundException(CONFIG_PROPERTIES_FILE + " is neither on disk nor on the classpath");
				}
				log.debug("SOAP_Server.properties file loaded from classes dir on classpath");
			}
			log.debug("Loading soap properties");
			props.load(stream);
			log.debug("soap properties loaded successfully");
			}
			else{
				log.error("Cannot find property file");
			}
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		return props;

	}
	
	/**
	 * Returns the URL for connecting to the SOAP server
	 * @return the SOAP URL
	 */
	public static String getSoapURL() throws IOException {
		if (org.apache.commons.lang.StringUtils.isBlank(SOAP_URL))
		{
		log.debug("Generating SOAP URL");
		String soapHost = SoapUtil.getProperty(SoapUtil.SOAP_HOST_KEY);
		String soapPort = SoapUtil.getProperty(SoapUtil.SOAP_PORT_KEY);
		if (!soapHost.endsWith("/") && !soapPort.startsWith("/"))
		{
			soapHost = soapHost + "/";
		}
		String soapUrl = soapHost + soapPort;
		log.debug("returning SOAP URL: " + soapUrl);
		return soapUrl;
	}
		else
		{
			log.debug("returning SOAP URL: " + SOAP_URL);
			return SOAP_URL;
		}
	}

	/**
	 * @return the configured properties file path
	 */
	public static String getConfigPropertiesFile() {
		log.debug("==>configPropertiesFile=" + CONFIG_PROPERTIES_FILE);
		return CONFIG_PROPERTIES_FILE;
	}

	/**
	 * @param configPropertiesFile
	 */
	public static void setConfigPropertiesFile(String configPropertiesFile) {
		CONFIG_PROPERTIES_FILE = configPropertiesFile;
		props = null;
	}
	
	/**
	 * Allows the external user to specify a soapUrl for proper connectivity
	 * @param soapUrl
	 */
	public static void setSoapUrl(String soapUrl){
		SOAP_URL=soapUrl;
		
	}

}
