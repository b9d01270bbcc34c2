package gov.brivonia.commons.s2s.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.MessageContext;
import org.apache.axis.transport.http.HTTPConstants;

/**
 * Access to the servlet objects of the Axis call in progress.
 */
public final class AxisUtils {

    private AxisUtils() {
    }

    /**
     * @return the HTTP request held by the current Axis MessageContext
     */
    public static HttpServletRequest getCurrentHttpRequest() {
        MessageContext msgCtx = MessageContext.getCurrentContext();
        if (msgCtx == null) {
            throw new IllegalStateException("There is no current Axis MessageContext.");
        }
        return (HttpServletRequest) msgCtx.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
    }
}
