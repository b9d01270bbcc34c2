/*
 * Tests GGValidator's static rules. Each rule takes a value and a commons-validator Field whose
 * vars supply parameters such as regex, min and max. The tests cover character classes, special
 * characters, numbers and dates, and security and identifier checks. Since JUnit makes a new
 * instance for each test method, the shared field starts each test with no vars.
 */
package gov.brivonia.commons.validator;

import gov.brivonia.commons.test.BaseTest;

import org.apache.commons.validator.Field;
import org.junit.Assert;
import org.junit.Test;

/**
 * The GGValidator rules on plain values; the regex rules read the installed SystemConfiguration.
 */
public class GGValidatorTest extends BaseTest {

    /**
     * Vars added to this field in one test never leak into another, because each test method runs
     * on a fresh instance.
     */
    private final Field field = new Field();

    @Test
    public void characterClassRules() {
        Assert.assertTrue(GGValidator.validateAlpha("Jane", field));
        Assert.assertFalse(GGValidator.validateAlpha("Jane Doe", field));
        // Empty input passes, so these rules do not enforce presence.
        Assert.assertTrue(GGValidator.validateAlpha("", field));
        Assert.assertTrue(GGValidator.validateAlphaSpace("Jane Doe", field));
        Assert.assertFalse(GGValidator.validateAlphaNumeric("R2 D2", field));
        Assert.assertTrue(GGValidator.validateAlphaNumericSpace("R2 D2", field));
        // Leading zeros pass and a decimal point fails, so numeric here means digits only.
        Assert.assertTrue(GGValidator.validateNumeric("0042", field));
        Assert.assertFalse(GGValidator.validateNumeric("4.2", field));
        Assert.assertTrue(GGValidator.validateNumericSpace("42 43", field));
        Assert.assertFalse(GGValidator.validateNoWhiteChars("a b", field));
        // NotAllNumeric fails only when every character is a digit; one letter is enough to pass.
        Assert.assertFalse(GGValidator.validateNotAllNumeric("123", field));
        Assert.assertTrue(GGValidator.validateNotAllNumeric("12a", field));
    }

    @Test
    public void specialCharRules() {
        // Period, apostrophe, parentheses, comma, hash and space pass, while a percent sign or
        // exclamation mark fails the whole value.
        Assert.assertTrue(GGValidator.validateAlphaNumericSpecialChars("St. John's (North), #4", field));
        Assert.assertFalse(GGValidator.validateAlphaNumericSpecialChars("50% off!", field));
        Assert.assertTrue(GGValidator.validateForSpecialChars("A-1/B"));
        // The second argument gives the allowed set; underscore lies outside [-], so the value
        // fails.
        Assert.assertFalse(GGValidator.validateForSpecialChars("A_1", "[-]"));
        // The field's regex var widens the allowed characters to include underscore.
        field.addVar("regex", "[_]", null);
        Assert.assertTrue(GGValidator.validateAllowableSpecialChars("A_1", field));
        Field fromConfig = new Field();
        // A regex var of this form is looked up in the installed SystemConfiguration, not used
        // literally. The pattern found there does not admit underscore, so the check fails.
        fromConfig.addVar("regex", "#SystemConfiguration#VALIDATOR_SPECIAL_CHARS_REGEX", null);
        Assert.assertFalse(GGValidator.validateAllowableSpecialChars("A_1", fromConfig));
        // A field with no regex var fails as well.
        Assert.assertFalse(GGValidator.validateAllowableSpecialChars("A_1", new Field()));
    }

    @Test
    public void numberAndDateRules() {
        // Bounds come from vars as decimals. 10 passes at the top, so the maximum is inclusive;
        // 1.4 lies below 1.5; text that is not a number fails; and empty text passes, because the
        // IfPresent rules skip absent values.
        field.addVar("min", "1.5", null);
        field.addVar("max", "10", null);
        Assert.assertTrue(GGValidator.validateNumericRangeIfPresent("10", field));
        Assert.assertFalse(GGValidator.validateNumericRangeIfPresent("1.4", field));
        Assert.assertFalse(GGValidator.validateNumericRangeIfPresent("ten", field));
        Assert.assertTrue(GGValidator.validateNumericRangeIfPresent("", field));
        Assert.assertTrue(GGValidator.validateIntegerIfPresent("42", field));
        Assert.assertFalse(GGValidator.validateIntegerIfPresent("4.2", field));
        Assert.assertTrue(GGValidator.validateFloatIfPresent("4.2", field));
        Assert.assertFalse(GGValidator.validateFloatIfPresent("four", field));
        Assert.assertTrue(GGValidator.validateDateIfPresent("", field));
        // An empty date passes as absent, while unparseable text fails.
        Assert.assertFalse(GGValidator.validateDateIfPresent("not a date", field));
    }

    @Test
    public void securityAndIdentifierRules() {
        Assert.assertTrue(GGValidator.xssCheck("Soil research", field));
        Assert.assertFalse(GGValidator.xssCheck("<script>alert(1)</script>", field));
        Assert.assertTrue(GGValidator.uidCheck("jane.doe@agency", field));
        // A value opening with digits fails, a space fails, and a 26-character value fails, while
        // a dotted name with an at sign passes.
        Assert.assertFalse(GGValidator.uidCheck("123456789jane", field));
        Assert.assertFalse(GGValidator.uidCheck("jane doe", field));
        Assert.assertFalse(GGValidator.uidCheck("a1234567890123456789012345", field));
        Field uid = new Field();
        uid.setProperty("firstName");
        // Given a bean and a Field naming the property firstName, uidCheck checks that property of
        // the bean, and a null first name fails.
        Assert.assertFalse(GGValidator.uidCheck(new ValidationTestBean(null, "Doe", 7, "01/24/1990"), uid));
        // Funding opportunity numbers accept hyphens but not spaces.
        Assert.assertTrue(GGValidator.validateFundingOppNumber("PAR-13-087", field));
        Assert.assertFalse(GGValidator.validateFundingOppNumber("PAR 13 087", field));
        // A dotted number passes as CFDA, and a hyphenated one fails.
        Assert.assertTrue(GGValidator.validateCFDA("93.123", field));
        Assert.assertFalse(GGValidator.validateCFDA("93-123", field));
    }
}
