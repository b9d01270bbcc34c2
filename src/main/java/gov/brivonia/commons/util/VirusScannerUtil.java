/*
 * Pulls a name out of a '/'-separated scan path. With two or more segments it returns the
 * second-to-last, so "q/infected.zip/inner.exe" gives infected.zip; otherwise it returns the whole
 * input. Any exception, such as one from a null input, makes it return the input.
 */
package gov.brivonia.commons.util;

import org.apache.log4j.Logger;

public class VirusScannerUtil 
{
  final private static Logger log = Logger.getLogger(VirusScannerUtil.class.getName());
  
  private VirusScannerUtil() 
  {

  }
  
  public static String extractSymantecEmbeddedVirusFileName(String fileName)
  {
    String s = null;
    try 
    {
      log.info("extracting virus file name from: " + fileName);
      
      String[] details = fileName.split("/");
      if(details.length > 1)
      {
        s = details[details.length-2];
      }
      else
      {
        s = details[0];
      }
    }
    catch(Exception e) 
    {
      log.error(e);
      s = fileName;
    }
    log.debug("returning extracted file name: " + s);
    return s;
  }
}
