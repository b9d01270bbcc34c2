/*
 * Collects validation problems for a caller to check with hasErrors once parsing ends. Warnings
 * are only logged at warn level, while errors are logged at debug level and kept.
 */
package gov.brivonia.commons.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Records the warnings and errors of a schema validation.
 */
public class GrantsErrorHandler implements ErrorHandler
{
  final private static Logger log = Logger.getLogger(GrantsErrorHandler.class.getName());

  private final List<SAXParseException> errors = new ArrayList<SAXParseException>();

  public void warning(SAXParseException e)
  {
    log.warn("line " + e.getLineNumber() + ": " + e.getMessage());
  }

  public void error(SAXParseException e)
  {
    log.debug("line " + e.getLineNumber() + ": " + e.getMessage());
    errors.add(e);
  }

  public void fatalError(SAXParseException e)
  {
    // A fatal error is recorded exactly like an ordinary error and is not rethrown.
    error(e);
  }

  public boolean hasErrors()
  {
    return !errors.isEmpty();
  }
}
