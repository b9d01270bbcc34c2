/*
 * Checks two validators against budget.xsd, given as a file: URL from the classpath.
 * XMLValidator.isValidXml reports bad input by returning false and recording errors in the
 * GrantsErrorHandler passed, and it also accepts a null handler. XMLValidatorLegacy.validate
 * returns true for a valid document and throws for an invalid one.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import org.junit.Assert;
import org.junit.Test;

/**
 * XMLValidator (with GrantsErrorHandler) and XMLValidatorLegacy against a schema given by a file: URL.
 */
public class XMLValidatorTest extends BaseTest {

    private static final String SCHEMA = XMLValidatorTest.class.getResource("budget.xsd").toString();

    private static byte[] budget(String amount) {
        // Unlike the XMLUtil test, this document carries no schemaLocation, so the schema comes
        // only from the URL passed to each validator.
        return ("<Budget xmlns=\"urn:brivonia:budget\"><Title>Soil</Title><Amount>" + amount + "</Amount></Budget>").getBytes();
    }

    @Test
    public void validAndInvalidDocuments() throws Exception {
        // Guards the premise that the schema resource lies on disk as a file, not inside an
        // archive.
        Assert.assertTrue(SCHEMA.startsWith("file:"));
        Assert.assertTrue(XMLValidator.isValidXml(budget("12.50"), SCHEMA, new GrantsErrorHandler()));
        GrantsErrorHandler errors = new GrantsErrorHandler();
        Assert.assertFalse(XMLValidator.isValidXml(budget("twelve"), SCHEMA, errors));
        Assert.assertTrue(errors.hasErrors());
        // A null handler still yields false rather than an exception, and an empty byte array
        // counts as invalid too.
        Assert.assertFalse(XMLValidator.isValidXml(budget("twelve"), SCHEMA, null));
        Assert.assertFalse(XMLValidator.isValidXml(new byte[0], SCHEMA, null));

        Assert.assertTrue(XMLValidatorLegacy.validate(budget("12.50"), SCHEMA));
        try {
            XMLValidatorLegacy.validate(budget("twelve"), SCHEMA);
            Assert.fail("invalid amount passed");
        } catch (Exception e) {
            Assert.assertTrue(e.getMessage(), e.getMessage().startsWith("Schema validation error(s)"));
        }
    }
}
