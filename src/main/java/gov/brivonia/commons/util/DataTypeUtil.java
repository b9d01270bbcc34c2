package gov.brivonia.commons.util;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class DataTypeUtil{

  private static final Logger log = Logger.getLogger(DataTypeUtil.class.getName());
  
  public static Long toLongSilently(String str){
    Long val = null;
    
    try{
      val = Long.valueOf(str);
    }catch(Exception e){
      //Ignore exception, return null if not a parseable string to long
    }
    
    return val;
  }
  
  public static boolean isNumeric(String str, int len){
    
    return ( str != null && StringUtils.isNumeric(str) && str.length() <= len );
  }

  /**
   * Returns enum value or null if no value found.
   */
  public static <T extends Enum<T>> T valueOf2(java.lang.Class<T> enumType, String name){
    
    try{
      
      return Enum.valueOf(enumType, name);
      
    }catch( Exception e ){
      // ignore exception          
    }
    
    return null;
  }
  
}
