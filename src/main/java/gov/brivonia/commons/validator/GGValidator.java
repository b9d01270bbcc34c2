package gov.brivonia.commons.validator;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.bizobj.SystemConfiguration;
import gov.brivonia.commons.util.XSSUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericTypeValidator;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.log4j.Logger;

/**
 * This class is a collection of utility validation 
 * methods that work with the Apache Commons Validation Framework.
 * 
 */
public class GGValidator implements Serializable {
	
	static final Logger log = Logger.getLogger(GGValidator.class.getName());
	private static final long serialVersionUID = 1L;
	public static final int UID_MAX_LENGTH = 25;

	public static boolean validateFloatIfPresent(Object bean, Field field) {
		
		String value = getBeanValue(bean,field);
		Float result = null;

		try {
			if(StringUtils.isBlank(value)) {
				return true;
			}
			result = GenericTypeValidator.formatFloat(value);
			if(result != null) {
				return true;
			}
			log.debug("FLOAT validation for field.getKey() = "+field.getKey() + " failed");
			return false;			
		} catch(Exception e) {
			log.error(e.getMessage(),e);
			log.debug("FLOAT validation for field.getKey() = "+field.getKey() + " failed");
			return false;
		}
	}	
	
	public static boolean validateIntegerIfPresent(Object bean, Field field) {

		String value = getBeanValue(bean,field);
		Integer result = null;
		
		try {
			if(StringUtils.isBlank(value)) {
				return true;
			}
			result = GenericTypeValidator.formatInt(value);
			if(result != null) {
				return true;
			}
			log.debug("INTEGER validation for field.getKey() = "+field.getKey() + " failed");
			return false;			
		} catch(Exception e) {
			log.error(e.getMessage(),e);
			log.debug("INTEGER validation for field.getKey() = "+field.getKey() + " failed");
			return false;
		}

	}
	
	public static boolean validateDateIfPresent(Object bean, Field field) {
		
		String value = getBeanValue(bean,field);
		Date result = null;
		
		try {
			if(StringUtils.isBlank(value)) {
				return true;
			}
			result = GenericTypeValidator.formatDate(value,null);
			if(result != null) {
				return true;
			}
			log.debug("DATE validation for field.getKey() = "+field.getKey() + " failed");
			return false;		
		} catch(Exception e) {
			log.error(e.getMessage(),e);
			log.debug("DATE validation for field.getKey() = "+field.getKey() + " failed");
			return false;
		}
	}	
	
	public static boolean validateNumericRangeIfPresent(Object bean, Field field) {
		
		String value = getBeanValue(bean, field);
		log.debug("==> value=["+value+"]");
		
		// get min and max values from field properties
		String sMin = field.getVarValue("min");
		String sMax = field.getVarValue("max");
		
		if(StringUtils.isNotBlank(value)) {
			try {
				float fValue = Float.parseFloat(value);
				float min = Float.parseFloat(sMin);
				float max = Float.parseFloat(sMax);
				if((fValue < min) || (fValue > max)) {
					log.debug("NUMERIC RANGE validation for field.getKey() = "+field.getKey() + " failed");
					return false;
				}
			} catch(Exception e) {
				log.debug("NUMERIC RANGE validation for field.getKey() = "+field.getKey() + " failed");
				return false;
			}
		}
		return true;
	}	
	
