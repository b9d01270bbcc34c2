/*
 * Builds XMLBeans save options and validates XmlObject instances against their compiled schema
 * types. The one-argument validateXml passes a fresh list to the two-argument form, which
 * registers that list as the error listener. It then turns any collected errors into a single
 * exception message through formatErrors.
 */
package gov.brivonia.commons.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * XMLBeans utility class
 * 
 */
public class XMLBeansUtil {
	
  final private static Logger log = Logger.getLogger(XMLBeansUtil.class.getName());
  
  private XMLBeansUtil() 
  {

  }
  
	public static XmlOptions getXMLBeansXmlOptions(boolean indent) 
	{
		XmlOptions opts = new XmlOptions();
		// Save-outer keeps the object's own element in the saved output rather than only its
		// contents.
		opts.setSaveOuter();
		
		if(indent) 
		{
		  opts.setSavePrettyPrint().setSavePrettyPrintIndent(4);
		}
		
		return opts;
	}
	
	/**
	 * Validates the xml object against the xsd the xml object was generated from
	 * 
	 * @param xmlObj
	 * @throws Exception
	 */
	public static void validateXml(final XmlObject xmlObj) throws Exception {
		List<XmlError> errors = new ArrayList<XmlError>();
		boolean isValid = validateXml(xmlObj, errors);
		log.debug("is xml valid: " + isValid);
		// Failure is decided by the collected error list, not by the boolean that validate
		// returned.
		if(errors.size() > 0 ) 
		{
			log.error("XML validation errors found: " + errors);
			String errorMsg = formatErrors(errors);		
			throw new Exception("XMLValidation errors found: " + errorMsg);
		}
	}
	
	public static boolean validateXml(final XmlObject xmlObj, final List<XmlError> errors) throws Exception 
	{
		boolean valid = false;
		try 
		{
			XmlOptions opts = new XmlOptions();
			opts.setLoadLineNumbers();
			opts.setErrorListener(errors);
			// The listener fills the caller's list as a side effect, so after this call that list
			// holds the errors whatever boolean comes back.
			valid = xmlObj.validate(opts);
			log.debug("is valid: " + valid );
			log.debug("errors: " + errors);
		} 
		catch(Exception e) 
		{
			log.error("Exception caught validating XML: " + e.getMessage());
			throw e;
		}
		return valid;
	}
	
	public static String formatErrors(final List<XmlError> errors) throws Exception 
	{
		StringBuilder sb = new StringBuilder();
		if(errors == null || errors.isEmpty()) 
		{
			log.warn("errors list is empty, returning empty string");
			return sb.toString();
		}
		
		int count = 1;
		try	{
			for(XmlError error : errors) 
			{
				log.debug("line: " + error.getLine());
				log.debug("error msg: " + error.getMessage());
				if(count > 1) 
				{
					sb.append("; \n");
				}
				sb.append("error (").append(count).append(") at ").append("line ").append(error.getLine()).append(": ").
					append(error.getMessage());
				count++;
			}
		} 
		catch(Exception e) 
		{
		  log.error("Exception caught formatting error message: " + e.getMessage());
		  throw new Exception("Exception caught formatting error message: " + e.getMessage());
		}
		log.debug("returning formatted error message: " + sb);
		return sb.toString();
	}
}
