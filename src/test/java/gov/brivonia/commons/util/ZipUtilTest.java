/*
 * Tests ZipUtil's two ways of building archives. createZipToDisk writes every entry of a ZipPkg,
 * plus a manifest, into the package's directory. In the stream style, createZipFile opens an
 * archive, generateZipFile adds entries from bytes or from a stream, and closeZip finishes it.
 * Both tests share the files under DIR in target.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.ZipFileEntry;
import gov.brivonia.commons.bizobj.ZipPkg;
import gov.brivonia.commons.test.BaseTest;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Assert;
import org.junit.Test;

public class ZipUtilTest extends BaseTest {

    private static final File DIR = new File("target/zip-util-test");

    /** A caller's package: its entries and a manifest that lists them. */
    private static class Package extends ZipPkg {
        Package(List<ZipFileEntry> entries) {
            zipEntries = entries;
            zipDir = DIR.getPath();
            zipFilename = "package.zip";
        }

        public List<ZipFileEntry> getZipEntries() {
            return zipEntries;
        }

        public byte[] getManifestBytes() {
            StringBuilder sb = new StringBuilder();
            for (ZipFileEntry entry : zipEntries) {
                sb.append(entry.getFilenameForManifest()).append(' ').append(entry.getFileSize()).append('\n');
            }
            return sb.toString().getBytes();
        }
    }

    private static String read(ZipFile zip, String name) throws Exception {
        return IOUtils.toString(zip.getInputStream(zip.getEntry(name)), "UTF-8");
    }

    @Test
    public void packageZippedToDisk() throws Exception {
        FileUtils.writeStringToFile(new File(DIR, "narrative.txt"), "A narrative.", "UTF-8");
        // This entry is read from disk and placed under attachments in the archive. Size
        // calculation is on, so the manifest shows the 12 bytes of "A narrative.".
        ZipFileEntry fromFile = new ZipFileEntry("narrative.txt", DIR.getPath());
        fromFile.setZipEntryPath("attachments");
        fromFile.setCalculateFileSize(true);
        // This entry is built from bytes with no directory. The archive name and the manifest name
        // both override form.xml, and its size of 7 is the length of "<form/>".
        ZipFileEntry fromBytes = new ZipFileEntry("form.xml", null);
        fromBytes.setZipEntryFilename("GrantApplication.xml");
        fromBytes.setManifestFilename("Grant Application");
        fromBytes.setFileBytes("<form/>".getBytes());
        Package pkg = new Package(new ArrayList<ZipFileEntry>(Arrays.asList(fromFile, fromBytes)));

        Assert.assertTrue(ZipUtil.createZipToDisk(pkg, true));
        ZipFile zip = new ZipFile(pkg.getZipFilePath());
        Assert.assertEquals("A narrative.", read(zip, "attachments/narrative.txt"));
        Assert.assertEquals("<form/>", read(zip, "GrantApplication.xml"));
        // The expected manifest holds only if each entry's getFileSize gives its byte count and
        // the lines follow the list order.
        Assert.assertEquals("narrative.txt 12\nGrant Application 7\n", read(zip, ZipPkg.DEFAULT_MANIFEST_FILENAME));
        zip.close();

        // The list is an ArrayList copy because Arrays.asList is fixed-size, so a missing file can
        // be appended here. createZipToDisk then reports the failure by returning false instead of
        // throwing.
        pkg.getZipEntries().add(new ZipFileEntry("missing.txt", DIR.getPath()));
        Assert.assertFalse(ZipUtil.createZipToDisk(pkg, false));
    }

    @Test
    public void zipWrittenEntryByEntry() throws Exception {
        FileUtils.writeStringToFile(new File(DIR, "b.txt"), "bee", "UTF-8");
        String path = new File(DIR, "entries.zip").getPath();
        ZipArchiveOutputStream out = ZipUtil.createZipFile(path);
        ZipUtil.generateZipFile("a.txt", "ay".getBytes(), out);
        FileInputStream in = new FileInputStream(new File(DIR, "b.txt"));
        // Entry names may include a directory part, which is kept in the archive as given.
        ZipUtil.generateZipFile("dir/b.txt", in, out);
        in.close();
        ZipUtil.closeZip(out);
        ZipFile zip = new ZipFile(path);
        Assert.assertEquals("ay", read(zip, "a.txt"));
        Assert.assertEquals("bee", read(zip, "dir/b.txt"));
        // There are exactly two entries, so the stream style adds no manifest of its own.
        Assert.assertEquals(2, zip.size());
        zip.close();
        // A parent directory that does not exist makes createZipFile return null instead of
        // throwing.
        Assert.assertNull(ZipUtil.createZipFile(new File(DIR, "no/such/dir.zip").getPath()));
    }
}
