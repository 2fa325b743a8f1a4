/*
 * Robolectric tests of the alert-settings screen against the ServerRule server. Before each test a
 * nurse of org 1 is logged in with fall detection on, and sensor id "1011" is stored as muted. The
 * tests read the list's initial checked state, use the popup menu's check-all and uncheck-all, and
 * check that Done stores the ids of the unchecked rows. Two offline tests cover a list cached by
 * an earlier online visit, and an empty cache, where the menu and Done change nothing.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.PreferenceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Alert settings, opened from the settings screen's tvalert, for the logged-in nurse of org 1. */
@RunWith(RobolectricTestRunner.class)
public class AlertSettingActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    @Before
    public void login() throws Exception {
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
        PreferenceManager.putfalldetection(true); // as the dashboard stores it for org 1
        // A stored id marks that sensor as muted, so its row should appear unchecked; here that is
        // row 4, "High HR".
        db.insertalert("1011");
    }

    @Test
    public void sensorsAreListedCheckedUnlessMutedAndDoneStoresTheMuted() throws Exception {
        AlertSettingActivity activity = open();
        assertEquals("Safe space", row(activity, 0).<TextView>findViewById(R.id.tvName).getText());
        // Row 0's id is not stored, so it starts checked.
        assertTrue(box(activity, 0).isChecked());
        assertEquals("High HR", row(activity, 4).<TextView>findViewById(R.id.tvName).getText());
        assertFalse(box(activity, 4).isChecked());

        menu(activity, R.id.uncheck_all);
        // The loops check only rows 0 to 4, the rows that row() lays out.
        for (int i = 0; i < 5; i++) assertFalse(box(activity, i).isChecked());
        menu(activity, R.id.check_all);
        for (int i = 0; i < 5; i++) assertTrue(box(activity, i).isChecked());
        // Unchecking rows 0 and 1 after check-all means Done should store exactly their ids.
        // "1011" is dropped because check-all re-checked its row.
        box(activity, 0).performClick();
        box(activity, 1).performClick();
        activity.findViewById(R.id.tvdone).performClick();

        assertEquals("Setting saved successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // SidExists returning true means that sensor is stored as muted.
        assertTrue(db.SidExists("1001"));
        assertTrue(db.SidExists("1002"));
        assertFalse(db.SidExists("1011"));
        assertFalse(db.SidExists("1007"));
        // Saving alert settings leaves the fall-detection flag as it was.
        assertTrue(PreferenceManager.isfalldetectiononoff());
    }

    @Test
    public void offlineTheCachedListIsShown() throws Exception {
        // A first online visit loads the list, presumably keeping it for offline use, and is then
        // closed.
        open().finish();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AlertSettingActivity activity = Robolectric.buildActivity(AlertSettingActivity.class).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The offline list has the same 28 rows as the online one, and row 4 is still unchecked
        // because "1011" was never changed in this test.
        assertEquals(28, ((RecyclerView) activity.findViewById(R.id.rvPatient)).getAdapter().getItemCount());
        assertFalse(box(activity, 4).isChecked());
    }

    @Test
    public void offlineWithNothingCachedTheMenuAndDoneChangeNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AlertSettingActivity activity = Robolectric.buildActivity(AlertSettingActivity.class).setup().get();
        // With nothing cached there are no rows. Check-all and Done then leave "1011" stored and
        // show no dialog.
        menu(activity, R.id.check_all);
        activity.findViewById(R.id.tvdone).performClick();
        assertTrue(db.SidExists("1011"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Opens the screen through the settings screen and waits for the sensor list (28 of org 1's 30). */
    private static AlertSettingActivity open() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen's alert entry starts this screen, and its intent is reused so the
        // extras match the app's own.
        setting.findViewById(R.id.tvalert).performClick();
        AlertSettingActivity activity = Robolectric.buildActivity(AlertSettingActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvPatient);
        // The adapter is only set once the sensor list has arrived, which happens asynchronously.
        ServerRule.await(() -> list.getAdapter() != null);
        assertEquals(28, list.getAdapter().getItemCount());
        return activity;
    }

    private static void menu(AlertSettingActivity activity, int item) {
        activity.findViewById(R.id.ivsetting).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the popup's listener with the found item stands in for tapping that menu entry.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static android.view.View row(AlertSettingActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvPatient);
        // A RecyclerView creates view holders only after a layout pass. A 2000-pixel height leaves
        // room for rows 0 to 4; for a row that is not laid out, findViewHolderForAdapterPosition
        // gives null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CheckBox box(AlertSettingActivity activity, int position) {
        return row(activity, position).findViewById(R.id.checkbox);
    }
}
