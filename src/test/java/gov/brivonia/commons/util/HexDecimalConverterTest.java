/*
 * Checks HexDecimalConverter both ways against one fixed pair of equal values, hex 4BAA11AF and
 * decimal 1269436847, timing each test with a Timer that is started in setUp and stopped and
 * logged in tearDown.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.math.BigInteger;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class HexDecimalConverterTest extends BaseTest {
    private static final Logger log = Logger.getLogger(HexDecimalConverterTest.class.getName());

    private String hex = "4BAA11AF";
    private BigInteger decimal = new BigInteger("1269436847");
    private Timer timer;

    @Before
    public void setUp() {
        timer = new Timer();
        timer.start();
    }

    @After
    public void tearDown() throws Exception {
        log.debug("--- tearDown()");
        this.timer.stop();
        log.debug("elapsed time(ms): " + this.timer.toMillisecondsLong());
    }

    @Test
    public void hexToDecimal() {
        log.debug("--- converting hex=" + hex);
        BigInteger decimalValue = HexDecimalConverter.hexToDecimal(hex);
        log.debug("--- decimal value=" + decimalValue);
        Assert.assertEquals(decimal, decimalValue);
    }

    @Test
    public void decimalToHex() {
        log.debug("--- converting decimal=" + decimal);
        String hexValue = HexDecimalConverter.decimalToHex(decimal);
        log.debug("--- hex value=" + hexValue);
        // The first argument is only the failure message. The expected value is the upper-cased
        // hex string, so decimalToHex must return upper-case digits.
        Assert.assertEquals(hex, hex.toUpperCase(), hexValue);
    }
}
