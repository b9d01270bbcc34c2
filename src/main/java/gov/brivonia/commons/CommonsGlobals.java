/*
 * Holds shared static constants: filesystem paths, property and session keys, configuration item
 * names, LDAP error texts, date formats and identifier regexes. Each path is built by
 * concatenation from the path declared before it, so declaration order matters. Most values are
 * literals, but a few come from GGUserType, DateUtil and TimeZone, so loading this class also
 * initializes those classes, and a failure there stops this class from loading.
 */
package gov.brivonia.commons;

import gov.brivonia.commons.type.GGUserType;
import gov.brivonia.commons.util.DateUtil;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;

/**
 * Global constants
 */
public class CommonsGlobals
{
    /**
     * Built with File.separator, so on Unix this is /Products_Grants_gov, rooted at the filesystem
     * root. CONF_DIR and SYSTEM_CONFIG_DIR then become /Products_Grants_gov/conf and
     * /Products_Grants_gov/conf/SystemData.
     */
    public static final String PGG_DIR = 
    (File.separator 
     + "Products_Grants_gov");

    public static final String CONF_DIR = 
    (PGG_DIR 
     + File.separator + "conf");

    public static final String SYSTEM_CONFIG_DIR = 
    (CONF_DIR 
     + File.separator + "SystemData");

    /**
     * The temporary directories start from the filesystem root, not from PGG_DIR.
     */
    public static final String RECEIPT_TEMP_DIR = 
    (File.separator 
     + "ReceiptTempDirectory");

    public static final String WORKSPACE_TEMP_DIR = 
    (File.separator 
     + "WorkspaceTempDirectory");

    public static final String ONLINE_FORMS_TEMP_DIR = 
    (File.separator + "OnlineFormsTempDirectory");

    public static final String CUSTOMER_FORMS_DIR = 
    (CONF_DIR 
     + File.separator + "CustomerForms");

    public static final String ATTACHMENT_INFO_FILENAME = 
        "attachment.properties";

    public static final String ATTATCHMENT_COUNT_KEY = 
        "attachmentCount";

    /**
     * The prefix ends with a dot and each suffix starts with one, so joining the prefix, an index
     * and a suffix would give keys of the form att.1.fileName.
     */
    public static final String ATTACHMENT_PREFIX_KEY = 
        "att.";

    public static final String ATTACHMENT_FILENAME_KEY = 
        ".fileName";

    public static final String ATTACHMENT_MIME_TYPE_KEY = 
        ".mimeType";

    public static final String ATTACHMENT_KEY_ATTRIBUTE_NAME_KEY = 
        ".keyAttributeName";
    
    /**
     * All three encoding constants hold the same charset name, which every Java platform is
     * required to support.
     */
    public static final String UTF_8_ENCODING_KEY = 
        "UTF-8";
        
    public static final String PREFERRED_ENCODING = 
        "UTF-8";

    public static final String DEFAULT_ENCODING =
        "UTF-8";

    // Validator configuration keys
    public static final String VALIDATOR_ARG_PLACEHOLDER_KEY = "VALIDATOR_ARG_PLACEHOLDER";
	public static final String VALIDATOR_SPECIAL_CHARS_REGEX_KEY = "VALIDATOR_SPECIAL_CHARS_REGEX";
	public static final String VALIDATOR_SPECIAL_CHARS_MSG_KEY = "VALIDATOR_SPECIAL_CHARS_MSG";
	public static final String VALIDATOR_XSS_INVALID_CHARS_REGEX_KEY = "VALIDATOR_XSS_INVALID_CHARS_REGEX";
	
	public static final String VALIDATOR_FUNDING_OPP_NUM_REGEX_KEY = "VALIDATOR_FUNDING_OPP_NUM_REGEX";
	public static final String VALIDATOR_CFDA_REGEX_KEY = "VALIDATOR_CFDA_REGEX";
	
	public static final String VALIDATOR_MHTML_XSS_INVALID_CHARS_REGEX_KEY = "VALIDATOR_MHTML_XSS_INVALID_CHARS_REGEX";
    
    public static final String VALIDATOR_XSS_TAGS_KEY = "VALIDATOR_XSS_TAGS";
    
    public static final String VALIDATOR_JS_EVENT_REGEX_KEY = "VALIDATOR_JS_EVENT_REGEX";
    /**
     * The value drops the VALIDATOR_ prefix that its neighbours carry, so configuration must be
     * searched for VALID_JSONP_CALLBACK_REGEX, not for the constant's own name.
     */
    public static final String VALIDATOR_JSONP_CALLBACK_REGEX_KEY = "VALID_JSONP_CALLBACK_REGEX";
    
