/*
 * Parses a grant application whose elements carry the prefixes g, h and gl and checks that the
 * forms, header and hash nodes are still returned. It then parses one with no namespaces at all,
 * where the header lookup finds nothing even though a plain XPathExecutor path query reaches an
 * element of the same local name.
 */
package gov.brivonia.commons.s2s.xpath;

import gov.brivonia.commons.test.BaseTest;

import org.junit.Assert;
import org.junit.Test;

/**
 * GrantApplicationXpath finds the parts of an application by namespace, whatever prefixes it uses.
 */
public class GrantApplicationXpathPrefixTest extends BaseTest {

    @Test
    public void partsFoundByNamespace() throws Exception {
        String xml = "<g:GrantApplication xmlns:g=\"http://apply.brivonia.gov/system/MetaGrantApplication\""
            + " xmlns:h=\"http://apply.brivonia.gov/system/Header-V1.0\" xmlns:gl=\"http://apply.brivonia.gov/system/Global-V1.0\">"
            + "<h:GrantSubmissionHeader><gl:HashValue> abc= </gl:HashValue></h:GrantSubmissionHeader>"
            + "<g:Forms/></g:GrantApplication>";
        GrantApplicationXpath xpath = new GrantApplicationXpath(xml);
        Assert.assertEquals("g:Forms", xpath.getFormsNode().getNodeName());
        Assert.assertEquals("h:GrantSubmissionHeader", xpath.getHeaderNode().getNodeName());
        Assert.assertEquals("gl:HashValue", xpath.getHashNode().getNodeName());
        // The hash text in the XML has a space on each side and the expected value has none, so
        // getHeaderHashValue trims it.
        Assert.assertEquals("abc=", xpath.getHeaderHashValue());

        GrantApplicationXpath other = new GrantApplicationXpath("<GrantApplication><GrantSubmissionHeader/></GrantApplication>");
        // Same local name but no namespace, so the header node and the hash value both come back
        // null rather than throwing.
        Assert.assertNull(other.getHeaderNode());
        Assert.assertNull(other.getHeaderHashValue());
        Assert.assertEquals("GrantSubmissionHeader", new XPathExecutor("<a><GrantSubmissionHeader/></a>").getNode("/a/*").getNodeName());
    }
}
