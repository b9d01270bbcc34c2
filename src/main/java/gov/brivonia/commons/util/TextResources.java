package gov.brivonia.commons.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Class that wraps a ResourceBundle to look up text by key
 */
public class TextResources
{
  private static final Logger log = Logger.getLogger(TextResources.class.getName());
  private ResourceBundle resource = null;

  public TextResources(ResourceBundle resource)
  {
    this.resource = resource;
  }

  public ResourceBundle asResourceBundle()
  {
    return resource;
  }
  
  /**
   * Determine if the messages in a resource bundle has a key like the one given
   */
  public boolean containsKey(String key)
  {
    try
    {
      resource.getString(key);
      
      return true;
    }
    catch(MissingResourceException mre)
    {
      log.info("KEY DOES NOT EXIST");
      
      return false;
    }
    catch(Exception e)
    {
      log.error("ERROR: EXCEPTION THROWN:\n" + e);
      
      return false;
    }
  }

  /**
   * Return a text resource given a key. Note this, will return a formatted message ([???.key.???]) if
   * the key does not exist or if one does not want to show this message, a blank String can be
   * returned instead based on the error indicator flag given.
   */
  public String getText(String key, boolean hideErrorMsg)
  {
    String msg = null;
    String errorMsg = "[???." + key + ".???]";
    
    try
    {
      msg = resource.getString(key);
      log.debug(msg);
      
      if (StringUtils.isBlank(msg))
      {
        return errorMsg;
      }
    }
    catch (NullPointerException e)
    {
      log.error("ERROR: NullPointerException:\n" + e);
      e.printStackTrace();
      
      if (hideErrorMsg)
      {
        return "";
      }
      
      return errorMsg;
    }
    catch (MissingResourceException e)
    {
      log.error("ERROR: MissingResourceException:\n" + e);
      e.printStackTrace();
      
      if (hideErrorMsg)
      {
        return "";
      }
      
      return errorMsg;
    }
    catch (ClassCastException e)
    {
      log.error("ERROR: ClassCastException:\n" + e);
      e.printStackTrace();
      
      if (hideErrorMsg)
      {
        return "";
      }
      
      return errorMsg;
    }
    
    return msg;
  }
  
  /**
   * Return a text resource given a key. Note this, will return a formatted message ([???.key.???]) if
   * the key does not exist
   */
  public String getText(String key)
  {
    return getText(key, false);
  }

  /**
   * Return the text for the given key after formatting it with an array of substitute parameters.
   * On errors ([???-key-???]) or a blank string is returned, based on the error message flag.
   */
  public String getText(String key, Object[] args, boolean hideErrorMsg)
  {
    String msg = null;
    String errorMsg = "[???-" + key + "-???]";
    
    try
    {
      msg = resource.getString(key);
      log.debug(msg);
      
      if (StringUtils.isBlank(msg))
      {
        return errorMsg;
      }
      
      return new MessageFormat(msg).format(args);
    }
    catch (NullPointerException npe)
    {
      log.error("ERROR: NullPointerException THROWN:\n" + npe);
      
      if (hideErrorMsg)
      {
        return "";
      }
      
      return errorMsg;
    }
    catch (MissingResourceException mre)
    {
      log.error("ERROR: MissingResourceException THROWN:\n" + mre);
      
      if (hideErrorMsg)
      {
        return "";
      }
      
      return errorMsg;
    }
    catch (ClassCastException cce)
    {
      log.error("ERROR: ClassCastException THROWN:\n" + cce);
      
      if (hideErrorMsg)
      {
        return "";
      }
      
      return errorMsg;
    }
  }

  /**
   * Return the text for the given key after formatting it with an array of substitute parameters.
   * Return a formatted message for exceptions (i.e. key not found)
   */
  public String getText(String key, Object[] args)
  {
    return getText(key, args, false);
  }

  /**
   * Return the text for the given key after formatting it with one substitute parameter and an
   * error message flag.
   */
  public String getText(String key, String arg0, boolean hideErrorMsg)
  {
    return getText(key, new Object[]
      {
        arg0
      }, hideErrorMsg);
  }

  /**
   * Return the text for the given key after formatting it with one substitute parameter. Return a
   * formatted message for exceptions, i.e. key not found.
   */
  public String getText(String key, String arg0)
  {
    return getText(key, new Object[]
      {
        arg0
      });
  }

  /**
   * Given a properties key, two substitute parameters and an error message flag
   */
  public String getText(String key, String arg0, String arg1, boolean hideErrorMsg)
  {
    return getText(key, new Object[]
      {
        arg0, arg1
      }, hideErrorMsg);
  }

  /**
   * Return the value for a given key, but process it using 2 substitute parameters. Displays an error
   * message ([???-key-???]) if key was not found.
   */
  public String getText(String key, String arg0, String arg1)
  {
    return getText(key, new Object[]
      {
        arg0, arg1
      });
  }

  /**
   * Return the value for a given key, but process it using 3 substitute parameters and a boolean
   * with an error message option type returned.
   */
  public String getText(String key, String arg0, String arg1, String arg2, boolean hideErrorMsg)
  {
    return getText(key, new Object[]
      {
          arg0, arg1, arg2
      }, hideErrorMsg);
  }

  /**
   * Return the value for a given key, but process it using 3 substitute parameters and return a
   * formatted error message if appropriate.
   */
  public String getText(String key, String arg0, String arg1, String arg2)
  {
    return getText(key, new Object[]
      {
          arg0, arg1, arg2
      });
  }
  
  /**
   * Return the value for a given key, but process it using 4 substitute parameters and a boolean
   * with an error message option type returned.
   */
  public String getText(String key, String arg0, String arg1, String arg2, String arg3, boolean hideErrorMsg)
  {
    return getText(key, new Object[]
      {
          arg0, arg1, arg2, arg3
      }, hideErrorMsg);
  }
  
  /**
   * Return the value for a given key, but process it using 4 substitute parameters and return a
   * formatted error message if appropriate.
   */
  public String getText(String key, String arg0, String arg1, String arg2, String arg3)
  {
    return getText(key, new Object[]
      {
          arg0, arg1, arg2, arg3
      });
  }
}
