/*
 * Stores validator config resource names and an optional directory prefix in static fields, then
 * opens and parses them into Commons Validator resources, trying the classpath first and a file
 * path second. Subclasses call initValidatorUtil to fill the shared static fields, which
 * initResources then reads, so that call must come first. The other helpers strip a prefix from a
 * key to read a SystemConfiguration value, swap the key of a placeholder field arg, and log the
 * args of a field.
 */
package gov.brivonia.commons.validator;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.bizobj.SystemConfiguration;
import gov.brivonia.commons.util.ResourceLocator;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.Arg;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.ValidatorResources;
import org.apache.log4j.Logger;

public class GGValidatorUtil implements Serializable
{
	static final Logger log = Logger.getLogger( GGValidatorUtil.class.getName() );

	private static final long serialVersionUID = 1L;
	
	/**
	 * Resource names that initResources opens in this order; while this is null, initResources
	 * throws a NullPointerException at configs.length, before its try block.
	 */
	protected static String[]	configs = null;
	/**
	 * Joined straight onto each config name with no separator, so it must carry its own trailing
	 * separator, as in "/etc/app/" + "validation.xml".
	 */
	protected static String configFilePath = null;
	
	protected GGValidatorUtil() {}
	
	protected static ValidatorResources resources = null;
	
	protected static void initValidatorUtil(String[] configArray, String filePath)
	{
		configs = configArray;
		configFilePath = filePath;	
	}
	
	/**
	 * Leaves configFilePath unchanged, so a prefix set earlier stays in effect.
	 */
	protected static void initValidatorUtil(String[] configArray)
	{
		configs = configArray;		
	}
		
	/**
	 * Any exception is logged and swallowed, and the parsed resources are thrown away, so this
	 * only checks that loading runs.
	 */
	public static void testInitResources()
	{
		try
		{
			log.debug("** TEST LOADING RESOURCES **");
			initResources();		
		}
		catch(Exception e)
		{
			log.error("ERROR THROWN WHILE TEST LOADING RESOURCES");
		}
	}
	
	/**
	 * Blank keys return null without a lookup; a key that begins with the validator system-config
	 * prefix has that prefix removed before SystemConfiguration is queried.
	 */
	public static String getSystemConfigurationValue(String key) {
		log.debug("key: " + key);
		if (StringUtils.isBlank(key)) {
		  log.warn("key is blank -- cannot retrieve SystemConfiguration value");
		  return null;
		}
		if (key.startsWith(CommonsGlobals.VALIDATOR_SYS_CONFIG_PREFIX)) {
		  key = key.substring(CommonsGlobals.VALIDATOR_SYS_CONFIG_PREFIX.length());
		}
		log.debug("load message from SystemConfiguration for key: " + key);
		return SystemConfiguration.getString(key);
	}
	