	/**
	 * This method validates that a non-blank string contains only I18N letters.
	 *
	 * @param bean 
	 * @param field 
	 * @return boolean 
	 */
	public static boolean validateAlpha(Object bean, Field field) {
		String value = getBeanValue(bean, field);
		
		// only check when a value is present 
		if(StringUtils.isNotBlank(value)) {
			if(!StringUtils.isAlpha(value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This method validates that a non-blank string contains only I18N letters and spaces.
	 *
	 * @param bean 
	 * @param field 
	 * @return boolean 
	 */
	public static boolean validateAlphaSpace(Object bean, Field field) {
		String value = getBeanValue(bean, field);
		
		// only check when a value is present
		if(StringUtils.isNotBlank(value)) {
			if(!StringUtils.isAlphaSpace(value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This method validates that a non-blank string contains only I18N letters and 
	 * numbers.
	 *
	 * @param bean 
	 * @param field 
	 * @return boolean 
	 */
	public static boolean validateAlphaNumeric(Object bean, Field field) {

		String value = getBeanValue(bean, field);
		
		// only check when a value is present
		if(StringUtils.isNotBlank(value)) {
			if(!StringUtils.isAlphanumeric(value)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This method validates that a non-blank string contains only I18N letters, spaces and 
	 * numbers.
	 *
	 * @param bean 
	 * @param field 
	 * @return boolean 
	 */
	public static boolean validateAlphaNumericSpace(Object bean, Field field) {

		String value = getBeanValue(bean, field);
		
		// only check when a value is present
		if(StringUtils.isNotBlank(value)) {
			if(!StringUtils.isAlphanumericSpace(value)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This method validates that a non-blank string contains only I18N letters, spaces,
	 * numbers, and the special characters configured in the system configuration.
	 *
	 * @param bean 
	 * @param field 
	 * @return boolean 
	 */
	public static boolean validateAlphaNumericSpecialChars(Object bean, Field field) {

		String value = getBeanValue(bean, field);
		// only check when a value is present
		if(StringUtils.isNotBlank(value)) {
			/*
			 * replace all configured special chars with an alphanumeric placeholder 
			 */
			String specialChars = SystemConfiguration.getString(CommonsGlobals.VALIDATOR_SPECIAL_CHARS_REGEX_KEY);
			String temp = value.replaceAll(specialChars, "Z");
			if(!StringUtils.isAlphanumericSpace(temp)) {
				return false;
			}
		}
		return true;
	}	
	
	
	/**
	 * This method validates that a non-blank string contains only numbers.
	 *
	 * @param bean 
	 * @param field 
	 * @return boolean 
	 */
	public static boolean validateNumeric(Object bean, Field field) {
		String value = getBeanValue(bean, field);
		
		// only check when a value is present 
		if(StringUtils.isNotBlank(value)){
			if(!StringUtils.isNumeric(value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This method invalidates a non-blank string that contains any whitespace.
	 *
	 * @param bean 
	 * @param field 
	 * @return boolean 
	 */
	public static boolean validateNoWhiteChars(Object bean, Field field) {		
		String value = getBeanValue(bean, field);
		
		// only check when a value is present 
		if(StringUtils.isNotBlank(value)){
			if(StringUtils.containsWhitespace(value)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This method invalidates a non-blank string that contains all numbers.
	 *
	 * @param bean 
	 * @param field 
	 * @return boolean 
	 */
	public static boolean validateNotAllNumeric(Object bean, Field field) {
		String value = getBeanValue(bean, field);
		
		// only check when a value is present 
		if(StringUtils.isNotBlank(value)){
			if(StringUtils.isNumeric(value)) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean validateNumericSpace(Object bean, Field field) {

		String value = getBeanValue(bean, field);
		
		// only check when a value is present
		if(StringUtils.isNotBlank(value)) {
			if(!StringUtils.isNumericSpace(value)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks the field value with XSSUtil; any error during the check
	 * makes the value invalid.
	 * @param bean bean holding the field value (or the value itself as a String)
	 * @param field field whose value needs to be checked
	 * @return boolean true if the value is considered XSS safe
	 */
	public static boolean xssCheck(Object bean, Field field) {
		
		String value = getBeanValue(bean, field); 	
		log.debug("value: "+value); 	
		boolean isValid = false;
		try {
			isValid = XSSUtil.isXssSafe(value);
			
		} catch(Exception e) {
			log.error(e.getMessage(),e);
			log.debug("xss validation for field.getKey() = "+field.getKey() + " failed");
		}
		
		log.debug("returning valid="+isValid);
		return (isValid);

	}

	public static boolean uidCheck(Object bean, Field field) {

		if ((bean!=null)&&(field!=null)) {
			
			String value = getBeanValue(bean, field); 	
			log.debug("value: "+value);
			
			if (StringUtils.length(value) > UID_MAX_LENGTH) {
				return false;
			}

			boolean isValid = false;
			
			try {
				// allowed characters only, and must not start with nine digits
				isValid = XSSUtil.isValidMatch(value,"^[a-zA-Z0-9_@?.-]+$");
				isValid = isValid && !GenericValidator.matchRegexp(value, "^\\d{9}.*");
				
			} catch(Exception e) {
				log.error(e.getMessage(),e);
				log.debug("xss validation for field.getKey() = "+field.getKey() + " failed");
			}

			log.debug("returning valid="+isValid);
			return (isValid);
		}
		return false;

	}


	public static boolean validateFundingOppNumber(Object bean, Field field){

		String value = getBeanValue(bean, field); 	
		log.debug("bean property: "+field.getProperty());
		log.debug("bean value: "+value); 	

		if (StringUtils.isBlank(value)) {
			return true;
		}

		String regex = SystemConfiguration.getString(CommonsGlobals.VALIDATOR_FUNDING_OPP_NUM_REGEX_KEY);
		log.error("opp number regex: "+regex);
		
		if (StringUtils.isBlank(regex)) {
			log.error("VALIDATOR_FUNDING_OPP_NUM_REGEX is missing from system configuration - return true");
			return true;
		}
		
		boolean isValid = false;

		try {
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(value);
			isValid = m.matches();
		} catch(Exception e) {
			log.error(e.getMessage(),e);
			log.debug("Funding opportunity number validation for field.getKey() = "+field.getKey() + " failed");
		}

		log.debug("returning is valid: "+isValid);
		return (isValid);

	}
	
	public static boolean validateCFDA(Object bean, Field field){

		String value = getBeanValue(bean, field); 	
		log.debug("bean property: "+field.getProperty());
		log.debug("bean value: "+value); 	
		
		if (StringUtils.isBlank(value)) {
			return true;
		}
		
		String regex = SystemConfiguration.getString(CommonsGlobals.VALIDATOR_CFDA_REGEX_KEY);
		log.error("cfda regex: "+regex);
		
		if (StringUtils.isBlank(regex)) {
			log.error("VALIDATOR_CFDA_REGEX is missing from system configuration - return true");
			return true;
		}
		

		boolean isValid = false;
		
		try {
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(value);
			isValid = m.matches();
		} catch(Exception e) {
			log.error(e.getMessage(),e);
			log.debug("CFDA validation for field.getKey() = "+field.getKey() + " failed");
		}
		
		log.debug("returning is valid: "+isValid);
		return (isValid);

	}
	
	public static boolean validateAllowableSpecialChars(Object bean, Field field) {
		
		String regex = field.getVarValue("regex");
		log.debug("regex: "+regex);

		if (StringUtils.isBlank(regex)) {
			log.error("regex value is blank --- validation failed!");
			return false;
		}
		
		if (regex.startsWith(CommonsGlobals.VALIDATOR_SYS_CONFIG_PREFIX)) {
			regex = GGValidatorUtil.getSystemConfigurationValue(regex);
		}
		
		log.debug("final regex: "+regex);
		
		String value = getBeanValue(bean, field);
		// only check when a value is present
		if(StringUtils.isNotBlank(value)) {
			/*
			 * replace all allowed special chars with an alphanumeric placeholder 
			 */
			String temp = value.replaceAll(regex, "Z");
			if(!StringUtils.isAlphanumericSpace(temp)) {
				return false;
			}
		}
		
		return true;
	}

	private static String getBeanValue(Object bean, Field field) {
		
		String value = null;
		if(String.class.isInstance(bean)) {
			value = (String) bean;
		} else {
			value = ValidatorUtils.getValueAsString(bean,field.getProperty());
			
		}
		return value;
	}
	
	
	public static boolean validateForSpecialChars(String inputString, String specialChars) {

		if(StringUtils.isNotBlank(inputString)) {

			String temp = inputString.replaceAll(specialChars, "Z");
			if(!StringUtils.isAlphanumericSpace(temp)) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean validateForSpecialChars(String inputString) {
		String specialChars = SystemConfiguration.getString(CommonsGlobals.VALIDATOR_SPECIAL_CHARS_REGEX_KEY);
		return validateForSpecialChars(inputString, specialChars);
	}
	
}