    // Prefix denoting a regex key held in the system configuration
    public static final String VALIDATOR_SYS_CONFIG_PREFIX = "#SystemConfiguration#";
    
   
    // Placeholder UEI and DUNS identifiers
    public static final String INDVUEI = 
        "00000000INDV";
	public static final String INDVDUNS = 
	    "000000000INDV";
	public static final String TPSPUEI =
	    "00000000TPSP";
	public static final String TPSPDUNS = 
	    "000000000TPSP";

	/**
	 * These four come from a method call, so they are not compile-time constants. They are read
	 * from GGUserType when the class initializes and cannot serve as switch case labels. The
	 * literal SERIAL_ values below, by contrast, are copied into callers at compile time, so
	 * changing them requires rebuilding those callers.
	 */
	public static final int APPLICANT_INDV = GGUserType.APPLICANT_INDV.id();
	public static final int APPLICANT_ORG = GGUserType.APPLICANT_ORG.id();
	public static final int AGENCY = GGUserType.AGENCY.id();
	public static final int EBIZ = GGUserType.EBIZ.id();
	public static final int SERIAL_APPLICANT = 7;
	public static final int SERIAL_AGENCY = 6;
	    
	/**
	 * The agency and E-Business contact prefixes are the same string, so a username prefix alone
	 * cannot tell those two kinds of user apart.
	 */
	public static final String LDAP_AGENCY_USER_PREFIX = 
	    "GG-";
	public static final String EBIZ_POC_PREFIX = 
	    "GG-";
	public static final String LDAP_APPLICANT_USER_PREFIX = 
        "ORC-";
		 
	public static final String GGUSER = 
		"GGUSER";
		
	public static final String GG_SSO_USER_KEY = 
		"gov.brivonia.commons.bizobj.GGSSOUser";

	public static final int CERT_APPLICANT = 1;
	public static final int CERT_AGENCY = 2;
	
	public static final String JSONP_CALLBACK_PARAM_KEY = 
		"callback";

	public static final String MANAGE_WORKSPACE_ROLE = 
		"ManageWorkspace";
	public static final String EXPANDED_AOR_ROLE = 
		"ExpandedAOR";

    /** The LDAP Error message when user passwords expired. */
    public static final String LDAP_ERROR_PWD_EXPIRED = 
        "password expired";

    /** The LDAP Error message when the login credentials are invalid. */
    public static final String LDAP_ERROR_INVALID_CREDENTIALS = 
        "Invalid Credentials";

    /** The LDAP Error message when the account is locked. */
    public static final String LDAP_ERROR_ACCOUNT_LOCKED = 
        "Account locked";

    /** The LDAP Error message when user passwords contains IN HISTORY. */
    public static final String LDAP_ERROR_PWD_IN_HISTORY = 
        "password in history";

    /** The LDAP Error message when new password length does not meet minimum length requirement. */
    public static final String LDAP_ERROR_PWD_TOO_SHORT = 
        "Password too short";

    /** The LDAP Error message when the new password has invalid syntax. */
    public static final String LDAP_ERROR_PWD_SYNTAX = 
        "invalid password syntax";

    /** The LDAP Error message when the new password fails the triviality check. */
    public static final String LDAP_ERROR_PWD_TRIVIALITY = 
        "failed triviality check";

    /** The LDAP Error message when the requested entry does not exist. */
    public static final String LDAP_ERROR_NO_SUCH_OBJECT = 
        "no such object";

    
    /**
     * Role changes are written through one attribute name and read back through another.
     */
    public static final String ROLE_ATTR_NAME_WRITE = 
        "nsRoleDN";
    public static final String ROLE_ATTR_NAME_READ = 
    	"nsRole";
    
    /**
     * A date-format pattern giving a two-digit month, a two-digit day and a four-digit year joined
     * by hyphens. The long format's MMM gives a locale-dependent month name.
     */
    public static final String GDG_DATE_FORMAT = 
    	"MM-dd-yyyy";
    
    public static final String GDG_DATE_LONG_FORMAT = 
    	"MMM dd, yyyy";
    
    /**
     * Yields 4+2+2+2+2+2 = 14 digits with no separators, and HH makes the hour 24-hour.
     */
    public static final String TIMESTAMP_FORMAT = 
    	"yyyyMMddHHmmss";
    
	public static final Date FIRST_DATE_OF_TWENTY_CENTURY = 
	    DateUtil.date(1900,1,1);

