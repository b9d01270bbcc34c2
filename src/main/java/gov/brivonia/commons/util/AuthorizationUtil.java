package gov.brivonia.commons.util;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.bizobj.GGSSOUser;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class AuthorizationUtil {

  private static final Logger LOG = Logger.getLogger(AuthorizationUtil.class.getName());
  
  private static final String PAGE_AUTH_PROPS_FILE = CommonsGlobals.SYSTEM_CONFIG_DIR + File.separator + "page-authorization.properties";
  private static final Properties PAGE_AUTH_PROPS = new Properties();
  
  private static final String EXCLUDE_PAGE_AUTH_PROPS_FILE = CommonsGlobals.SYSTEM_CONFIG_DIR + File.separator + "page-authorization-exclude.properties";
  private static final Properties EXCLUDE_PAGE_AUTH_PROPS = new Properties();
  
  private static String EXCLUDE_FILE_EXT_REGEX = null;
  
  private static Pattern EXCLUDE_FILE_EXT_PATTERN = null;
  
  
  static{
    
    init();
  }
  
  private AuthorizationUtil(){
    
  }
  
  public static boolean isAuthorized(String uri, GGSSOUser profile){
    return isAuthorized(uri, profile.getRoles());
  }
  
  /**
   * Determine if the uri is authorized.
   * 
   * @param uri - a Request URI
   * @param userPrivileges - the collection of authenticated users assigned privileges 
   * @return True if the uri is found in the page-authorization.properties list and 
   * the userPrivileges contains one or more of the defined privileges for that uri.
   * When the uri is not found in the list, or its property value is empty, true is returned.
   */
  public static boolean isAuthorized(String uri, Collection<String> userPrivileges){
    boolean isAuthorized = true;

    if(PAGE_AUTH_PROPS.containsKey(uri)){
      
      isAuthorized = false;
      
      String value = PAGE_AUTH_PROPS.getProperty(uri);
      
      if(!value.trim().isEmpty()){
        LOG.debug("prop value: " + value);
        //Privileges are separated by a pipe (|) and treated as a logical OR
        String[] reqPrivileges = StringUtils.split(value, "|");

        for(String privilege: reqPrivileges){
          LOG.debug("check for req privilege: " + privilege);
          if(userPrivileges.contains(privilege)){
            isAuthorized = true;
            break;
          }
        }
      }else{
        isAuthorized = true;
      }
    }
    
    return isAuthorized;
  }
  
  /**
   * Determine if the uri is authorized to no roles, i.e. master or global object.
   * 
   * @param uri - a Request URI
   * @return True if the uri is found in the page-authorization.properties list and 
   * the property value is an empty string.
   * False will be returned when the uri is not contained in the list or the
   * property value is not empty string.
   */
  public static boolean isAuthorizedNoRole(String uri){
    boolean isAuthorized = false;
    
    if(PAGE_AUTH_PROPS.containsKey(uri)){
      String value = PAGE_AUTH_PROPS.getProperty(uri);
      
      //If the property value is empty then authorized no role defined, let it try to load ...
      //The object validation method is responsible for determining authorization.
      if(value.trim().isEmpty()){
        isAuthorized = true;
      }
    }
    
    return isAuthorized;
  }
  
  /**
   * Determine if the uri should be excluded for page authorization.
   * Exclude is determined if the uri has a white listed file name extension
   * or if the uri is contained in the exclude list. 
   * 
   * @param uri - a Request URI
   * @return True if the uri has a white listed file extension, or
   * is part of the exclude list.
   */
  public static boolean excludePageAuth(String uri){
    
    boolean exclude = false;
    
    try{
      
      Matcher m = EXCLUDE_FILE_EXT_PATTERN.matcher(uri);
      
      exclude = m.matches();
      
      LOG.debug(uri + " matches: " + exclude);
      
      if(!exclude){
      
        LOG.debug("check URI white list");
        
        exclude = EXCLUDE_PAGE_AUTH_PROPS.containsKey(uri);
      }
      
    }catch(Exception e){
      LOG.error("Exception: " + e.getMessage());
    }
    return exclude;
  }
  
  /**
   * Determine if the uri requires login authentication.
   * Authentication is determined if the uri is contained in 
   * the page authorization list. 
   * 
   * @param uri - a Request URI
   * @return True if the uri is part of the page authorization list.
   */
  public static boolean isLoginNeeded(String uri){
    
    boolean authNeeded = false;
    
    try{
              
        LOG.debug("check URI page-authorization.properties list");
        
        authNeeded = PAGE_AUTH_PROPS.containsKey(uri);
      
    }catch(Exception e){
      LOG.error("Exception: " + e.getMessage());
    }
    return authNeeded;
  }
  
  private static void init(){
    try{
      loadProps();
      
      String fileExtensions = EXCLUDE_PAGE_AUTH_PROPS.getProperty("exclude-file-ext");
      
      LOG.info("initialize file ext white list: " + fileExtensions);
      
      EXCLUDE_FILE_EXT_REGEX = ".*\\.(" + fileExtensions + ")$";
      
      LOG.info("exclude file ext regex: " + EXCLUDE_FILE_EXT_REGEX);
      
      EXCLUDE_FILE_EXT_PATTERN = Pattern.compile(EXCLUDE_FILE_EXT_REGEX);
      
      //Test it here ...
      String testURI = "/apply/js/my-javascript.js";
      
      Matcher m = EXCLUDE_FILE_EXT_PATTERN.matcher(testURI);
      
      LOG.debug(testURI + " matches: " + m.matches());
    
    }catch(Exception e){
      LOG.error("Exception: " + e);
      e.printStackTrace();
      throw new IllegalStateException("Could not initialize page authorization", e);
    }
  }
  
  private static void loadProps(){
    try{
      
      File f = new File(PAGE_AUTH_PROPS_FILE);
      
      if( !f.exists() ){
        String msg = PAGE_AUTH_PROPS_FILE + " does not exist";
        LOG.error(msg);
        throw new Exception(msg);
      }
      
      LOG.info("Loading: " + PAGE_AUTH_PROPS_FILE);
      
      try (FileInputStream in = new FileInputStream(f)) { PAGE_AUTH_PROPS.load(in); }
      LOG.info("test property: " + PAGE_AUTH_PROPS.getProperty("test"));
      
      f = new File(EXCLUDE_PAGE_AUTH_PROPS_FILE);
      
      if( !f.exists() ){
        String msg = EXCLUDE_PAGE_AUTH_PROPS_FILE + " does not exist";
        LOG.error(msg);
        throw new Exception(msg);
      }
      
      LOG.info("Loading: " + EXCLUDE_PAGE_AUTH_PROPS_FILE);
      
      try (FileInputStream in = new FileInputStream(f)) { EXCLUDE_PAGE_AUTH_PROPS.load(in); }
      LOG.info("exclude page auth test property: " + EXCLUDE_PAGE_AUTH_PROPS.getProperty("test"));
      
      String testKey = "/apply/jsp/testPage.jsp";
      
      LOG.info("exclude page auth list contains test key[" + testKey + "]: " + EXCLUDE_PAGE_AUTH_PROPS.containsKey(testKey));
    
    }catch(Exception e){
      LOG.error("Exception, could not load " + EXCLUDE_PAGE_AUTH_PROPS_FILE + ": " + e);
      e.printStackTrace();
      throw new IllegalStateException("Could not load page authorization properties", e);
    }
  }
}
