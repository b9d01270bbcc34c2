/*
 * Reads and writes String-typed bean properties by reflection. createMethodName turns a field name
 * into an accessor name, and getStrValue and setStrValue look up that public method on the
 * object's runtime class and invoke it. A null object throws before the try block; other failures
 * are only logged.
 */
package gov.brivonia.commons.util;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class MethodUtil {
    private static final transient Logger log = Logger.getLogger(MethodUtil.class.getName());

    private MethodUtil() {
        // hide default constructor
    }

    /**
     * A null parameter-type array is treated as no parameters. Any failure, such as a missing
     * getter or a non-String return that fails the cast, yields "" rather than null.
     */
    public static String getStrValue(Object obj, String fieldName) {
        Class clazz = obj.getClass();
        log.debug("clazz: " + clazz);
        try {
            Method method = clazz.getMethod(createMethodName("get", fieldName), null);
            return (String) method.invoke(obj);
        } catch (Exception e) {
            log.error("Exception caught: " + e.getClass().getName());
            log.error("Exception caught for fieldName [" + fieldName + "]: " + e.getMessage());
            return "";
        }
    }

    public static void setStrValue(Object obj, String fieldName, String strValue) {
        Class clazz = obj.getClass();
        log.debug("clazz: " + clazz);
        try {
            log.debug("set method");
            // This needs a public setter that takes exactly one String parameter; otherwise the
            // failure is logged and the object is left unchanged.
            Method method = clazz.getMethod(createMethodName("set", fieldName), String.class);
            log.debug("method: " + method);
            method.invoke(obj, strValue);
        } catch (Exception e) {
            log.error("Exception caught: " + e.getClass().getName());
            log.error("Exception caught for fieldName [" + fieldName + "]: " + e.getMessage());
        }
    }

    /**
     * Upper-cases only the first character: prefix "get" with "firstName" gives "getFirstName". An
     * empty field name makes substring throw, and both callers catch that.
     */
    private static String createMethodName(String prefix, String fieldName) {
        String s = fieldName.substring(0, 1);
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(s.toUpperCase()).append(fieldName.substring(1, fieldName.length()));
        return sb.toString();
    }
}
