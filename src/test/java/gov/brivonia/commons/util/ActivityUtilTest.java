/*
 * Looks up activities by id through ActivityUtil and checks three things. Unknown ids are dropped,
 * the rest come back sorted by order number, and SortByOrderNumber treats equal order numbers as
 * equal.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.Activity;
import gov.brivonia.commons.test.BaseTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class ActivityUtilTest extends BaseTest {

    @Test
    public void activitiesSortedByOrderNumber() {
        List<Activity> activities = ActivityUtil.getActivities(
            Arrays.asList("OpportunitiesReport", "ApplicantChecklist", "Unknown", "SubmissionReport"));
        // Four ids go in and one is unknown, so three come back, in an order that differs from the
        // input.
        Assert.assertEquals(3, activities.size());
        Assert.assertEquals("ApplicantChecklist", activities.get(0).getActivityID());
        Assert.assertEquals("SubmissionReport", activities.get(1).getActivityID());
        Assert.assertEquals("/grantor/reports/audit.jsp", ActivityUtil.getActivity("ApplicantAuditReport").getLandingURL());
        Assert.assertFalse(ActivityUtil.isActivity("Unknown"));

        Activity first = new Activity();
        Activity second = new Activity();
        first.setOrderNumber(2);
        second.setOrderNumber(2);
        Assert.assertEquals(0, new Activity.SortByOrderNumber().compare(first, second));
    }
}
