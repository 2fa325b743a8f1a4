/*
 * Robolectric tests of the consult-note screen, run against the ServerRule server and usually
 * opened through the first patient card on the dashboard. They check the order of validation: an
 * empty note first, then less than one minute elapsed. They also check that a speech result is
 * appended to the typed text, that the note goes to the server with its whole minutes when online,
 * and that it is kept in the local database when offline. A third test checks that the on-screen
 * timer stops ticking once the screen is left.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welmenix.Adapter.PatientAdapterTest;
import com.welmenix.Model.Consultnote;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.DBHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The consult note as the patient card opens it: timer, dictation, checks, and sending or keeping it. */
@RunWith(RobolectricTestRunner.class)
public class AddConsentActivityTest {
    /**
     * rule.server records what the app sends; consultNotes() gives the notes it received.
     */
    @Rule public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void timedDictatedNoteIsSentToTheServer() throws Exception {
        AddConsentActivity note = open();
        EditText text = note.findViewById(R.id.edtdesc);
        note.findViewById(R.id.tvdone).performClick();
        // With an empty note, the empty-text check fires before the time check.
        assertEquals("Please enter note", said());
        text.setText("Stable, no pain.");
        // The cursor is placed after the typed text, and the dictated words are expected to follow
        // it after a single space.
        text.setSelection(text.length());
        note.findViewById(R.id.tvdone).performClick();
        // With text present, the next check is elapsed time, and only moments have passed since
        // the screen opened.
        assertEquals("Clinical data time should be at least 1 minute", said());

        note.findViewById(R.id.btnSpeak).performClick();
        // The speak button starts the speech recognizer for a result. receiveResult then returns
        // one recognized phrase, as if it had been spoken.
        Intent speech = shadowOf(note).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals("Speak now", speech.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        ArrayList<String> heard = new ArrayList<>(List.of("Walked twice today."));
        shadowOf(note).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("Stable, no pain. Walked twice today.", text.getText().toString());

        // Advancing the main looper by 90 seconds runs the timer's posted ticks, so the clock
        // shows one minute and some seconds, which the regex accepts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertTrue(((TextView) note.findViewById(R.id.tvtime)).getText().toString().matches("0:01:\\d\\d"));
        note.findViewById(R.id.tvdone).performClick();
        // Waits for the success dialog, because the upload completes asynchronously.
        ServerRule.await(() -> "Consult note added successfully".equals(said()));
        JsonObject sent = rule.server.consultNotes().get(0);
        // Expected fields: user 11, patient 101, org 1, and time_taken 1, because 90 seconds is 1
        // whole minute.
        assertEquals("11 101 1 1 Stable, no pain. Walked twice today.", String.join(" ", sent.get("user_id").getAsString(),
                sent.get("patient_id").getAsString(), sent.get("org_id").getAsString(), sent.get("time_taken").getAsString(), sent.get("note").getAsString()));
        // Pressing OK on the success dialog is what closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(note.isFinishing());
    }

    @Test
    public void offlineNoteIsKeptForLater() throws Exception {
        AddConsentActivity note = open();
        // With no active network, the app treats the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) note.findViewById(R.id.edtdesc)).setText("Dizzy in the morning.");
        // Here 150 seconds counts as 2 whole minutes, which is why totalmin below is "2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        note.findViewById(R.id.tvdone).performClick();
        assertEquals(app.getString(R.string.offline_msg), said());
        Consultnote kept = new DBHelper(app).getconsultnote().get(0);
        assertEquals("11 101 1 2 Dizzy in the morning.", String.join(" ", kept.userid, kept.patientid, kept.orgid, kept.totalmin, kept.description));
        // The offline note must not reach the server at all.
        assertTrue(rule.server.consultNotes().isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(note.isFinishing());
    }

    @Test
    public void leavingTheNoteStopsItsTimer() {
        // Built directly with the patient extras rather than through the dashboard, since only the
        // timer matters here.
        ActivityController<AddConsentActivity> note = Robolectric.buildActivity(AddConsentActivity.class,
                new Intent(app, AddConsentActivity.class).putExtra("patientId", "101").putExtra("patientname", "John Carter")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        note.get().findViewById(R.id.ivBack).performClick();
        // Press back, then run the lifecycle to destroyed, so the timer's posted work would still
        // run if it had not been stopped.
        note.pause().stop().destroy();
        TextView time = note.get().findViewById(R.id.tvtime);
        String left = time.getText().toString();
        // Five more seconds leave the text unchanged only if no tick runs after the screen has
        // left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left, time.getText().toString());
    }

    /** The note screen as the first card's "add consult note" starts it. */
    private AddConsentActivity open() throws Exception {
        // PatientAdapterTest.dashboard() gives the dashboard list. The first row's add-note view
        // starts this screen with that patient's extras, and the test takes the intent it fired.
        PatientAdapterTest.dashboard().getChildAt(0).findViewById(R.id.tvConsentadd).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        AddConsentActivity note = Robolectric.buildActivity(AddConsentActivity.class, intent).setup().get();
        assertEquals("John Carter", ((TextView) note.findViewById(R.id.tvpname)).getText().toString());
        return note;
    }

    private static String said() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown yet, so an expected message is then compared
        // with null.
        return latest == null ? null : shadowOf(latest).getMessage().toString();
    }
}
