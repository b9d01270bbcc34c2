/*
 * Checks XSSUtil's detectors and URLUtil's check. Plain text passes, while script tags in any
 * letter case, URL-encoded tags, injected event attributes and mhtml: links fail, and JSONP
 * callbacks accept dotted identifiers but not calls.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.validation.XssCheckException;

import org.junit.Assert;
import org.junit.Test;

public class XSSUtilTest extends BaseTest {

    @Test
    public void xssChecks() throws Exception {
        Assert.assertTrue(XSSUtil.isXssSafe("Research on soil, 2026"));
        Assert.assertFalse(XSSUtil.isXssSafe("a <SCRIPT>alert(1)</script>"));
        Assert.assertFalse(XSSUtil.isXssSafe("%3Cscript%3E"));
        Assert.assertFalse(XSSUtil.isXssSafe("x\" onmouseover=\"alert(1)"));
        Assert.assertFalse(XSSUtil.isMhtmlXssSafe("mhtml:file://a"));
        Assert.assertTrue(XSSUtil.isValidJsonpCallback("jQuery_123.cb"));
        Assert.assertFalse(XSSUtil.isValidJsonpCallback("alert(1)"));
        // xssCheck returns the value unchanged when it passes and throws XssCheckException with
        // the request path in its message when it fails.
        Assert.assertEquals("soil", URLUtil.xssCheck("/search", "soil"));
        try {
            URLUtil.xssCheck("/search", "<script>");
            Assert.fail("xss passed");
        } catch (XssCheckException e) {
            Assert.assertTrue(e.getMessage().contains("/search"));
        }
        // A path holding a package id segment matches, and a bare file name does not.
        Assert.assertTrue(URLUtil.isPkgIdURL("/s2s/PKG00012345/narrative.pdf"));
        Assert.assertFalse(URLUtil.isPkgIdURL("narrative.pdf"));
    }
}