   public static final String HTTP_SERVLET_REQUEST_KEY = 
       "javax.servlet.http.HttpServletRequest";
   /**
    * Joined with a literal slash rather than File.separator, so on Unix it resolves to
    * /Products_Grants_gov/conf/SystemData/URLFilter.properties.
    */
   public static final String URL_FILTER_PROPERTIES_FILENAME = 
       SYSTEM_CONFIG_DIR + "/URLFilter.properties";
   public static final String URL_FILTER_INVALID_CHARS_KEY = 
       "chars.invalid";
   /**
    * Unlike the other directory constants, this one also ends with a separator, so a file name can
    * be appended directly.
    */
   public static final String WORKSPACE_FORMS_DIR = 
       File.separator + "OMWorkspaceDirectory" + File.separator;
   public static final String LOCALE_KEY = 
       "LOCALE_KEY";
   public static final String DEFAULT = 
       "DEFAULT";
   public static final String SESSION_FACTORY = 
       "hibernateSessionFactory";
   public static final String INVALID_FIELDS_KEY = 
       "InvalidFormFields";
   /**
    * A region ID rather than a fixed offset, so times in this zone follow daylight-saving changes.
    */
   public static final TimeZone DEFAULT_TIMEZONE = 
       TimeZone.getTimeZone("America/New_York");
   
    // workspace
    public static final String PATTERN_WORKSPACE_ID = 
        "^WS\\d{8}";
       public static final String WORKSPACE_SUB_SNAPSHOT_FILENAME = 
           "workspace-submission-snapshot.properties";
       public static final String WORKSPACE_SUB_SNAPSHOT_RECEIVED_TIMESTAMP_KEY = 
           "received.timestamp";
       public static final String WORKSPACE_SUB_SNAPSHOT_JSON_KEY = 
           "json";
       /**
        * The long form begins with "your" so it fits inside a sentence, while the short form is
        * the bare title.
        */
       public static final String LOCKED_BY_EBIZ = 
           "your E-Business Point of Contact";
       public static final String LOCKED_BY_EBIZ_SHORT = 
           "E-Business Point of Contact";
       
   public final static String SEARCH_OPP_ID_KEY = 
       "searchOppId";
   
   public static final String ORIGIN_PARAM_KEY = 
       "origin";
   
   public static final String QUERY_STR_KEY = 
       "queryStr";
   public static final String SEARCH_STR_KEY = 
       "searchStr";
   /**
    * A standard MessageDigest algorithm name whose digests are 20 bytes, or 40 hex characters.
    */
   public static final String DEFAULT_ATT_HASH_ALGORITHM = 
       "SHA-1";
   public static final int CHANGE_PWD_LOGGED_IN = 
     1;
   
   /**
    * Left unanchored so it can be embedded in larger patterns. RECEIPT_ID_MATCH_REGEX wraps it to
    * require exactly GRANT plus eight digits, 13 characters in all.
    */
   public static final String RECEIPT_ID_REGEX =
       "GRANT[0-9]{8}";
   public static final String RECEIPT_ID_MATCH_REGEX =
       "^"+RECEIPT_ID_REGEX+"$";
   
   // Workspace ID pattern
   public static final String WORKSPACE_ID_REGEX =
       "WS[0-9]{8}";
   /**
    * Anchored at both ends, so under Matcher.find WS12345678 matches but WS123456789 does not.
    * PATTERN_WORKSPACE_ID above anchors only the start, so under find it would accept the second.
    */
   public static final String WORKSPACE_ID_MATCH_REGEX =
       "^"+WORKSPACE_ID_REGEX+"$";

   public final static String CONNECT_REDIRECT_TO_ID_KEY =
       "toConnect";

   /**
    * The values are boxed Long, so a contains check through Arrays.asList must pass a long such as
    * 624L. An int autoboxes to Integer and never equals a Long.
    */
   public static final Long[] PREVIEW_SIZE_LIMITED_FORMS = {
       624L,
       658L,
       705L };
   public static final String[] FLATPDF_SIZE_LIMITED_FORMS = {
       "PHSHumanSubjectsAndClinicalTrialsInfo" };

   // Matches an XML comment together with any preceding whitespace
   public static final String XML_COMMENT_REGEX = 
       "\\s*<!--[\\s\\S]*?-->";

   public static final String EMAIL_VIA_CODE = "EMAIL";
   public static final String SMS_VIA_CODE = "SMS";
   public static final String ACCESS_TOKEN_USER_ID_KEY = "userId";
   public static final String ACCESS_TOKEN_TIMESTAMP_KEY = "ts";
   public static final String ACCESS_TOKEN_MOBILE_KEY = "mobile-key";
   public static final String CONFIG_MOBILE_JAXRS_KEY = "MOBILE_JAXRS_KEY";
   public static final String CONFIG_MOBILE_JAXRS_TOKEN_VALID_SECONDS = "MOBILE_JAXRS_TOKEN_VALID_SECONDS";
   public static final String CALL_SAM_WS = "CALL_SAM_WS";
}
