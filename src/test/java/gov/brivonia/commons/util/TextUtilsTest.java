/*
 * Covers string helpers for masking, file-size display, padding, list and SQL text, escaping and
 * percent-encoding. Each assertion fixes the exact output for a small input, and no test shares
 * state with another.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.Activity;
import gov.brivonia.commons.s2s.util.StringUtils;
import gov.brivonia.commons.test.BaseTest;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

/**
 * FormatUtil, GGStringUtils, s2s StringUtils, GDGMathUtil and GDGEscapeUtil: what the first-commit tests leave.
 */
public class TextUtilsTest extends BaseTest {

    @Test
    public void formatAndMask() {
        // A US number needs its area code, so seven digits alone fail.
        Assert.assertTrue(FormatUtil.isValidPhoneNumberUS("(202) 555-0143"));
        Assert.assertFalse(FormatUtil.isValidPhoneNumberUS("555-0143"));
        // The local part keeps its first and last characters and masks each other character with
        // an asterisk. Input without @ yields null.
        Assert.assertEquals("j*****e@agency.gov", FormatUtil.changeEmailStringtoHiddenFormat("jdoe99e@agency.gov"));
        Assert.assertNull(FormatUtil.changeEmailStringtoHiddenFormat("no-at-sign"));
        // Only the last four digits of a ten-digit number stay visible. A seven-digit number
        // yields null.
        Assert.assertEquals("******0143", FormatUtil.changeMobileNumbertoHiddenFormat("2025550143"));
        Assert.assertNull(FormatUtil.changeMobileNumbertoHiddenFormat("5550143"));
        // 1572864 bytes is 1.5 x 1048576, so it shows as MB with one decimal. 2048 is exactly 2 KB
        // and still shows .0, 12 bytes stay in B, and a null size gives three dashes.
        Assert.assertEquals("1.5 MB", GDGMathUtil.getFileSizeDisplay(1572864L, null));
        Assert.assertEquals("2.0 KB", GDGMathUtil.getFileSizeDisplay(2048L, null));
        Assert.assertEquals("12 B", GDGMathUtil.getFileSizeDisplay(12L, null));
        Assert.assertEquals("---", GDGMathUtil.getFileSizeDisplay(null, ""));
    }

    @Test
    public void ggStringUtils() {
        // The input is trimmed before being left-padded with zeros to six characters.
        Assert.assertEquals("000042", GGStringUtils.padWithZeros(" 42 ", 6));
        Assert.assertEquals("123456789", GGStringUtils.stripChars("123-45-6789", '-'));
        // A nine-digit number gets four zeros appended to reach thirteen digits.
        Assert.assertEquals("1234567890000", GGStringUtils.padDuns("123456789"));
        Assert.assertEquals("2025550143", GGStringUtils.removeCharFromString("202.555.0143", '.'));
        // Prefixes of different lengths, each ending in a dash, are stripped.
        Assert.assertEquals("jdoe", GGStringUtils.stripUserIdPrefix("GG-jdoe"));
        Assert.assertEquals("jdoe", GGStringUtils.stripUserIdPrefix("ORC-jdoe"));
        // Items are split at commas and trimmed, and each li element is followed by a newline.
        Assert.assertEquals("<ul><li>a</li>\n<li>b</li>\n</ul>", GGStringUtils.getHtmlList("a, b"));
        // The trace string opens with the exception class in brackets, then the message and a
        // newline.
        Assert.assertTrue(GGStringUtils.getStackTraceAsStr(new IllegalStateException("boom")).startsWith(" [ java.lang.IllegalStateException ] boom\n"));
    }

