/*
 * Robolectric tests of the login screen as the start screen's Login button opens it. open() first
 * gives MyFirebaseMessagingService a push token, then builds the login screen from the intent the
 * start screen fired. The tests check three things: right credentials send that token, store the
 * user and start MainActivity; empty fields are refused with toasts and no login is recorded; a
 * wrong password shows the server's message and leaves the user logged out.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.fcm.MyFirebaseMessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen as the start screen opens it; the push host hands the token to the app's service. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    /** Start screen, Login button, then the login screen with the push token already handed over. */
    static LoginActivity open() {
        // Calls onNewToken on a created service, as the push host would; the later login is
        // expected to carry this token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-1");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnLogin).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // The login screen is built from the intent the start screen fired, so it gets the same
        // extras as in the app.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void next(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        // A helper that fills both fields and presses Next, so each case differs only in its
        // inputs.
        login.findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void rightCredentialsGoWithTheTokenStoreTheUserAndOpenMain() throws Exception {
        LoginActivity login = open();
        next(login, "nancy.miller@advowatch.example", "nurse11");
        // Login completes asynchronously, and success ends with the screen finishing.
        ServerRule.await(login::isFinishing);
        // The server recorded the push token for user 11, so the token went with the login
        // request.
        assertEquals("push-token-1", rule.server.token("11"));
        assertEquals("11", PreferenceManager.getUserId_2());
        // user_key is taken from the server's login reply and stored by the app.
        assertEquals("uk11-5d2e", PreferenceManager.getLoginAPI().user_key);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity login = open();
        String[][] cases = {{"", "nurse11", "Please enter your email"}, {"nancy.miller@advowatch.example", "", "Please enter your password"}};
        for (String[] c : cases) {
            next(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No token recorded for user 11 shows that neither refused case sent a login request.
        assertNull(rule.server.token("11"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = open();
        next(login, "nancy.miller@advowatch.example", "wrong");
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // After a failed login, the stored user id stays an empty string.
        assertTrue(PreferenceManager.getUserId_2().isEmpty());
        assertFalse(login.isFinishing());
    }
}
