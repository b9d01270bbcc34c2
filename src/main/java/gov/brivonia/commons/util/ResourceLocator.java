package gov.brivonia.commons.util;

import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * Locates a named resource on the classpath.
 */
public class ResourceLocator {

    private static final Logger log = Logger.getLogger(ResourceLocator.class.getName());

    private String name;

    public void init(String name) {
        this.name = name.startsWith("/") ? name.substring(1) : name;
    }

    /**
     * @return the resource's stream, or null when the classpath does not hold it
     */
    public InputStream getInputStream() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ResourceLocator.class.getClassLoader();
        }
        InputStream is = loader.getResourceAsStream(name);
        log.debug("resource " + name + (is == null ? " not" : "") + " found on classpath");
        return is;
    }
}
