/*
 * Moves bytes between streams and byte arrays. getBytes drains an InputStream into memory through
 * streamCopy and closes that input whether the copy succeeds or fails. getInputStream wraps an
 * array for reading. pipe copies a stream into an output in BUF_SIZE chunks and flushes it.
 * streamCopy and pipe leave both streams open, so closing them is the caller's job.
 */
package gov.brivonia.commons.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Stream utility methods.
 */
public class IOUtil {
    private static final Logger log = Logger.getLogger(IOUtil.class.getName());
    
    private static final int BUF_SIZE = 1024;

    /**
     * Returns null for a null stream instead of throwing. On an IOException the input is closed
     * quietly and the same exception is rethrown; the in-memory output is closed in every path.
     */
    public static byte[] getBytes(InputStream is) throws IOException {
        if (is == null) {
            log.warn("InputStream is null - returning null");
            return null;
        }

        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream();
            streamCopy(is, bos);
            is.close();
            log.info("InputStream copied to OutputStream successfully");
            byte[] bytes = bos.toByteArray();
            log.debug("returning bytes.length=" + bytes.length);

            return bytes;
        } catch (IOException e) {
            log.info("InputStream could not be copied to OutputStream");
            IOUtils.closeQuietly(is);

            throw e;
        } finally {
            if (bos != null) {
                log.info("Closing output stream");
                bos.close();
            }
        }
    }

    /**
     * Reads until read returns -1, with a 4096-byte buffer. It neither flushes nor closes either
     * stream.
     */
    public static void streamCopy(InputStream in, OutputStream out) throws IOException {
        byte[] buff = new byte[4096];

        for (int numBytesRead = in.read(buff); numBytesRead != -1; numBytesRead = in.read(buff)) {
            out.write(buff, 0, numBytesRead);
        }
    }

    /**
     * Converts a byte array to an InputStream.
     * @param array
     *            - byte array to be converted.
     * @return InputStream over the byte array.
     * @exception IOException
     *                if the array is null.
     */

    public static InputStream getInputStream(byte[] array) throws IOException {
    	if(null == array){
    	    throw new IOException(" Byte array cannot be null ");	
    	}	
        return new ByteArrayInputStream(array);
    }
    
    public static void pipe(OutputStream out, InputStream in) throws IOException {
        byte[] buffer = new byte[BUF_SIZE];

        int bytesRead = 0;

        try {
            // The >= 0 test also accepts a zero-byte read, which writes nothing and simply loops
            // again.
            while ((bytesRead = in.read(buffer, 0, BUF_SIZE)) >= 0) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            // The flush runs even when copying fails, and a flush failure is swallowed so that the
            // copy's own exception is the one that propagates.
            try {
                out.flush();
            } catch (IOException ioe) {
                // ignored
            }
        }
    }
}
