/*
 * Exposes Log4j logger levels over JMX. getAllLoggers rebuilds a cache of the root logger plus
 * each current logger whose name starts with the given prefix, and returns them as one "name =
 * level" line each. The other two methods look up and change levels only for loggers in that
 * cache. Until getAllLoggers has run, or for a name outside the last prefix, they return null or
 * false.
 */
package gov.brivonia.commons.jmx;

import java.util.Enumeration;
import java.util.HashMap;

import org.apache.commons.lang3.EnumUtils;
import org.apache.log4j.Logger;

public class Log4jAdmin implements Log4jAdminMBean{

    /**
     * Store all loggerClasses for this jvm 
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, Logger> loggerClasses = new HashMap<String, Logger>(200);
    
    /**
     * Returns the root logger and all loggers under the given package, with their levels
     */
    @Override
    public String getAllLoggers(String packageName) {
        StringBuilder sb = new StringBuilder();
        // Clearing first drops loggers cached under an earlier prefix, so lookups see only the
        // latest listing.
        loggerClasses.clear();
        Enumeration<Logger> loggers = org.apache.log4j.LogManager.getCurrentLoggers();
        org.apache.log4j.Logger rootLogger = org.apache.log4j.LogManager.getRootLogger();
        
        loggerClasses.put(rootLogger.getName(), rootLogger);
        // The name is left-justified in 50 columns: a 4-character name gets 46 trailing spaces
        // before "= ".
        sb.append(String.format("%1$-50s = ", rootLogger.getName()));
        sb.append(rootLogger.getEffectiveLevel().toString()).append("\n");
        
        while (loggers.hasMoreElements()){
            Logger logger = loggers.nextElement();
            String loggerName = logger.getName();
            // An empty prefix matches every logger.
            if (loggerName.startsWith(packageName)){
                loggerClasses.put(logger.getName(), logger);
                sb.append(String.format("%1$-50s = ", logger.getName()));
                sb.append(logger.getEffectiveLevel().toString()).append("\n");
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Get log level for a specific class 
     * 
     * @param loggerClassName
     */
    @Override
    public String getLoggerClassLevel(String loggerClassName) {
        // Reports the effective level, which is inherited from a parent logger when none is set
        // directly.
        return loggerClasses.containsKey(loggerClassName) ?  String.valueOf(loggerClasses.get(loggerClassName).getEffectiveLevel()) : null;
    }
    
    /**
     * Set log level for a specific class 
     * 
     * @param loggerClassName
     * @param level
     */    
    @Override
    @SuppressWarnings("deprecation")
    public boolean changeLoggerClassLogLevel(String loggerClassName, String level) {
        // The name must match a constant exactly, so "DEBUG" is rejected while "debug" passes.
        if (EnumUtils.getEnum(LoggerLevelEnum.class, level) != null) {
            if (loggerClasses.containsKey(loggerClassName)) {
                Logger logger = loggerClasses.get(loggerClassName);
                logger.setLevel(org.apache.log4j.Level.toLevel(level));
                return true;
            }
        }
        return false;
    }
}
