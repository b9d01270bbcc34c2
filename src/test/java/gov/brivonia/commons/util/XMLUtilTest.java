/*
 * Exercises XMLUtil across several jobs: building documents from strings, bytes and streams, XPath
 * lookups, canonical and pretty-printed forms, and validation against the schema that a document
 * names in xsi:schemaLocation. One small document with two award elements serves the parsing and
 * XPath checks. The budget helper builds documents whose schema location points at budget.xsd,
 * found next to this class on the classpath.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.junit.Assert;
import org.junit.Test;
import org.xml.sax.SAXParseException;

public class XMLUtilTest extends BaseTest {

    private static final String XML = "<awards><award id=\"1\"><title>Soil</title></award><award id=\"2\"><title>Water</title></award></awards>";

    /**
     * The schemaLocation pairs the budget namespace with the resource's URL, so validateXml can
     * find the schema from the document alone. The amount goes in unescaped, so callers pass plain
     * text.
     */
    private static String budget(String amount) {
        String xsd = XMLUtilTest.class.getResource("budget.xsd").toString();
        return "<Budget xmlns=\"urn:brivonia:budget\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xsi:schemaLocation=\"urn:brivonia:budget " + xsd + "\"><Title>Soil</Title><Amount>" + amount + "</Amount></Budget>";
    }

    @Test
    public void documentsAndXPath() throws Exception {
        Assert.assertEquals("awards", XMLUtil.createDoc(XML).getRootElement().getName());
        Assert.assertEquals("awards", XMLUtil.createDoc(XML.getBytes("UTF-8")).getRootElement().getName());
        // A blank string and an empty stream both give null, not an exception.
        Assert.assertNull(XMLUtil.createDoc(" "));
        Assert.assertNull(XMLUtil.createDoc(new ByteArrayInputStream(new byte[0])));
        // like a socket's stream, this one has nothing available before it is read
        InputStream notYetAvailable = new SequenceInputStream(new ByteArrayInputStream(new byte[0]), new ByteArrayInputStream(XML.getBytes()));
        Assert.assertEquals("awards", XMLUtil.createDoc(notYetAvailable).getRootElement().getName());
        Assert.assertEquals(2, XMLUtil.getElements(new ByteArrayInputStream(XML.getBytes()), "//award").size());
        Assert.assertEquals("Water", XMLUtil.getFirstValue(new ByteArrayInputStream(XML.getBytes()), "//award[@id='2']/title"));
        // An XPath that matches nothing gives null rather than an exception.
        Assert.assertNull(XMLUtil.getFirstValue(XMLUtil.createDoc(XML), "//grant"));
    }

    @Test
    public void canonicalAndPrettyForms() throws Exception {
        // The expected output shows what canonical form does here: it drops the XML declaration
        // and the comment, orders attributes, writes double quotes, and expands the empty x into a
        // start and end tag.
        Assert.assertEquals("<a b=\"1\" c=\"2\"><x></x></a>",
            new String(XMLUtil.canonicalizeXml("<?xml version=\"1.0\"?><a c='2'  b=\"1\"><x/><!-- note --></a>".getBytes()), "UTF-8"));
        String pretty = XMLUtil.prettyPrintXmlToStr(XML, true);
        // Pretty printing puts each nested element on a new line indented by two spaces, and the
        // root starts the output with no declaration before it.
        Assert.assertTrue(pretty, pretty.startsWith("<awards>") && pretty.contains("\n  <award id=\"1\">"));
        // removePrettyPrint strips the added line breaks and indentation, so the round trip gives
        // back the one-line XML apart from outer whitespace removed by trim.
        Assert.assertEquals(XML, new String(XMLUtil.removePrettyPrint(pretty)).trim());
    }

    @Test
    public void validatesAgainstTheDeclaredSchema() throws Exception {
        Assert.assertTrue(XMLUtil.validateXml(new ByteArrayInputStream(budget("12.50").getBytes())));
        try {
            // Invalid content makes validateXml throw a SAXParseException whose message names the
            // bad value, rather than return false.
            XMLUtil.validateXml(new ByteArrayInputStream(budget("twelve").getBytes()));
            Assert.fail("invalid amount passed");
        } catch (SAXParseException e) {
            Assert.assertTrue(e.getMessage(), e.getMessage().contains("twelve"));
        }
    }
}
