/*
 * Checks DunsUtil on 9- and 13-character DUNS values, 12-character UEI values, and the suffixes
 * marking individuals and third parties. It covers suffix extraction, padding to 13 characters and
 * the classification tests.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import org.junit.Assert;
import org.junit.Test;

public class DunsFormsTest extends BaseTest {

    @Test
    public void dunsAndUeiForms() {
        // A 9-character value gets 0000 as its suffix, 13 characters give the last four, and 11
        // give empty. With the flag true, a 10-character value yields 0001.
        Assert.assertEquals("0000", DunsUtil.getPlus4("123456789", false));
        Assert.assertEquals("ABCD", DunsUtil.getPlus4("123456789ABCD", false));
        Assert.assertEquals("", DunsUtil.getPlus4("12345678901", false));
        Assert.assertEquals("0001", DunsUtil.getPlus4("1234567891", true));
        // Padding keeps the first nine characters and appends 0000, leaves a 9-character value as
        // is, and turns a 4-character one into empty.
        Assert.assertEquals("1234567890000", DunsUtil.getDunsPadded("123456789ABCD"));
        Assert.assertEquals("123456789", DunsUtil.getDunsPadded("123456789"));
        Assert.assertEquals("", DunsUtil.getDunsPadded("1234"));
        Assert.assertTrue(DunsUtil.isValidDUNSLength("123456789", 9));
        Assert.assertFalse(DunsUtil.isValidPlus4Length("123"));

        Assert.assertTrue(DunsUtil.isDuns9("123456789"));
        Assert.assertTrue(DunsUtil.isDuns13("123456789ab12"));
        Assert.assertFalse(DunsUtil.isPotentialDuns("12345678A"));
        Assert.assertTrue(DunsUtil.isPotentialUei("ABCDEFGHJKLM"));
        Assert.assertEquals("1234567890000", DunsUtil.getUeiDuns("123456789"));
        Assert.assertEquals("ABCDEFGHJKLM", DunsUtil.getUeiDuns("ABCDEFGHJKLM"));
        Assert.assertEquals("ABCDEFGHJKLM", DunsUtil.getDuns13("ABCDEFGHJKLM"));
        Assert.assertTrue(DunsUtil.isInvalidUeiDuns("12345"));
        Assert.assertFalse(DunsUtil.isInvalidUeiDuns("ABCDEFGHJKLM"));
        // The individual check matches the suffix in either case and in both the 12- and
        // 13-character forms.
        Assert.assertTrue(DunsUtil.isIndividualDuns("000000000indv"));
        Assert.assertTrue(DunsUtil.isIndividual("00000000INDV"));
        Assert.assertTrue(DunsUtil.isThirdParty("000000000TPSP"));
        Assert.assertFalse(DunsUtil.isThirdParty("00000000INDV"));
        Assert.assertTrue(DunsUtil.isStartWithDuns9("123456789XYZ"));
    }
}
