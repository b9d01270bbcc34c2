/*
 * Builds a minimal web application context holding one bean and stores it where Spring's
 * ContextLoaderListener would, under the root context attribute. It then starts SpringInitServlet
 * with no springCtxList parameter. The servlet has to pass that context on to
 * SpringServiceLocator, so the bean can be found there by name.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.util.SpringServiceLocator;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

/**
 * Without springCtxList, SpringInitServlet takes the context that Spring's ContextLoaderListener put in the servlet context.
 */
public class SpringInitServletListenerTest extends BaseTest {

    @Test
    public void startsTheLocatorFromTheListenersContext() throws Exception {
        MockServletContext servletContext = new MockServletContext();
        StaticWebApplicationContext appContext = new StaticWebApplicationContext();
        appContext.registerSingleton("springTestObj", SpringTestObj.class);
        // The context must be refreshed before it can serve beans.
        appContext.refresh();
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, appContext);

        new SpringInitServlet().init(new MockServletConfig(servletContext));
        Assert.assertTrue(SpringServiceLocator.isInitialized());
        Assert.assertTrue(SpringServiceLocator.get("springTestObj") instanceof SpringTestObj);
    }
}
