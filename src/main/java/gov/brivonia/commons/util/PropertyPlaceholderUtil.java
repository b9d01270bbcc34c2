package gov.brivonia.commons.util;

import gov.brivonia.commons.CommonsGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Load variables from properties files and interpolate ${property.name} values. 
 * Property names should use alpha-numeric characters OR alpha-numeric characters AND the 
 * dash "-", dot "." or underscore "_" in the following pattern:
 * {alpha-numeric} {alpha-numeric, dash, dot or underscore}.
 * In other words, placeholder keys cannot start with a dash, dot or underscore.
 * For example, placeholders like ${user name} or ${.vendor-name} would not
 * be resolved and are kept as is in the returned value.
 */
public class PropertyPlaceholderUtil
{
  private static final Logger log = Logger.getLogger(PropertyPlaceholderUtil.class.getName());
  private static final String CONFIG_DIR = CommonsGlobals.SYSTEM_CONFIG_DIR + File.separator;
  private static final String CONFIG_FILE_PATH = CONFIG_DIR + "system-config-files.properties";
  private static Properties PROPS = null;
  private static final String PROP_VALUE_DELIMITER = "|";

  static
  {
    initProps();
  }

  /**
   * Private Constructor
   */
  private PropertyPlaceholderUtil()
  {
  }

  public static String getProperty(String key)
  {
    StringBuilder cleanValue = new StringBuilder();

    try
    {
      String rawValue = PROPS.getProperty(key);
      log.debug("raw prop value: " + rawValue);

      if (StringUtils.isBlank(rawValue))
      {
        return rawValue;
      }

      String placeholderPattern = "\\$\\{[a-zA-Z0-9]+[a-zA-Z0-9\\.\\-_]*\\}";
      Pattern p = Pattern.compile(placeholderPattern);
      Matcher m = p.matcher(rawValue);
      int start = -1;
      int end = -1;
      String placeholder = null;
      String placeholderKey = null;
      String placeholderValue = null;
      int index = 0;

      while (m.find())
      {
        start = m.start();
        end = m.end();
        log.debug("start/end: " + start + "/" + end);
        placeholder = m.group();
        log.debug("placeholder: " + placeholder);
        placeholderKey = placeholder.substring(2, placeholder.length() - 1);
        log.debug("placeholder key: " + placeholderKey);
        placeholderValue = getProperty(placeholderKey);
        log.debug("placeholder value: " + placeholderValue);

        // if no value found for current placeholder, keep the placeholder - but still
        // build the value
        if (StringUtils.isBlank(placeholderValue))
        {
          cleanValue.append(rawValue.substring(index, end));
        }
        else
        {
          cleanValue.append(rawValue.substring(index, start));
          cleanValue.append(placeholderValue);
        }

        index = end;
      }

      cleanValue.append(rawValue.substring(index));
    }
    catch (Exception e)
    {
      log.error("Exception: " + e);
    }

    log.debug("returning value: " + cleanValue);

    return cleanValue.toString();
  }

  /**
   * Retrieves the value of the given property key, or the default value if the key is not present.
   */
  public static String getProperty(String key, String defaultValue)
  {
    return (PROPS.containsKey(key)) ? getProperty(key) : defaultValue;
  }

  public static List<String> getPropertyAsList(String key)
  {
    List<String> values = new ArrayList<String>();
    String value = getProperty(key);
    if (StringUtils.isNotBlank(value))
    {
      values.addAll(Arrays.asList(StringUtils.split(value, PROP_VALUE_DELIMITER)));
    }
    return values;
  }

  /**
   * Initialize the PROPS object
   */
  private static void initProps()
  {
    String filePath = CONFIG_FILE_PATH;
    Properties p = null;
    String msg = null;

    try
    {
      p = new Properties();

      if (!loadProps(filePath, p))
      {
        msg = "Cannot initialize properties: " + filePath;
        log.error(msg);

        throw new Exception(msg);
      }

      PROPS = new Properties();

      String configFilesProp = p.getProperty("config.files");
      log.debug("config files prop: " + configFilesProp);

      String[] configFiles = StringUtils.split(configFilesProp, PROP_VALUE_DELIMITER);

      for (String configFile : configFiles)
      {
        filePath = CONFIG_DIR + configFile;
        log.debug("config file path: " + filePath);
        loadProps(filePath, PROPS);
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.error(("Exception: " + e));
    }
  }

  /**
   * Private helper method to load a properties file to a properties object
   */
  private static boolean loadProps(String filePath, Properties p)
  {
    try
    {
      log.debug("props file path: " + filePath);

      File f = new File(filePath);
      log.debug("file: " + f.getAbsolutePath());
      log.debug("file exists: " + f.exists());

      if (!f.exists())
      {
        log.error("file does not exist: " + filePath);
        return false;
      }

      // load properties from the file system
      try (FileInputStream in = new FileInputStream(f)) { p.load(in); }

      log.debug("property count: " + p.size());

      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.error(("Exception: " + e));
    }

    return false;
  }
}