	/**
	 * Returns null rather than throwing when any config cannot be opened or parsed, because the
	 * catch below logs the error and leaves valRes unset.
	 */
	protected static ValidatorResources initResources() throws Exception
	{		
		String value	= null;
		int count       = configs.length;
		InputStream is = null;
		InputStream[] resources = new InputStream[ count ];
		ValidatorResources valRes = null;
		String filePath = null;
		ResourceLocator resLocator = new ResourceLocator();
		
		try 
		{
			log.info( "** INITIALIZE CONFIG(S) **" );
			
			for ( int i = 0; i < count ; i++ ) 
			{	
				value = configs[i].trim();
				log.debug( "Searching for:" + value );
				
				try
				{
				  // A classpath lookup that throws is handled like one that finds nothing, so both
				  // cases fall through to the file path.
				  resLocator.init(value);
				  is = resLocator.getInputStream();
				}
				catch (Exception e)
				{
				  log.error("will try to load resource from config file path");
				  is = null;
				}
				
				log.debug( "==> is=" + is );
				
				if (is == null) 
				{
					log.info( "Unable to find [" + value + "] in classpath" );
					
					filePath = configFilePath + value;
					
					log.info( "Searching for:" + filePath );
					
					FileInputStream fis = new FileInputStream( filePath );
					is = new BufferedInputStream( fis );
				}
				
				if (is == null) 
				{
					log.error("CANNOT INITIALIZE [" + value + "] :: INPUT STREAM NULL **\n\n");
					throw new Exception("CANNOT INITIALIZE [" + value + "] :: INPUT STREAM NULL **\n\n");
				}
			
				log.debug( "Store resource=" + value );

				resources[i] = is;
			}
			
			log.debug( "Initialize all resources=" + resources );
			// All streams go to one constructor, so every config is merged into a single
			// ValidatorResources.
			valRes = new ValidatorResources( resources );
			log.info( "** VALIDATOR CONFIG(S) INITIALIZED **" );
		}			
		catch(Exception e) 
		{
			log.error( "ERROR :: Exception=" + e );
			e.printStackTrace();
		}
		finally
		{
			// The streams are closed after parsing, on success and on failure; slots that were
			// never filled are null, which closeQuietly ignores.
			for (InputStream resource : resources)
			{
				IOUtils.closeQuietly(resource);
			}
		}
		
		return valRes;		
	}
	
	/**
	 * Replaces the key of the first placeholder arg (among args 0 to 3) with the given new key
	 * and adds the arg back to the field.
	 */
	protected static void replacePlaceholderArg(Field field, String argKey, String newKey)
	{
		log.debug("==> newKey=" + newKey);
		log.debug("==> argKey=" + argKey);
		Arg arg = new Arg();
		// getArg returns null for a missing index, which isPlaceholderArg treats as false, so the
		// search moves on to the next index. Only arg 0 also has its name set to argKey.
		if ( isPlaceholderArg( field.getArg(0) ) ) {
			log.debug("checking 0");
			arg = field.getArg(0);
			
			arg.setKey( newKey );
			arg.setName( argKey );		
			field.addArg( arg );
		}
		else if ( isPlaceholderArg( field.getArg(1) ) ) {
			log.debug("checking 1");
			arg = field.getArg(1);
			
			arg.setKey( newKey );		
			field.addArg( arg );
		}
		else if ( isPlaceholderArg( field.getArg(2) ) ) {
			log.debug("checking 2");
			arg = field.getArg(2);
			
			arg.setKey( newKey );		
			field.addArg( arg );
		}
		else if ( isPlaceholderArg( field.getArg(3) ) ) {
			log.debug("checking 3");
			arg = field.getArg(3);
			
			arg.setKey( newKey );		
			field.addArg( arg );
		}	

		log.debug("returning");
	}
	
	/**
	 * This method will verify if an arg's key contains the placeholder marker. 
	 */
	protected static boolean isPlaceholderArg(Arg arg)
	{
		log.debug("==> arg=" + arg);
		
		if ( arg != null )
		{
			String key = arg.getKey();
			log.debug("==> key=" + key);
			// Matches the marker anywhere in the key, not only at the start.
			return key.indexOf(CommonsGlobals.VALIDATOR_ARG_PLACEHOLDER_KEY) >= 0;
		}
		
		return false;		
	}
	
	/**
	 * For each index of the args registered under the action's name, logs the field's message for
	 * that action and the arg at that index. Returns without logging when the field has no args
	 * for the action.
	 */
	protected static void displayFieldArgs(Field field, ValidatorAction va)
	{
		// Make sure the args array exists.
		int i           = 0;
		String vaName   = va.getName();
		Arg[] args      = field.getArgs( vaName );
		if ( args == null )
		{
			return;
		}
		
		// Now process the args.
		int argsSize = args.length;
		
		for (i = 0; i < argsSize; i++)
		{
			log.debug("==> field.msg" + i + "=" + field.getMsg(vaName));
			log.debug("==> field.arg" + i + "=" + field.getArg(vaName, i));
		}
	}
}
