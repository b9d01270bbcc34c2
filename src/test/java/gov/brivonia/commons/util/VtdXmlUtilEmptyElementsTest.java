/*
 * Checks that removeEmptyElements drops empty elements and then any parent left empty, while
 * keeping HashValue and elements that carry content. Whitespace between tags is stripped before
 * comparing.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import org.junit.Assert;
import org.junit.Test;

public class VtdXmlUtilEmptyElementsTest extends BaseTest {

    @Test
    public void emptyAndEmptyOptionalElementsRemoved() throws Exception {
        String xml = "<Budget><Title>Soil</Title><Empty/><Note></Note><Wrap><Inner></Inner></Wrap>"
            + "<Contact><Email>a@b.c</Email></Contact><HashValue/></Budget>";
        // Contact holding only an Email is dropped even though it has text, while the same wrapper
        // around a Phone is kept. HashValue stays even though it is empty.
        Assert.assertEquals("<Budget><Title>Soil</Title><HashValue/></Budget>",
            VtdXmlUtil.removeEmptyElements(xml).replaceAll(">\\s+<", "><").trim());

        String kept = "<Budget><Contact><Phone>555</Phone></Contact></Budget>";
        Assert.assertEquals(kept, VtdXmlUtil.removeEmptyElements(kept).trim());

        // The XML declaration is not carried over, and the emptied root is written with separate
        // start and end tags.
        Assert.assertEquals("<Grant></Grant>", VtdXmlUtil.removeEmptyElements(
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Grant><A><B/></A><C/></Grant>").trim());
    }
}
