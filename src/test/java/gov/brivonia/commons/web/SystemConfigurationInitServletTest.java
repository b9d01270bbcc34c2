/*
 * SystemConfigurationInitServlet requires the systemConfigXmlFilename parameter and loads
 * SystemConfiguration from the file it names. The test copies an installed configuration into
 * target and loads the copy. It then edits the copy and calls reloadConfig to show that the reload
 * rereads the same file and picks up the change.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.bizobj.SystemConfiguration;
import gov.brivonia.commons.test.BaseTest;

import java.io.File;

import javax.servlet.ServletException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

public class SystemConfigurationInitServletTest extends BaseTest {

    @Test
    public void loadsTheNamedFile() throws Exception {
        try {
            // With no parameter, init fails with a ServletException naming the missing parameter.
            new SystemConfigurationInitServlet().init(new MockServletConfig());
            Assert.fail("started without systemConfigXmlFilename");
        } catch (ServletException e) {
            Assert.assertTrue(e.getMessage().contains("systemConfigXmlFilename"));
        }
        File file = new File("target/own-SystemConfiguration.xml");
        // Reads the installed configuration from an absolute path, so this test needs that file
        // present on the machine.
        String xml = FileUtils.readFileToString(new File("/Products_Grants_gov/conf/SystemData/SystemConfiguration.xml"), "UTF-8");
        FileUtils.writeStringToFile(file, xml, "UTF-8");
        MockServletConfig config = new MockServletConfig();
        config.addInitParameter("systemConfigXmlFilename", file.getPath());
        new SystemConfigurationInitServlet().init(config);
        Assert.assertEquals(file.getPath(), SystemConfiguration.getSystemConfigFilename());
        Assert.assertEquals("/Products_Grants_gov/conf/CustomerForms/xdp", SystemConfiguration.getValue("FORM_XDP_XML_DIR"));

        // Changes only the form directory value, giving a distinct value to look for after the
        // reload.
        FileUtils.writeStringToFile(file, xml.replace("CustomerForms/xdp", "CustomerForms/xdp2"), "UTF-8");
        SystemConfiguration.reloadConfig();
        // The file name survives reloadConfig, so the reload reads the edited copy rather than
        // some default.
        Assert.assertEquals(file.getPath(), SystemConfiguration.getSystemConfigFilename());
        Assert.assertEquals("/Products_Grants_gov/conf/CustomerForms/xdp2", SystemConfiguration.getValue("FORM_XDP_XML_DIR"));
    }
}
