package gov.brivonia.commons.web;

import gov.brivonia.commons.bizobj.SystemConfiguration;
import gov.brivonia.commons.test.BaseTest;

import javax.servlet.ServletException;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

public class SystemConfigurationInitServletTest extends BaseTest {

    @Test
    public void loadsTheNamedFile() throws Exception {
        try {
            new SystemConfigurationInitServlet().init(new MockServletConfig());
            Assert.fail("started without systemConfigXmlFilename");
        } catch (ServletException e) {
            Assert.assertTrue(e.getMessage().contains("systemConfigXmlFilename"));
        }
        String file = "/Products_Grants_gov/conf/SystemData/SystemConfiguration.xml";
        MockServletConfig config = new MockServletConfig();
        config.addInitParameter("systemConfigXmlFilename", file);
        new SystemConfigurationInitServlet().init(config);
        Assert.assertEquals(file, SystemConfiguration.getSystemConfigFilename());
        Assert.assertEquals("/Products_Grants_gov/conf/CustomerForms/xdp", SystemConfiguration.getValue("FORM_XDP_XML_DIR"));
    }
}
