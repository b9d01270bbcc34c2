package gov.brivonia.commons.bizobj;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.log4j.Logger;

public class ZipFileEntry {
    private static final Logger log = Logger.getLogger(ZipFileEntry.class.getName());
    private String zipEntryPath;        // optional - defaults to root
    private String filename;            // required
    private String zipEntryFilename;    // optional
    private String fileDir;
    private int fileSize;
    private boolean calculateFileSize = false;
    private byte[] fileBytes;
    private boolean hasFileBytes = false;
    private String manifestFilename;    // optional

    /**
     * <p>
     * Creates a zip file entry for the file with the provided name in the
     * provided directory.
     * </p>
     *
     * @param filename the name of the file
     * @param fileDir  the directory containing the file
     */
    public ZipFileEntry(String filename, String fileDir) {
        this.filename = filename;
        this.fileDir = fileDir;
    }

    @Override
    public String toString() {
        Collection<String> excludeFieldNames = new ArrayList<String>();
        excludeFieldNames.add("fileBytes");
        return ReflectionToStringBuilder.toStringExclude(this, excludeFieldNames);
    }

    /**
     * Returns the manifest filename, or the filename if no manifest
     * filename is available.
     */
    public String getFilenameForManifest() {
        if (StringUtils.isNotBlank(manifestFilename)) {
            return manifestFilename;
        } else {
            return filename;
        }
    }

    /**
     * Builds and returns a ZipArchiveEntry for this file, placed under the zip entry
     * path if one is set and named by the zip entry filename if one is set, otherwise
     * by the filename.
     *
     * @return the ZipArchiveEntry associated to the file for this entry
     */
    public ZipArchiveEntry getZipEntry() {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotBlank(this.zipEntryPath)) {
            sb.append(this.zipEntryPath).append("/");
        }
        if (StringUtils.isNotBlank(this.zipEntryFilename)) {
            sb.append(this.zipEntryFilename);
        } else {
            sb.append(this.filename);
        }
        return new ZipArchiveEntry(sb.toString());
    }

    public String getFilePath() {
        String filepath = fileDir + File.separator + filename;
        log.debug("returning file path: " + filepath);
        return filepath;
    }

    public String getZipEntryPath() {
        return zipEntryPath;
    }

    public void setZipEntryPath(String zipEntryPath) {
        this.zipEntryPath = zipEntryPath;
    }

    public String getFilename() {
        return filename;
    }


    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getManifestFilename() {
        return manifestFilename;
    }

    public void setManifestFilename(String manifestFilename) {
        this.manifestFilename = manifestFilename;
    }

    public boolean calculateFileSize() {
        return calculateFileSize;
    }

    public void setCalculateFileSize(boolean calculateFileSize) {
        this.calculateFileSize = calculateFileSize;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        if (fileBytes != null && fileBytes.length > 0) {
            this.hasFileBytes = true;
            this.fileSize = fileBytes.length;
            this.fileBytes = fileBytes;
        }
    }

    public boolean hasFileBytes() {
        return hasFileBytes;
    }

    public void setHasFileBytes(boolean hasFileBytes) {
        this.hasFileBytes = hasFileBytes;
    }

    public String getZipEntryFilename() {
        return zipEntryFilename;
    }

    public void setZipEntryFilename(String zipEntryFilename) {
        this.zipEntryFilename = zipEntryFilename;
    }

}
