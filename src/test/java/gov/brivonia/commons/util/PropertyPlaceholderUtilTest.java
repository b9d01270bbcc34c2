/*
 * Checks PropertyPlaceholderUtil lookups: placeholders resolved from other loaded property files,
 * placeholders left as written when nothing defines them, defaults for absent keys, and
 * multi-valued properties split into lists.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class PropertyPlaceholderUtilTest extends BaseTest {

    @Test
    public void placeholdersResolvedAcrossFilesOrKept() {
        Assert.assertEquals("http://localhost:8080/grants", PropertyPlaceholderUtil.getProperty("app.url"));
        // No loaded file defines env.data.dir, so that placeholder stays in the value unchanged.
        Assert.assertEquals("${env.data.dir}/uploads", PropertyPlaceholderUtil.getProperty("app.upload.dir"));
        Assert.assertEquals("none", PropertyPlaceholderUtil.getProperty("no.such.key", "none"));
        Assert.assertEquals(Arrays.asList("grants-admin@localhost", "help@localhost"),
            PropertyPlaceholderUtil.getPropertyAsList("app.admin.emails"));
        // A missing key yields an empty list, not null.
        Assert.assertTrue(PropertyPlaceholderUtil.getPropertyAsList("no.such.key").isEmpty());
    }
}
