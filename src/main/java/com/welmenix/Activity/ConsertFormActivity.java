/*
 * Fetches a patient's consent details from the server, shows the returned consent page in a
 * WebView, and only lets the user continue to signing once the agreement box is ticked. getdata
 * runs at the end of onCreate while a blocking progress dialog is up. Its callback fills the
 * consent fields, which onClick later forwards to SignatureActivity. The cancel path either just
 * closes the screen or, outside change-signature mode, kills the app's ":service" process.
 */
package com.welmenix.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.welmenix.Model.consentinfo;
import com.welmenix.R;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.live_qc.TestContent;
import com.welmenix.service.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsertFormActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    Activity context;
    private ProgressDialog mDialog;

    /**
     * Filled from the launching intent and passed on unchanged to SignatureActivity.
     */
    private boolean isChangeSignature = false;
    private String signatureImage = "";
    private String patientId = "";
    private CheckBox chkAgree;

    /**
     * These start as empty strings, so pressing submit before the server answers forwards ""
     * rather than null.
     */
    private String consent_img = "", consent_url = "", flag = "";
    private String name_authorized_party = "",title_authorized_party = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and capture of the consent window on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Window w = getWindow();
        // These flags let the screen appear over the lock screen, turn the display on and keep it
        // on while the form is shown.
        w.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.consent_form_activity);
        webView = findViewById(R.id.webView);
        context = ConsertFormActivity.this;
        patientId = getIntent().getStringExtra("patientId");
        flag= getIntent().getStringExtra("flag");
        getSupportActionBar().hide();
        chkAgree = findViewById(R.id.chkAgree);
        WebSettings webSetting = webView.getSettings();
        webSetting.setBuiltInZoomControls(false);
        webSetting.setJavaScriptEnabled(true);
        // hasExtra is true whenever the key is present, even if the caller put false as its value.
        isChangeSignature = getIntent().hasExtra("isChangeSignature");
        // The dialog is shown before getdata starts the request and cannot be cancelled, so the
        // user waits until onResponse or onFailure dismisses it.
        mDialog = ProgressDialog.show(ConsertFormActivity.this, "", getString(R.string.please_wait), true);
        mDialog.setCancelable(false);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        getdata();

    }

    @Override
    public void onClick(View view) {
        // Only btnSubmit and btnCancel are registered with this listener, so the else branch
        // handles cancel.
        if (view.getId() == R.id.btnSubmit) {
            if (!chkAgree.isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ConsertFormActivity.this);
                builder.setMessage(R.string.no_agree_consent_form).setTitle(R.string.app_name);
                builder.setPositiveButton(R.string.ok1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();

                dialog.show();
            } else {
                // Forwards the values captured in getdata's callback; finish removes this screen
                // so back from signing does not return here.
                startActivity(new Intent(ConsertFormActivity.this, SignatureActivity.class)
                        .putExtra("patientId", patientId)
                        .putExtra("isChangeSignature", isChangeSignature)
                        .putExtra("flag",flag)
                        .putExtra("name_authorized_party",name_authorized_party)
                        .putExtra("title_authorized_party",title_authorized_party)
                        .putExtra("signatureImage", signatureImage)
                );
                finish();
            }
        } else {
            // In change-signature mode cancel only closes this screen, and the process below is
            // left running.
            if (isChangeSignature) {
                finish();
            } else {
                // Kill the app's ":service" process


                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
                // Stops at the first process whose name matches; if none matches, nothing is
                // killed and this screen stays open.
                for (int i = 0; i < pids.size(); i++) {
                    ActivityManager.RunningAppProcessInfo info = pids.get(i);
                    if (info.processName.equals(getPackageName() + ":service")) {
                        Process.killProcess(info.pid);
                        break;
                    }
                }
            }
        }
    }

    void getdata() {
        if (mDialog.isShowing()) {
        }
        // Case-insensitive: "Patient" maps to "0", and any other flag, for example "DON", maps to
        // "1".
        String type = flag.equalsIgnoreCase("patient")?"0": "1";
            new RestClient(context).getInstance().get().getConsentDetails(patientId, type).enqueue(new Callback<consentinfo>() {
            @Override
            public void onResponse(Call<consentinfo> call, Response<consentinfo> response) {
                // The loader is dismissed on every HTTP response, success or not, before the body
                // is examined.
                mDialog.dismiss();

                Debug.e(TestContent.TAG, response.body() + "");
                Debug.e(TestContent.TAG, new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // Success is the string "true"; any other value leaves the fields unchanged
                    // and the WebView empty, with no message shown.
                    if (response.body().result.equals("true")) {
                        signatureImage = response.body().consent_img;
                        consent_img = response.body().consent_img;
                        consent_url = response.body().consent_url;
                        name_authorized_party = response.body().name_authorized_party;
                        title_authorized_party = response.body().title_authorized_party;


                        // Stores "patient" for consent_type "0" and "DON" for anything else, the
                        // reverse of the mapping used to build the request type.
                        if(response.body().consent_type.equalsIgnoreCase("0")){
                            PreferenceManager.putconsent("patient");
                        }
                        else{
                            PreferenceManager.putconsent("DON");
                        }
                        webView.setWebChromeClient(new WebChromeClient() {
                            public void onProgressChanged(WebView view, int newProgress) {
                                super.onProgressChanged(view, newProgress);
                                // Progress 100 means the page finished loading; the isShowing
                                // check is needed because onResponse has usually dismissed the
                                // dialog already.
                                if (newProgress == 100) {
                                    if (mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }

                                }
                            }
                            @Override
                            public boolean onConsoleMessage(ConsoleMessage consoleMessage)
                            {
                                Log.d("TAG", "onConsoleMessage: "+consoleMessage.message());
                                // Returning false leaves the WebView's default console handling in
                                // place after logging.
                                return false;
                            }
                        });
                        // With a WebViewClient set, links in the consent page load inside this
                        // WebView instead of being handed to another app.
                        webView.setWebViewClient(new WebViewClient());
                        webView.loadUrl(consent_url);
                        Log.i("consent_img", "consent_img= " + response.body().consent_img);
                        Log.i("consent_url", "consent_url= " + response.body().consent_url);

                        Log.i("name_authorized_party", "name_authorized_party= " + response.body().name_authorized_party);

                        Log.i("title_authorized_party", "title_authorized_party= " + response.body().title_authorized_party);
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();

                }
                // The error body is logged whether or not a body was parsed.
                if (response.errorBody() != null) {
                    Debug.e(TestContent.TAG, response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<consentinfo> call, Throwable t) {
                // Network or parse failure: the loader is released so the screen is usable again,
                // and the error text is toasted.
                mDialog.dismiss();
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Debug.e(TestContent.TAG, t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Defers to the default behaviour, which returns false so the WebView loads every URL itself.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


}
