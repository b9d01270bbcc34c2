/*
 * Checks DunsUtil.getDuns13 and getDuns9 against 9, 11 and 13 digit inputs. A Timer is started
 * before each test and stopped afterward so the elapsed milliseconds are logged.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * DunsUtil test class.
 */
public class DunsUtilTest extends BaseTest {

    private static final transient Logger log = Logger.getLogger(DunsUtilTest.class
            .getName());
    private Timer timer;

    @Before
    public void setUp() {
        this.timer = new Timer();
        this.timer.start();
    }

    @After
    public void tearDown() throws Exception {
        log.debug("--- tearDown()");
        this.timer.stop();
        log.debug("elapsed time(ms): " + timer.toMillisecondsLong());
    }

    @Test
    public void getDuns13() {
        String duns = "123456789";
        Assert.assertEquals("9-digit", "1234567890000", DunsUtil.getDuns13(duns));
        // getDuns13 right-pads any value that starts with nine digits and is shorter than 13, so
        // the two extra digits here gain two zeros.
        duns = "12345678900";
        Assert.assertEquals("11-digit", "1234567890000", DunsUtil.getDuns13(duns));
        duns = "1234567890000";
        Assert.assertEquals("13-digit", "1234567890000", DunsUtil.getDuns13(duns));
    }

    @Test
    public void getDuns9() {
        String duns = "123456789";
        Assert.assertEquals("9-digit", "123456789", DunsUtil.getDuns9(duns));
        // getDuns9 keeps the first nine characters of any value longer than eight, so both longer
        // inputs reduce to the same nine digits.
        duns = "12345678900";
        Assert.assertEquals("11-digit", "123456789", DunsUtil.getDuns9(duns));
        duns = "1234567890000";
        Assert.assertEquals("13-digit", "123456789", DunsUtil.getDuns9(duns));
    }

}
