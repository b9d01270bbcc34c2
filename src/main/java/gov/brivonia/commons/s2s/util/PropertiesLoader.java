/*
 * Reads values from classpath properties files, caching each loaded file by name in a static map
 * that is never cleared. A null or "SYSTEM" file name reads the JVM system properties instead.
 * getValue looks the key up in the file and falls back to a system property of the same name,
 * returning null when neither has it. The typed getters convert that string, with null giving
 * null, false or 0. Files that are missing or fail to load are not cached, so later calls try the
 * classpath again.
 */
package gov.brivonia.commons.s2s.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public final class PropertiesLoader {
  private static final Logger LOG =
    Logger.getLogger(PropertiesLoader.class);

  private static final HashMap _cache = new HashMap();
  
  public static String list(String file){
    Properties prop = _getProperties(file);
    if (prop == null){
      // A missing file yields this text rather than null.
      return "No such properties file: " + file;
    }
    
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    prop.list(pw);
    pw.flush();
    sw.flush();
    String value = sw.toString();
    try {
      pw.close();
      sw.close();
    } catch (IOException e) {
      LOG.warn("Could not close PrintWriter and/or StringWriter instances.", e);
    } 
    return value;
  }
  
  public static URL getURLValue(String file, String key)
    throws MalformedURLException{
    URL url = null;
    String value = getValue(file, key);
    if (value == null){
      url = null;
    } else {
      // A value that is not a valid URL throws MalformedURLException to the caller.
      url = new URL(value);
    }
    
    return url;
  }
  
  public static boolean getBooleanValue(String file, String key){
    boolean value = false;
    String valString = getValue(file,key);
    if (valString == null){
      value = false;
    } else {
      // Boolean.valueOf gives true only for "true" in any letter case; any other text, e.g. "yes",
      // gives false.
      value = Boolean.valueOf(valString).booleanValue();
    }
    return value;
  }
  
  public static int getIntValue(String file, String key){
    int value = 0;
    String valString = getValue(file,key);
    if (valString == null){
      value = 0;
    } else {
      // Text that is not an integer, e.g. "12a" or " 5", throws NumberFormatException, since
      // nothing is trimmed.
      value = Integer.parseInt(valString);
    }
    return value;
  }
  
  public static String getValue(String file, String key) {
    String value = null;
    Object obj = null;
    
    Properties props = _getProperties(file);
    if(props != null){
      obj = props.get(key);
    } else if (props == null){
      if(LOG.isInfoEnabled()){
        LOG.info("No such properties file " + file + " in classpath");
      }
    }
    
    if (obj == null){
      // Also reached when the file loaded but lacks the key, so a system property fills the gap.
      obj = System.getProperty(key);
      
      if (obj == null){
        if(LOG.isInfoEnabled()){
          LOG.info("No such property " + key + " in properties file " + file
          + " or within the System.properties");
        }
      } else {
        value = obj.toString();
      }
    } else {
      value = obj.toString();
    }
    return value;
  }
  
  private static synchronized Properties _getProperties(String file){
    Properties props = null;
    // A null file or "SYSTEM" selects the JVM system properties, which are not cached.
    if ((file == null) || ("SYSTEM".equals(file))) {
      props = System.getProperties();
    } else {
      props = (Properties)_cache.get(file);
      if (props == null){
        InputStream stream =
          PropertiesLoader.class.getClassLoader().getResourceAsStream(file);
        if (stream == null){
          props = null;
        } else {
          props = new Properties();
          try {
            props.load(stream);
          } catch (IOException e) {
            LOG.warn("Unable to load properties file.", e);
            // The partly filled Properties is dropped before the cache put, so the next call tries
            // the load again.
            return null;
          } finally {
            IOUtils.closeQuietly(stream);
          }
          _cache.put(file,props);
        }
      }
    }
    return props;
 
  }
}
