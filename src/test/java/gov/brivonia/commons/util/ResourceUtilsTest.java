/*
 * Checks how ResourceUtils keeps text bundles by key and how TextResources formats messages from
 * them, including the markers returned for missing keys.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.junit.Assert;
import org.junit.Test;

/**
 * Keyed bundles of ResourceUtils and the messages of TextResources.
 */
public class ResourceUtilsTest extends BaseTest {

    @Test
    public void keyedBundlesAndMessages() {
        ResourceUtils.loadResource("example-text");
        ResourceUtils.addConfigResource("app", ResourceBundle.getBundle("example-config"));
        // The bundle named here does not exist, yet the key still resolves to the default text
        // resource, as the assertSame below requires.
        ResourceUtils.loadResource("missing", "no-such-bundle");

        TextResources text = ResourceUtils.getResource("missing");
        Assert.assertSame(ResourceUtils.getResource(), text);
        // Lookup by key ignores case, since "APP" finds the bundle added as "app". The keyless
        // getConfigResource returns null.
        Assert.assertEquals("example configuration loaded", ResourceUtils.getConfigResource("APP").getText("test.msg"));
        Assert.assertNull(ResourceUtils.getConfigResource());
        ResourceUtils.removeConfigResource("app");
        Assert.assertNull(ResourceUtils.getConfigResource("app"));

        // Arguments may be passed as varargs or as an array, and both fill the numbered slots of
        // the message.
        Assert.assertEquals("ID must lie between 1 and 99.", text.getText("errors.range", "ID", "1", "99"));
        Assert.assertEquals("Birth date is not a date.", text.getText("errors.date", new Object[] {"Birth date"}));
        // The quoted argument and the non-ASCII key check that double quotes and accented
        // characters survive formatting unchanged.
        ResourceUtils.addConfigResource("quoted", new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] {{"errors.caf\u00e9", "\"{0}\" is not served at the caf\u00e9."}};
            }
        });
        Assert.assertEquals("\"Tea\" is not served at the caf\u00e9.",
            ResourceUtils.getConfigResource("quoted").getText("errors.caf\u00e9", new Object[] {"Tea"}));
        Assert.assertTrue(text.containsKey("test.msg"));
        Assert.assertFalse(text.containsKey("no.such.key"));
        // A missing key yields a bracketed marker, with dots when no arguments are given and
        // dashes when they are. Passing true instead yields an empty string.
        Assert.assertEquals("[???.no.such.key.???]", text.getText("no.such.key"));
        Assert.assertEquals("[???-no.such.key-???]", text.getText("no.such.key", "x"));
        Assert.assertEquals("", text.getText("no.such.key", true));
        Assert.assertEquals("", text.getText("no.such.key", new Object[] {"x"}, true));
    }
}
