/*
 * Checks that the namespace maps are read from the installed XMLConstantsProperties.xml. With the
 * file renamed aside, loading fails with an IllegalStateException naming it. Once the file is
 * restored, the header, glob and grant prefixes resolve, with glob checked against a regular
 * expression.
 */
package gov.brivonia.commons;

import gov.brivonia.commons.test.BaseTest;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

public class XMLConstantsTest extends BaseTest {

    @Test
    public void namespaceMapsFromTheInstalledFile() {
        File installed = new File(CommonsGlobals.SYSTEM_CONFIG_DIR, "XMLConstantsProperties.xml");
        File aside = new File(CommonsGlobals.SYSTEM_CONFIG_DIR, "XMLConstantsProperties.xml.aside");
        Assert.assertTrue(installed.renameTo(aside));
        try {
            XMLConstants.getXmlNsMap();
            Assert.fail("loaded a missing file");
        } catch (IllegalStateException e) {
            Assert.assertTrue(e.getMessage(), e.getMessage().contains("XMLConstantsProperties.xml"));
        } finally {
            // Restoring in finally keeps the file in place for later tests even if an assertion
            // above fails.
            Assert.assertTrue(aside.renameTo(installed));
        }
        Assert.assertEquals("http://apply.brivonia.gov/system/Header-V1.0", XMLConstants.getXmlNsMap().get("header"));
        Assert.assertTrue("http://apply.brivonia.gov/system/Global-V2.1".matches(XMLConstants.getXmlNsRegexMap().get("glob")));
        Assert.assertEquals(XMLConstants.getXmlNsMap().get("grant"), XMLConstants.getCommonXmlNsMap().get("grant"));
    }
}
