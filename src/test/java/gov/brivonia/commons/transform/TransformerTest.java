/*
 * Serializes a nested object to JSON with Transformer: plain, wrapped for a JSONP callback, with a
 * date pattern, and with a GsonExclusionStrategy. It then reads an Activity back from JSON.
 */
package gov.brivonia.commons.transform;

import gov.brivonia.commons.bizobj.Activity;
import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.DateUtil;

import java.util.Collections;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

public class TransformerTest extends BaseTest {

    /**
     * Fields have no getters, and title is declared first, which the startsWith check relies on.
     */
    static class Award {
        String title = "Soil";
        Date posted = DateUtil.getDateTime(2026, 12, 18, 9, 30, 0);
        Activity activity = new Activity();
    }

    @Test
    public void jsonJsonpDatesAndExclusions() {
        Award award = new Award();
        award.activity.setActivityID("Apply");
        award.activity.setLabel("Apply now");
        Assert.assertTrue(Transformer.toJson(award).startsWith("{\"title\":\"Soil\""));
        // With the flag true the JSON is wrapped as the callback name, the JSON in parentheses,
        // then a semicolon.
        Assert.assertEquals("cb({\"title\":\"Soil\"});", Transformer.toJson(true, "cb", Collections.singletonMap("title", "Soil")));
        Assert.assertTrue(Transformer.toJsonWithDateFormat(false, null, award, "yyyy-MM-dd").contains("\"posted\":\"2026-12-18\""));
        Assert.assertTrue(Transformer.toJsonWithDateFormat(true, "cb", award, "yyyy").startsWith("cb({"));

        GsonExclusionStrategy strategy = new GsonExclusionStrategy();
        // Exclusions are keyed by declaring class name, so label is dropped only from the nested
        // Activity and posted only from Award.
        strategy.addExclusionMapping(Activity.class.getName(), "label");
        strategy.addExclusionMapping(Award.class.getName(), "posted");
        String json = Transformer.toJson(award, strategy);
        Assert.assertTrue(json, json.contains("\"activityID\":\"Apply\""));
        Assert.assertFalse(json, json.contains("label") || json.contains("posted"));

        Activity back = Transformer.fromJson("{\"activityID\":\"Apply\",\"orderNumber\":3}", Activity.class);
        Assert.assertEquals(3, back.getOrderNumber());
        // Malformed input yields null instead of an exception.
        Assert.assertNull(Transformer.fromJson("{not json", Activity.class));
    }
}
