/*
 * Starts LoggerInitServlet with the example's log4j configuration and checks both of its effects.
 * log4j is configured, with the log file path published as the log.file system property. A
 * Log4jAdmin MBean named after the servlet context is registered on the platform MBean server. The
 * test then drives that MBean over JMX to list loggers under a prefix, read a logger's level and
 * change it. The second test shows that a log4jConfig path starting with a slash is resolved under
 * the web application's root.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.test.BaseTest;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * LoggerInitServlet with the example's log4j configuration, and its Log4jAdmin MBean over JMX.
 */
public class LoggerInitServletTest extends BaseTest {

    /**
     * JMX invoke takes the parameter type names as a signature array, one entry per argument.
     */
    private static final String[] ONE_STRING = {String.class.getName()};
    private static final String[] TWO_STRINGS = {String.class.getName(), String.class.getName()};

    @Test
    public void configuresLog4jAndRegistersTheMBean() throws Exception {
        MockServletContext context = new MockServletContext();
        context.setServletContextName("commons-example");
        MockServletConfig config = new MockServletConfig(context, "LoggerInit");
        config.addInitParameter("log4jConfig", "example/WEB-INF/log4j.xml");
        config.addInitParameter("logFile", "target/logger-init-test.log");
        LoggerInitServlet servlet = new LoggerInitServlet();
        servlet.init(config);
        // init runs twice; the single MBean counted below shows a second init neither registers
        // another nor fails.
        servlet.init(config);
        // The JMX checks below run after destroy and still find the MBean, so destroy leaves it
        // registered.
        servlet.destroy();

        Assert.assertEquals("target/logger-init-test.log", System.getProperty("log.file"));
        Assert.assertEquals(Level.INFO, Logger.getLogger("gov.brivonia").getLevel());

        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        // The context name is quoted, so names holding characters special to ObjectName still form
        // a valid name.
        ObjectName name = new ObjectName("gov.brivonia.commons:type=Log4jAdmin,name=" + ObjectName.quote("commons-example"));
        // The wildcard query counts every Log4jAdmin MBean, whatever its name, and finds exactly
        // one.
        Assert.assertEquals(1, server.queryNames(new ObjectName("gov.brivonia.commons:type=Log4jAdmin,*"), null).size());
        // getAllLoggers filters by the given prefix, so loggers of other packages such as jmx are
        // left out.
        String loggers = (String) server.invoke(name, "getAllLoggers", new Object[] {"gov.brivonia.commons.web"}, ONE_STRING);
        Assert.assertTrue(loggers, loggers.contains("gov.brivonia.commons.web.LoggerInitServlet"));
        Assert.assertFalse(loggers, loggers.contains("gov.brivonia.commons.jmx"));
        String servletLogger = LoggerInitServlet.class.getName();
        Assert.assertEquals("INFO", server.invoke(name, "getLoggerClassLevel", new Object[] {servletLogger}, ONE_STRING));
        // changeLoggerClassLogLevel takes the level name in lower case and returns true after
        // setting it; for an unknown logger name it returns false.
        Assert.assertEquals(Boolean.TRUE, server.invoke(name, "changeLoggerClassLogLevel", new Object[] {servletLogger, "debug"}, TWO_STRINGS));
        Assert.assertEquals(Level.DEBUG, Logger.getLogger(servletLogger).getLevel());
        Assert.assertEquals(Boolean.FALSE, server.invoke(name, "changeLoggerClassLogLevel", new Object[] {"no.such.Logger", "debug"}, TWO_STRINGS));
    }

    @Test
    public void configFileUnderTheWebApplicationRoot() throws Exception {
        // The level is set to OFF first, so reading INFO afterwards proves that this init
        // configured log4j again and the earlier test's setting is not what is seen.
        Logger.getLogger("gov.brivonia").setLevel(Level.OFF);
        // A base path of example with a file system loader makes /WEB-INF/log4j.xml resolve to
        // example/WEB-INF/log4j.xml on disk.
        MockServletContext context = new MockServletContext("example", new FileSystemResourceLoader());
        context.setServletContextName("commons-example");
        MockServletConfig config = new MockServletConfig(context, "LoggerInit");
        config.addInitParameter("log4jConfig", "/WEB-INF/log4j.xml");
        new LoggerInitServlet().init(config);
        Assert.assertEquals(Level.INFO, Logger.getLogger("gov.brivonia").getLevel());
    }
}
