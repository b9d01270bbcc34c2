/*
 * Moves the installed page authorization file aside and makes the first call into
 * AuthorizationUtil. It expects class initialization to fail with a message about the file, then
 * restores the file in a finally block.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.test.BaseTest;

import java.io.File;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

/**
 * AuthorizationUtil started without its page authorization file lets no page through.
 */
public class AuthorizationUtilMissingFileTest extends BaseTest {

    @Test
    public void noPageAuthorizedWithoutTheFile() {
        File installed = new File(CommonsGlobals.SYSTEM_CONFIG_DIR, "page-authorization.properties");
        File aside = new File(CommonsGlobals.SYSTEM_CONFIG_DIR, "page-authorization.properties.aside");
        Assert.assertTrue(installed.renameTo(aside));
        try {
            // A class throws ExceptionInInitializerError only on its first initialization attempt.
            // So this needs a JVM where AuthorizationUtil has not yet been loaded, and the class
            // stays unusable in it afterwards.
            AuthorizationUtil.isAuthorized("/grantor/reports/audit.jsp", Arrays.<String>asList());
            Assert.fail("authorized a page without the page authorization file");
        } catch (ExceptionInInitializerError e) {
            Assert.assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("page authorization"));
        } finally {
            Assert.assertTrue(aside.renameTo(installed));
        }
    }
}
