package gov.brivonia.commons.s2s.util;

import java.io.InputStream;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

/**
 * This final class provides access to the ServletContext for web application contexts.
 */
public final class WebAppContext {
    private static final Logger LOG = Logger.getLogger(WebAppContext.class);

    private ServletContext _context = null;

    private static WebAppContext _instance = null;

    public void setServletContext(ServletContext context) {
        _context = context;
    }

    /**
     * Default constructor.
     */
    private WebAppContext() {
        super();
    }

    /**
     * Gets the singleton instance of this class.
     *
     * @return WebAppContext instance.
     */
    public static synchronized WebAppContext getInstance() {
        if (_instance == null) {
            _instance = new WebAppContext();
        }

        return _instance;
    }

    public InputStream getResourceAsStream(String path) {
        return getServletContext().getResourceAsStream(path);
    }

    /**
     * Gets the real path for the specified virtual path within the context of this web application's
     * ServletContext.
     *
     * @param virtualPath Virtual server relative path.
     * @return String real path or null if it can't be find or realized.
     */
    public String getRealPath(String virtualPath) {
        return getServletContext().getRealPath(virtualPath);
    }

    /**
     * Gets the ServletContext for this web application, or throws an exception if not initialized or found.
     *
     * @return the ServletContext
     */
    public ServletContext getServletContext() {
        if (_context == null) {
            _context = AxisUtils.getCurrentHttpRequest().getSession(true).getServletContext();
        }

        if (_context == null) {
            throw new IllegalStateException("WebAppContext has not been initialized, ServletContext is null and could not be found under the current Axis' MessageContext.");
        }
        return _context;
    }
}
