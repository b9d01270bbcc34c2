package gov.brivonia.commons.util;

import gov.brivonia.commons.CommonsGlobals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Locator for beans held in the Spring application context
 */
public class SpringServiceLocator
{
  private final static Log log = LogFactory.getLog(SpringServiceLocator.class.getName());
  private static ApplicationContext context = null;
  private static boolean initialized = false;

  /**
   * Private constructor
   */
  private SpringServiceLocator()
  {
  }

  /**
   * Use the web application context of the given servlet context, unless already initialized.
   */
  public static void init(ServletContext ctx)
  {
    if (!initialized)
    {
      context = WebApplicationContextUtils.getRequiredWebApplicationContext(ctx);
      initialized = true;
    }
  }
  
  /**
   * Initialize the context from the given classpath context files.
   * 
   * @throws ExceptionInInitializerError if any Exceptions or RuntimeExceptions occur
   */
  public static void init(List<String> ctxList) throws Exception
  {
    log.info("\n\n***** Custom initialization of SpringServiceLocator *****\n\n");

    try {
      log.info("\n\n\n===== [ Begin initializing SpringServiceLocator ] =====\n\n\n");
      
      if(ctxList == null) {
        log.warn("\n\n============== WARNING ================\n===== Spring app context list null  ... exiting initialization process =====\n\n");
        throw new Exception("Spring app context list null  ... exiting initialization process");        
      }
      
      String ctx = null;
      
      ListIterator<String> iter = ctxList.listIterator();
      while(iter.hasNext()) {
        ctx = iter.next().trim(); 
        log.debug("before classpath="+ctx);
        ctx = "classpath:"+ctx;
        log.debug("after classpath="+ctx);
        iter.set(ctx);
      }
      
      String[] contexts = ctxList.toArray(new String[ctxList.size()]);
      String ctxStr = null;
      
      for(int i=0; i<contexts.length; i++) {
        ctxStr = contexts[i];
        log.debug("==>Context["+i+"]: "+ctxStr);
      }
      
      log.debug("Spring Context List: " + contexts);

      if (!initialized)
      {
        context = new ClassPathXmlApplicationContext(contexts);
        log.info("Spring context(s) initialized");
        initialized = true;
      }
    }
    catch (RuntimeException e)
    {
      log.error("==>RuntimeException: Fatal error during context configuration!" + e.getMessage());
      log.error("==>RuntimeException: Fatal error during context configuration! --- cause: " + e.getCause());

      e.printStackTrace();

      throw new ExceptionInInitializerError(e.getMessage());
    }
    catch (Throwable e)
    {
      log.error("==>General Exception: Fatal error during context configuration!" + e.getMessage());
      log.error("==>General Exception: Fatal error during context configuration! --- cause: " + e.getCause());

      e.printStackTrace();

      throw new ExceptionInInitializerError(e.getMessage());
    } finally {
    if (!initialized)
    {
      log.warn("\n\n============== WARNING ================\nCould not initialize SpringServiceLocator - problems with spring context files.\n\n");
    }
    else
    {
      log.info("\n==================================================\n==== SpringServiceLocator successfully initialized ====\n==================================================");
    }
    }
  }

  /**
   * get a bean using the key of the name of the class and cast to that Class implementation.
   * 
   * @param clazz the Class to get the name (key by convention) and Class implementation.
   */
  public static Object get(Class clazz)
  {
    return get(clazz.getName(), clazz);
  }

  /**
   * get a bean using the key name of the spring bean.
   * 
   * @param name
   */
  public static Object get(String name)
  {
    return get(name, null);
  }

  /**
   * get the Object identified by 'name' from Spring, requiring it to be of requiredImplementation
   * when one is given
   * 
   * @param name
   * @param requiredImplementation One should always be able to pass .class as the param
   * @return the bean, or null if it cannot be retrieved (name not defined, blank, or the bean is
   *         not of the required type). Errors are logged.
   */
  public static Object get(String name, Class requiredImplementation)
  {
    Object target = null;
    try
    {
      if (requiredImplementation == null)
      {
        target = context.getBean(name);
      }
      else
      {
        target = context.getBean(name, requiredImplementation);
      }
    }
    catch (Exception e)
    {
      log.error("==> Error getting bean from spring context: " + name, e);
    }
    return target;
  }

  /**
   * Return all the loaded spring beans as an array of strings.
   */
  public static String[] getBeanDefinitionNames()
  {
    return context.getBeanDefinitionNames();
  }

  /**
   * Return true or false depending on whether or not a bean exists.
   */
  public static boolean containsBean(String name)
  {
    return context.containsBean(name);
  }

  /**
   * Determine whether the application context has been initialized
   */
  public static boolean isInitialized()
  {
    return initialized;
  }

  /**
   * Get the SessionFactory being used.
   */
  public static SessionFactory getHibernateSessionFactory()
  {
    return (SessionFactory) SpringServiceLocator.get(CommonsGlobals.SESSION_FACTORY);
  }
  
  /**
   * Close the Spring context - release resources
   */
  public static void destroyContext()
  {
    if(context != null && context instanceof ClassPathXmlApplicationContext) {
      ((ClassPathXmlApplicationContext) context).close();
    }
  }

  /**
   * Utility method: Allows a developer to get a class from Spring from the command line
   */
  public static void main(String args[])
  {
    try
    {
      init(Arrays.asList(StringUtils.splitByWholeSeparator(System.getProperty("springCtxList"), ",")));
      if (log.isDebugEnabled())
      {
        log.debug("Initialiazed, getting args[0]");
      }

      if (log.isDebugEnabled())
      {
        log.debug("args[0] = " + SpringServiceLocator.get(args[0]));
      }
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      while (true) {
        System.out.print("Bean to get or 'l' to list: ");
        String line = in.readLine();
        if (line == null) {
          break;
        }
        if ("l".equals(line)) {
          if (log.isDebugEnabled())
          {
            log.debug(ToStringBuilder.reflectionToString(context.getBeanDefinitionNames()));
          }
          continue;
        }
        
        Object o = SpringServiceLocator.get(line);
        if (log.isDebugEnabled())
        {
          log.debug(o);
        }        
      }
    }
    catch (Throwable e)
    {
      throw new IllegalStateException(e.getMessage());
    }
  }
}
