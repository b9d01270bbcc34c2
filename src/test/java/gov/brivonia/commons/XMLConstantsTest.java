package gov.brivonia.commons;

import gov.brivonia.commons.test.BaseTest;

import org.junit.Assert;
import org.junit.Test;

public class XMLConstantsTest extends BaseTest {

    @Test
    public void namespaceMapsFromTheInstalledFile() {
        Assert.assertEquals("http://apply.brivonia.gov/system/Header-V1.0", XMLConstants.getXmlNsMap().get("header"));
        Assert.assertTrue("http://apply.brivonia.gov/system/Global-V2.1".matches(XMLConstants.getXmlNsRegexMap().get("glob")));
        Assert.assertEquals(XMLConstants.getXmlNsMap().get("grant"), XMLConstants.getCommonXmlNsMap().get("grant"));
    }
}
