/*
 * Tests WsdlLocationServlet, which serves WSDL files with the root URL placeholder replaced by the
 * environment's root URL. The get helper sends a request and checks the XML content type. The test
 * compares the servlet's output with getWsdlAsInputStream, then sets the environment property and
 * calls init again to show that the root URL is chosen at init.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.FileUtil;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * WsdlLocationServlet serving the example's WSDL with the environment's root URL.
 */
public class WsdlLocationServletTest extends BaseTest {

    private String get(WsdlLocationServlet servlet, String uri) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(new MockHttpServletRequest("GET", uri), response);
        // Every WSDL response is declared as XML in UTF-8.
        Assert.assertEquals("text/xml;charset=UTF-8", response.getContentType());
        return response.getContentAsString();
    }

    @Test
    public void servesTheWsdlWithTheRootUrl() throws Exception {
        WsdlLocationServlet servlet = new WsdlLocationServlet();
        servlet.init(new MockServletConfig());
        String wsdl = get(servlet, "/example/wsdl/GrantsInfo.wsdl");
        Assert.assertTrue(wsdl, wsdl.contains("location=\"http://localhost:8080/example/services/GrantsInfo\""));
        Assert.assertFalse(wsdl.contains("@WSDL_ROOT_URL@"));
        // getWsdlAsInputStream gives the same substituted text, and null for a file that does not
        // exist.
        Assert.assertEquals(wsdl, new String(FileUtil.getBytes(WsdlLocationServlet.getWsdlAsInputStream("/wsdl/GrantsInfo.wsdl")), "UTF-8"));
        Assert.assertNull(WsdlLocationServlet.getWsdlAsInputStream("/wsdl/Missing.wsdl"));

        // The environment property takes effect only once init runs again, and it stays set in the
        // JVM until cleared.
        System.setProperty("environment", "test");
        servlet.init(new MockServletConfig());
        // The first path segment differs here, so only the part from /wsdl/ on selects the file.
        Assert.assertTrue(get(servlet, "/x/wsdl/GrantsInfo.wsdl").contains("http://localhost:8080/example-test/services/GrantsInfo"));
    }
}
