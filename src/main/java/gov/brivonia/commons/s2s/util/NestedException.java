/*
 * Exception that keeps its own message and wrapped cause in private fields rather than passing
 * them to the superclass, and uses them in getMessage, toString and the three printStackTrace
 * variants. When a message exists, each printStackTrace variant writes a class-and-message line.
 * It then writes the inherited trace, then the text "Nested Exception: " and the cause's own trace
 * on the same stream, so chains of these exceptions print recursively. Subclasses can replace
 * either value after construction through the protected setters.
 */
package gov.brivonia.commons.s2s.util;

import java.io.PrintStream;
import java.io.PrintWriter;

public class NestedException extends Exception {

  private static final String SEPARATOR = ": ";
  
  private static final String NESTED_EXCEPTION = "Nested Exception: ";

  private Throwable _cause = null;

  private String _message = null;
  
  public NestedException(){
    super();
  }
  
  public NestedException(String message) {
    this(message, null);
  }

  public NestedException(Throwable cause) {
    this(null, cause);
  }
  
  public NestedException(String message, Throwable cause){
    super();
    _message = message;
    _cause = cause;
  }

  protected void setCause(Throwable cause){
    _cause = cause;
  }

  protected void setMessage(String message){
    _message = message;
  }

  public void printStackTrace(){
    if (_message != null){
      System.err.println(getClass().getName()+ SEPARATOR + _message);
    }
    super.printStackTrace(System.err);
    if (_cause != null){
      // print, not println, so the cause's first trace line continues on this marker line.
      System.err.print(NESTED_EXCEPTION);
      // The no-argument call sends the cause's trace to System.err as well.
      _cause.printStackTrace();
    }

  }

  public void printStackTrace(PrintStream s){
    if (_message != null){
      s.println(getClass().getName() + SEPARATOR + _message);
    }
    super.printStackTrace(s);
    if (_cause != null){
      s.print(NESTED_EXCEPTION);
      _cause.printStackTrace(s);
    }

  }

  public void printStackTrace(PrintWriter w){
    if (_message != null) {
      w.println(getClass().getName()+ SEPARATOR + _message);
    }
    super.printStackTrace(w);
    if (_cause != null){
      w.print(NESTED_EXCEPTION);
      _cause.printStackTrace(w);
    }
  }

  public String getMessage(){
    return _message;
  }

  public String toString(){
    String msg = null;
    if (_message != null){
      msg = getClass().getName() + SEPARATOR + _message;
    } else {
      // With no message only the class name is returned, with no separator.
      msg = getClass().getName();
    }
    return msg;
  }
}
