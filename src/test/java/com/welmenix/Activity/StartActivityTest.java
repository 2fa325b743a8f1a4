/*
 * Checks the launcher in two states. With no stored login it shows the version label, and its
 * Login button starts LoginActivity. After ServerRule.login it starts MainActivity on its own and
 * finishes itself.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.welmenix.R;
import com.welmenix.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher screen: version and Login button, or straight on to the main screen for a stored user. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    @Test
    public void showsVersionAndLoginOpensLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The version label must read exactly "v1.25".
        assertEquals("v1.25", ((TextView) start.findViewById(R.id.tvAppVersion)).getText().toString());
        start.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedUserGoesStraightToMain() throws Exception {
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No click is needed: setup alone must start the main screen for a stored user.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
