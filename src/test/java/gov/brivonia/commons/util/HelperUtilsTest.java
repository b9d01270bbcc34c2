/*
 * Exercises a set of small helpers from the util package, with each assertion pinning one
 * behaviour: regex matching, map lookups by value, key-value string parsing, silent number
 * conversion, generic type discovery, property-based comparators, splitting elapsed time,
 * log-based timing and a resettable counter. The tests share no state except the log4j logger for
 * PerformanceTimer. Its level and appender are changed in place and stay changed for later tests
 * in the same JVM.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.GenericsSupport;
import gov.brivonia.commons.bizobj.Activity;
import gov.brivonia.commons.s2s.util.PerformanceTimer;
import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.type.YNType;
import gov.brivonia.commons.vo.Counter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Assert;
import org.junit.Test;

public class HelperUtilsTest extends BaseTest {

    /** A caller's typed bean, as GenericsSupport is meant to be extended. */
    public static class Applicant extends GenericsSupport<String> {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Builds an Activity with only its label and order number set, the two properties the
     * comparators sort on.
     */
    private static Activity activity(String label, int order) {
        Activity a = new Activity();
        a.setLabel(label);
        a.setOrderNumber(order);
        return a;
    }

    @Test
    public void regexMapAndProperties() {
        Assert.assertTrue(RegexUtil.matches("\\d{3}", "123"));
        // isValid must match the whole input, so four digits fail against a three-digit pattern,
        // while contains accepts the same digits inside a longer string.
        Assert.assertFalse(RegexUtil.isValid("\\d{3}", "1234"));
        Assert.assertTrue(RegexUtil.contains("\\d{3}", "ab1234"));
        Assert.assertEquals(Arrays.asList("a1", "b2"), RegexUtil.findMatches("a1 , b2", "\\w\\d", false));
        // With groups on, each group of each match is listed in turn. The second group for b
        // matches nothing through \d? and is reported as an empty string rather than dropped.
        Assert.assertEquals(Arrays.asList("a", "1", "b", ""), RegexUtil.findMatchesWithGroups("a=1;b=", "(\\w)=(\\d?)", true));
        Assert.assertTrue(RegexUtil.findMatches("", "x", true).isEmpty());

        Map<String, String> m = new HashMap<String, String>();
        m.put("1", "one");
        m.put("2", "two");
        m.put("Three", "three");
        Assert.assertEquals("2", MapUtil.getKeyByValue(m, "two"));
        Assert.assertNull(MapUtil.getKeyByValue(m, "four"));
        // Values with no key, and keys with no entry, are skipped rather than returned as null, so
        // each list holds only the hit.
        Assert.assertEquals(Arrays.asList("2"), MapUtil.getKeysByValues(m, Arrays.asList("two", "four")));
        Assert.assertEquals(Arrays.asList("one"), MapUtil.getValuesByKeys(m, Arrays.asList("1", "4")));
        Assert.assertEquals("three", MapUtil.getStrValueIgnoreCase(m, "THREE"));

        Properties p = PropertyUtil.convertKeyValuePairStr("a=1|b=2", PropertyUtil.PIPE_DELIMITER, PropertyUtil.EQUAL_SIGN_DELIMITER);
        Assert.assertEquals("2", p.getProperty("b"));
        Assert.assertTrue(PropertyUtil.convertKeyValuePairStr("", ",", "=").isEmpty());

        // Unparseable input yields null instead of an exception. The second argument of isNumeric
        // caps the digit count, so four digits fail at a limit of 3.
        Assert.assertEquals(Long.valueOf(42), DataTypeUtil.toLongSilently("42"));
        Assert.assertNull(DataTypeUtil.toLongSilently("4x"));
        Assert.assertTrue(DataTypeUtil.isNumeric("123", 3));
        Assert.assertFalse(DataTypeUtil.isNumeric("1234", 3));
        Assert.assertEquals(YNType.Y, DataTypeUtil.valueOf2(YNType.class, "Y"));
        // valueOf2 returns null for a name the enum lacks, where Enum.valueOf would throw.
        Assert.assertNull(DataTypeUtil.valueOf2(YNType.class, "maybe"));
        Assert.assertTrue(RandomUtil.getRandomInt() >= 0);
        // The expected code is six digits whose first digit is never zero.
        Assert.assertTrue(RandomUtil.generateTemporaryCode().matches("[1-9]\\d{5}"));
    }

    @Test
    public void reflectionAndComparators() {
        Applicant applicant = new Applicant();
        Assert.assertEquals(String.class, applicant.getClassType());
        applicant.setStrValue("name", "Jane");
        Assert.assertEquals("Jane", applicant.getStrValue("name"));
        // A property with no getter reads as an empty string, not null or an exception.
        Assert.assertEquals("", MethodUtil.getStrValue(applicant, "missing"));

        List<Activity> list = new ArrayList<Activity>(Arrays.asList(activity("b", 2), activity("C", 3), activity(" a", 1)));
        // Plain ordinal order would put "C" before "b", so the expected order shows the comparison
        // ignores case. The leading space puts " a" first.
        Collections.sort(list, new StringPropertyComparator("label"));
        Assert.assertEquals(Arrays.asList(" a", "b", "C"), Arrays.asList(list.get(0).getLabel(), list.get(1).getLabel(), list.get(2).getLabel()));
        Collections.sort(list, new PropertyComparator("orderNumber"));
        Assert.assertEquals(1, list.get(0).getOrderNumber());
        Collections.sort(list, Collections.reverseOrder(new PropertyComparator("orderNumber")));
        Assert.assertEquals(3, list.get(0).getOrderNumber());
        // Comparing on an unknown property returns 0, which leaves such lists in their input
        // order.
        Assert.assertEquals(0, new PropertyComparator("missing").compare(list.get(0), list.get(1)));
    }

    @Test
    public void timersAndCounter() throws Exception {
        // 3723004 ms splits as 3600000 (1 hour) + 120000 (2 minutes) + 3000 (3 seconds) + 4 ms. In
        // toString only the milliseconds are padded to three digits.
        Timer timer = new Timer(3723004L);
        Assert.assertEquals(1, timer.getHours());
        Assert.assertEquals(2, timer.getMinutes());
        Assert.assertEquals(3, timer.getSeconds());
        Assert.assertEquals(4, timer.getMilliseconds());
        Assert.assertEquals("1:2:3.004", timer.toString());
        Timer running = new Timer();
        running.start();
        Thread.sleep(20);
        running.stop();
        // Sleep gives only a lower bound, so the check is >= rather than an exact value.
        Assert.assertTrue(running.toMilliseconds() >= 20);

        final List<String> logged = new ArrayList<String>();
        Logger perf = Logger.getLogger(PerformanceTimer.class);
        // The level must be raised to DEBUG for the timing message to reach the capturing
        // appender, which keeps each rendered message in logged.
        perf.setLevel(Level.DEBUG);
        perf.addAppender(new org.apache.log4j.AppenderSkeleton() {
            protected void append(org.apache.log4j.spi.LoggingEvent event) {
                logged.add(event.getRenderedMessage());
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        });
        PerformanceTimer.start();
        PerformanceTimer.stop();
        // The message must name this test method and its source file, so PerformanceTimer reports
        // the frame that called start and stop, not its own frame.
        Assert.assertTrue(logged.toString(), logged.get(0).contains("HelperUtilsTest.timersAndCounter(HelperUtilsTest.java"));
        Assert.assertTrue(logged.get(0).contains(" milliseconds."));

        // 5 + 1 + 3 - 2 - 1 gives 6, which value() returns as a string. reset then goes back to
        // the starting 5, not to zero.
        Counter counter = new Counter(5);
        counter.increase();
        counter.increase(3);
        counter.decrease(2);
        counter.decrease();
        Assert.assertEquals("6", counter.value());
        counter.reset();
        Assert.assertEquals(5, counter.getCurrentValue());
    }
}
