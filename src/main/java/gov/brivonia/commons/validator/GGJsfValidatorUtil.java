/*
 * Validates a bean against a named Commons Validator form for a web request and collects one
 * message per failing field into a caller-supplied map. It follows the same pattern as the generic
 * utility, with three differences: the HTTP request is also given to the validator, the walk
 * follows the property names found in the results, and a non-null objectName changes how messages
 * are built. In that case each action works on a clone of the field whose placeholder argument is
 * replaced by objectName, and the error is keyed as objectName + "." + property. On an exception
 * the method only returns false and adds no entry. getArgMessages here has no system-configuration
 * lookup.
 */
package gov.brivonia.commons.validator;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.util.TextResources;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.validator.Arg;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.Form;
import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.ValidatorResult;
import org.apache.commons.validator.ValidatorResults;
import org.apache.log4j.Logger;

public class GGJsfValidatorUtil extends GGValidatorUtil implements Serializable {
	
	static final Logger log = Logger.getLogger(GGJsfValidatorUtil.class.getName());
	private static final long serialVersionUID = 1L;
	
	/**
	 * Private so the class is never instantiated; all entry points are static.
	 */
	private GGJsfValidatorUtil() {
		
	}
	
	public static void init(String[] configArray, String filePath) {
		initValidatorUtil(configArray, filePath);
	}
	
	public static void init(String[] configArray) {
		initValidatorUtil(configArray);
	}
	
	public static boolean validateBean(String beanAlias, Object bean,
			Map<String, String> errors, HttpServletRequest request,
			String objectName, TextResources txtResources) {
		
		log.debug("** BEGIN VALIDATING BEAN **");
		
		Field field = null;
		Field fieldClone = null;
		Form form = null;
		ValidatorAction action = null;
		ValidatorResults results = null;
		ValidatorResult result = null;
		Set<String> propertyNames = null;
		Iterator<String> actionNames = null;
		String actionName = null;
		String propertyName = null;
		String errorsKey = null;
		boolean success = true;
		String fieldKey = null;
		String msgKey = null;
		
		try {

			if (resources == null) {
			log.debug("** INITIALIZING RESOURCES **");
			resources = initResources();
				
			}

			Validator validator = new Validator(resources, beanAlias);
			validator.setParameter(Validator.BEAN_PARAM, bean);
			// The request is stored under the shared key so that custom actions can read request
			// data while they validate.
			validator.setParameter(CommonsGlobals.HTTP_SERVLET_REQUEST_KEY, request);
		
			log.debug("** RUN VALIDATION AGAINST BEAN **");
			results = validator.validate();
	
			log.debug("** GET FORM FROM CURRENT LOCALE AND BEAN **");
			form = resources.getForm(Locale.getDefault(), beanAlias);
	
			// Iterating the result property names means only fields that ran actions are visited;
			// each name is then mapped back to its form field.
			propertyNames = results.getPropertyNames();
			
			Iterator<String> iter = propertyNames.iterator();
			
			while (iter.hasNext()) {
				
				propertyName = iter.next();
				log.debug("Property Name: " + propertyName);
				field = form.getField(propertyName);
				result = results.getValidatorResult(propertyName);
				actionNames = result.getActions();
				
				while(actionNames.hasNext()) {
	
					actionName = actionNames.next();
					log.debug("==> actionName=" + actionName);
					action = resources.getValidatorAction(actionName);
					
					displayFieldArgs(field, action);
					
					if (objectName != null) {
						// A fresh clone is made for every action, so replacePlaceholderArg changes
						// only the copy and never the shared form field; the copy is dropped to
						// null after each action.
						fieldClone = (Field)field.clone();
						log.debug("==>fieldClone=" + fieldClone);
						displayFieldArgs(fieldClone, action);
						replacePlaceholderArg(fieldClone, action.getName(), objectName);
					}
					
					
					log.debug(propertyName + "[" + actionName + "] (" + (result.isValid(actionName) ? "PASSED":"FAILED") + ")" );
					
					if (!result.isValid(actionName)) {
						
						success = false;
						fieldKey = field.getKey();
						log.debug("==>fieldKey=" + fieldKey);
						
						// The duplicate check always looks at fieldKey. With objectName set, the
						// message is stored under errorsKey instead, and putIfAbsent keeps only
						// the first message for that key. For example, objectName "applicant" and
						// property "name" give the key "applicant.name".
						if (fieldKey != null && !errors.containsKey(fieldKey)) {
							
							if (objectName != null) {
								errorsKey = objectName + "." + fieldClone.getProperty();
								log.debug("==> errorsKey=" + errorsKey);
								msgKey = fieldClone.getMsg(actionName);
								errors.putIfAbsent(errorsKey, txtResources.getText(msgKey, getArgMessages(txtResources, fieldClone.getArgs(actionName))) );
								
							}
							
							else {
								
								msgKey = field.getMsg(actionName);
								// Without objectName, the original field's message and arguments
								// are stored under its own key.
								errors.put(fieldKey, txtResources.getText(msgKey, getArgMessages(txtResources, field.getArgs(actionName))) );
								
							}
	
						}
						
						
					}
					
					log.debug("** RESETTING FIELD CLONE **");
					fieldClone = null;
					
				} // end of while(actionNames.hasNext())
				
				
			} // end of while (iter.hasNext())
			
		} catch(Exception e) {
			
			log.error("ERROR :: Exception=" + e);
			e.printStackTrace();
			// Any exception, including one from a missing form or field, only yields false;
			// entries already added remain in the map.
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
	
	//*********************** START: Private Utility Methods ***********************
	
	private static Object[] getArgMessages(TextResources resources, Arg[] args) {
		
		log.debug("args=" + args);
		
		// Null arguments give null, which is passed on to getText as the message arguments.
		if (args == null) {
			return null;
		}
		
		int argsSize = args.length;
		
		//Set argMsgs to array whose size is args size
		Object[] argMsgs = new Object[argsSize];
		
		Arg arg = null;
		
		//loop through
		for(int i = 0; i < argsSize; i++) {
			
			arg = args[i];
			log.debug("arg = " + arg);
			
			//if arg null print warning
			if (arg == null) {
				// The slot is left null so that later arguments keep their placeholder index.
				log.warn("ARG[" + i + "] IS NULL");
			}
			else {
				//if resource set arg message to text of arg key
				//else set arg message to raw key
				log.debug("arg.isResource=" + arg.isResource());
				if (arg.isResource()) {
					// Every resource key is looked up in the text resources; unlike the generic
					// utility, prefixed keys are not read from the system configuration.
					argMsgs[i] = resources.getText(arg.getKey());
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
