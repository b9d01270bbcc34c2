/*
 * JMX management interface for Log4jAdmin, one operation per method.
 */
package gov.brivonia.commons.jmx;

public interface Log4jAdminMBean {
    public String getAllLoggers(String packageName);
    public String getLoggerClassLevel(String loggerClassName);
    public boolean changeLoggerClassLogLevel(String loggerClassName, String level);
}
