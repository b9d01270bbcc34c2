/*
 * Calls the SOAP and web service helpers as a service implementation would. It covers SoapUtil's
 * URL from a properties file or set directly, PropertiesLoader's typed lookups, and
 * ProcessorUtil's data handlers and outbound attachments. It also covers WebAppContext's servlet
 * context from the current Axis call or set by hand, the ToFileFirstOutputStream copy, and
 * NestedException's printing of its cause.
 */
package gov.brivonia.commons.s2s.util;

import gov.brivonia.commons.test.BaseTest;
import gov.brivonia.commons.ws.util.ProcessorUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.Principal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;
import javax.servlet.ServletContext;
import javax.xml.ws.EndpointReference;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.HTTPConstants;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;

/**
 * The SOAP and web service helpers, as a service implementation calls them.
 */
public class SoapHelpersTest extends BaseTest {

    /** The JAX-WS message context that the container hands to a service. */
    @SuppressWarnings("serial")
    private static class JaxWsMessageContext extends HashMap<String, Object> implements MessageContext {
        /**
         * Scopes are not tracked: setScope ignores its arguments, and every property reports
         * APPLICATION scope.
         */
        public void setScope(String name, Scope scope) {
        }

        public Scope getScope(String name) {
            return Scope.APPLICATION;
        }
    }

    @Test
    public void soapUrlAndProperties() throws Exception {
        // Before a config file is set, the host property is absent.
        Assert.assertNull(SoapUtil.getProperty(SoapUtil.SOAP_HOST_KEY));
        File props = new File("target/soap-helpers-test.properties");
        // getSoapURL joins the host and port values with a slash. A URL given afterwards through
        // setSoapUrl takes its place.
        FileUtils.writeStringToFile(props, "SOAP_HOST=http://localhost:8080\nSOAP_PORT=services/S2S\n", "UTF-8");
        SoapUtil.setConfigPropertiesFile(props.getPath());
        Assert.assertEquals("http://localhost:8080/services/S2S", SoapUtil.getSoapURL());
        SoapUtil.setSoapUrl("http://localhost:9090/s2s");
        Assert.assertEquals("http://localhost:9090/s2s", SoapUtil.getSoapURL());

        // These values come from application.properties: a raw token, a URL value, and a listing
        // that includes the wsdl.files entry.
        Assert.assertEquals("@WSDL_ROOT_URL@", PropertiesLoader.getValue("application.properties", "wsdl.root.url.token"));
        Assert.assertEquals("http://localhost:8080/example", PropertiesLoader.getURLValue("application.properties", "wsdl.root.url.prod").toString());
        // The system property supplies 3 for both integer lookups, even the one naming a file that
        // does not exist.
        System.setProperty("soap.helpers.retries", "3");
        Assert.assertEquals(3, PropertiesLoader.getIntValue("application.properties", "soap.helpers.retries"));
        Assert.assertEquals(3, PropertiesLoader.getIntValue("no-such.properties", "soap.helpers.retries"));
        // A missing boolean key reads as false, and listing a missing file returns a message
        // instead of throwing.
        Assert.assertFalse(PropertiesLoader.getBooleanValue("application.properties", "no.such.key"));
        Assert.assertTrue(PropertiesLoader.list("application.properties").contains("wsdl.files=/wsdl/GrantsInfo.wsdl"));
        Assert.assertEquals("No such properties file: no-such.properties", PropertiesLoader.list("no-such.properties"));
    }

    @Test
    public void attachmentsOnTheMessageContext() throws Exception {
        // The handler keeps the given name, content type and bytes. An empty byte array gives null
        // instead of a handler.
        DataHandler handler = ProcessorUtil.createDataHandler("text/plain", "narrative.txt", "A narrative.".getBytes(), "MIME");
        Assert.assertEquals("narrative.txt", handler.getName());
        Assert.assertEquals("text/plain", handler.getContentType());
        Assert.assertEquals("A narrative.", IOUtils.toString(handler.getInputStream(), "UTF-8"));
        Assert.assertNull(ProcessorUtil.createDataHandler("text/plain", "empty.txt", new byte[0], "MIME"));

        final MessageContext msgCtx = new JaxWsMessageContext();
        // Only getMessageContext matters to the helper; the other methods return null or false.
        WebServiceContext wsCtx = new WebServiceContext() {
            public MessageContext getMessageContext() {
                return msgCtx;
            }
            public Principal getUserPrincipal() {
                return null;
            }
            public boolean isUserInRole(String role) {
                return false;
            }
            public EndpointReference getEndpointReference(Element... referenceParameters) {
                return null;
            }
            public <T extends EndpointReference> T getEndpointReference(Class<T> clazz, Element... referenceParameters) {
                return null;
            }
        };
        Map<String, DataHandler> attachments = Collections.singletonMap("narrative", handler);
        ProcessorUtil.addOutboundAttachmentsToMsgCtx(wsCtx, attachments);
        // The helper must store the very map it was given under the outbound attachments key.
        Assert.assertSame(attachments, msgCtx.get(MessageContext.OUTBOUND_MESSAGE_ATTACHMENTS));
    }

