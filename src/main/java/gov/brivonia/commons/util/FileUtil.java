package gov.brivonia.commons.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Provides utilities for manipulating files.
 * <p/>
 */
public class FileUtil {

    private static final Logger log = Logger.getLogger(FileUtil.class.getName());

    private static final int BUF_SIZE = 1024;

    public static String[] getFileNames(String path) throws IOException {
        log.info("In getFileNames method");
        if (path == null) {
            throw new IOException("Path cannot be null");
        }
        File src = new File(path);
        return src.list();
    }

    /**
     * Loads a file and returns the bytes in a byte[]
     *
     * @param file
     * @return
     * @throws IOException
     */
    public static byte[] getBytesFromFile(File file) throws IOException {
        log.info("load file bytes from disk");

        String errorMsg = null;
        if (file == null) {
            errorMsg = "File object is null -- cannot get bytes from file";
            log.error(errorMsg);
            throw new IOException(errorMsg);
        }

        log.info(file.getPath() + " exists: " + file.exists());
        if (!file.exists()) {
            errorMsg = file.getPath() + " does not exist";
            log.error(errorMsg);
            throw new IOException(errorMsg);
        }


        InputStream is = null;
        byte[] bytes = null;
        try {

            long fileSize = file.length();
            log.info("file size: " + fileSize);

            is = new FileInputStream(file);
            bytes = IOUtils.toByteArray(is);
            long bytesLength = bytes.length;
            log.info("file bytes loaded: " + bytesLength);

            if(bytesLength > Integer.MAX_VALUE) {
            	log.error("File size is too large -- larger than "
                    + "Integer.MAX_VALUE [" + Integer.MAX_VALUE + "].");
            	throw new IOException("File size is too large -- larger than "
                    + "Integer.MAX_VALUE [" + Integer.MAX_VALUE + "].");
            }

            if(bytesLength < fileSize) {
                log.debug("Could not completely read file:"+file.getName());
                throw new IOException("Could not completely read file:"+file.getName());
            }

        } catch (IOException e) {
            log.debug("IOException caught:\n" + e.getMessage());
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();  // Close the InputStream
                }
            } catch (IOException e) {
                // not much we can do now.
                // if  another exception is caught by this time, maybe we should log "second" exception
                log.debug("IOException caught closing InputStream:\n"
                    + e.getMessage());
            }
        }

        return bytes;
    }

    /**
     * Read file from path to byte[]
     *
     * @param path   - <code>String</code> with file path/name
     * @return       - <code>byte[]</code> containing contents of file, or null if path is blank
     * @throws IOException if the file does not exist or cannot be read
     *
     */
    public static byte[] readFile(String path)
        throws IOException
    {
        if (StringUtils.isBlank(path)) {
            log.error("Cannot create File instance -- 'path' is null or empty");
            return null;
        }
        File file = new File(path);
        return getBytesFromFile(file);
    }

    /**
     * Read file from <code>dir</code> and <code>filename</code> to byte[]
     *
     *
     * @param dir
     * @param filename
     * @return - <code>byte[]</code> of file contents or null if fails
     * @throws IOException if the file can't be read
     */
    public static byte[] readFile(String dir, String filename) throws IOException {
    	if (StringUtils.isBlank(dir) || StringUtils.isBlank(filename)) {
    	    log.error("Cannot create File instance -- 'path' is null or empty");
            return null;
        }
        File file = new File(dir,filename);
        return getBytesFromFile(file);
    }

    /**
     * Save byte[] to path
     *
     * @param outBytes - file bytes to save
     * @param sRealPath - <code>String</code> containing path and name of file to create
     * @throws IOException if the file can't be written
     */
    public static void bytesToDisk(byte[] outBytes, String sRealPath) throws IOException {
        log.info("In bytesToDisk method");
        if (outBytes == null) {
            throw new IOException("Byte array cannot be null");
        }

        if(sRealPath==null || "".equals(sRealPath)) {
            throw new IOException("path cannot be null or blank");
        }

        try (FileOutputStream oNewFile = new FileOutputStream(sRealPath)) {
            oNewFile.write(outBytes);
        }
    }

    /**
     * Save byte[] to path
     *
     * @param outBytes - file bytes to save
     * @param sRealPath - <code>File</code> to write
     * @throws IOException if the file can't be written
     */
    public static void bytesToDisk(byte[] outBytes, File sRealPath) throws IOException {
        log.info("In bytesToDisk method");
        if (outBytes == null) {
            throw new IOException(" Byte array cannot be null ");
        }

        if( sRealPath==null ){
            throw new IOException(" File path cannot be null ");
        }

        try (FileOutputStream oNewFile = new FileOutputStream(sRealPath)) {
            oNewFile.write(outBytes);
        }
    }

    /**
     * Read file from filePath and returns file content as String
     * @param filePath
     * @return
     * @throws IOException
     */
    public static String readFileAsString(String filePath)
            throws IOException {
        log.info("In readFileAsString method");
        if (StringUtils.isBlank(filePath)) {
            throw new IOException("File path cannot be null or blank");
        }
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[BUF_SIZE];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
            buf = new char[BUF_SIZE];
        }

        // closing the stream
        if (reader != null) {
            reader.close();
        }

        return fileData.toString();
    }

    public static byte[] getBytes(InputStream in) throws IOException {

        log.info("Get byte[] from InputStream");

        String errorMsg = null;
        if (in == null) {
            errorMsg = "Input Stream is null -- cannot get byte[] from InputStream";
            log.error(errorMsg);
            throw new IOException(errorMsg);
        }

        byte[] fileBytes = IOUtils.toByteArray(in);
        log.info("file bytes size: " + fileBytes.length);

        try {
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            // not much we can do.
            // if exception has already occurred and another exception occurs here,
            // maybe we should log the "second" exception
        }
        return fileBytes;
    }

    public static String replaceBackSlashWithForwardSlash(String string) {
        log.info("In replaceBackSlashWithForwardSlash method");
        return string.replaceAll("\\\\", "/");
    }

    public static void checkDirectory(String receiptTempDir)
            throws IOException {
        File tempDir = new File(receiptTempDir);
        if (!tempDir.exists()) {
            throw new IOException(
                    "Temporary Directory for storing sumissions at \""
                            + receiptTempDir + "\" does not exist.");
        }

        if (!tempDir.canWrite()) {
            throw new IOException(
                    "Temporary Directory for storing sumissions at \""
                            + receiptTempDir + "\" can not be written to.");
        }
    }

    /**
	 * @param dir
	 *            Directory to be deleted
	 * @return
	 */
	public static boolean deleteDir(File dir) {
		removeAllFiles(dir);
		return dir.delete();
	}

	public static void removeAllFiles(File dir) {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				removeAllFiles(f);
			}
			f.delete();
		}
	}

	public static void cleanDirectory(File dir, boolean keepSubDirs) {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				if (!keepSubDirs) {
					FileUtil.cleanDirectory(f, false);
					f.delete();
				}
			} else {
				f.delete();
			}
		}
	}

	void cleanDirectoryButKeepSubDirectories(File dir) {
		for (File file : dir.listFiles()) {
			if (!file.isDirectory()) {
				file.delete();
			}
		}
	}

	/* Form a path using the parent string and a child string */
	public static String formPath(String parent, String child) {
		if (parent.endsWith(File.separator)) {
			return parent + child;
		} else {
			return parent + File.separator + child;
		}
	}

	/* Find the first file in the given directory with the given file extension */
	public static File findFileWithExt(File searchDir, String ext)
			throws FileNotFoundException {
		return findFilesWithExt(searchDir, ext)[0];
	}

	/* Find all files within a directory, with a given file extension */
	public static File[] findFilesWithExt(final File searchDir, final String ext)
			throws FileNotFoundException {
		File[] files = searchDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return searchDir.equals(dir) && name.endsWith(ext);
			}
		});
		if (files == null || files.length <= 0) {
			throw new FileNotFoundException("Could not find file ending with "
					+ ext);
		}
		return files;
	}

	/**
	 * The purpose of this version of findFilesWithExt() is to filter files
	 * using both their should-match and should-not-match properties.
	 *
	 * @param searchDir
	 * @param ext
	 * @param exclusionExt
	 * @return
	 * @throws FileNotFoundException
	 */
	public static File[] findFilesWithExt(final File searchDir,
			final String ext, final String exclusionExt)
			throws FileNotFoundException {
		File[] files = searchDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return searchDir.equals(dir) && name.endsWith(ext)
						&& !name.endsWith(exclusionExt);
			}
		});
		if (files == null || files.length <= 0) {
			throw new FileNotFoundException("Could not find file ending with "
					+ ext);
		}
		return files;
	}

	/*
	 * Read file contents into String
	 */
	public static String readFileIntoString(String path)
			throws FileNotFoundException, IOException {
		BufferedReader in = null;
		StringBuffer result = new StringBuffer();
		int charsRead = 0;
		char[] buf = new char[BUF_SIZE];
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					path)));
			while ((charsRead = in.read(buf, 0, BUF_SIZE)) > 0) {
				result.append(buf, 0, charsRead);
			}
			return result.toString();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes InputStream and writes it to the file.
	 * <p>Does not close the stream when complete.</p>
	 *
	 * @param outFilePath  Path to output file
	 * @param input        Input stream
	 * @throws IOException   thrown by writing data to output stream
	 */
	public static void readToFile(String outFilePath, InputStream input) throws IOException {
		OutputStream out= null;
		try {
			out = new FileOutputStream(outFilePath);
			IOUtil.pipe(out, input);
		} finally {
			try {
				if(out != null) {
					out.close();
				}
			} catch (IOException e) {
				// not much we can do.
			}
		}
	}

	public static void writeToFile(String filename, String content) throws IOException {
        ByteArrayInputStream input = new ByteArrayInputStream(content.getBytes("UTF-8"));
		readToFile(filename, input);
	}

	public static void writeToFile(String filename, InputStream in) throws IOException {
		if(StringUtils.isBlank(filename))
		{
			log.error("Output filename is blank");
			throw new IOException("Output filename is blank");
		}
		log.debug("Create output stream for filename=" + filename);
		try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filename))) {
			log.debug("Send to IOUtil to write to file");
			IOUtil.pipe(out, in);
		}
		log.debug("Successfully written to file");
	}

	/*
	 * Copy one file to another
	 */
	public static final void copy(String from, String to) throws IOException {
		copy(new File(from), new File(to));
	}

	/*
	 * Copy one file to another
	 */
	public static final void copy(File from, File to) throws IOException {
		try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(from));
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(to))) {
			IOUtil.pipe(out, in);
		}
	}

	/*
	 * Move one file to another; copy, then delete
	 */
	public static final void move(String from, String to) throws IOException {
		copy(from, to);
		new File(from).delete();
	}

	/*
	 * Move one file to another; copy, then delete
	 */
	public static final void move(File from, File to) throws IOException {
		copy(from, to);
		from.delete();
	}

	/**
	 * Saves properties to a file system
	 *
	 * @param props
	 * @param filePath
	 * @param propertyListDesc
	 */
	public static boolean saveProperties(Properties props, String filePath, String propertyListDesc)
        throws Exception
    {

		log.info("Save properties to file system: " + props);

        if (props == null || props.isEmpty()) {
            throw new Exception("Properties is empty -- cannot save properties");
        }

        if (StringUtils.isBlank(filePath)) {
            throw new Exception("Properties file path is blank -- cannot save properties");
        }

        if (StringUtils.isBlank(propertyListDesc)) {
            propertyListDesc = "PROPERTIES_" + RandomUtil.getRandomInt();
        }

        File propsFile = new File(filePath);
        try {
			// write properties to file
			FileOutputStream fos = new FileOutputStream(propsFile);
			props.store(fos, propertyListDesc);
			// close the FileOutputStream
			fos.close();
        } catch (FileNotFoundException fnfe) {
			log.error("Caught FileNotFoundException while attempting to create a FileOutputStream"
                    + filePath);
			throw new Exception("Caught FileNotFoundException while attempting to create a "
                    + "FileOutputStream to  \""
					+ filePath
					+ ". This could happen "
					+ "'if the file exists but is a directory rather than a regular file, "
					+ "does not exist but cannot be created, or cannot be opened for "
                    + "any other reason'.",
                fnfe);

        } catch (IOException ioe) {
			log.error("Caught IOException while attempting to write submission metadata properties for "
                    + filePath + "\".");
			throw new Exception("Caught IOException while attempting to write submission "
                    + "metadata properties for " + filePath + "\".",
                ioe);

        }
        log.debug("Properties successfully saved");
        return true;
	}

	/**
	 * Add a trailing system file separator character to the given path if there isn't one already
	 *
	 * @param directoryPath
	 * @return
	 */
	public static String addEndingFileSeparator(String directoryPath)
	{

	    if (!directoryPath.endsWith(File.separator))
	    {
	        return directoryPath + File.separator;
	    } else
	    {
	        return directoryPath;
	    }

	}

	/**
	 * Writes a byte[] to a file
	 *
	 * @param outFilePath   Absolute file path to be written
	 * @param bytes         Bytes to be written to file
	 */
	public static void writeByteArrayToFile(String outFilePath, byte[] bytes) throws IOException {

	    try {

	        log.debug("write updated xml to disk: " + outFilePath);
	        File outFile = new File(outFilePath);
	        FileUtils.writeByteArrayToFile(outFile, bytes);
	        log.debug("bytes written successfully to file: " + outFile.getPath());

	    } catch (Exception e) {
	        log.error(e);
	        throw e;
	    }

	}


    /**
     * URL-encodes the filename as UTF-8, using %20 instead of '+' for spaces.
     * Returns "unknown" if the encoding is not supported.
     */
    public static String fixUtf8Filename(String filename)
    {
        String escapedFilename = "unknown";
        try {
            escapedFilename = URLEncoder.encode(filename, "UTF-8")
                .replaceAll("\\+", "%20");

        } catch (UnsupportedEncodingException e)
        {
            log.error(e);
        }
        return escapedFilename;

    }

}
