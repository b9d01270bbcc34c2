/*
 * Pins the date rules of OpportunityUtil and OpportunityStatusUtil, using dates placed relative to
 * now. Anonymous SynopsisStatus and ForecastStatus instances return fixed dates, so each case
 * supplies only the posting, response and archive dates that matter. A null synopsis or forecast
 * means that document is absent.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.type.OpportunityStatusFilterType;
import gov.brivonia.commons.type.OpportunityStatusType;
import gov.brivonia.commons.vo.ForecastStatus;
import gov.brivonia.commons.vo.SynopsisStatus;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Assert;
import org.junit.Test;

public class OpportunityStatusTest extends BaseTest {

    /**
     * Moves the current moment by offset days through DateUtil, so negative offsets lie in the
     * past.
     */
    private static Date days(int offset) {
        return DateUtil.getAlternateDate(Calendar.DATE, offset);
    }

    private static SynopsisStatus synopsis(final Date post, final Date response, final Date archive) {
        return new SynopsisStatus() {
            public Date getPostingDate() {
                return post;
            }
            public Date getResponseDate() {
                return response;
            }
            public Date getArchiveDate() {
                return archive;
            }
        };
    }

    private static ForecastStatus forecast(final Date post, final Date archive) {
        return new ForecastStatus() {
            public Date getPostingDate() {
                return post;
            }
            public Date getArchiveDate() {
                return archive;
            }
        };
    }

    @Test
    public void openGraceClosedAndNotYetOpen() {
        Date now = new Date();
        // The arguments are the posting date, close date, grace days and reference time. Posted
        // ten days ago and closing in five gives OPEN.
        Assert.assertEquals(OpportunityStatusFilterType.OPEN, OpportunityUtil.getOpportunityStatus(days(-10), days(5), 0, now));
        // A null posting date counts as already posted, and a close date equal to the reference
        // time still counts as open.
        Assert.assertEquals(OpportunityStatusFilterType.OPEN, OpportunityUtil.getOpportunityStatus(null, now, 0, now));
        // Closed two days ago with three grace days is inside the grace period. With one grace
        // day, or with none, the result is CLOSED.
        Assert.assertEquals(OpportunityStatusFilterType.IN_GRACE_PERIOD, OpportunityUtil.getOpportunityStatus(days(-10), days(-2), 3, now));
        Assert.assertEquals(OpportunityStatusFilterType.CLOSED, OpportunityUtil.getOpportunityStatus(days(-10), days(-2), 1, now));
        Assert.assertEquals(OpportunityStatusFilterType.CLOSED, OpportunityUtil.getOpportunityStatus(days(-10), days(-1), 0, now));
        // An opportunity not yet posted reports CLOSED, and so does one with no close date.
        Assert.assertEquals(OpportunityStatusFilterType.CLOSED, OpportunityUtil.getOpportunityStatus(days(2), days(10), 0, now));
        Assert.assertEquals(OpportunityStatusFilterType.CLOSED, OpportunityUtil.getOpportunityStatus(days(-2), null, 0, now));
        // opportunityIsOpen treats the grace period as open.
        Assert.assertTrue(OpportunityUtil.opportunityIsOpen(days(-10), days(-2), 3, now));
        // The leading letters and zeros are dropped, so this package id string yields 123.
        Assert.assertEquals(123L, OpportunityUtil.getCompIdFromPkgIdStr("PKG00000123"));
    }

    @Test
    public void synopsisAndForecastStatus() {
        // A live synopsis outranks an older forecast and gives POSTED.
        Assert.assertEquals(OpportunityStatusType.POSTED,
            OpportunityStatusUtil.calculateOppStatus(synopsis(days(-5), days(5), days(30)), forecast(days(-20), null)));
        // Once the synopsis response date has passed with no archive date, an existing forecast
        // gives FORECASTED, whereas with no forecast the result is CLOSED.
        Assert.assertEquals(OpportunityStatusType.FORECASTED,
            OpportunityStatusUtil.calculateOppStatus(synopsis(days(-5), days(-1), null), forecast(days(-20), null)));
        Assert.assertEquals(OpportunityStatusType.CLOSED,
            OpportunityStatusUtil.calculateOppStatus(synopsis(days(-5), days(-1), days(30)), null));
        // Past archive dates give ARCHIVED, whether both documents are present or only the
        // forecast.
        Assert.assertEquals(OpportunityStatusType.ARCHIVED,
            OpportunityStatusUtil.calculateOppStatus(synopsis(days(-9), days(-5), days(-1)), forecast(days(-20), days(-10))));
        Assert.assertEquals(OpportunityStatusType.ARCHIVED, OpportunityStatusUtil.calculateOppStatus(null, forecast(days(-20), days(-10))));
        // When neither document has been posted yet, no status applies and the result is null.
        Assert.assertNull(OpportunityStatusUtil.calculateOppStatus(synopsis(days(5), null, null), forecast(days(3), null)));
        // Dates may also be passed as strings. Past dates here give CLOSED.
        Assert.assertEquals(OpportunityStatusType.CLOSED, OpportunityStatusUtil.calculateSynopsisOppStatus("2020-01-01", "2020-02-01", null));

        Date today = DateUtils.truncate(new Date(), Calendar.DATE);
        // A response date of today at midnight still gives POSTED, so the whole day counts.
        // Likewise an archive date of today is not yet archived and gives CLOSED.
        Assert.assertEquals(OpportunityStatusType.POSTED, OpportunityStatusUtil.calculateOppStatus(synopsis(days(-7), today, null), null));
        Assert.assertEquals(OpportunityStatusType.CLOSED, OpportunityStatusUtil.calculateOppStatus(synopsis(days(-7), days(-1), today), null));
    }
}
