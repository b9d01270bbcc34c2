/*
 * Output stream that copies each write, flush and close first to a file and then to a wrapped
 * stream. The file is opened at construction and truncated rather than appended to. If writing to
 * the file throws, the wrapped stream does not receive that data.
 */
package gov.brivonia.commons.s2s.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ToFileFirstOutputStream extends FileOutputStream {
  
  private OutputStream _decorated = null;
  
  public ToFileFirstOutputStream(String file, OutputStream decorated)
      throws FileNotFoundException {
    super(file, false);
    _decorated = decorated;
  }

  public final void write(byte[] b) throws IOException {
    super.write(b);
    _decorated.write(b);
  }

  public final void write(byte[] b, int off, int len) throws IOException {
    super.write(b, off, len);
    _decorated.write(b, off, len);
  }

  public final void write(int b) throws IOException {
    super.write(b);
    _decorated.write(b);
  }

  public void flush() throws IOException {
    super.flush();
    _decorated.flush();
  }

  public void close() throws IOException {
    super.close();
    _decorated.close();
  }
  
}
