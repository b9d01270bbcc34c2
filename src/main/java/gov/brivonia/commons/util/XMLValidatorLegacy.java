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

public class XMLValidatorLegacy {

	private static final String CLASSNAME = XMLValidatorLegacy.class.getSimpleName();
	private static final Logger log = Logger.getLogger(CLASSNAME);

	private XMLValidatorLegacy() {
		// private constructor to prevent instantiation
	}

	/**
	 * Validates the passed in XML against given schema URL.
	 *
	 * @param xmlBytes
	 *            the bytes of the XML in a byte array
	 * @param schemaUrl
	 *            the URL of the schema to validate the XML against
	 * @return boolean indicator of validation
	 * @throws Exception
	 *             if an exception occurs compiling the schema or parsing the
	 *             XML
	 */
	public static boolean validate(byte[] xmlBytes, String schemaUrl) throws Exception {

		if (xmlBytes == null || xmlBytes.length == 0) {
			log.error("xml bytes is null/empty");
			return false;
		}

		if (StringUtils.isBlank(schemaUrl)) {
			log.error("Schema URL is blank");
			return false;
		}

		ByteArrayInputStream bais = null;
		URL url = null;
		try {
			log.debug("create ByteArrayInputStream for xml bytes");
			bais = new ByteArrayInputStream(xmlBytes);

			log.debug("create URL for schema URL: " + schemaUrl);
			url = new URL(schemaUrl);

		} catch (Exception e) {
			String s = "Exception creating input stream for xml bytes: " + e.getMessage();
			log.error(s);
			throw new Exception(s);
		}

		return validate(bais, url);
	}

	/**
	 * This is a convenience function for the calling of the schema factory and
	 * the Validator
	 *
	 * @param xmlInputStream
	 *            the document to parse
	 * @param schemaUrl
	 *            the scheme url to compile
	 * @return true if the document is valid against the schema
	 * @throws Exception
	 *             if an exception occurs compiling the schema or parsing the
	 *             XML
	 */
	public static boolean validate(InputStream xmlInputStream, URL schemaUrl) throws Exception {

		log.debug("Lookup a factory for the W3C XML Schema language");
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

		log.debug("Compile the schema");
		log.debug("Schema URL: " + schemaUrl);
		Schema schema = null;
		try {
			log.debug("create schema obj for: " + schemaUrl);
			schema = factory.newSchema(schemaUrl);
		} catch (Exception e) {
			String s = "Exception caught creating schema object: " + e.getMessage();
			log.error(s);
			throw new Exception(s);
		}

		log.debug("Get a validator from the schema");
		Validator validator = schema.newValidator();
		// keep the validated document from pulling in external DTDs
		try {
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		} catch (Exception e) {
			log.warn("external DTD access could not be disabled: " + e.getMessage());
		}

		log.debug("Parse the xml input stream");
		Source source = new StreamSource(xmlInputStream);

		try {
			log.debug("Validate document");
			validator.validate(source);
		} catch (Exception e) {
			String s = "Schema validation error(s): " + e.getMessage();
			log.error(s);
			throw new Exception(s);
		}

		log.debug("XML is valid");

		return true;
	}

}
