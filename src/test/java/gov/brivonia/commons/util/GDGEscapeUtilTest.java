/*
 * JUnit tests for the two quote-handling methods of GDGEscapeUtil. Before each test setUp starts a
 * fresh Timer, and after it tearDown stops the timer and logs the elapsed milliseconds.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class GDGEscapeUtilTest extends BaseTest {
    private static final Logger log = Logger.getLogger(GDGEscapeUtilTest.class.getName());
    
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

    /**
     * Null and empty input both come back unchanged through the blank guard. Unquoted text is
     * untouched, and a quote at each end is stripped.
     */
    @Test
    public void removeEnclosingDoubleQuotes() {
        String s = null;
        String modStr = null;

        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.removeEnclosingDoubleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertNull("null", modStr);

        s = "";
        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.removeEnclosingDoubleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertEquals("", modStr);

        s = "my string without extra quotes";
        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.removeEnclosingDoubleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertEquals("my string without extra quotes", modStr);

        s = "\"my string with extra quotes\"";
        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.removeEnclosingDoubleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertEquals("my string with extra quotes", modStr);
    }

    /**
     * Covers null, empty, and both ends quoted. It also covers mixed ends, where only the
     * single-quoted end is converted, so either mix ends up wrapped in double quotes on both
     * sides. A single quote in the middle stays, because the regex anchors only to the start and
     * end of the string.
     */
    @Test
    public void replaceEnclosingSingleQuotes() {
        String s = null;
        String modStr = null;

        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.replaceEnclosingSingleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertNull("null", modStr);

        s = "";
        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.replaceEnclosingSingleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertEquals("", modStr);

        s = "'my string enclosed in single quotes'";
        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.replaceEnclosingSingleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertEquals("\"my string enclosed in single quotes\"", modStr);

        s = "'my string - left single - right double\"";
        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.replaceEnclosingSingleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertEquals("\"my string - left single - right double\"", modStr);

        s = "\"my string - right single - left double'";
        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.replaceEnclosingSingleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertEquals("\"my string - right single - left double\"", modStr);

        s = "my string - 'middle single";
        log.debug("--- modifying: " + s);
        modStr = GDGEscapeUtil.replaceEnclosingSingleQuotes(s);
        log.debug("--- mod str: " + modStr);
        Assert.assertEquals("my string - 'middle single", modStr);
    }
}