    @Test
    public void servletContextFromAxisOrSet() throws Exception {
        // Outside an Axis call, asking for the servlet context throws an IllegalStateException
        // that mentions the MessageContext.
        try {
            WebAppContext.getInstance().getServletContext();
            Assert.fail("found a servlet context outside an Axis call");
        } catch (IllegalStateException e) {
            Assert.assertTrue(e.getMessage().contains("MessageContext"));
        }

        // Resources resolve on the file system below the example directory, which is where web.xml
        // is read from further down.
        MockServletContext servletContext = new MockServletContext("example", new FileSystemResourceLoader());
        final org.apache.axis.MessageContext axisCtx = new org.apache.axis.MessageContext(new AxisServer(new SimpleProvider()));
        // The mock request carries the servlet context, so WebAppContext can reach it through the
        // Axis context.
        axisCtx.setProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST, new MockHttpServletRequest(servletContext));
        // setCurrentMessageContext is protected, so an anonymous AxisServer subclass calls it from
        // an instance initializer to make axisCtx the current context.
        new AxisServer(new SimpleProvider()) {
            {
                setCurrentMessageContext(axisCtx);
            }
        };
        Assert.assertSame(servletContext, WebAppContext.getInstance().getServletContext());
        Assert.assertTrue(IOUtils.toString(WebAppContext.getInstance().getResourceAsStream("/WEB-INF/web.xml"), "UTF-8").contains("URLFilter"));
        Assert.assertTrue(WebAppContext.getInstance().getRealPath("/WEB-INF/web.xml").endsWith("web.xml"));

        // A servlet context set explicitly replaces the one from the Axis call.
        ServletContext other = new MockServletContext();
        WebAppContext.getInstance().setServletContext(other);
        Assert.assertSame(other, WebAppContext.getInstance().getServletContext());
    }

    @Test
    public void streamsAndNestedExceptions() throws Exception {
        // Each write reaches both the decorated stream and the file, single bytes and slices
        // included. Offset 1 and length 2 of abc give bc.
        ByteArrayOutputStream decorated = new ByteArrayOutputStream();
        ToFileFirstOutputStream out = new ToFileFirstOutputStream("target/to-file-first.txt", decorated);
        out.write("<env/>".getBytes());
        out.write('\n');
        out.write("abc".getBytes(), 1, 2);
        out.close();
        Assert.assertEquals("<env/>\nbc", decorated.toString("UTF-8"));
        Assert.assertEquals("<env/>\nbc", FileUtils.readFileToString(new File("target/to-file-first.txt"), "UTF-8"));

        // getMessage and toString show only the exception's own message. The cause appears in
        // stack traces after a Nested Exception: marker.
        NestedException e = new NestedException("submission failed", new IllegalStateException("no connection"));
        Assert.assertEquals("submission failed", e.getMessage());
        Assert.assertEquals(NestedException.class.getName() + ": submission failed", e.toString());
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        Assert.assertTrue(trace.toString(), trace.toString().contains("Nested Exception: java.lang.IllegalStateException: no connection"));
        // For the no-argument printStackTrace, System.err is swapped for a buffer and restored in
        // finally. The marker must then appear exactly once, so the cause is not printed twice.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(printed, true));
        Assert.assertTrue(printed.toString(), printed.toString().contains("Nested Exception: java.lang.IllegalStateException: no connection"));
        printed.reset();
        System.setErr(new PrintStream(printed, true));
        try {
            e.printStackTrace();
        } finally {
            System.setErr(err);
        }
        Assert.assertEquals(printed.toString(), 1, StringUtils.countMatches(printed.toString(), "Nested Exception: "));
        // With only a cause and no message, toString is just the class name.
        Assert.assertEquals(NestedException.class.getName(), new NestedException(new RuntimeException()).toString());
    }
}
