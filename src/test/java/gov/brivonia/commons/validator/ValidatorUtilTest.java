/*
 * Runs the same form, ValidationTestBean, through GGGenericValidatorUtil and GGJsfValidatorUtil,
 * with messages from the example-text bundle. The rule file is read through init, with its path
 * taken relative to the example directory. The generic util keys errors by property name. The JSF
 * util prefixes the key with the name given and uses a message worded for it.
 */
package gov.brivonia.commons.validator;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.ResourceUtils;
import gov.brivonia.commons.util.TextResources;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * GGGenericValidatorUtil and GGJsfValidatorUtil on the example's rules, read from the config file path
 * because the name given is not on the classpath.
 */
public class ValidatorUtilTest extends BaseTest {

    @Test
    public void beansValidatedWithMessagesFromTheBundle() throws Exception {
        // init has to run before any validateBean call; its second argument is the directory the
        // rule file path is read from.
        GGGenericValidatorUtil.init(new String[] {"classes/validator-rules.xml"}, "example/");
        ResourceUtils.loadResource("example-text");
        TextResources text = ResourceUtils.getResource();

        // "J0hn" holds a digit, so the letters-only rule on firstName fails.
        ValidationTestBean bean = new ValidationTestBean("J0hn", "Doe", 7, "01/24/1990");
        Map<String, String> errors = new HashMap<String, String>();
        Assert.assertFalse(GGGenericValidatorUtil.validateBean("ValidationTestBean", bean, errors, text));
        Assert.assertEquals("This field may hold letters only.", errors.get("firstName"));
        // The overload without a map or bundle returns only the boolean.
        Assert.assertFalse(GGGenericValidatorUtil.validateBean("ValidationTestBean", bean));

        errors.clear();
        // With the prefix applicant, the error key becomes applicant.firstName and the message
        // names the applicant's first name.
        Assert.assertFalse(GGJsfValidatorUtil.validateBean("ValidationTestBean", bean, errors,
            new MockHttpServletRequest(), "applicant", text));
        Assert.assertEquals("Applicant first name may hold letters only.", errors.get("applicant.firstName"));

        bean.setFirstName("John");
        // A null request and prefix are accepted when the bean is valid.
        Assert.assertTrue(GGJsfValidatorUtil.validateBean("ValidationTestBean", bean, errors, null, null, text));
        Assert.assertTrue(GGGenericValidatorUtil.validateBean("ValidationTestBean", bean));

        errors.clear();
        // An unknown form name yields false and an entry under validation-exception holding the
        // form name, rather than an exception.
        Assert.assertFalse(GGGenericValidatorUtil.validateBean("NoSuchForm", bean, errors, text));
        Assert.assertTrue(errors.get("validation-exception").contains("NoSuchForm"));
    }
}
