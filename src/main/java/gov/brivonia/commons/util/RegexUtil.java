package gov.brivonia.commons.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Utility class for regular expressions
 */
public class RegexUtil
{
  private static final Logger log = Logger.getLogger(RegexUtil.class.getName());

  /**
   * Private constructor
   */
  private RegexUtil()
  {
  }

  /**
   * Use a regular expression to validate a string. Note that the statement below
   * {Pattern.matches(pattern, stringToBeMatched)} is equivalent to:
   * {Pattern.compile(pattern).matcher(stringToBeMatched).matches();}
   */
  public static boolean matches(String regex, String s)
  {
    Pattern mask = Pattern.compile(regex);
    Matcher matcher = mask.matcher(s);

    if (!matcher.matches())
    {
      log.debug("INVALID/NO MATCH: " + s);
      return false;
    }

    log.debug("VALID/MATCH: " + s);
    return true;
  }

  /**
   * Same as matches(regex, s)
   */
  public static boolean isValid(String regex, String s)
  {
    return matches(regex, s);
  }

  public static boolean contains(String regex, String s)
  {
    Pattern mask = Pattern.compile(regex);
    Matcher matcher = mask.matcher(s);

    if (matcher.find())
    {
      log.debug("match: " + matcher.group(0));
      return true;
    }

    log.debug("not found");
    return false;
  }

  /**
   * Find all matches given a string to match and a regular expression. Return all the values of the
   * complete matches as a list of strings. Passing in true for trimMatchResult trims the results
   * before returning them.
   */
  public static List<String> findMatches(String s, String regex, boolean trimMatchResult)
  {
    List<String> matches = new ArrayList<String>();

    if (StringUtils.isBlank(s))
    {
      log.debug("Match string is blank");
      return matches;
    }

    if (StringUtils.isBlank(regex))
    {
      log.debug("Regex is blank");
      return matches;
    }

    try
    {
      Pattern p = Pattern.compile(regex);

      Matcher m = p.matcher(s);

      while (m.find())
      {
        if (trimMatchResult)
        {
          matches.add(m.group().trim());
        }
        else
        {
          matches.add(m.group());
        }
      }
    }
    catch (Exception e)
    {
      log.error("Exception: " + e.getMessage());
    }

    log.debug("returning matches: " + matches);

    return matches;
  }
  
  /**
   * Find all matches given a string to match and a regular expression. Return the values of the
   * capturing groups of every match as a list of strings (blank groups as empty strings).
   * Passing in true for trimMatchResult trims the results before returning them.
   */
  public static List<String> findMatchesWithGroups(String s, String regex, boolean trimMatchResult)
  {
    List<String> matches = new ArrayList<String>();

    if (StringUtils.isBlank(s))
    {
      log.debug("Match string is blank");
      return matches;
    }

    if (StringUtils.isBlank(regex))
    {
      log.debug("Regex is blank");
      return matches;
    }

    try
    {
      Pattern p = Pattern.compile(regex);

      Matcher m = p.matcher(s);
      String groupValue = null;

      while (m.find())
      {
        // only add groups
        if (m.groupCount() > 0)
        {
          // start at group 1 skipping group zero which refers to the complete match/not group
          for (int i = 1; i <= m.groupCount(); i++)
          {
            groupValue = m.group(i);
            if (trimMatchResult)
            {
              matches.add(StringUtils.isBlank(groupValue) ? "" : groupValue.trim());
            }
            else
            {
              matches.add(StringUtils.isBlank(groupValue) ? "" : groupValue);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      log.error("Exception: " + e.getMessage());
      e.printStackTrace();
    }

    return matches;
  }
}
