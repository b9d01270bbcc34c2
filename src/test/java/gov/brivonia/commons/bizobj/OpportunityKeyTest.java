/*
 * Exercises OpportunityKey construction and getFullName, with each test timed by a Timer that
 * setUp starts and tearDown stops and logs. One test checks the names built from upper-cased
 * parts, with blank optional parts dropped. Two tests pass a null or empty opportunity number to
 * the constructor and log the rejection.
 */
package gov.brivonia.commons.bizobj;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.Timer;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class OpportunityKeyTest extends BaseTest {
    private static final Logger LOG = Logger.getLogger(OpportunityKeyTest.class.getName());

    private Timer timer;

    @Before
    public void setUp() {
        // A new Timer for each test, so the elapsed time logged in tearDown covers only that test.
        timer = new Timer();
        timer.start();
    }

    @After
    public void tearDown() {
        LOG.debug("--- tearDown()");
        timer.stop();
        LOG.debug("elapsed time(ms): " + timer.toMillisecondsLong());
    }

    @Test
    public void createValidOppKey() {
        try {
            String oppNum = null;
            String cfda = null;
            String compId = null;
            OpportunityKey oppKey = null;

		/*
		 * valid test case
		 */
            oppNum = "test-opp-num-123";
            cfda = "00.000";
            compId = "test-comp-id-123";
            // The setters upper-case each non-blank part. So "test-opp-num-123" becomes
            // "TEST-OPP-NUM-123", while "00.000" has no letters and stays as it is. getFullName
            // then joins "opp", the number, "-cfda", the CFDA, "-cid" and the ID.
            oppKey = new OpportunityKey(oppNum, cfda, compId);
            LOG.debug("oppKey: " + oppKey.getFullName());
            Assert.assertEquals("valid", "oppTEST-OPP-NUM-123-cfda00.000-cidTEST-COMP-ID-123", oppKey.getFullName());

		/*
         * cfda null
		 */
            oppNum = "test-opp-num-123";
            cfda = null;
            compId = "test-comp-id-123";
            // A null CFDA fails isNotBlank in the setter, so the field stays null and getFullName
            // emits no "-cfda" part.
            oppKey = new OpportunityKey(oppNum, cfda, compId);
            LOG.debug("oppKey: " + oppKey.getFullName());
            Assert.assertEquals("cfda null", "oppTEST-OPP-NUM-123-cidTEST-COMP-ID-123", oppKey.getFullName());

		/*
         * cfda empty
		 */
            oppNum = "test-opp-num-123";
            cfda = "";
            compId = "test-comp-id-123";
            // An empty string also counts as blank, so the name is the same as in the null case.
            oppKey = new OpportunityKey(oppNum, cfda, compId);
            LOG.debug("oppKey: " + oppKey.getFullName());
            Assert.assertEquals("cfda empty", "oppTEST-OPP-NUM-123-cidTEST-COMP-ID-123", oppKey.getFullName());

		/*
         * comp id null
		 */
            oppNum = "test-opp-num-123";
            cfda = "00.000";
            compId = null;
            oppKey = new OpportunityKey(oppNum, cfda, compId);
            LOG.debug("oppKey: " + oppKey.getFullName());
            Assert.assertEquals("compId null", "oppTEST-OPP-NUM-123-cfda00.000", oppKey.getFullName());

		/*
         * comp id empty
		 */
            oppNum = "test-opp-num-123";
            cfda = "00.000";
            compId = "";
            oppKey = new OpportunityKey(oppNum, cfda, compId);
            LOG.debug("oppKey: " + oppKey.getFullName());
            Assert.assertEquals("compId empty", "oppTEST-OPP-NUM-123-cfda00.000", oppKey.getFullName());

		/*
         * cfda and comp id empty
		 */
            oppNum = "test-opp-num-123";
            cfda = "";
            compId = "";
            // With both optional parts blank, only the "opp" prefix and the upper-cased number
            // remain.
            oppKey = new OpportunityKey(oppNum, cfda, compId);
            LOG.debug("oppKey: " + oppKey.getFullName());
            Assert.assertEquals("cfda/compId empty", "oppTEST-OPP-NUM-123", oppKey.getFullName());
        } catch (Exception e) {
            // A failed assertion throws AssertionError, which is an Error rather than an
            // Exception, so it still fails the test. Only exceptions thrown by the code under test
            // reach this block, where they are logged.
            LOG.error("exception type: " + e.getClass().getName());
            LOG.error("Exception caught:\n" + e.getMessage());
        }
    }

    @Test
    public void oppNumNull() {
        try {
            String oppNum = null;
            String cfda = null;
            String compId = null;
            OpportunityKey oppKey = null;
            oppNum = null;
            cfda = "00.000";
            compId = "test-comp-id-123";
            // Validate.notEmpty rejects null with an IllegalArgumentException before any setter
            // runs. The debug line below is then skipped and the catch logs the message; the test
            // has no assertion either way.
            oppKey = new OpportunityKey(oppNum, cfda, compId);
            LOG.debug("opportunity number null --- success");
        } catch (IllegalArgumentException e) {
            LOG.error("IllegalArgumentException caught:\n" + e.getMessage());
        }
    }

    @Test
    public void oppNumEmpty() {
        try {
            String oppNum = null;
            String cfda = null;
            String compId = null;
            OpportunityKey oppKey = null;
            oppNum = "";
            cfda = "00.000";
            compId = "test-comp-id-123";
            // An empty string is rejected by the same notEmpty check as null.
            oppKey = new OpportunityKey(oppNum, cfda, compId);
            LOG.debug("opportunity number empty --- success");
        } catch (IllegalArgumentException e) {
            LOG.error("IllegalArgumentException caught:\n" + e.getMessage());
        }
    }

}
