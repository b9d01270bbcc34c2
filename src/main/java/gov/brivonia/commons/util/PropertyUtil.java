package gov.brivonia.commons.util;

import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Property utility methods
 */
public class PropertyUtil
{
  private static final Logger log = Logger.getLogger(PropertyUtil.class.getName());
  public static final String PIPE_DELIMITER = "|";
  public static final String COMMA_DELIMITER = ",";
  public static final String EQUAL_SIGN_DELIMITER = "=";

  /**
   * Private Constructor
   */
  private PropertyUtil()
  {
  }

  /**
   * Convert a key value pair string into a properties object. The string is split into pairs on
   * kvPairDelimiter and each pair is split into key and value on kvDelimiter, for example:
   * convertKeyValuePairStr("aa=1,bb=2,cc=3", COMMA_DELIMITER, EQUAL_SIGN_DELIMITER).
   * An empty properties object is returned if the string or one of the delimiters is blank.
   */
  public static Properties convertKeyValuePairStr(String keyValueStr, String kvPairDelimiter,
      String kvDelimiter)
  {
    Properties p = new Properties();

    try
    {
      if (StringUtils.isBlank(keyValueStr) || StringUtils.isBlank(kvPairDelimiter)
          || StringUtils.isBlank(kvDelimiter))
      {
        log.warn("key value string or one of the delimiters is null");
        return p;
      }

      String[] kvPairs = StringUtils.split(keyValueStr, kvPairDelimiter);
      String[] kv = null;

      for (String kvPair : kvPairs)
      {
        kv = StringUtils.split(kvPair, kvDelimiter);
        p.setProperty(kv[0], kv.length > 1 ? kv[1] : "");
      }

    }
    catch (Exception e)
    {
      log.error(e);
    }

    return p;
  }
}
