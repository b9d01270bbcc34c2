/*
 * Static helpers for request URLs. xssCheck rejects a non-blank value that XSSUtil.isXssSafe does
 * not accept, logging the URL and the value before throwing XssCheckException. urlDecode and
 * hexDecode turn encoded input into UTF-8 text and return the input unchanged on any failure. The
 * path helpers split a URL on '/' so that isPkgIdURL can test the last two segments for the prefix
 * PKG.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.validation.XssCheckException;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class URLUtil
{
final private static Logger LOG = Logger.getLogger(URLUtil.class.getName());
  
  public static String xssCheck(String url, String value) throws XssCheckException
  {
    // Blank values are returned unchanged without being checked, as is any value the check
    // accepts.
    if((StringUtils.isNotBlank(value)) && !XSSUtil.isXssSafe(value))
    {
      LOG.error("XssCheckException: possible XSS in URL: " + url);
      LOG.error("XssCheckException: possible XSS in URL value: " + value);
      throw new XssCheckException(url, value);
    }
    return value;
  }
  
  public static String urlDecode(String urlEncoded)
  {
    String value = null;
    try
    {
      value = new String(URLCodec.decodeUrl(urlEncoded.getBytes("UTF-8")), "UTF-8");
      LOG.debug("decoded url: " + value);
    }
    catch(Exception e)
    {
      LOG.error("url decoding exception: " + e.getMessage());
      // On failure the still-encoded input comes back, so the result alone does not show whether
      // decoding happened.
      value = urlEncoded;
    }
    return value;
  }

  public static String hexDecode(String hexEncoded)
  {
    String value = null;
    try
    {
      value = new String(Hex.decodeHex(hexEncoded.toCharArray()), "UTF-8");
      LOG.debug("decoded url: " + value);
    }
    catch(Exception e)
    {
      LOG.error("url decoding exception: " + e.getMessage());
      value = hexEncoded;
    }
    return value;
  }
  
  public static String getFileName(String url) {
   if(StringUtils.isBlank(url))
     return "";
   // StringUtils.split drops empty tokens, so "/docs/a/report.pdf/" gives [docs, a, report.pdf]
   // and the result is report.pdf.
   String[] details = StringUtils.split(url, "/");
   return details[details.length-1];
  }
  
  public static String getMPFileName(String url) {
    if(StringUtils.isBlank(url))
      return "";
    String[] details = StringUtils.split(url, "/");
    if(details.length < 2)
      return "";
    // For "x/PKG12/file.xml" this yields PKG12, the parent segment.
    return details[details.length-2];
   }
  
  public static boolean isPkgIdURL(String url) {
   String fileName = getFileName(url);
   if(fileName != null && fileName.startsWith("PKG"))
     return true;
   
   String mpFileName = getMPFileName(url);
   if(mpFileName != null && mpFileName.startsWith("PKG"))
     return true;
   
   return false;
  }
}
