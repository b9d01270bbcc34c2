/*
 * Exercises DateUtil's parsing, formatting, validation, comparison and calendar arithmetic on
 * fixed and current dates, then parses XML date-times from four threads at once. The quiet
 * variants return null, a fallback or an empty string where the plain ones throw. Parsing is
 * strict, so impossible days and one-digit fields fail.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.test.BaseTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Assert;
import org.junit.Test;

public class DateUtilRulesTest extends BaseTest {

    @Test
    public void parseFormatAndValidate() throws Exception {
        Date d = DateUtil.stringToDate("2024/02/29", DateUtil.DEFAULT_DATE_FORMAT);
        Assert.assertEquals("02-29-2024", DateUtil.formatGdgQuietly(d));
        Assert.assertEquals("2024-02-29", DateUtil.dateToStringQuietly(d, "yyyy-MM-dd"));
        // A leap day in a non-leap year is rejected rather than rolled over, and a one-digit month
        // does not match the two-digit pattern.
        Assert.assertNull(DateUtil.stringToDateQuietly("2023/02/29", DateUtil.DEFAULT_DATE_FORMAT));
        Assert.assertNull(DateUtil.stringToDateQuietly("2024/2/29", DateUtil.DEFAULT_DATE_FORMAT));
        // Reformats text from one pattern to another, and input that does not parse yields the
        // given fallback.
        Assert.assertEquals("04-01-2010", DateUtil.formatQuietly("2010/04/01", "yyyy/MM/dd", "MM-dd-yyyy", "n/a"));
        Assert.assertEquals("n/a", DateUtil.formatQuietly("2010/4/1", "yyyy/MM/dd", "MM-dd-yyyy", "n/a"));
        Assert.assertEquals("n/a", DateUtil.formatQuietly(null, "yyyy", "n/a"));
        Assert.assertEquals("", DateUtil.formatGdgQuietly(null));
        // Months are 1-based and the hour is in 24-hour form, as the expected timestamp shows.
        Assert.assertEquals("20240229153000", DateUtil.dateToStringQuietly(DateUtil.getDateTime(2024, 2, 29, 15, 30, 0), CommonsGlobals.TIMESTAMP_FORMAT));
        try {
            // The plain format throws on a null date with the message checked below.
            DateUtil.format(null, "yyyy");
            Assert.fail("formatted a null date");
        } catch (Exception e) {
            Assert.assertEquals("Date is null", e.getMessage());
        }

        Assert.assertTrue(DateUtil.isValidDate(2024, 2, 29));
        Assert.assertFalse(DateUtil.isValidDate(2023, 2, 29));
        Assert.assertTrue(DateUtil.isValidDate("2024/12/31"));
        Assert.assertFalse(DateUtil.isValidDate("2024/13/01"));
        Assert.assertTrue(DateUtil.isValidDate("04/01/2010", "MM/dd/yyyy"));
        Assert.assertFalse(DateUtil.isValidDate("4/1/2010", "MM/dd/yyyy"));
        // isValidDateFormat reads month/day/year text, and day 30 of February fails.
        Assert.assertTrue(DateUtil.isValidDateFormat("02/29/2024"));
        Assert.assertFalse(DateUtil.isValidDateFormat("02/30/2024"));
    }

    @Test
    public void compareAndCalendarArithmetic() throws Exception {
        Date now = new Date();
        // Built from the current clock, so these checks do not depend on a fixed day.
        Date yesterday = DateUtil.getAlternateDate(Calendar.DATE, -1);
        Date tomorrow = DateUtil.getNextDate(now, Calendar.DATE, 1);
        Assert.assertTrue(DateUtil.isToday(now));
        Assert.assertTrue(DateUtil.isBeforeToday(yesterday));
        Assert.assertFalse(DateUtil.isBeforeToday(now));
        Assert.assertTrue(DateUtil.isAfterToday(tomorrow));
        Assert.assertTrue(DateUtil.isTodayOrAfter(now));
        Assert.assertFalse(DateUtil.isNotAfterToday(tomorrow));
        Assert.assertTrue(DateUtil.isBefore("2024/01/01", "2024/01/02", DateUtil.DEFAULT_DATE_FORMAT));
        // False for instants one millisecond apart, so that gap is below the resolution isBefore2
        // compares at.
        Assert.assertFalse(DateUtil.isBefore2(now, new Date(now.getTime() + 1)));
        Assert.assertTrue(DateUtil.isAfter2(tomorrow, now));
        // Thirty-six hours apart gives 1, so the difference counts whole days and drops the
        // remainder.
        Assert.assertEquals(1, DateUtil.getDiffDays(DateUtil.getDateTime(2026, 1, 1, 0, 0, 0), DateUtil.getDateTime(2026, 1, 2, 12, 0, 0)));

        Assert.assertEquals(29, DateUtil.getDaysInMonth(2024, 2));
        // 1900 is divisible by 100 but not by 400, so it is not a leap year.
        Assert.assertEquals(28, DateUtil.getDaysInMonth(1900, 2));
        Assert.assertEquals(31, DateUtil.getDaysInMonth(2023, 12));
        // Day 31 of a 28-day February is clamped to day 28 of the same month rather than rolled
        // into March, while month 0 yields null.
        Date feb = DateUtil.getDate(2023, 2, 31);
        Assert.assertEquals(28, DateUtil.getDayOfMonth(feb));
        Assert.assertEquals(2, DateUtil.getMonth(feb));
        Assert.assertNull(DateUtil.getDate(2023, 0, 1));

        Date wednesday = DateUtil.getDate(2026, 12, 16);
        // Goes back to the latest given weekday on or before the date. From a Wednesday, Monday is
        // two days back, Thursday six, and Wednesday is the day itself.
        Assert.assertEquals(14, DateUtil.getDayOfMonth(DateUtil.getBeginWeekDate(Calendar.MONDAY, wednesday)));
        Assert.assertEquals(10, DateUtil.getDayOfMonth(DateUtil.getBeginWeekDate(Calendar.THURSDAY, wednesday)));
        Assert.assertEquals(16, DateUtil.getDayOfMonth(DateUtil.getBeginWeekDate(Calendar.WEDNESDAY, wednesday)));

        Assert.assertEquals(30, DateUtil.getAgeYears(DateUtil.getDate(1990, 6, 15), DateUtil.getDate(2020, 6, 15)));
        // Only completed years count, so one day short of the anniversary gives 29.
        Assert.assertEquals(29, DateUtil.getAgeYears(DateUtil.getDate(1990, 6, 15), DateUtil.getDate(2020, 6, 14)));
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -40);
        // Forty years back plus one day means the birthday has not yet come, so the age is 39.
        born.add(Calendar.DATE, 1);
        Assert.assertEquals(39, DateUtil.getAgeYears(born.getTime()));

        XMLGregorianCalendar xml = DateUtil.getXMLGregorianCalendar("2026-12-18T09:30:15");
        Assert.assertEquals(2026, xml.getYear());
        Assert.assertEquals(12, xml.getMonth());
        Assert.assertEquals(30, xml.getMinute());
        // Day-first slash text is not accepted and returns null.
        Assert.assertNull(DateUtil.getXMLGregorianCalendar("18/12/2026"));
    }

    @Test
    public void xmlCalendarsParsedByManyThreads() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<String>> results = new ArrayList<Future<String>>();
        for (int t = 1; t <= 4; t++) {
            // Each thread parses a distinct value, so a result carrying another thread's state
            // would not start with its own text.
            final String text = "2026-12-0" + t + "T1" + t + ":30:15";
            results.add(pool.submit(new Callable<String>() {
                public String call() {
                    for (int i = 0; i < 2000; i++) {
                        XMLGregorianCalendar xml = DateUtil.getXMLGregorianCalendar(text);
                        // Returning the offending text instead of throwing lets the assertEquals
                        // below show which value went wrong.
                        if (xml == null || !xml.toXMLFormat().startsWith(text)) {
                            return text + " gave " + xml;
                        }
                    }
                    return text;
                }
            }));
        }
        for (int t = 1; t <= 4; t++) {
            // Future.get waits for each task and rethrows any exception it raised.
            Assert.assertEquals("2026-12-0" + t + "T1" + t + ":30:15", results.get(t - 1).get());
        }
        pool.shutdown();
    }
}
