package com.welmenix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.welmenix.Activity.StartActivity;
import com.welmenix.server.NursingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Android host's part (Robolectric), run by the README's start command, not a test: starts the
 * replacement server, points the app at it, launches StartActivity and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WelmenixHost {

    @Test
    public void run() throws Exception {
        NursingServer server = new NursingServer();
        System.setProperty("server.url", server.start());
        try {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
