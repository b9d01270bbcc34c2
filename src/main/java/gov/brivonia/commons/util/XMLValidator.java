/*
 * Validates XML bytes or a stream against a W3C XML Schema loaded from a URL. The byte-array
 * overload returns false for null or empty input and for a blank schema URL; otherwise it wraps
 * the bytes, builds a URL and delegates to the stream overload. The stream overload compiles the
 * schema, runs a Validator with a GrantsErrorHandler attached, and reads validity from that
 * handler.
 */
package gov.brivonia.commons.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class XMLValidator
{
  final private static String CLASSNAME = XMLValidator.class.getSimpleName();
  final private static Logger log = Logger.getLogger(CLASSNAME);
  
  private XMLValidator() 
  {

  }
  
  public static boolean isValidXml(byte[] xmlBytes, String schemaUrl, GrantsErrorHandler errorHandler)
    throws Exception
  {
    // These cases return false without compiling any schema or touching the error handler.
    if(xmlBytes == null || xmlBytes.length == 0)
    {
      log.error("xml bytes is null/empty");
      return false;
    }
    
    if(StringUtils.isBlank(schemaUrl))
    {
      log.error("Schema URL is blank");
      return false;
    }
    
    ByteArrayInputStream bais = null;
    URL url = null;
    try
    {
      log.debug("create ByteArrayInputStream for xml bytes");
      bais = new ByteArrayInputStream(xmlBytes);
      log.debug("create URL for schema URL: "+ schemaUrl);
      url = new URL(schemaUrl);
    }
    catch(Exception e)
    {
      String s = "Exception creating input stream for xml bytes: " + e.getMessage();
      log.error(s);
      // A malformed schema URL ends up here, and only its message is carried over.
      throw new Exception(s);
    }
    return isValidXml(bais, url, errorHandler);
  }
  
  public static boolean isValidXml(InputStream xmlInputStream, URL schemaUrl, GrantsErrorHandler errorHandler)
    throws Exception
  {
    boolean isValid = false;
    if(errorHandler == null)
    {
      log.info("error handler was null, created error handler");
      // A handler is always present after this, so hasErrors can be called below without a null
      // check.
      errorHandler = new GrantsErrorHandler();
    }
    log.debug("Lookup a factory for the W3C XML Schema language");
    SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            
    log.debug("Compile the schema");
    log.debug("Schema URL: "+ schemaUrl);
    Schema schema = null;
    try
    {
      log.debug("create schema obj for: "+ schemaUrl);
      // The schema is loaded and compiled from the URL on each call; nothing is cached between
      // calls.
      schema = factory.newSchema(schemaUrl);
    }
    catch(Exception e)
    {
      String s = "Exception caught creating schema object: " + e.getMessage();
      log.error(s);
      throw new Exception(s);
    }
    
    log.debug("Get a validator from the schema");
    Validator validator = schema.newValidator();
    // keep the validated document from pulling in external DTDs and entities
    validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
    if(errorHandler != null)
    {
      log.debug("set error handler");
      validator.setErrorHandler(errorHandler);
    }
    
    log.debug("Parse the xml input stream");
    final Source source = new StreamSource(xmlInputStream);
    
    try
    {
      log.debug("Validate document");
      validator.validate(source);
      log.debug("validation ran successfully");
      // validate can return normally even when the handler has recorded errors, so validity is
      // read from the handler rather than from the absence of an exception.
      isValid = !errorHandler.hasErrors();
      log.debug("xml is valid: "+ isValid);
    }
    catch(Exception e)
    {
      String s = "Schema validation error(s): " + e.getMessage();
      log.error(s);
      // Exceptions raised during validation, whether from the parser or from the handler, are
      // rethrown as a plain Exception carrying the original message only.
      throw new Exception(s);
    }
    return isValid;
  }
}
