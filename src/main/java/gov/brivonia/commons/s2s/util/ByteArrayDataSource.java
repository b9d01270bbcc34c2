/*
 * Serves a fixed content type, file name and byte array as an activation DataSource. Each
 * getInputStream call opens a new stream at the first byte, so the content can be read any number
 * of times, while getOutputStream always fails with an IOException naming the file.
 */
package gov.brivonia.commons.s2s.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * A read-only DataSource over the bytes of a file.
 */
public class ByteArrayDataSource implements DataSource {

    private final String contentType;
    private final String fileName;
    private final byte[] bytes;

    public ByteArrayDataSource(String contentType, String fileName, byte[] bytes) {
        this.contentType = contentType;
        this.fileName = fileName;
        this.bytes = bytes;
    }

    public String getContentType() {
        return contentType;
    }

    public String getName() {
        return fileName;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes);
    }

    public OutputStream getOutputStream() throws IOException {
        throw new IOException("ByteArrayDataSource is read-only: " + fileName);
    }
}
