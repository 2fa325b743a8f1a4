/*
 * Seeds four notifications directly into DBHelper for a logged-in nurse, opens the Notifications
 * tab of MainActivity, and checks how they group, expand, collapse, show dates and icons, and how
 * Clear All empties both table and list. The rows helper reads each shown row as its group title
 * or, for a child row without a title view, its body text.
 */
package com.welmenix.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Activity.MainActivity;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.DBHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The Notifications tab: stored push messages and alerts as expandable groups, and Clear All. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class NotificationFragmentTest {
    @Rule public ServerRule rule = new ServerRule();

    /**
     * Idles the main looper first, so adapter changes posted by a click are laid out before the
     * rows are read.
     */
    private static List<String> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.mobile_os);
            rows.add(title != null ? title.getText().toString() : ((TextView) list.getChildAt(i).findViewById(R.id.tvBody)).getText().toString());
        }
        return rows;
    }

    @Test
    public void groupsExpandAndClearAllEmptiesTableAndList() throws Exception {
        ServerRule.login("rita.shaw@riverside.example", "nurse21");
        Context app = RuntimeEnvironment.getApplication();
        DBHelper db = new DBHelper(app);
        // A fixed base time, and each insert is one second later, so the expected order of
        // children can be traced by time.
        long time = 1700000000000L;
        // The two rows with 1011 fall into one group, so four inserts make three groups.
        db.insertNotification(0, 1011, "High HR: Linda Brooks 128 BPM", time, 0);
        db.insertNotification(1, 0, "Please check room 4", time + 1000, 0);
        db.insertNotification(0, 1024, "High BP: James Young 160/95", time + 2000, 0);
        db.insertNotification(0, 1011, "High HR: James Young 131 BPM", time + 3000, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.llMenuNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rvNotification);
        // All groups start collapsed: one row each.
        assertEquals(List.of("Message", "High BP", "High HR"), rows(list));

        list.getChildAt(2).performClick();
        // Expanding the group at index 2 inserts its two children newest first: 131 BPM at time +
        // 3000 before 128 BPM at time.
        assertEquals(List.of("Message", "High BP", "High HR", "High HR: James Young 131 BPM", "High HR: Linda Brooks 128 BPM"), rows(list));
        ImageView arrow = list.getChildAt(2).findViewById(R.id.img);
        assertEquals(R.drawable.arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // The expected date uses the same pattern in the default zone, so the check holds in any
        // zone.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(new Date(time + 3000)),
                ((TextView) list.getChildAt(3).findViewById(R.id.tvDate)).getText().toString());
        list.getChildAt(0).performClick();
        // Expanding Message puts its single body at index 1, directly under its group.
        assertEquals("Please check room 4", rows(list).get(1));
        ImageView note = list.getChildAt(1).findViewById(R.id.ivNote);
        assertEquals(R.drawable.ic_message, shadowOf(note.getDrawable()).getCreatedFromResId());
        list.getChildAt(0).performClick();
        // The second click collapses Message again, leaving 5 rows: 3 groups plus the 2 High HR
        // children.
        assertEquals(5, rows(list).size());
        assertEquals(R.drawable.arrow_up, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.tvClearAll).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to clear all notifications?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming deletes every row and shows the toast.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Notifications cleared successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllNotification().size());
        // The list empties along with the table.
        assertEquals(List.of(), rows(list));
    }
}
