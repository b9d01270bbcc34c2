package gov.brivonia.commons.util;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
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

/**
 * ConversionUtils is a utility class that converts param list to strings and cleans inputs as required. <br>
 * It also handles xml unfriendly input.
 */

public class ConversionUtils{
  
  private static Logger log = Logger.getLogger("gov.gsa.grants.find.util.ConversionUtils");
  
  private static final Pattern NONASCII_PATTERN;
  private static final Pattern UNWANTED_CHARACTER_PATTERN;
  private static final Perl5Substitution EMPTY_STR_SUB = new Perl5Substitution(" ");
  private static final String EMPTY_STR = "";
  
  static{
    PatternCompiler compiler = new Perl5Compiler();
    try{
      UNWANTED_CHARACTER_PATTERN = compiler.compile("[\\x00-\\x1F]");
      NONASCII_PATTERN = compiler.compile("[^a-zA-Z0-9 !@#$%\\^&*()_+=\\-,\\./';\\[\\]\\\\|}{\":?><~`]");
    }catch(MalformedPatternException e){
      throw new RuntimeException(e.getMessage());
    }
  }
  
  public ConversionUtils(){
  }
  
  /**
   * listToString converts an array list of param values to a comma-delimited string
   * @param list  List to be converted
   * @return String
   */
  public static String listToString(List list){
    StringBuffer sb = null;
    
    if(list != null){
      Iterator i = list.iterator();
      
      //make sure its not null and seed the first value
      if (i.hasNext()) {
        sb = new StringBuffer();
        sb.append((String)i.next());
      }
      
      while(i.hasNext()){
        sb.append(",");
        sb.append((String)i.next());
      }
    }
    if(sb != null){
      log.debug(sb.toString());
      return sb.toString();
    }else{
      return null;
    }
  }
  
  /**
   * cleanText replaces unwanted characters in an input string and escapes it for XML.
   * 
   * @param text  raw input string
   * @return  cleaned output string
   */
  public static String cleanText(String text){
    if(StringUtils.isEmpty(text)){
      return EMPTY_STR;
    }
    
    PatternMatcher matcher = new Perl5Matcher();
    String controlCharsReplaced = Util.substitute(matcher, UNWANTED_CHARACTER_PATTERN, EMPTY_STR_SUB, text, Util.SUBSTITUTE_ALL);
    String cleanText = Util.substitute(matcher, NONASCII_PATTERN, EMPTY_STR_SUB, StringEscapeUtils.escapeXml(controlCharsReplaced), Util.SUBSTITUTE_ALL);
    
    try{
      return new String(cleanText.getBytes("UTF-8"),"UTF-8");
    }catch(UnsupportedEncodingException e){
      //Not likely to happen as UTF-8 is always supported
      log.error(e.getMessage());
      log.debug("returning: " + cleanText);
      return cleanText;
    }
  }

  /**
   * Like cleanText, but returns a null or empty input unchanged.
   */
  public static String cleanTextJAXB2(String text){
    if(StringUtils.isEmpty(text)){
      return text;
    }
    
    PatternMatcher matcher = new Perl5Matcher();
    String controlCharsReplaced = Util.substitute(matcher, UNWANTED_CHARACTER_PATTERN, EMPTY_STR_SUB, text,
                                        Util.SUBSTITUTE_ALL);
    String cleanText =
      Util.substitute(matcher, NONASCII_PATTERN, EMPTY_STR_SUB, StringEscapeUtils.escapeXml(controlCharsReplaced),
                      Util.SUBSTITUTE_ALL);

    try{
      return new String(cleanText.getBytes("UTF-8"), "UTF-8");
    }catch(UnsupportedEncodingException e){
      //Not likely to happen as UTF-8 is always supported
      log.error(e.getMessage());
      log.debug("returning: " + cleanText);
      return cleanText;
    }
  
}
}
