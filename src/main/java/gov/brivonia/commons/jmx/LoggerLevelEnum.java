/*
 * Lowercase level names that changeLoggerClassLogLevel accepts; anything else is refused.
 */
package gov.brivonia.commons.jmx;

public enum LoggerLevelEnum {
    debug,
    info,
    warn,
    trace,
    error,
    fatal,
    off
}
