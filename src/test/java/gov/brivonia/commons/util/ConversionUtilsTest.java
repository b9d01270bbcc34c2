package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import org.junit.Assert;
import org.junit.Test;

public class ConversionUtilsTest extends BaseTest {

    @Test
    public void cleanTextDropsUnprintableAndEscapes() {
        Assert.assertEquals("abc &lt;d&gt;", ConversionUtils.cleanText("abc <d>"));
        Assert.assertEquals("a b", ConversionUtils.cleanText("a\u0007b"));
        Assert.assertEquals("", ConversionUtils.cleanText(null));
        Assert.assertNull(ConversionUtils.cleanTextJAXB2(null));
    }
}
