/*
 * Exercises DateUtil.stringToDate with one valid input and with its three thrown error cases,
 * checking each exception's message text with case ignored. setUp starts a Timer before each test,
 * and tearDown stops it and logs the elapsed milliseconds, so every test method is timed.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.util.Date;

import junit.framework.Assert;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Unit test for DateUtil.java.
 */
public class DateUtilTest extends BaseTest {

    private static final Logger log = Logger.getLogger(DateUtilTest.class.getName());

    private Timer timer; // timer is to measure how fast test are run

    /**
     * This is called before each test runs.
     */
    @Before
    public void setUp() {
	timer = new Timer();
	timer.start();
    }

    /**
     * This is called after each test is done.
     */
    @After
    public void tearDown() throws Exception {
	log.debug("--- tearDown()");

	timer.stop();
	log.debug("elapsed time(ms): " + timer.toMillisecondsLong());
    }

    @Test
    public void stringToDate() {
	String dateStr = null;
	String dateStrFormat = null;
	Date date = null;
	String exceptionStr = null;

	try {
	    dateStr = "04/01/2010 12:43:22";
	    dateStrFormat = "MM/dd/yyyy HH:mm:ss";

	    // The string and the pattern both have nineteen characters, so the length check passes and
	    // strict parsing succeeds.
	    date = DateUtil.stringToDate(dateStr, dateStrFormat);
	    log.debug("date: " + date + (Object) null);

	    try {
		// A null string fails the first blank check before the pattern is looked at.
		date = DateUtil.stringToDate(null, dateStrFormat);
		Assert.fail("parsed a null date string");

	    } catch (Exception e) {
		// The message must match the text thrown by stringToDate word for word, with case ignored,
		// or the test fails.
		exceptionStr = "Date string is blank";
		if (exceptionStr.equalsIgnoreCase(e.getMessage())) {
		    log.info("expected exception message");

		} else {
		    Assert.fail("Unexpected exception message: " + e.getMessage());
		}
	    }

	    try {
		// A valid string with a null pattern reaches the second blank check.
		date = DateUtil.stringToDate(dateStr, null);
		Assert.fail("parsed with a null pattern");

	    } catch (Exception e) {
		exceptionStr = "Date format string is blank";
		if (exceptionStr.equalsIgnoreCase(e.getMessage())) {
		    log.info("expected exception message");

		} else {
		    Assert.fail("Unexpected exception message: " + e.getMessage());
		}
	    }

	    try {
		dateStr = "04/01/2010 12:43:22";
		// The pattern has 14 characters against the string's 19, so the length check throws before
		// any parsing.
		dateStrFormat = "yyyyMMddHHmmss";
		date = DateUtil.stringToDate(dateStr, dateStrFormat);
		log.debug("bad formatted date: " + date);
		Assert.fail("parsed a string longer than its pattern");

	    } catch (Exception e) {
		// Built with the same brackets and wording as stringToDate so that the two messages
		// compare equal.
		exceptionStr = "Date string [" + dateStr + "] is not same length as the date format string ["
			+ dateStrFormat + "]";
		if (exceptionStr.equalsIgnoreCase(e.getMessage())) {
		    log.info("expected exception message");

		} else {
		    Assert.fail("Unexpected exception message: " + e.getMessage());
		}
	    }

	} catch (Exception e) {
	    // Any exception outside the nested blocks, such as one from the first valid call, fails
	    // the test.
	    log.error("unexpected exception");
	    Assert.fail(e.getMessage());
	}
    }


}
