/*
 * Formats and masks user-facing values: addCommas groups an integer string by thousands,
 * isValidPhoneNumberUS checks a ten-digit U.S. number pattern, and the two hidden-format methods
 * mask email addresses and mobile numbers for display. Each method is static and independent,
 * sharing only the logger. Blank or malformed input gives null (false for the phone check), and
 * any exception thrown while formatting is logged and turned into null.
 */
package gov.brivonia.commons.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FormatUtil{
    private static final Logger log = Logger.getLogger(FormatUtil.class.getName());

    public static String addCommas(String numberStr){
    	if (StringUtils.isBlank(numberStr)) {
            log.debug("number string is blank -- returning null");
            return null;
    	}

        try {
    	    String pattern = "#,###";
    	    NumberFormat formatter = new DecimalFormat(pattern);

        	// Long.parseLong accepts only a plain integer, so "abc", "1.5" or a value beyond the
        	// long range throws, and the catch below returns null; "#,###" inserts a comma every
        	// three digits, e.g. "1234567890" gives "1,234,567,890" and "-1234" gives "-1,234".
        	String formattedStr = formatter.format(Long.parseLong(numberStr));

            return formattedStr;
        } catch (Exception e) {
            log.error("Exception formatting number string[" + numberStr+"]: " + e.getMessage());
            return null;
        }
    }

    /**
     * Validates U.S. phone number of the form nnn-nnn-nnnn, with optional
     * parentheses around the area code and an optional dash or whitespace
     * between the groups.
     *
     * @param phoneNumber String
     * @return boolean indicating true if phone number passes validation
     */
    public static boolean isValidPhoneNumberUS(String phoneNumber) {
        // Accepts forms such as "5551234567", "555-123-4567" and "(555) 123 4567"; anchors at both
        // ends reject extra characters.
        final String usPatternStr = "^\\(?([0-9]{3})\\)?[-\\s]?([0-9]{3})[-\\s]?([0-9]{4})$";
        return StringUtils.isNotBlank(phoneNumber) && RegexUtil.matches(usPatternStr, phoneNumber);
    }

    public static String changeEmailStringtoHiddenFormat(String plainEmailAddress){
        if (StringUtils.isBlank(plainEmailAddress)) {
            log.debug("PlainEmailAddress string is blank -- returning null");
            return null;
        }
        if (!StringUtils.contains(plainEmailAddress, "@")) {
            log.debug("string not containing @ so not proper email address -- returning null");
            return null;
        }

        try {
	        StringBuffer appendingString = new StringBuffer();
	        String firstEmailString = "";
	        String remainingString = "";
	        // Input ending in "@", such as "user@", splits into a single element because trailing
	        // empty strings are dropped, so reading index 1 throws and the catch returns null.
	        String splitEmailAddress[] = plainEmailAddress.split("@");
	        firstEmailString = splitEmailAddress[0];
	        remainingString = splitEmailAddress[1];
	        int reducedLength=splitEmailAddress[0].length();
	        log.debug("Split Email Id by @:"+firstEmailString+"==="+remainingString);

	        for (int i = 0; i < reducedLength; i++) {
	        	if (i == 0 || i == reducedLength-1) {
	        		appendingString.append(firstEmailString.charAt(i));
	        	} else {
	                appendingString.append("*");
	        	}
	        }
	        log.debug("Hidden Format Email:"+(appendingString.toString() + "@" + remainingString));
	        return(appendingString.toString() + "@" + remainingString);
        } catch (Exception e) {
            log.error("Exception formatting email Address string["+plainEmailAddress+"]: " + e.getMessage());
            return null;

        }

    }


    public static String changeMobileNumbertoHiddenFormat(String mobilePhoneNumber){
        if (StringUtils.isBlank(mobilePhoneNumber)) {
            log.debug("mobilePhoneNumber string is blank -- returning null");
            return null;
        }

        // Only the length is checked, so any ten characters pass, digits or not.
        if (mobilePhoneNumber.length() > 10 || mobilePhoneNumber.length() < 10) {
            log.debug("mobilePhoneNumber String Length not valid");
            return null;
        }

        try {
	        StringBuffer appendingString = new StringBuffer();
	        int plainMobileNumberLength=mobilePhoneNumber.length();
	        int shortLength=6;
	        String lastString="";
	        // The result is always six stars plus the last four characters, e.g. "5551234567"
	        // gives "******4567".
	        lastString=mobilePhoneNumber.substring(plainMobileNumberLength-4, plainMobileNumberLength);
	        for (int i = 0; i < shortLength; i++) {
                appendingString.append("*");
	        }
	        log.debug(" -- Append string mobilenumber--"+(appendingString.toString()+lastString));
	        return(appendingString.toString()+lastString);
        } catch (Exception e) {
            log.error("Exception formatting email Address string["+mobilePhoneNumber+"]: " + e.getMessage());
            return null;
        }

    }


}
