/*
 * Checks SystemConfiguration as loaded from the installed file: its typed getters, their
 * fallbacks, adding values with and without overwrite, and reloading.
 */
package gov.brivonia.commons.bizobj;

import gov.brivonia.commons.test.BaseTest;

import org.junit.Assert;
import org.junit.Test;

/**
 * SystemConfiguration read from the installed conf/SystemData/SystemConfiguration.xml.
 */
public class InstalledSystemConfigurationTest extends BaseTest {

    @Test
    public void valuesFromTheDefaultFile() {
        Assert.assertEquals("http://localhost:8080", SystemConfiguration.getString("PUBLICROOTURL"));
        Assert.assertEquals(60, SystemConfiguration.getInt("REFRESHINTERVAL"));
        // A value that is not a number reads as -1 from getInt. An absent key gives the supplied
        // default, or an empty string from getValue.
        Assert.assertEquals(-1, SystemConfiguration.getInt("PUBLICROOTURL"));
        Assert.assertEquals(7, SystemConfiguration.getInt("NO_SUCH_KEY", 7));
        Assert.assertEquals("", SystemConfiguration.getValue("NO_SUCH_KEY"));
        Assert.assertFalse(SystemConfiguration.getBoolean("CALL_AEM_FORMS_REST"));
        Assert.assertEquals(72, SystemConfiguration.getPendingRegistrationPeriod());
    }

    @Test
    public void addOverwriteAndReload() {
        // Without the overwrite flag the existing 60 stays; with it, 5 wins.
        SystemConfiguration.addConfig("REFRESHINTERVAL", "5", false);
        Assert.assertEquals(60, SystemConfiguration.getInt("REFRESHINTERVAL"));
        SystemConfiguration.addConfig("REFRESHINTERVAL", "5", true);
        Assert.assertEquals(5, SystemConfiguration.getInt("REFRESHINTERVAL"));
        // Setting PENDING_REGISTRATION_EXPIRATION to 24 moves the period from 72 to 96, and
        // reloadConfig brings both values back to those of the file.
        SystemConfiguration.addConfig("PENDING_REGISTRATION_EXPIRATION", "24");
        Assert.assertEquals(96, SystemConfiguration.getPendingRegistrationPeriod());

        SystemConfiguration.reloadConfig();
        Assert.assertEquals(60, SystemConfiguration.getInt("REFRESHINTERVAL"));
        Assert.assertEquals(72, SystemConfiguration.getPendingRegistrationPeriod());
    }
}
