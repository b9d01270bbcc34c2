/*
 * With springCtxList naming spring-context.xml, SpringInitServlet builds the context from that
 * file and starts SpringServiceLocator. The locator then serves the test bean and a Hibernate
 * session factory.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.SpringServiceLocator;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

public class SpringInitServletTest extends BaseTest {

    @Test
    public void startsTheLocatorFromSpringCtxList() throws Exception {
        MockServletConfig config = new MockServletConfig();
        config.addInitParameter("springCtxList", "spring-context.xml");
        new SpringInitServlet().init(config);
        Assert.assertTrue(SpringServiceLocator.isInitialized());
        Assert.assertTrue(SpringServiceLocator.get("springTestObj") instanceof SpringTestObj);
        Assert.assertNotNull(SpringServiceLocator.getHibernateSessionFactory());
    }
}