    @Test(timeout = 5000)
    public void s2sStringUtils() {
        // An empty search string leaves the input unchanged. The timeout catches a replacement
        // loop that never advances.
        Assert.assertEquals("a-b-c", StringUtils.strReplace("a.b.c", ".", "-"));
        Assert.assertEquals("a.b.c", StringUtils.strReplace("a.b.c", "", "-"));
        Assert.assertEquals("x GRANT x", StringUtils.strReplaceIgnoreCase("x grant x", "Grant", "GRANT"));
        // Text longer than the limit is shortened and ends in an ellipsis, while shorter text
        // comes back as is.
        Assert.assertEquals("Soil...", StringUtils.strTruncate("Soil research", 0, 5));
        Assert.assertEquals("Soil", StringUtils.strTruncate("Soil", 0, 10));
        Assert.assertEquals("Grant", StringUtils.initUpperCase("grant"));
        Assert.assertEquals(Arrays.asList("a", "b"), StringUtils.stringToList("a|b", "|"));
        // Blank input gives null rather than an empty list.
        Assert.assertNull(StringUtils.stringToList(" ", "|"));
        Assert.assertEquals("a;b", StringUtils.listToString(Arrays.asList("a", "b"), ";"));
        // Matching ignores both case and the spaces around the search value.
        Assert.assertTrue(StringUtils.listContainsIgnoreCase(Arrays.asList("Soil", "Water"), " water "));
        Assert.assertEquals(1, StringUtils.listIndexOfIgnoreCase(Arrays.asList("Soil", "Water"), "WATER"));
        Assert.assertEquals(2, StringUtils.indexOfIgnoreCase("a GRANT", "grant"));
        Assert.assertEquals("a, b", StringUtils.stringArrayToString(new String[] {"a", "b"}));
        // The unparseable element becomes 0.0 instead of failing the whole conversion.
        Assert.assertEquals("1.5, 0.0", StringUtils.floatArrayToString(StringUtils.stringArrayToFloatArray(new String[] {"1.5", "x"})));
        // The single quote is doubled and the value is wrapped in quotes, ready for a SQL literal.
        Assert.assertEquals("'O''Brien'", StringUtils.makeSqlReadyHandleNull("O'Brien"));
        Assert.assertEquals("where id = 7", StringUtils.replaceQuestionMark("where id = ?", "7"));
        // Both kinds of quote get a preceding backslash.
        Assert.assertEquals("say \\\"hi\\\" \\'x\\'", StringUtils.escapeQuotes("say \"hi\" 'x'"));
        Assert.assertEquals(24, StringUtils.encrypt(42).length());
        Activity a = new Activity();
        a.setActivityID("A");
        Activity b = new Activity();
        b.setActivityID("B");
        // The property value is matched ignoring case, so "b" finds the activity whose id is B.
        Assert.assertSame(b, StringUtils.getObjectFromList("activityId", "b", Arrays.asList(a, b)));
        // null counts as a String here.
        Assert.assertTrue(StringUtils.isString(null));
        Assert.assertEquals("", StringUtils.nullToEmptyString(null));
    }

    @Test
    public void escapes() {
        // Ampersand and plus become their percent codes.
        Assert.assertEquals("a%26b%2Bc", GDGEscapeUtil.encodeSpecialChars("a&b+c"));
        // Encoded codes below 32 are each replaced with the given string, while #32; is kept as
        // written.
        Assert.assertEquals("x  y", GDGEscapeUtil.replaceEncodedNonPrintableChars("x#7;#31;y", " "));
        Assert.assertEquals("x#32;y", GDGEscapeUtil.replaceEncodedNonPrintableChars("x#32;y", " "));
        Assert.assertEquals("a b", GDGEscapeUtil.replaceNonPrintableChars("a\tb", " "));
        // Each non-ASCII character is replaced, and the markup is left alone.
        Assert.assertEquals("caf? <b>", GDGEscapeUtil.replaceNonAsciiChars("caf\u00e9 <b>", "?"));
        // A bare percent sign and a plus are encoded, but the existing %20 is kept, so it is not
        // encoded twice.
        Assert.assertEquals("100%25 %2B %20", GDGEscapeUtil.urlEncodeReservedUrlEncodeChars("100% + %20"));
    }
}
