/*
 * Starts the Spring context through BaseTest and checks SpringServiceLocator lookups by name, by
 * type and by both. It then drives the locator's command-line main from a canned input stream and
 * tears the context down. The five-second timeout fails the test if main waits for input that
 * never comes.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.web.SpringTestObj;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class SpringServiceLocatorTest extends BaseTest {

    @Test(timeout = 5000)
    public void beansFromClasspathContext() throws Exception {
        // Spaces around the context file name are tolerated.
        initSpring(new ArrayList<String>(Arrays.asList(" spring-context.xml ")));
        Assert.assertTrue(SpringServiceLocator.isInitialized());
        Assert.assertTrue(SpringServiceLocator.get("springTestObj") instanceof SpringTestObj);
        // Lookup by name and lookup by type must return the same instance.
        Assert.assertSame(SpringServiceLocator.get("springTestObj"), SpringServiceLocator.get(SpringTestObj.class));
        Assert.assertNotNull(SpringServiceLocator.get("springTestObj", SpringTestObj.class));
        // A bean requested with the wrong type, and an unknown name, both give null rather than an
        // exception.
        Assert.assertNull(SpringServiceLocator.get("springTestObj", String.class));
        Assert.assertNull(SpringServiceLocator.get("noSuchBean"));
        Assert.assertTrue(Arrays.asList(SpringServiceLocator.getBeanDefinitionNames()).contains("hibernateSessionFactory"));
        Assert.assertTrue(SpringServiceLocator.containsBean("dataSource"));
        Assert.assertNotNull(SpringServiceLocator.getHibernateSessionFactory());

        InputStream in = System.in;
        // main reads its commands from System.in and the context list from the springCtxList
        // property. The original stream is restored in finally so later tests do not read the
        // canned bytes.
        System.setIn(new ByteArrayInputStream("l\nspringTestObj\n".getBytes()));
        System.setProperty("springCtxList", "spring-context.xml");
        try {
            SpringServiceLocator.main(new String[] {"dataSource"});
        } finally {
            System.setIn(in);
        }
        // After destroyContext the session factory lookup returns null.
        SpringServiceLocator.destroyContext();
        Assert.assertTrue(SpringServiceLocator.getHibernateSessionFactory() == null);
    }
}
