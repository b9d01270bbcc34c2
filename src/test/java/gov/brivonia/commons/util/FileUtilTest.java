/*
 * Works with small files under target through FileUtil and IOUtil: reading, writing, copying and
 * moving them, finding files by extension, and saving and reloading properties. It cleans and
 * deletes a directory tree, and checks that repeated copies and writes leave the process's open
 * file count unchanged. The search test uses its own directory so other tests' files do not change
 * its counts.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.test.BaseTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.Properties;

import org.junit.Assert;
import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

public class FileUtilTest extends BaseTest {

    private static final File DIR = new File("target/file-util-test");
    private static final File FIND_DIR = new File("target/file-util-find");

    @Test
    public void readWriteCopyMove() throws Exception {
        mkdir();
        String a = new File(DIR, "a.txt").getPath();
        FileUtil.writeToFile(a, "Grant narrative");
        Assert.assertEquals("Grant narrative", FileUtil.readFileAsString(a));
        Assert.assertEquals("Grant narrative", new String(FileUtil.readFile(DIR.getPath(), "a.txt"), "UTF-8"));
        FileUtil.bytesToDisk("<form/>".getBytes(), new File(DIR, "b.xml").getPath());
        // Round trip from disk to bytes: the one-argument readFile returns the bytes that
        // getInputStream wraps.
        Assert.assertArrayEquals("<form/>".getBytes(), FileUtil.getBytes(IOUtil.getInputStream(FileUtil.readFile(new File(DIR, "b.xml").getPath()))));

        String copy = new File(DIR, "copy.txt").getPath();
        FileUtil.copy(a, copy);
        Assert.assertEquals("Grant narrative", FileUtil.readFileIntoString(copy).trim());
        String moved = new File(DIR, "moved.txt").getPath();
        FileUtil.move(copy, moved);
        Assert.assertFalse(new File(copy).exists());
        Assert.assertEquals("Grant narrative", FileUtil.readFileAsString(moved));
        try {
            // The source was moved away above, so this copy must throw IOException and leave the
            // existing target unchanged.
            FileUtil.copy(copy, moved);
            Assert.fail("copied a missing file");
        } catch (IOException e) {
            Assert.assertEquals("Grant narrative", FileUtil.readFileAsString(moved));
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IOUtil.streamCopy(IOUtil.getInputStream("bytes".getBytes()), out);
        Assert.assertEquals("bytes", out.toString());
        Assert.assertNull(IOUtil.getBytes(null));
        // A blank path returns null, while a missing file throws with its name in the message.
        Assert.assertNull(FileUtil.readFile(" "));
        try {
            FileUtil.readFile(new File(DIR, "missing.txt").getPath());
            Assert.fail("read a missing file");
        } catch (IOException e) {
            Assert.assertTrue(e.getMessage(), e.getMessage().contains("missing.txt"));
        }
    }

    @Test
    public void findCleanDeleteAndSaveProperties() throws Exception {
        File sub = new File(FIND_DIR, "sub");
        sub.mkdirs();
        FileUtil.writeToFile(new File(FIND_DIR, "one.xml").getPath(), "1");
        FileUtil.writeToFile(new File(FIND_DIR, "two.xml.bak").getPath(), "2");
        FileUtil.writeToFile(new File(sub, "three.xml").getPath(), "3");
        // Only names directly in FIND_DIR that end in the extension count: sub/three.xml and
        // two.xml.bak are left out.
        Assert.assertEquals(1, FileUtil.findFilesWithExt(FIND_DIR, ".xml").length);
        // The extension is accepted with or without its leading dot.
        Assert.assertEquals("one.xml", FileUtil.findFilesWithExt(FIND_DIR, "xml", ".bak")[0].getName());
        try {
            // Unlike findFilesWithExt, this throws FileNotFoundException when nothing matches.
            FileUtil.findFileWithExt(FIND_DIR, ".pdf");
            Assert.fail("found a pdf");
        } catch (FileNotFoundException e) {
            Assert.assertTrue(e.getMessage().endsWith(".pdf"));
        }

        Properties props = new Properties();
        props.setProperty("received.timestamp", "2026-12-18");
        File saved = new File(FIND_DIR, "snapshot.properties");
        Assert.assertTrue(FileUtil.saveProperties(props, saved.getPath(), null));
        Properties loaded = new Properties();
        loaded.load(IOUtil.getInputStream(FileUtil.readFile(saved.getPath())));
        Assert.assertEquals(props, loaded);

        // Cleaning with this flag removes the files directly in FIND_DIR but keeps sub and what is
        // inside it.
        FileUtil.cleanDirectory(FIND_DIR, true);
        Assert.assertArrayEquals(new String[] {"sub"}, FIND_DIR.list());
        Assert.assertTrue(new File(sub, "three.xml").exists());
        // deleteDir succeeds even though sub and its file are still inside.
        Assert.assertTrue(FileUtil.deleteDir(FIND_DIR));
        Assert.assertFalse(FIND_DIR.exists());
    }

    @Test
    public void copiesAndWritesCloseTheirFilesAndReportFailures() throws Exception {
        File source = new File(mkdir(), "source.txt");
        FileUtil.writeToFile(source.getPath(), "Grant narrative");
        // Counted after source is written, so only the loop's copies and writes can change the
        // comparison.
        long open = openFiles();
        for (int i = 0; i < 3; i++) {
            FileUtil.copy(source, new File(DIR, "copy" + i + ".txt"));
            FileUtil.writeToFile(new File(DIR, "stream" + i + ".txt").getPath(), IOUtil.getInputStream("bytes".getBytes()));
        }
        // Equal counts after three rounds mean each copy and stream write closed the files it
        // opened.
        Assert.assertEquals(open, openFiles());
        Assert.assertEquals("bytes", FileUtil.readFileAsString(new File(DIR, "stream2.txt").getPath()));
        try {
            // A path below a regular file cannot be created, so the write must throw and leave
            // nothing behind.
            FileUtil.writeByteArrayToFile(new File(source, "under-a-file.xml").getPath(), "<form/>".getBytes());
            Assert.fail("wrote a file under a file");
        } catch (IOException e) {
            Assert.assertFalse(new File(source, "under-a-file.xml").exists());
        }
    }

    private static long openFiles() {
        // The cast needs a Unix JVM that provides com.sun.management, and elsewhere it throws
        // ClassCastException.
        return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
    }

    /**
     * Creates DIR if needed, since test order is not fixed, and returns it for building paths.
     */
    private static File mkdir() {
        DIR.mkdirs();
        return DIR;
    }
}
