/*
 * Compiles a schema at run time, parses one valid and one invalid document against it, and checks
 * XMLBeansUtil's validation and error text. The invalid document is loaded with line numbers so
 * that reported errors can name a line.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlObject;
import org.junit.Assert;
import org.junit.Test;

/**
 * XMLBeansUtil on documents typed by a schema compiled at run time.
 */
public class XMLBeansUtilTest extends BaseTest {

    @Test
    public void validationAndErrorFormat() throws Exception {
        XmlObject xsd = XmlObject.Factory.parse(XMLBeansUtilTest.class.getResource("budget.xsd"));
        // The union with the built-in type system lets the loader resolve both the compiled budget
        // types and the standard XSD types.
        SchemaTypeLoader loader = XmlBeans.typeLoaderUnion(new SchemaTypeLoader[] {
            XmlBeans.compileXsd(new XmlObject[] {xsd}, XmlBeans.getBuiltinTypeSystem(), null), XmlBeans.getBuiltinTypeSystem()});
        XmlObject valid = loader.parse("<Budget xmlns=\"urn:brivonia:budget\"><Title>Soil</Title><Amount>1</Amount></Budget>", null, null);
        XmlObject invalid = loader.parse("<Budget xmlns=\"urn:brivonia:budget\">\n<Amount>x</Amount></Budget>", null,
            XMLBeansUtil.getXMLBeansXmlOptions(false).setLoadLineNumbers());

        XMLBeansUtil.validateXml(valid);
        List<XmlError> errors = new ArrayList<XmlError>();
        // The list form returns false and collects the errors. formatErrors numbers them from 1
        // and joins them with a semicolon and a newline, and an empty list gives an empty string.
        Assert.assertFalse(XMLBeansUtil.validateXml(invalid, errors));
        String formatted = XMLBeansUtil.formatErrors(errors);
        Assert.assertTrue(formatted, formatted.startsWith("error (1) at line 2: "));
        Assert.assertTrue(formatted, formatted.contains("; \nerror (2) at line"));
        Assert.assertEquals("", XMLBeansUtil.formatErrors(new ArrayList<XmlError>()));
        try {
            // The single-argument form throws instead, with the same formatted text after a fixed
            // prefix.
            XMLBeansUtil.validateXml(invalid);
            Assert.fail("invalid document passed");
        } catch (Exception e) {
            Assert.assertTrue(e.getMessage().startsWith("XMLValidation errors found: error (1)"));
        }
        // With pretty printing on, child elements are indented by four spaces.
        Assert.assertTrue(valid.xmlText(XMLBeansUtil.getXMLBeansXmlOptions(true)).matches("(?s).*\n {4}<[^>]*Title>Soil.*"));
    }
}
