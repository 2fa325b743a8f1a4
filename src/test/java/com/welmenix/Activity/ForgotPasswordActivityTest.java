/*
 * A Robolectric test that opens the forgot-password screen through the login screen's link and
 * checks the toasts for an empty email and a malformed one. It then submits a known email to the
 * ServerRule server and expects a confirmation dialog naming that address; pressing OK on it
 * closes the screen.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.welmenix.R;
import com.welmenix.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, opened from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    @Test
    public void badEmailsAreRefusedAndAKnownOneGetsTheResetMessage() throws Exception {
        LoginActivity login = LoginActivityTest.open();
        login.findViewById(R.id.tvForgot).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText email = forgot.findViewById(R.id.edtEmail);
        // Each pair holds the input and the toast it should produce. The second input has no
        // domain after the "@".
        String[][] refused = {{"", "Please enter your email"}, {"nancy.miller@", "Please enter a valid email address"}};
        for (String[] c : refused) {
            email.setText(c[0]);
            forgot.findViewById(R.id.btnNext).performClick();
            // The toast text is compared after each click, so each case must produce its own
            // message.
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        email.setText("nancy.miller@advowatch.example");
        forgot.findViewById(R.id.btnNext).performClick();
        // Waits for the dialog, because the reset request completes asynchronously.
        ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Password reset request email has been sent to nancy.miller@advowatch.example", shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click's work finish the activity before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forgot.isFinishing());
    }
}
