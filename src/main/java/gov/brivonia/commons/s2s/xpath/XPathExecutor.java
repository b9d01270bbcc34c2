/*
 * Parses an XML string once into a namespace-aware DOM, then answers XPath lookups on it. The
 * constructor builds the document and an XPath whose prefixes resolve through the common namespace
 * map. getNode evaluates one expression per call, and subclasses pass it their fixed expressions.
 */
package gov.brivonia.commons.s2s.xpath;

import gov.brivonia.commons.XMLConstants;

import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Evaluates XPath expressions on an XML document. Prefixes in an expression are those of
 * XMLConstants.getCommonXmlNsMap(); they match the document's elements by namespace URI.
 */
public class XPathExecutor {

    private static final Logger log = Logger.getLogger(XPathExecutor.class.getName());

    private final Document doc;
    private final XPath xpath;

    public XPathExecutor(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the elements carry no namespace URIs, and prefixed
        // expressions would select nothing.
        factory.setNamespaceAware(true);
        // do not resolve external entities
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        xpath = XPathFactory.newInstance().newXPath();
        // Read once per executor and captured by the anonymous context below.
        final Map<String, String> nsMap = XMLConstants.getCommonXmlNsMap();
        xpath.setNamespaceContext(new NamespaceContext() {
            public String getNamespaceURI(String prefix) {
                // A prefix not in the map resolves to the empty no-namespace URI, so a step using
                // it matches only elements without a namespace.
                return nsMap.containsKey(prefix) ? nsMap.get(prefix) : javax.xml.XMLConstants.NULL_NS_URI;
            }

            public String getPrefix(String namespaceURI) {
                throw new UnsupportedOperationException();
            }

            public Iterator<String> getPrefixes(String namespaceURI) {
                throw new UnsupportedOperationException();
            }
        });
    }

    /**
     * @return the first node the expression selects, or null
     */
    public Node getNode(String xpathExpr) throws TransformerException {
        log.debug("xpath: " + xpathExpr);
        try {
            return (Node) xpath.evaluate(xpathExpr, doc, XPathConstants.NODE);
        } catch (Exception e) {
            // Any evaluation failure, including a malformed expression, surfaces as a
            // TransformerException that carries the original as its cause.
            throw new TransformerException(e);
        }
    }
}
