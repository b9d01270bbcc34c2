/*
 * Orders two beans by a named String property, read through reflection, comparing trimmed values
 * without regard to case. A null property counts as empty and sorts first; any lookup or cast
 * failure is logged and the pair counts as equal.
 */
package gov.brivonia.commons.util;

import java.util.Comparator;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Uses reflection to compare two Objects, each having a String property with
 * identical names (case-insensitive, trimmed).
 */
public class StringPropertyComparator implements Comparator
{
  private static final Logger log = Logger.getLogger(StringPropertyComparator.class.getName());

  private String fieldName = null;

  public StringPropertyComparator(String fieldName)
  {
    this.fieldName = fieldName;
  }

  @Override
  public int compare(Object obj1, Object obj2)
  {

    int result = 0;

    try
    {
      String value1 = StringUtils.trimToEmpty((String) PropertyUtils.getProperty(obj1, fieldName));
      String value2 = StringUtils.trimToEmpty((String) PropertyUtils.getProperty(obj2, fieldName));

      // For example, " Smith" and "smith" give 0, as trimming and ignoring case remove both
      // differences.
      result = value1.compareToIgnoreCase(value2);
    }
    catch (Exception e)
    {
      log.error("Compare Exception caught: " + e.getMessage());
    }

    return result;
  }
}
