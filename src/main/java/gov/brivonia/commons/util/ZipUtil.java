package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.ZipFileEntry;
import gov.brivonia.commons.bizobj.ZipPkg;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.log4j.Logger;

public class ZipUtil {

	private static final Logger log = Logger.getLogger(ZipUtil.class.getName());

	/**
	 * Creates a zip file.
	 * 
	 * @param outFileName
	 *            name of the zip file
	 * @return ZipOutputStream object, or null on error.
	 */
	public static ZipArchiveOutputStream createZipFile(String outFileName) {
		ZipArchiveOutputStream out = null;
		try {
			out = createZipFile(new FileOutputStream(outFileName));
		} catch (Exception e) {
			log.error("Exception creating ZipOutputStream: " + e.getMessage());
		}
		return out;
	}

	public static ZipArchiveOutputStream createZipFile(OutputStream os) {
		ZipArchiveOutputStream out = null;
		try {
			out = new ZipArchiveOutputStream(os);
		} catch (Exception e) {
			log.error("Exception creating ZipOutputStream: " + e.getMessage());
		}
		return out;
	}

	/**
	 * Generates a zip file.
	 * 
	 * @param fileName
	 * @param b
	 * @param out
	 * @return the given ZipOutputStream object
	 */
	public static ZipArchiveOutputStream generateZipFile(String fileName, byte[] b, ZipArchiveOutputStream out) {
		log.debug("create zip file: " + fileName);
		try {
			ZipArchiveEntry zipEntry = new ZipArchiveEntry(fileName);
			out.putArchiveEntry(zipEntry);
			int len = b.length;
			out.write(b, 0, len);
			out.closeArchiveEntry();
		} catch (IOException e) {
			log.error("Exception in generate ZipFile: " + e.getMessage());
		}
		log.debug("zip file created successfully");
		return out;
	}

	/**
	 * Generates a zip file.
	 * 
	 * @param fileName
	 * @param in
	 * @param out
	 * @return the given ZipOutputStream object
	 */
	public static ZipArchiveOutputStream generateZipFile(String fileName, FileInputStream in,
			ZipArchiveOutputStream out) {
		log.debug("create zip file: " + fileName);
		byte[] b = new byte[1024];
		try {
			ZipArchiveEntry zipEntry = new ZipArchiveEntry(fileName);
			out.putArchiveEntry(zipEntry);
			// read input file
			int i;
			while ((i = in.read(b)) > 0) {
				out.write(b, 0, i);
			}
			out.closeArchiveEntry();
		} catch (Exception e) {
			log.error("Exception in generate ZipFile: " + e.getMessage());
		}
		log.debug("create zip file successfully");
		return out;
	}

	/**
	 * Closes the OutputZip.
	 * 
	 * @param out
	 */
	public static void closeZip(ZipArchiveOutputStream out) {
		try {
			out.close();
		} catch (IOException e) {
			log.error("Exception closing zip: " + e.getMessage());
		}
	}

	/**
	 * Creates a zip file from the ZipPkg given.
	 * 
	 * @param zipPkg
	 *            the zip details to process
	 * @param addManifest
	 *            whether to add the ZIP manifest
	 * @return boolean indicator
	 */
	@SuppressWarnings("resource")
	public static boolean createZipToDisk(ZipPkg zipPkg, boolean addManifest) {
		try {
			log.debug("Create zip: " + zipPkg.getZipFilePath());
			Timer timer = new Timer();
			timer.start();
			FileInputStream fis = null;
			ZipArchiveOutputStream zos = new ZipArchiveOutputStream(new FileOutputStream(zipPkg.getZipFilePath()));

			zos.setEncoding("Cp437");
			zos.setFallbackToUTF8(true);
			zos.setUseLanguageEncodingFlag(true);
			zos.setCreateUnicodeExtraFields(ZipArchiveOutputStream.UnicodeExtraFieldPolicy.NOT_ENCODEABLE);

			log.debug("ZipArchiveOutputStream created");

			byte[] buf = new byte[1024];
			int i, count = 0;
			List<ZipFileEntry> entryList = zipPkg.getZipEntries();
			log.debug("zip entries: " + entryList);
			for (ZipFileEntry entry : entryList) {
				log.debug(">>> adding: " + entry.getFilePath());

				if (entry.hasFileBytes()) {
					log.info("zip entry contains bytes: " + entry.getFileSize());

					if (addBytesToZip(entry.getZipEntry(), entry.getFileBytes(), zos)) {
						count++;
					}
					continue;
				}

				log.info("reading zip entry from disk: " + entry.getFilePath());
				fis = new FileInputStream(entry.getFilePath());

				log.debug("file size: " + fis.available());

				// add the file size if desired...
				if (entry.calculateFileSize()) {
					entry.setFileSize(fis.available());
				}

				zos.putArchiveEntry(entry.getZipEntry());
				while ((i = fis.read(buf)) > 0) {
					zos.write(buf, 0, i);
				}
				zos.closeArchiveEntry();
				fis.close();
				count++;
			}
			if (addManifest) {
				// create the manifest zip entry.
				zipPkg.addManifest(zos);
			}

			zos.flush();
			zos.close();
			timer.stop();
			log.debug("file count: " + count);
			log.debug("time: " + timer.toMilliseconds() + "ms");
		} catch (UnsupportedZipFeatureException e) {
			log.error("ZipException caught creating zip: " + e.getMessage());
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			log.error("IOException caught creating zip: " + e.getMessage());
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			log.error("Exception caught creating zip: " + e.getMessage());
			e.printStackTrace();
			return false;
		}

		log.info("Zip file created and written to disk successfully");
		return true;
	}

	/**
	 * Adds the given ZipArchiveEntry with the given data to the archive
	 * output stream zos.
	 *
	 * @param entry
	 *            the zip archive entry
	 * @param entryBytes
	 *            the data for the entry
	 * @param zos
	 *            the zip output stream to add the entry to
	 * @return boolean indicator of success
	 */
	public static boolean addBytesToZip(ZipArchiveEntry entry, byte[] entryBytes, ZipArchiveOutputStream zos) {

		if (entryBytes == null || entryBytes.length == 0) {
			log.warn("zip entry bytes is null or empty --- not adding to zip");
			return false;
		}

		try {
			log.debug("Adding [" + entry.getName() + "] with bytes: " + entryBytes.length);

			zos.putArchiveEntry(entry);
			int len = entryBytes.length;
			zos.write(entryBytes, 0, len);
			zos.closeArchiveEntry();

		} catch (IOException e) {
			log.error("IOException caught adding entry bytes to zip: " + e.getMessage());
			return false;
		} catch (Exception e) {
			log.error("Exception caught adding entry bytes to zip: " + e.getMessage());
			return false;
		}

		return true;
	}

}
