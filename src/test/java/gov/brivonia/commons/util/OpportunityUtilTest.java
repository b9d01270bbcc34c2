/*
 * JUnit tests for OpportunityUtil that check the open/closed decision around the end-of-day close
 * time and the package URL builder. Each test is bracketed by setUp and tearDown, which start a
 * Timer and log its elapsed milliseconds.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.OpportunityKey;
import gov.brivonia.commons.test.BaseTest;

import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class OpportunityUtilTest extends BaseTest {
    
    private static final Logger LOG = Logger.getLogger(OpportunityUtilTest.class.getName());
    private Timer timer;
    
    @Before
    public void setUp() {
        this.timer = new Timer();
        this.timer.start();
    }
    
    @After
    public void tearDown() throws Exception {
        LOG.debug("--- tearDown()");
        this.timer.stop();
        LOG.debug("elapsed time(ms): "+this.timer.toMillisecondsLong());
    }
    
    @Test
    public void opportunityIsOpen() {
        Date openDate = null;
        Date currentTimestamp = new Date(); //now
        
        LOG.debug("today: "+currentTimestamp);
        int gracePeriod = 0;
        boolean isOpen = false;
        
        // close date same as current date/time
        Calendar closeDate = Calendar.getInstance();
        
        // NULL CLOSE DATE
        isOpen = OpportunityUtil.opportunityIsOpen(openDate, null, gracePeriod, currentTimestamp);
        LOG.debug("close date is null: "+isOpen);
        Assert.assertFalse("close date is null", isOpen);
        
        // CLOSE DATE IN PAST
        closeDate.add(Calendar.DATE, -1); // yesterday
        // The close date moves to yesterday; its end of day, 23:59:59 yesterday, lies before now
        // with no grace days, so the result is false.
        isOpen = OpportunityUtil.opportunityIsOpen(openDate, closeDate.getTime(), gracePeriod, currentTimestamp);
        LOG.debug("close date in past: "+isOpen);
        Assert.assertFalse("close date in past", isOpen);
        
        // CLOSE DATE IN FUTURE
        closeDate.add(Calendar.DATE, 1); // back to today
        // Back to today, whose end of day is still ahead, and a null open date counts as already
        // open, so the result is true.
        isOpen = OpportunityUtil.opportunityIsOpen(openDate, closeDate.getTime(), gracePeriod, currentTimestamp);
        LOG.debug("close date in future: "+isOpen);
        Assert.assertTrue("close date in future", isOpen);
        
        
        // current timestamp moved to end of day
        Calendar currentTimestampCal = Calendar.getInstance();
        currentTimestampCal.setTime(currentTimestamp);
        currentTimestampCal.set(Calendar.HOUR_OF_DAY, 23);
        currentTimestampCal.set(Calendar.MINUTE, 59);
        currentTimestampCal.set(Calendar.SECOND, 59);
        
        // CLOSE DATE SAME AS CURRENT DAY
        closeDate.setTime(currentTimestamp);
        // Timestamp and close date come from the same instant and each gets 23:59:59 with that
        // instant's milliseconds, so the two are equal and the equals check keeps the opportunity
        // open.
        isOpen = OpportunityUtil.opportunityIsOpen(
                openDate,
                closeDate.getTime(),
                gracePeriod,
                currentTimestampCal.getTime());
        LOG.debug("close date same as currentTimestamp: "+isOpen);
        Assert.assertTrue("close date same as currentTimestamp", isOpen);
    }
    
    @Test
    public void createOpportunityPackageURL() {
        
        String oppNum = null;
        String cfda = null;
        String compId = null;
        OpportunityKey oppKey = null;
        String url = null;
        
        url = OpportunityUtil.createOpportunityPackageURL(oppKey);
        LOG.debug("url: "+url);
        Assert.assertNull("opp key is null", url);
        
        oppNum = "par-13-087";
        compId = "multi-project-pilot";
        // The CFDA part stays null; only a non-null result is asserted, because the URL text
        // depends on PUBLICROOTURL and OPPPACKAGEPATH from SystemConfiguration.
        oppKey = new OpportunityKey(oppNum, cfda, compId);
        url = OpportunityUtil.createOpportunityPackageURL(oppKey);
        LOG.debug("url: "+url);
        Assert.assertNotNull("valid opp key", url);
    }
}
