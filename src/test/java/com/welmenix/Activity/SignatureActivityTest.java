/*
 * Exercises the consent flow in Robolectric, from the sign-for choice on a patient card through
 * the consent page to the signature screen and its upload to the test server. The consent page
 * must be agreed to before the signature screen starts, and that screen checks its fields before
 * it uploads the drawn pad. Helpers carry each screen's intent to the next: open() builds the
 * consent screen and waits for its page, and agree() ticks, submits and returns the signature
 * intent. sign() draws a stroke and said() reads the latest dialog message. Stored signatures are
 * looked up by patient ID and type, "0" for the patient and "1" for an authorised party. Native
 * graphics mode gives inked() real pixels to read.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welmenix.Adapter.PatientAdapterTest;
import com.welmenix.Model.consentinfo;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.service.RestClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Consent from the patient card: who signs, the consent page, agreeing, signing and the stored signature. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void patientAgreesSignsAndSeesTheStoredSignatureNextTime() throws Exception {
        // Starts from the first card on the dashboard and chooses the patient as the signer.
        PatientAdapterTest.dashboard().getChildAt(0).findViewById(R.id.tvConsentInformation).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.rbSignPatient).performClick();
        choice.findViewById(R.id.tvYes).performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsertFormActivity.class.getName(), form.getComponent().getClassName());
        // Patient ID and flag are joined into one string so a single assert checks both.
        assertEquals("101 patient", form.getStringExtra("patientId") + " " + form.getStringExtra("flag"));

        ConsertFormActivity consent = open(form);
        // Submitting without ticking agree shows the no_agree message and keeps the consent screen
        // open.
        consent.findViewById(R.id.btnSubmit).performClick();
        assertEquals(app.getString(R.string.no_agree_consent_form), said());
        assertFalse(consent.isFinishing());
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, agree(consent)).setup().get();
        // When the patient signs, the name field used for an authorised party is hidden.
        assertEquals(View.GONE, signature.findViewById(R.id.edtname).getVisibility());
        signature.findViewById(R.id.btnDone).performClick();
        assertEquals(app.getString(R.string.no_signature), said());
        sign(signature);
        signature.findViewById(R.id.btnDone).performClick();
        // The upload is asynchronous, so this polls until the latest dialog reports that the
        // signature changed.
        ServerRule.await(() -> app.getString(R.string.signature_changed).equals(said()));
        // The patient's upload is stored under type "0" and contains ink, and nothing is stored
        // under type "1".
        assertTrue(inked(rule.server.signature("101", "0")));
        assertNull(rule.server.signature("101", "1"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the positive button's handler close the signature screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signature.isFinishing());

        // Next time the stored signature is shown read-only instead of the pad.
        SignatureActivity again = Robolectric.buildActivity(SignatureActivity.class, agree(open(form))).setup().get();
        ImageView stored = again.findViewById(R.id.signature_image);
        assertEquals(View.VISIBLE, stored.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.signature_pad).getVisibility());
        assertFalse(again.findViewById(R.id.btnDone).isEnabled());
        // The stored image is fetched asynchronously, so its drawable is polled for.
        ServerRule.await(() -> stored.getDrawable() != null);
    }

    @Test
    public void authorisedPartyNeedsNameTitleAndSignature() throws Exception {
        ServerRule.login("nancy.miller@advowatch.example", "nurse11");
        // Builds the consent intent by hand for an authorised party: flag "DON", which open() maps
        // to page type "1".
        Intent form = new Intent(app, ConsertFormActivity.class).putExtra("isChangeSignature", "true")
                .putExtra("patientId", "101").putExtra("flag", "DON");
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, agree(open(form))).setup().get();
        EditText name = signature.findViewById(R.id.edtname), title = signature.findViewById(R.id.edtparty);
        assertTrue(name.isShown() && name.isEnabled());
        // Each row holds a name, a title and the expected message. An empty name gives authoname,
        // a name without a title gives doneparty, and both filled with no stroke gives
        // no_signature.
        Object[][] cases = {{"", "", R.string.authoname}, {"Ann Lee", "", R.string.doneparty}, {"Ann Lee", "Daughter", R.string.no_signature}};
        for (Object[] c : cases) {
            name.setText((String) c[0]);
            title.setText((String) c[1]);
            signature.findViewById(R.id.btnDone).performClick();
            assertEquals(app.getString((int) c[2]), said());
        }
        sign(signature);
        signature.findViewById(R.id.btnDone).performClick();
        ServerRule.await(() -> rule.server.signature("101", "1") != null);
        // Reads the type "1" consent details back through the app's own RestClient, to check that
        // the name and title were sent along with the signature.
        consentinfo stored = new RestClient(app).getInstance().get().getConsentDetails("101", "1").execute().body();
        assertEquals("Ann Lee Daughter", stored.name_authorized_party + " " + stored.title_authorized_party);
        assertNull(rule.server.signature("101", "0"));
    }

    @Test
    public void aNetworkErrorClosesTheProgressDialog() throws Exception {
        // With the server stopped, the upload fails on both the authorised-party and the patient
        // path. Each must show the connection message and leave no progress dialog showing. Name
        // and title are filled in both rounds, so only the network can fail.
        rule.server.stop();
        for (String flag : new String[]{"DON", "patient"}) {
            SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class,
                    new Intent(app, SignatureActivity.class).putExtra("patientId", "101").putExtra("flag", flag)).setup().get();
            ((EditText) signature.findViewById(R.id.edtname)).setText("Ann Lee");
            ((EditText) signature.findViewById(R.id.edtparty)).setText("Daughter");
            sign(signature);
            signature.findViewById(R.id.btnDone).performClick();
            ServerRule.await(() -> "Please check your internet connection.".equals(said()));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        }
    }

    /** The consent screen as the card starts it, once the page from consent_details has loaded. */
    private static ConsertFormActivity open(Intent form) throws InterruptedException {
        ConsertFormActivity consent = Robolectric.buildActivity(ConsertFormActivity.class, form).setup().get();
        WebView page = consent.findViewById(R.id.webView);
        // The "patient" flag loads page type "0" and any other flag loads type "1".
        String type = "patient".equals(form.getStringExtra("flag")) ? "0" : "1";
        // String.valueOf turns a not-yet-loaded null URL into "null", so the poll keeps waiting
        // instead of throwing.
        ServerRule.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("consent_page?type=" + type));
        return consent;
    }

    /** Ticks "I agree", submits, and returns the signature screen's intent. */
    private Intent agree(ConsertFormActivity consent) {
        ((CheckBox) consent.findViewById(R.id.chkAgree)).setChecked(true);
        consent.findViewById(R.id.btnSubmit).performClick();
        // Agreeing must finish the consent screen and pass isChangeSignature as true to the
        // signature screen.
        assertTrue(consent.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isChangeSignature", false));
        return next;
    }

    /** Draws a stroke on the pad. */
    private static void sign(SignatureActivity signature) {
        View pad = signature.findViewById(R.id.signature_pad);
        // All events share the down time t, and their event times step 20 ms apart.
        long t = SystemClock.uptimeMillis();
        float[][] points = {{20, 20}, {80, 60}, {140, 30}, {200, 90}};
        for (int i = 0; i < points.length; i++) {
            // The first point is ACTION_DOWN, the last is ACTION_UP and the two in between are
            // ACTION_MOVE, so the four points form one continuous stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, points[i][0], points[i][1], 0));
        }
    }

    /** True when the uploaded PNG has a dark pixel: the stroke on the pad's white ground. */
    private static boolean inked(byte[] png) {
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int p : pixels) {
            // Fully transparent pixels are skipped, and white has red 255, so only a visible pixel
            // with red below 128 counts as ink.
            if (Color.alpha(p) > 0 && Color.red(p) < 128) return true;
        }
        return false;
    }

    private static String said() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Returns null when the latest dialog has no standard message view.
        return message == null ? null : message.getText().toString();
    }
}
