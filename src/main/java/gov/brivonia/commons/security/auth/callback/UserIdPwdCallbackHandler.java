/*
 * Answers JAAS login callbacks with a user id and password fixed at construction: NameCallback
 * gets the id, PasswordCallback gets the char array, and any other callback type makes handle
 * throw UnsupportedCallbackException. clearPassword drops the stored reference, so password
 * callbacks handled afterwards are given null.
 */
package gov.brivonia.commons.security.auth.callback;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.log4j.Logger;

public class UserIdPwdCallbackHandler implements CallbackHandler {

	private static final Logger log = Logger.getLogger(UserIdPwdCallbackHandler.class.getName());

	private String userId = null;
	private char[] pwdArray = null;
		
	public UserIdPwdCallbackHandler(String userId, String password) {
		super();
		this.userId = userId;
		// A null password throws NullPointerException here, since toCharArray is called on it.
		pwdArray = password.toCharArray();
	}

	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {

		log.debug("callbacks=" + callbacks);
		log.debug("number of callbacks=" + callbacks.length);

		for(int i = 0; i < callbacks.length; i++) {
			log.debug("--- callback=" + callbacks[i].getClass().getName());

			// Callbacks are filled in array order; an unsupported one stops the loop and leaves
			// the later callbacks unset.
			if(callbacks[i] instanceof NameCallback) {
				((NameCallback) callbacks[i]).setName(userId);
			} else if(callbacks[i] instanceof PasswordCallback) {
				((PasswordCallback) callbacks[i]).setPassword(pwdArray);
			} else {
				log.error("ERROR: CALLBACK CLASS NOT SUPPORTED");
				throw new UnsupportedCallbackException(callbacks[i],
						"ERROR: CALLBACK CLASS NOT SUPPORTED");
			}
		}

	}

	public void clearPassword() {
		pwdArray = null;
	}

}
