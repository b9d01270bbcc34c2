/*
 * Builds a UserIdPwdCallbackHandler from a user id and password and feeds it JAAS callbacks. Name
 * and password callbacks are filled from the stored values. A text output callback is rejected
 * with UnsupportedCallbackException, and after clearPassword a new password callback gets no
 * password.
 */
package gov.brivonia.commons.security.auth.callback;

import gov.brivonia.commons.test.BaseTest;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.junit.Assert;
import org.junit.Test;

public class UserIdPwdCallbackHandlerTest extends BaseTest {

    @Test
    public void namePasswordAndUnsupportedCallbacks() throws Exception {
        UserIdPwdCallbackHandler handler = new UserIdPwdCallbackHandler("jdoe", "s3cret");
        NameCallback name = new NameCallback("user: ");
        PasswordCallback password = new PasswordCallback("password: ", false);
        handler.handle(new Callback[] {name, password});
        Assert.assertEquals("jdoe", name.getName());
        Assert.assertEquals("s3cret", new String(password.getPassword()));

        TextOutputCallback text = new TextOutputCallback(TextOutputCallback.INFORMATION, "hello");
        try {
            handler.handle(new Callback[] {text});
            Assert.fail("handled an unsupported callback");
        } catch (UnsupportedCallbackException e) {
            // assertSame checks that the exception carries the exact rejected callback instance.
            Assert.assertSame(text, e.getCallback());
        }
        handler.clearPassword();
        PasswordCallback cleared = new PasswordCallback("password: ", false);
        handler.handle(new Callback[] {cleared});
        // PasswordCallback returns null when no password or a null one was set, so the handler no
        // longer hands out the stored password.
        Assert.assertNull(cleared.getPassword());
    }
}
