/*
 * Checks two hashing helpers. XMLHashUtil.createXmlHash finds the element named Form in the given
 * namespace and hashes it in exclusive canonical form. VtdXmlUtil.createAttHashValue hashes a file
 * read from a path. The element test shows which differences the hash ignores (the enclosing root,
 * extra namespace declarations, attribute order, quoting and spacing) and which it does not (text
 * content). The file test pins the value for a fixed input and the error for a missing file.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

/**
 * Hashes of an XML element (exclusive canonical form) and of an attachment file.
 */
public class XMLHashTest extends BaseTest {

    private static final String NS = "http://apply.brivonia.gov/system/Global-V1.0";

    /**
     * Every element test goes through this helper, so the namespace and local name stay fixed and
     * only the XML text varies, encoded as UTF-8.
     */
    private static String hash(String xml) throws Exception {
        return XMLHashUtil.createXmlHash(xml.getBytes("UTF-8"), NS, "Form");
    }

    @Test
    public void elementHash() throws Exception {
        String hash = hash("<r xmlns:g=\"" + NS + "\"><g:Form a=\"1\" b=\"2\"><g:Name>Soil</g:Name></g:Form></r>");
        // The length stays at 28 characters whatever the element holds.
        Assert.assertEquals(28, hash.length());
        Assert.assertEquals(hash, hash("<other xmlns:g=\"" + NS + "\" xmlns:x=\"urn:x\"><g:Form b='2'  a='1'><g:Name>Soil</g:Name></g:Form></other>"));
        Assert.assertFalse(hash.equals(hash("<r xmlns:g=\"" + NS + "\"><g:Form a=\"1\" b=\"2\"><g:Name>Water</g:Name></g:Form></r>")));
        try {
            // Form with no prefix sits in no namespace here, so the lookup by namespace and name
            // fails and the call throws rather than hashing something else.
            hash("<r><Form/></r>");
            Assert.fail("found an element outside its namespace");
        } catch (Exception e) {
            Assert.assertTrue(e.getMessage().contains("Could not locate the element 'Form'"));
        }
    }

    @Test
    public void attachmentHash() throws Exception {
        File att = new File("target/attachment-hash-test.txt");
        // The file is rewritten on each run under target, so the expected hash below depends only
        // on the three bytes written.
        FileUtils.writeStringToFile(att, "abc", "UTF-8");
        Assert.assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", VtdXmlUtil.createAttHashValue(att.getPath()));
        try {
            VtdXmlUtil.createAttHashValue("target/no-such-attachment.pdf");
            Assert.fail("hashed a missing file");
        } catch (Exception e) {
            Assert.assertTrue(e.getMessage().contains("not written to disk"));
        }
    }
}
