/*
 * Wraps raw bytes in JavaBeans Activation data sources and handlers for SOAP attachments, and
 * places a map of such handlers on the JAX-WS message context as outbound attachments.
 * createDataHandler builds on createDataSource, so both return null for null or empty byte arrays.
 */
package gov.brivonia.commons.ws.util;

import gov.brivonia.commons.s2s.util.ByteArrayDataSource;

import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.log4j.Logger;

public class ProcessorUtil {

    private static final Logger log = Logger.getLogger(ProcessorUtil.class.getName());

    public static DataSource createDataSource(String contentType, String fileName, byte[] bytes) {

        DataSource ds = null;

        // Null or zero-length content yields null rather than an empty source, so callers must
        // check the result.
        if (bytes != null && bytes.length > 0) {

            log.debug("create ByteArrayDataSource for: " + fileName);

            ds = new ByteArrayDataSource(contentType, fileName, bytes);
        }

        return ds;
    }

    /**
     * encodingType is only logged; the resulting handler depends on the data source alone.
     */
    public static DataHandler createDataHandler(String contentType, String fileName, byte[] bytes, String encodingType) {

        DataSource ds = createDataSource(contentType, fileName, bytes);
        DataHandler dh = null;
        // Passes on the null from createDataSource when there were no bytes.
        if (ds != null) {

            log.debug("create DataHandler for [" + fileName + "] with encoding type [" + encodingType + "]");
            dh = new DataHandler(ds);
        }

        return dh;
    }

    /**
     * Set the attachment map onto the JAX-WS message context.
     */
    public static void addOutboundAttachmentsToMsgCtx(final WebServiceContext wsCtx, final Map<String, DataHandler> attachmentMap)
            throws Exception {

        log.debug("Add outbound attachments to MessageContext: " + attachmentMap);

        try {
            log.debug("Get handle to message context" + wsCtx.getMessageContext().getClass().getName());
            MessageContext msgCtx = wsCtx.getMessageContext();

            // Stores the caller's map under the standard outbound-attachments key, from which the
            // JAX-WS runtime takes attachments for the outgoing message.
            msgCtx.put(MessageContext.OUTBOUND_MESSAGE_ATTACHMENTS, attachmentMap);

        } catch (Exception e) {
            log.error("Exception caught adding attachments to MessageContext: " + e.getMessage());
            // Rethrown after logging so the caller still sees the failure.
            throw e;
        }

    }

}
