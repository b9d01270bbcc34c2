/*
 * Checked exception for rejected input; the two-string constructor builds its message from the
 * query string and the request text.
 */
package gov.brivonia.commons.validation;

public class XssCheckException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public XssCheckException() {
		super();
	}
	
	public XssCheckException(String msg) {
		super (msg);
	}
	
	public XssCheckException(String httpRequest, String queryString) {
		super ("Invalid query string: "+queryString+ " from request: "+httpRequest);
	}
}
