/*
 * Runs Apache Commons Validator against a bean under a named form and reports whether every action
 * on every field of that form passed. All members are static and the constructor is private; the
 * init methods only hand their arguments to the inherited initializer, and each validateBean
 * builds the inherited shared resources on first use if they are still null. The overload that
 * takes a map fills it with one resolved message per failing field key and turns any exception
 * into a "validation-exception" entry. The two-argument overload only returns the verdict and
 * rethrows. getArgMessages turns a field's message arguments into the values substituted into
 * those messages.
 */
package gov.brivonia.commons.validator;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.util.TextResources;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.validator.Arg;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.Form;
import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.ValidatorResult;
import org.apache.commons.validator.ValidatorResults;
import org.apache.log4j.Logger;

public class GGGenericValidatorUtil extends GGValidatorUtil implements
		Serializable {
	
	static final Logger log = Logger.getLogger(GGGenericValidatorUtil.class.getName());
	private static final long serialVersionUID = 1L;
	
	/**
	 * Private so the class is never instantiated; callers use the static methods only.
	 */
	private GGGenericValidatorUtil() {
		
	}
	
	public static void init(String[] configArray, String filePath) {
		initValidatorUtil(configArray, filePath);
	}
	
	public static void init(String[] configArray) {
		initValidatorUtil(configArray);
	}
	
	public static boolean validateBean(String beanAlias, Object bean,
			Map<String, String> errors, TextResources txtResources) {
		
		log.debug("** BEGIN VALIDATING BEAN **");
		
		Form form = null;
		ValidatorAction action = null;
		ValidatorResults results = null;
		ValidatorResult result = null;
		Iterator<String> actionNames = null;
		String actionName = null;
		boolean success = true;
		String fieldKey = null;
		String msgKey = null;
		
		try {

			// Resources are shared, inherited static state, built here on the first call if no
			// earlier init has set them.
			if (resources == null) {
				log.debug("** INITIALIZING RESOURCES **");
				resources = initResources();
			}

			Validator validator = new Validator(resources, beanAlias);
			// Passing the bean as BEAN_PARAM lets each configured action read the bean's
			// properties.
			validator.setParameter(Validator.BEAN_PARAM, bean);

			log.debug("** RUN VALIDATION AGAINST BEAN **");
			results = validator.validate();

			log.debug("** GET FORM FROM CURRENT LOCALE AND BEAN **");
			// The form is looked up after validation has already run; when no form exists for the
			// default locale, the exception thrown below is caught at the end and recorded as a
			// "validation-exception" entry.
			form = resources.getForm(Locale.getDefault(), beanAlias);
			
			if (form == null) {
				String msg = "Unable to find config to validate: " + beanAlias;
				log.error(msg);
				throw new Exception(msg);
			}
			
			for (Field field : form.getFields()) {
				
				String propertyName = field.getProperty();
				
				// Fields that have no entry in the results are skipped, so only fields that ran
				// actions can add errors.
				if (!results.getPropertyNames().contains(field.getProperty())) {
					continue;
				}
				
				result = results.getValidatorResult(propertyName);
				actionNames = result.getActions();
				
				while(actionNames.hasNext()) {
	
					actionName = actionNames.next();
					action = resources.getValidatorAction(actionName);
					
					displayFieldArgs(field, action);
					
					log.debug("result for: property=" +
							propertyName + " --- action="	+ actionName + 
							" (" + (result.isValid(actionName) ? "PASSED":"FAILED") + ")" );
					
					// Any failed action makes the whole result false, even when no message is
					// stored for it.
					if (!result.isValid(actionName)) {
						
						success = false;
						fieldKey = field.getKey();
						log.debug("==>fieldKey=" + fieldKey);
						
						// The first failing action for a field key wins: a later failure on the
						// same key, or an entry the caller already put under it, is not
						// overwritten. A field with a null key still fails but adds no message.
						// For example, if "email" fails "required" and then "email", only the
						// "required" message is kept.
						if (fieldKey != null && !errors.containsKey(fieldKey)) {
							
							msgKey = field.getMsg(actionName);
	
							// The message key depends on the action, and its placeholders are
							// filled from that action's arguments as resolved by getArgMessages.
							errors.put(fieldKey, txtResources.getText(msgKey, getArgMessages(txtResources, field.getArgs(actionName))) );
	
						}
						
					}
				}
			} // end of for loop
			
		} catch(Exception e) {
			log.error(e);
			e.printStackTrace();
			// Entries already added before the exception stay in the map; this one is added next
			// to them.
			errors.put("validation-exception", "Unable to perform data validation: " + e.getMessage());
			success = false;
		}
		
		if (success) {
			log.debug("** BEAN VALIDATION SUCCESSFUL **");
		}
		else {
			log.debug("**  BEAN VALIDATION FAILED **");
		}
	
		return success;
		
	}
	
	/**
	 * Same walk over fields and actions, but it collects no messages; the field key is only
	 * logged, and any exception is logged and then rethrown to the caller.
	 */
	public static boolean validateBean(String beanAlias, Object bean) throws Exception {
		
		log.debug("** BEGIN VALIDATING BEAN **");
		
		Form form = null;
		ValidatorAction action = null;
		ValidatorResults results = null;
		ValidatorResult result = null;
		Iterator<String> actionNames = null;
		String actionName = null;
		boolean success = true;
		String fieldKey = null;
		
		try {

			if (resources == null) {
				log.debug("** INITIALIZING RESOURCES **");
				resources = initResources();
			}

			Validator validator = new Validator(resources, beanAlias);
			validator.setParameter(Validator.BEAN_PARAM, bean);

			log.debug("** RUN VALIDATION AGAINST BEAN **");
			results = validator.validate();

			log.debug("** GET FORM FROM CURRENT LOCALE AND BEAN **");
			form = resources.getForm(Locale.getDefault(), beanAlias);
			
			if (form == null) {
				String msg = "Unable to find config to validate: " + beanAlias;
				log.error(msg);
				throw new Exception(msg);
			}
			
			for (Field field : form.getFields()) {
				
				String propertyName = field.getProperty();
				
				if (!results.getPropertyNames().contains(field.getProperty())) {
					continue;
				}
				
				result = results.getValidatorResult(propertyName);
				actionNames = result.getActions();
				
				while(actionNames.hasNext()) {
	
					actionName = actionNames.next();
					action = resources.getValidatorAction(actionName);
					
					displayFieldArgs(field, action);
					
					log.debug("result for: property=" +
							propertyName + " --- action="	+ actionName + 
							" (" + (result.isValid(actionName) ? "PASSED":"FAILED") + ")" );
					
					if (!result.isValid(actionName)) {
						
						success = false;
						fieldKey = field.getKey();
						log.debug("==>fieldKey=" + fieldKey);
						
					}
				}   // end of while actionNames.hasNext()
			} // end of for loop
			
		} catch(Exception e) {
			log.error(e);
			e.printStackTrace();
			// Rethrown after logging, so the caller receives the original exception and not a
			// false result.
			throw e;
		}
		
		if (success) {
			log.debug("** BEAN VALIDATION SUCCESSFUL **");
		}
		else {
			log.debug("**  BEAN VALIDATION FAILED **");
		}
	
		return success;
		
	}

	//*********************** START: Private Utility Methods ***********************
	
	private static Object[] getArgMessages(TextResources resources, Arg[] args) {
				
		log.debug("args: " + args);
		
		// A null argument array yields null, which is then passed on as the message arguments to
		// getText.
		if (args == null) {
			return null;
		}
		
		int argsSize = args.length;
		
		//Set argMsgs to array whose size is args size
		Object[] argMsgs = new Object[argsSize];
		
		Arg arg = null;
		String key = null;
		
		//loop through
		for(int i = 0; i < argsSize; i++) {
			
			arg = args[i];
			log.debug("arg: " + arg);
			
			//if arg null print warning
			if (arg == null) {
				// The slot is left null, so later arguments keep their index and still line up
				// with placeholders {0}, {1} and so on.
				log.warn("ARG[" + i + "] IS NULL");
			}
			else {
				//if resource set arg message to text of arg key (or system configuration value)
				//else set arg message to raw key
				log.debug("arg.isResource=" + arg.isResource());
				if (arg.isResource()) {
					key = arg.getKey();
					log.debug("resource key: " + key);
					// Resource keys that start with the system-configuration prefix are read
					// through getSystemConfigurationValue, while other resource keys are looked up
					// as text. A non-resource argument is used literally, so an argument with key
					// "5" and resource=false becomes "5".
					if (key.startsWith(CommonsGlobals.VALIDATOR_SYS_CONFIG_PREFIX)) {
						argMsgs[i] =  getSystemConfigurationValue(key);
					}
					else {
						argMsgs[i] = resources.getText(key);
					}
				}
				else {					
					argMsgs[i] = arg.getKey();
				}
				log.debug("argMsgs[" + i + "]=" + argMsgs[i]);
			}
			
		}
		
		
		return argMsgs;
		
	}

	//*********************** END: Private Utility Methods ***********************
	
}
