/*
 * Normalizes strings with regex replacements: it trims enclosing quotes, percent-encodes a few
 * reserved URL characters, and replaces control characters, their numeric-entity forms, or
 * characters outside a fixed printable-ASCII whitelist. Every method is static. The only shared
 * state is NONASCII_PATTERN, which the static initializer compiles once; a compile failure is
 * rethrown as a RuntimeException and stops the class from loading. Methods with a blank or empty
 * guard return such input unchanged, while the try-based ones log any exception and return their
 * input.
 */
package gov.brivonia.commons.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;
import org.apache.oro.text.regex.Util;

public class GDGEscapeUtil {
  private static final Logger log = Logger.getLogger(GDGEscapeUtil.class.getName());
  
  private static final Pattern NONASCII_PATTERN;
  private static final Perl5Substitution EMPTY_STR_SUB = new Perl5Substitution(" ");

  static {
      PatternCompiler compiler = new Perl5Compiler();
      try {
          // This character class lists the allowed characters: letters, digits, space and the
          // listed ASCII punctuation. Any other character, including tab, newline and anything
          // outside ASCII, is a match and gets replaced.
          NONASCII_PATTERN = compiler.compile("[^a-zA-Z0-9 !@#$%\\^&*()_+=\\-,\\./';\\[\\]\\\\|}{\":?><~`]");
      } catch (MalformedPatternException e) {
          throw new RuntimeException(e.getMessage());
      }
  }

  private GDGEscapeUtil() {
    // hide default constructor
  }

  public static String removeEnclosingDoubleQuotes(String s) {
    String modStr = null;
    if (StringUtils.isBlank(s)) {
      log.warn("String is blank");
      return s;
    }

    // \A and \z anchor to the very start and very end of the input, so each end loses at most one
    // quote, independently of the other: a string with only a leading quote still loses it, and a
    // quote in the middle is kept.
    String doubleQuotesRegex = "(\\A\")|(\"\\z)";

    modStr = s.replaceAll(doubleQuotesRegex, "");
    log.debug(s + " modified: " + modStr);

    return modStr;
  }

  public static String replaceEnclosingSingleQuotes(String s) {
    String modStr = null;
    if (StringUtils.isBlank(s)) {
      log.warn("String is blank");
      return s;
    }

    String singleQuotesRegex = "(\\A')|('\\z)";
    // A single quote at either end becomes a double quote, so 'abc" yields "abc".
    modStr = s.replaceAll(singleQuotesRegex, "\"");
    log.debug(s + " modified: " + modStr);

    return modStr;
  }

  /**
   * Only & and + are rewritten. Existing % signs are left alone, so an already encoded %26 stays
   * as it is.
   */
  public static String encodeSpecialChars(String s) {
    String modStr = null;
    if (StringUtils.isBlank(s)) {
      log.warn("String is blank");
      return s;
    }

    String ampRegex = "&";
    String ampEncode = "%26";
    String plusRegex = "\\+";
    String plusEncode = "%2B";
    modStr = s;
    modStr = modStr.replaceAll(ampRegex, ampEncode);
    modStr = modStr.replaceAll(plusRegex, plusEncode);
    log.debug(s + " modified: " + modStr);

    return modStr;
  }

  /**
   * The match starts at '#', so a preceding '&' is kept: with an empty replacement, &#9; becomes
   * &. Values of 32 and up and zero-padded forms such as #09; do not match. Null text, or a
   * replacement containing $ or \, makes replaceAll throw, and the original text is returned.
   */
  public static String replaceEncodedNonPrintableChars(String text, String replacement) {
    String updatedText = null;
    String regex = null;

    // thirty-two (32) non-printable characters range
    regex = "#([0-9]|[1-2][0-9]|3[0-1]);";

    try {
      log.debug("original text: " + text);
      updatedText = text.replaceAll(regex, replacement);
      log.debug("updated text: " + updatedText);
    } catch (Exception e) {
      log.error(e);
      log.info("returning original text");
      updatedText = text;
    }

    return updatedText;
  }

  public static String replaceNonPrintableChars(String str, String replacement) {

    String updatedText = null;
    String regex = null;

    // 0 - 31 is range of unprintable characters
    regex = "[\\x00-\\x1F]";

    try {
      log.debug("original text: " + str);
      // Each control character from U+0000 to U+001F, including tab, newline and carriage return,
      // is replaced one at a time. DEL (0x7F) is outside this range.
      updatedText = str.replaceAll(regex, replacement);
      log.debug("updated text: " + updatedText);
    } catch (Exception e) {
      log.error(e);
      log.info("returning original text");
      updatedText = str;
    }

    return updatedText;
  }

  public static String replaceNonAsciiChars(String text, String replacement) {
    if (StringUtils.isEmpty(text)) {
      return text;
    }

    PatternMatcher matcher = new Perl5Matcher();
    // The text is XML-escaped first, which turns markup characters into entities such as &amp;
    // that are made only of whitelisted characters. They pass the substitution intact, and
    // unescapeXml then restores them.
    String cleanText = Util.substitute(matcher, NONASCII_PATTERN, new Perl5Substitution(replacement), StringEscapeUtils.escapeXml(text), Util.SUBSTITUTE_ALL);
    cleanText = StringEscapeUtils.unescapeXml(cleanText);
    try {
        return new String(cleanText.getBytes("UTF-8"), "UTF-8");
    } catch (UnsupportedEncodingException e) {
        log.error(e.getMessage());
        log.debug("returning: " + cleanText);
        return cleanText;
    }
  }

  public static String urlEncodeReservedUrlEncodeChars(String s) {
    String updatedText = null;
    // The lookahead leaves a % that is already followed by two hex digits in place: 50% becomes
    // 50%25, while %20 is kept, so escaped input is not encoded twice.
    String percentSignRegex = "%(?![0-9a-fA-F]{2})";
    String percentSignEncode = "%25";
    String plusSignRegex = "\\+";
    String plusSignEncode = "%2B";

    try {
      log.debug("original text: " + s);
      updatedText = s.replaceAll(percentSignRegex, percentSignEncode);
      log.debug("replaced percent sign: " + updatedText);
      updatedText = updatedText.replaceAll(plusSignRegex, plusSignEncode);
      log.debug("replaced plus sign: " + updatedText);
    } catch (Exception e) {
      log.error(e);
      log.info("returning original text");
      updatedText = s;
    }

    return updatedText;
  }
}
