package gov.brivonia.commons.s2s.xpath;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

/**
 * Finds the parts of a grant application: its forms, its header and the header's hash value.
 */
public class GrantApplicationXpath extends XPathExecutor {

    private static final String FORMS_XPATH = "/*/grant:Forms";
    private static final String HEADER_XPATH = "/*/header:GrantSubmissionHeader";
    private static final String HASH_XPATH = HEADER_XPATH + "/glob:HashValue";

    public GrantApplicationXpath(String xml) throws Exception {
        super(xml);
    }

    public Node getFormsNode() throws TransformerException {
        return getNode(FORMS_XPATH);
    }

    public Node getHeaderNode() throws TransformerException {
        return getNode(HEADER_XPATH);
    }

    public Node getHashNode() throws TransformerException {
        return getNode(HASH_XPATH);
    }

    /**
     * @return the text of the header's hash value, or null when there is none
     */
    public String getHeaderHashValue() throws TransformerException {
        Node hashNode = getHashNode();
        return hashNode == null ? null : hashNode.getTextContent().trim();
    }
}
