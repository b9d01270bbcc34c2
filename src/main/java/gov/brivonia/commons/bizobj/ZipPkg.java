package gov.brivonia.commons.bizobj;

import gov.brivonia.commons.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.log4j.Logger;

/**
 * Abstract class that can be extended to provide additionally related properties and logic for
 * specific forms or business objects.
 *
 */
public abstract class ZipPkg {
    private static final Logger log = Logger.getLogger(ZipPkg.class.getName());
    public static final String DEFAULT_MANIFEST_FILENAME = "manifest.txt";

    protected List<ZipFileEntry> zipEntries;
    protected String zipDir;
    protected String zipFilename;

    /**
     * Retrieves the set of source files to include in the zip package.
     *
     * @return the list of ZipFileEntry objects representing the files (and other meta information)
     * added to the package.
     */
    public abstract List<ZipFileEntry> getZipEntries();

    public abstract byte[] getManifestBytes() throws Exception;

    /**
     * <P>
     * Returns the full path, including filename, of the zip package.
     * </P>
     */
    public String getZipFilePath() {
        return this.zipDir + File.separator + this.zipFilename;
    }


    public boolean addManifest(ZipArchiveOutputStream zos) {
        return addManifest(DEFAULT_MANIFEST_FILENAME, zos);
    }

    public boolean addManifest(String fileName, ZipArchiveOutputStream zos) {
        try {
            byte[] manifestBytes = getManifestBytes();
            return ZipUtil.addBytesToZip(new ZipArchiveEntry(fileName), manifestBytes, zos);
        } catch (IOException e) {
            log.error("IOException caught adding manifest to zip: " + e.getMessage());
        } catch (Exception e) {
            log.error("Exception caught adding manifest to zip: " + e.getMessage());
        }

        return false;
    }

    public String getZipDir() {
        return zipDir;
    }

    /**
     * <P>
     * The directory in which the zip file should be created.
     * </P>
     */
    public void setZipDir(String zipDir) {
        this.zipDir = zipDir;
    }

    public String getZipFilename() {
        return zipFilename;
    }

    /**
     * <P>
     * The name of the zip file.
     * </P>
     */
    public void setZipFilename(String zipFilename) {
        this.zipFilename = zipFilename;
    }

}
