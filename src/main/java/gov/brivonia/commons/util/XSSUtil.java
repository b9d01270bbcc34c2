package gov.brivonia.commons.util;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.bizobj.SystemConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class XSSUtil {

	private static final Logger log = Logger.getLogger(XSSUtil.class.getName());

	private static final String S2S_VALIDATOR_XSS_TAGS = "<script";

	private XSSUtil() {
		// private constructor to prevent instantiation
	}

	/**
	 * <p>
	 * Validates the string content against the invalid MHTML characters.
	 * </p>
	 *
	 * @param value
	 *            the value to validate
	 * @return true if the value is xss safe ; otherwise false
	 */
	public static boolean isMhtmlXssSafe(String value) {

		boolean isValid = true;
		try {
			String regex = SystemConfiguration.getString(CommonsGlobals.VALIDATOR_MHTML_XSS_INVALID_CHARS_REGEX_KEY);

			isValid = isValidValue(value, regex);

		} catch (Exception e) {
			log.error("failed validation -- Exception: " + e.getMessage());
			isValid = false;
		}

		log.debug("is valid: " + isValid);

		return isValid;
	}

	/**
	 * <p>
	 * Validates the string content against the S2S xss tags.
	 * </p>
	 *
	 * @param value
	 *            the value to validate
	 * @return true if the value is xss safe ; otherwise false
	 */
	public static boolean isS2SXssSafe(String value) {

		boolean isValid = true;
		try {
			log.debug("check for xss tags");
			String xssRegex = S2S_VALIDATOR_XSS_TAGS;
			log.debug("S2S xss tags: " + xssRegex);

			String[] tags = StringUtils.split(xssRegex, ",");

			String xssTagRegex = createTagRegex(tags);
			log.debug("S2S xss tag regex: " + xssTagRegex);

			// first check for xss tags
			isValid = isValidValue(value, xssTagRegex);

		} catch (Exception e) {
			log.error("failed validation -- Exception: " + e.getMessage());
			isValid = false;
		}

		log.debug("is valid: " + isValid);

		return isValid;
	}

	/**
	 * <p>
	 * Validates the string content for XSS exploits.
	 * </p>
	 *
	 * @param value
	 *            the value to validate
	 * @return true if the value is xss safe ; otherwise false
	 */
	public static boolean isXssSafe(String value) {

		boolean isValid = true;
		try {
			log.debug("check for xss tags");
			String xssRegex = SystemConfiguration.getString(CommonsGlobals.VALIDATOR_XSS_TAGS_KEY);

			log.debug("xss tags: " + xssRegex);

			String[] tags = StringUtils.split(xssRegex, ",");

			String xssTagRegex = createTagRegex(tags);
			log.debug("xss tag regex: " + xssTagRegex);

			// first check for xss tags
			isValid = isValidValue(value, xssTagRegex);

			if (isValid) {
				// second check for JS events
				log.debug("check for JS events");
				xssRegex = SystemConfiguration.getString(CommonsGlobals.VALIDATOR_JS_EVENT_REGEX_KEY);
				log.debug("JS events regex: " + xssRegex);

				isValid = isValidValue(value, xssRegex);
			}

		} catch (Exception e) {
			log.error("failed validation -- Exception: " + e.getMessage());
			isValid = false;
		}

		log.debug("is valid: " + isValid);

		return isValid;
	}

	/**
	 * Validates a value based on the passed-in regular expression
	 *
	 * @param value
	 *            the string value to validate
	 * @param regex
	 *            the regular expression for the validation
	 * @return boolean indicator of validation
	 * @throws Exception
	 *             if the regex is blank
	 */
	public static boolean isValidValue(String value, String regex) throws Exception {

		log.debug("validate value: " + value);
		log.debug("validation regex: " + regex);

		if (StringUtils.isBlank(value)) {
			return true;
		}

		if (StringUtils.isBlank(regex)) {
			log.error("regex is blank");
			throw new Exception("Validation regex is required");
		}

		boolean isValid = true;
		try {
			Pattern specialCharsPattern = Pattern.compile(regex);
			Matcher specialCharsMatcher = specialCharsPattern.matcher(value.toLowerCase());

			if (specialCharsMatcher.find()) {
				log.error("xss caught: " + specialCharsMatcher.group());
				isValid = false;
			} else {
				// test the URL decoded value
				log.debug("test with URL decoder");
				String decodedStr = urlDecode(value, true);
				log.debug("URL decodedStr to check: " + decodedStr);
				specialCharsMatcher = specialCharsPattern.matcher(decodedStr);
				if (specialCharsMatcher.find()) {
					log.error("xss caught: " + specialCharsMatcher.group());
					isValid = false;
				} else {
					// test for hex string
					int strLength = value.length();
					log.debug("str length even: " + (strLength % 2 == 0));
					String hexRegex = "^[0-9a-fA-F]+$"; // all hex chars

					Pattern hexPattern = Pattern.compile(hexRegex);
					Matcher hexMatcher = hexPattern.matcher(value);
					if (hexMatcher.matches() && strLength % 2 == 0) {

						log.debug("test with hex decoder");
						try {
							decodedStr = new String(Hex.decodeHex(value.toCharArray()));
							log.debug("orig HEX decodedStr: " + decodedStr);
							decodedStr = decodedStr.toLowerCase();
							log.debug("HEX decodedStr to check: " + decodedStr);
							specialCharsMatcher = specialCharsPattern.matcher(decodedStr);
							if (specialCharsMatcher.find()) {
								log.error("xss caught: " + specialCharsMatcher.group());
								isValid = false;
							}
						} catch (Exception e) {
							log.error("hex decode exception: " + e.getMessage());
						}
					} else {
						log.debug("not a hex string");
					}
				}

			}
		} catch (Exception e) {
			log.error("return valid=false --- Exception: " + e.getMessage());
			isValid = false;
		}

		log.debug("returning valid=" + isValid);

		return isValid;
	}

	/*
	 * utility method to URL decode the given string using a URLCodec from
	 * apache. returns a lower case decoded string when toLowerCase is true
	 */
	public static String urlDecode(String value, boolean toLowerCase) {
		log.debug("URL decode: " + value);
		String decodedStr = null;
		try {
			URLCodec urlCodec = new URLCodec("UTF-8");
			decodedStr = urlCodec.decode(value);

			log.debug("orig URL decodedStr: " + decodedStr);

			if (toLowerCase) {
				decodedStr = decodedStr.toLowerCase();
			}
		} catch (Exception e) {
			log.error("url decoding exception: " + e.getMessage());
			log.info("returning original value");
			decodedStr = value;
		}
		return decodedStr;
	}

	public static boolean isValidMatch(String value, String regex) {

		boolean isValid = false;

		Pattern mask = Pattern.compile(regex);
		Matcher matcher = mask.matcher(value);
		if (matcher.matches()) {
			isValid = true;
		}

		return isValid;
	}

	private static String createTagRegex(String[] tags) {
		log.debug("create tag regex");
		String regex = null;
		try {
			StringBuilder regexSb = new StringBuilder();
			String regexSuffix = "[ '\"\\+(\\000)(\\x00)(%00)]*";
			char[] chars;
			int tagCount = 0;
			for (String tag : tags) {
				chars = tag.toCharArray();
				if (tagCount > 0) {
					regexSb.append("|");
				}
				regexSb.append("(");
				for (char c : chars) {
					if (c == '>') {
						regexSb.append(c);
					} else {
						regexSb.append(c).append(regexSuffix);
					}
				}
				regexSb.append(")");
				tagCount++;
			}
			regex = regexSb.toString();
		} catch (Exception e) {

		}

		log.debug("return regex: " + regex);
		return regex;
	}

	public static boolean isValidJsonpCallback(String value) {

		boolean isValid = false;
		try {
			String regex = SystemConfiguration.getString(CommonsGlobals.VALIDATOR_JSONP_CALLBACK_REGEX_KEY);
			isValid = isValidMatch(value, regex);
		} catch (Exception e) {
			log.error("failed validation -- Exception: " + e.getMessage());
		}

		log.debug("is valid: " + isValid);

		return isValid;
	}

	/**
	 * Escape XSS from a string.
	 *
	 * @param s
	 * @return an escaped string, or the original string on error
	 */
	public static String escapeXSS(final String s) {
		try {
			return StringEscapeUtils.escapeHtml4(s);
		} catch (Exception e) {
			log.error(e);
			return s;
		}

	}

}
