/*
 * Shows ValidatorInitServlet loading the config and text bundles into ResourceUtils, along with
 * the validator rules found on the classpath. After that, GGGenericValidatorUtil can validate
 * ValidationTestBean with messages from the text bundle.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.ResourceUtils;
import gov.brivonia.commons.validator.GGGenericValidatorUtil;
import gov.brivonia.commons.validator.ValidationTestBean;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

/**
 * ValidatorInitServlet with the example's bundles and rules, found on the classpath.
 */
public class ValidatorInitServletTest extends BaseTest {

    @Test
    public void loadsBundlesAndRules() throws Exception {
        MockServletConfig config = new MockServletConfig();
        config.addInitParameter("configResource", "example-config");
        config.addInitParameter("textResource", "example-text");
        config.addInitParameter("validatorConfigs", "validator-rules.xml");
        new ValidatorInitServlet().init(config);

        // The config bundle is reachable through ResourceUtils right after init.
        Assert.assertEquals("example configuration loaded", ResourceUtils.getConfigResource().getText("test.msg"));
        Map<String, String> errors = new HashMap<String, String>();
        Assert.assertTrue(GGGenericValidatorUtil.validateBean("ValidationTestBean",
            new ValidationTestBean("FirstNameTest", "LastNameTest", 2, "01/24/1990"), errors, ResourceUtils.getResource()));
        // Errors collect in the shared map. A size of one afterwards shows the valid bean added
        // nothing and that only myId failed for the second bean, where 0 lies below the range of 1
        // to 99.
        Assert.assertFalse(GGGenericValidatorUtil.validateBean("ValidationTestBean",
            new ValidationTestBean(null, "", 0, "1/2/1990"), errors, ResourceUtils.getResource()));
        Assert.assertEquals("ID must lie between 1 and 99.", errors.get("myId"));
        Assert.assertEquals(1, errors.size());
    }
}
