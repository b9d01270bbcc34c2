/*
 * Checks VtdXmlUtil on three tasks. It removes attachment wrappers whose file name is blank,
 * strips all text or all comments, and reads namespaces and raw XML through a VTDNav. Each test
 * builds its input inline, and compact removes whitespace between tags so that only structure and
 * text are compared.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

import com.ximpleware.AutoPilot;
import com.ximpleware.VTDNav;

/**
 * VtdXmlUtil: namespaces, raw XML, and removal of empty attachments, text values and comments.
 */
public class VtdXmlUtilTest extends BaseTest {

    /**
     * The namespace of the FileName elements that removeEmptyAttElements inspects.
     */
    private static final String ATT_NS = "http://apply.brivonia.gov/system/Attachments-V1.0";

    private static String compact(byte[] xml) {
        return new String(xml).replaceAll(">\\s+<", "><").trim();
    }

    @Test
    public void emptyAttachmentElementsRemoved() throws Exception {
        String xml = "<Forms xmlns:a=\"" + ATT_NS + "\">"
            + "<Narrative><AttachmentFile><a:FileName/><a:MimeType>text/plain</a:MimeType></AttachmentFile></Narrative>"
            + "<Budget><a:FileName>budget.pdf</a:FileName></Budget>"
            + "<Other><a:FileName>  </a:FileName></Other><Kept/></Forms>";
        // An empty or whitespace-only FileName removes its enclosing element and then any parent
        // left empty, so Narrative and Other vanish. Budget, which has a real file name, stays,
        // and so does Kept, which is outside the namespace.
        Assert.assertEquals("<Forms xmlns:a=\"" + ATT_NS + "\"><Budget><a:FileName>budget.pdf</a:FileName></Budget><Kept/></Forms>",
            compact(VtdXmlUtil.removeEmptyAttElements(xml.getBytes())));
        String twoInOneParent = "<Forms xmlns:a=\"" + ATT_NS + "\"><Narratives>"
            + "<AttachmentFile><a:FileName/></AttachmentFile><AttachmentFile><a:FileName> </a:FileName></AttachmentFile>"
            + "</Narratives><Kept/></Forms>";
        // Two empty attachments in one parent are both removed, which empties and removes
        // Narratives as well.
        Assert.assertEquals("<Forms xmlns:a=\"" + ATT_NS + "\"><Kept/></Forms>", compact(VtdXmlUtil.removeEmptyAttElements(twoInOneParent.getBytes())));
        byte[] none = "<Forms><Kept/></Forms>".getBytes();
        // With nothing to remove, the same array instance comes back rather than a copy.
        Assert.assertSame(none, VtdXmlUtil.removeEmptyAttElements(none));
    }

    @Test
    public void textValuesAndCommentsRemoved() throws Exception {
        byte[] xml = "<a><!-- note --><b>1</b><c>two<!-- x --></c></a>".getBytes();
        // removeAllTextValues empties text nodes but keeps comments, and removeAllComments does
        // the reverse. Both read the same source bytes.
        Assert.assertEquals("<a><!-- note --><b></b><c><!-- x --></c></a>", compact(VtdXmlUtil.removeAllTextValues(xml)));
        Assert.assertEquals("<a><b>1</b><c>two</c></a>", compact(VtdXmlUtil.removeAllComments(xml)));
    }

    @Test
    public void namespacesAndRawXml() throws Exception {
        // The true argument turns on namespace awareness, which the prefixed XPath below relies
        // on.
        VTDNav vn = VtdXmlUtil.createVTDNav(("<g:Forms xmlns:g=\"urn:grant\" xmlns:h=\"urn:header\">"
            + "<h:Header><h:Id>7</h:Id></h:Header></g:Forms>").getBytes(), true);
        Map<String, String> nsMap = VtdXmlUtil.getXmlNsMap(vn);
        Assert.assertEquals("urn:grant", nsMap.get("g"));
        Assert.assertEquals("urn:header", nsMap.get("h"));
        // Before any navigation the cursor is on the root, so the URI returned is the one bound to
        // g.
        Assert.assertEquals("urn:grant", VtdXmlUtil.extractNsUri(vn));

        AutoPilot ap = new AutoPilot(vn);
        // Registering every declared prefix on the AutoPilot lets the XPath use h:. evalXPath then
        // moves the navigator to Header, so the reads that follow see that element.
        VtdXmlUtil.addAllNamespaces(vn, ap);
        ap.selectXPath("//h:Header");
        ap.evalXPath();
        Assert.assertEquals("urn:header", VtdXmlUtil.extractNsUri(vn));
        // The raw string covers only the current element and its content.
        Assert.assertEquals("<h:Header><h:Id>7</h:Id></h:Header>", VtdXmlUtil.getRawXmlStr(vn));

        VTDNav plain = VtdXmlUtil.createVTDNav("<r xmlns:p=\"urn:p\" xmlns:s=\"urn:s\"/>".getBytes(), false);
        // The declarations are read even without namespace awareness. The TreeMap gives a fixed
        // key order for the string comparison.
        Assert.assertEquals("{p=urn:p, s=urn:s}",
            new java.util.TreeMap<String, String>(VtdXmlUtil.getXmlNsMapForCurrentElement(plain, new AutoPilot(plain))).toString());
    }
}
