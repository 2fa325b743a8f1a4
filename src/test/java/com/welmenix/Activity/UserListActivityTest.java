/*
 * Checks the online-user list opened from the dashboard for medical assistance and for help and
 * support. open() starts the screen with the title extra and waits for the server's answer.
 * names() lays out the list and joins the names of its rows. Accounts are logged in through
 * ServerRule.login before a list is opened. Setting text in the search box filters the list, and
 * the audio and video buttons on a row start LiveQcActivity with caller and callee IDs.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.live_qc.LiveQcActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** Starts the list as DashboardFragment does and waits for the server's answer. */
    private UserListActivity open(int title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)
                .putExtra("INTENT_MAIN_TITLE", RuntimeEnvironment.getApplication().getString(title));
        UserListActivity activity = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        // Polls until the screen's dialog exists and is no longer showing, which the test takes as
        // the list having been filled.
        ServerRule.await(() -> activity.dialog != null && !activity.dialog.isShowing());
        return activity;
    }

    private static String names(UserListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvUser);
        // Without measure and layout the RecyclerView has no child views, and laying it out at
        // 1080x1920 binds the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every name is followed by ';', so two rows give "A;B;" and an empty list gives "".
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void onlineStaffSearchAndCall() throws Exception {
        ServerRule.login("maria.lopez@advowatch.example", "assist13");
        ServerRule.login("paul.grant@advowatch.example", "doctor14");
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
        UserListActivity activity = open(R.string.medical_ass);
        assertEquals("Medical Assistance", ((TextView) activity.findViewById(R.id.tvMainTitle)).getText().toString());
        assertEquals("Maria Lopez;Paul Grant;", names(activity));

        ((EditText) activity.findViewById(R.id.edtSearch)).setText(" maria lo ");
        // The search text has surrounding spaces and lower case, yet it must still match exactly
        // one entry.
        assertEquals("Maria Lopez;", names(activity));
        ((RecyclerView) activity.findViewById(R.id.rvUser)).getChildAt(0).findViewById(R.id.llAudio).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveQcActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("11", call.getStringExtra("userId"));
        assertEquals("13", call.getStringExtra("callToUserId"));
        assertEquals("1", call.getStringExtra("sendTo"));
        // Caller ID "11", callee "13", sendTo "1" and call_type 1 are the extras an audio call
        // must carry.
        assertEquals(1, call.getIntExtra("call_type", -1));

        ((EditText) activity.findViewById(R.id.edtSearch)).setText("grant");
        ((RecyclerView) activity.findViewById(R.id.rvUser)).getChildAt(0).findViewById(R.id.llVideo).performClick();
        // Only the callee ID is checked for the video call on the filtered row.
        assertEquals("14", shadowOf(activity).getNextStartedActivity().getStringExtra("callToUserId"));
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("zed");
        // A query that matches no one leaves no rows.
        assertEquals("", names(activity));
    }

    @Test
    public void helpSupportAndEmptyList() throws Exception {
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
        UserListActivity help = open(R.string.help_support);
        assertEquals("Paul Grant;", names(help));

        // A second list opened with only one login must show the empty-list alert instead of rows.
        open(R.string.medical_ass);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No users are online", shadowOf(alert).getMessage().toString());
    }
}
