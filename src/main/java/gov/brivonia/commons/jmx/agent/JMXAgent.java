package gov.brivonia.commons.jmx.agent;

import gov.brivonia.commons.jmx.Log4jAdmin;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.Logger;

/**
 * Registers the Log4jAdmin MBean of a web application on the platform MBean server.
 */
public class JMXAgent {

    private static final Logger log = Logger.getLogger(JMXAgent.class.getName());

    private JMXAgent() {
    }

    /**
     * Registers the Log4jAdmin MBean under the given application name, unless it is there already.
     *
     * @return the name the MBean is registered under
     */
    public static synchronized ObjectName getDefault(String name) throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName objectName = new ObjectName("gov.brivonia.commons:type=Log4jAdmin,name=" + ObjectName.quote(String.valueOf(name)));
        if (!server.isRegistered(objectName)) {
            server.registerMBean(new Log4jAdmin(), objectName);
            log.info("registered MBean " + objectName);
        }
        return objectName;
    }
}
