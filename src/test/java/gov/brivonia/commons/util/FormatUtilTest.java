/*
 * Checks FormatUtil.addCommas on a ten-digit number, a three-digit number, non-numeric text and
 * null, timing each test with a Timer that is started before and stopped after it.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Format tests.
 */
public class FormatUtilTest extends BaseTest {

	private static final Logger log = Logger.getLogger(FormatUtilTest.class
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
	public void addCommas() {
		String s = "";
		String value = "";
		
		s = "1234567890";
		log.debug("--- formatting: " + s);
		value = FormatUtil.addCommas(s);
		log.debug("--- formatted str: " + value);
		Assert.assertEquals("1,234,567,890", value);
		
		s = "123";
		log.debug("--- formatting: " + s);
		value = FormatUtil.addCommas(s);
		log.debug("--- formatted str: " + value);
		Assert.assertEquals("123", value);
		
		// Non-numeric text makes Long.parseLong throw, which addCommas catches and turns into
		// null.
		s = "abc";
		log.debug("--- formatting: " + s);
		value = FormatUtil.addCommas(s);
		log.debug("--- formatted str: " + value);
		Assert.assertNull(value);
		
		// Null is caught by the blank check before any parsing, so it also returns null.
		s = null;
		log.debug("--- formatting: " + s);
		value = FormatUtil.addCommas(s);
		log.debug("--- formatted str: " + value);
		Assert.assertNull(value);
	}

}
