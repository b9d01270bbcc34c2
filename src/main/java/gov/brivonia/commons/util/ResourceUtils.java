package gov.brivonia.commons.util;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Utility class for constructing/returning locale dependent text messages.
 */
public class ResourceUtils
{
  private static final Logger log = Logger.getLogger(ResourceUtils.class.getName());
  private static Map<String, TextResources> resourceMap = new HashMap<String, TextResources>();
  private static Map<String, TextResources> configResourceMap = new HashMap<String, TextResources>();

  /**
   * Private constructor
   */
  private ResourceUtils()
  {
  }
  
  /**
   * create a new resource with the given key, loaded from the resource location/name given.
   */
  public static void loadResource(String key, String resourceName)
  {
    loadResource(key, resourceName, resourceMap);
  }

  /**
   * create a new resource using the "DEFAULT" key and load the resource location/name given.
   */
  public static void loadResource(String resourceName)
  {
    loadResource("DEFAULT", resourceName, resourceMap);
  }

  /**
   * create a new resource with the given key, loaded from the resource location/name given.
   */
  public static void loadConfigResource(String key, String resourceName)
  {
    loadResource(key, resourceName, configResourceMap);
  }

  /**
   * create a new resource using the "DEFAULT" key and load the resource location/name given.
   */
  public static void loadConfigResource(String resourceName)
  {
    loadResource("DEFAULT", resourceName, configResourceMap);
  }

  /**
   * Add resource given key
   */
  public static void addResource(String key, ResourceBundle resource)
  {
    addResource(key, new TextResources(resource), resourceMap);
  }
  
  /**
   * Add resource having no resource key (will be added w/ "DEFAULT" key).
   */
  public static void addResource(ResourceBundle resource)
  {
    addResource("DEFAULT", new TextResources(resource), resourceMap);
  }
  
  /**
   * Add resource given key
   */
  public static void addConfigResource(String key, ResourceBundle resource)
  {
    addResource(key, new TextResources(resource), configResourceMap);
  }
  
  /**
   * Add resource having no resource key (will be added w/ "DEFAULT" key).
   */
  public static void addConfigResource(ResourceBundle resource)
  {
    addResource("DEFAULT", new TextResources(resource), configResourceMap);
  }
  
  /**
   * Remove resource given a key
   */
  public static void removeResource(String key)
  {
    if (!StringUtils.isBlank(key))
    {
      resourceMap.remove(key.toUpperCase());
    }
  }
  
  /**
   * Remove resource given a key
   */
  public static void removeConfigResource(String key)
  {
    if (!StringUtils.isBlank(key))
    {
      configResourceMap.remove(key.toUpperCase());
    }
  }
  
  /**
   * Return the resource given the key (or the "DEFAULT" resource if there is none for the key)
   */
  public static TextResources getResource(String key)
  {
    return getResource(key, resourceMap);
  }

  /**
   * Return the resource stored under the "DEFAULT" key
   */
  public static TextResources getResource()
  {
    return getResource("DEFAULT", resourceMap);
  }
  
  /**
   * Return the resource given the key (or the "DEFAULT" resource if there is none for the key)
   */
  public static TextResources getConfigResource(String key)
  {
    return getResource(key, configResourceMap);
  }

  /**
   * Return the resource stored under the "DEFAULT" key
   */
  public static TextResources getConfigResource()
  {
    return getResource("DEFAULT", configResourceMap);
  }
  
  /**
   * Helper method to load a resource bundle by name and store it in the given map
   */
  private static void loadResource(String key, String resourceName, Map<String, TextResources> map)
  {
    try
    {
      PropertyResourceBundle resource = (PropertyResourceBundle) PropertyResourceBundle.getBundle(resourceName);
      log.error("resource=" + resource);
      addResource(key, new TextResources(resource), map);
    }
    catch (NullPointerException npe)
    {
      log.error("ERROR:\n" + npe.toString());
    }
    catch (MissingResourceException mre)
    {
      log.error("ERROR:\n" + mre.toString());
    }
  }
  
  /**
   * Helper method to handle simple map put of a resource
   */
  private static void addResource(String key, TextResources resource, Map<String, TextResources> map)
  {
    if (resource == null)
    {
      log.warn("** RESOURCE IS NULL :: NOT ADDING RESOURCE **");
      return;
    }

    if (StringUtils.isBlank(key))
    {
      log.warn("** KEY IS NULL :: NOT ADDING RESOURCE **");
      return;
    }

    map.put(key.toUpperCase(), resource);
  }
  
  /**
   * Helper method to retrieve a message resource based on a key
   */
  private static TextResources getResource(String key, Map<String, TextResources> map)
  {
    TextResources resource = null;
    
    if (!StringUtils.isBlank(key))
    {
      resource = map.get(key.toUpperCase());
      
      if (resource == null)
      {
        resource = map.get("DEFAULT");
      }
    }
    
    return resource;
  }
}
