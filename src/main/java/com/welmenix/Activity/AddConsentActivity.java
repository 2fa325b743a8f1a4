/*
 * Lets a clinician write a consult note for one patient, by typing or by speech recognition, while
 * an on-screen clock measures the time spent, then submits the note with the elapsed whole
 * minutes. The patient id and name arrive as intent extras. runTimer updates totalmin every
 * second, and the Done handler reads it to require at least one minute before submit runs. submit
 * stores the note in the local DBHelper when there is no connection and otherwise sends it through
 * RestClient; either way the screen closes once the user acknowledges the outcome.
 */
package com.welmenix.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.welmenix.Model.addconsent;
import com.welmenix.R;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ActivityAddconsetBinding;
import com.welmenix.live_qc.TestContent;
import com.welmenix.service.RestClient;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddConsentActivity extends AppCompatActivity {
    ActivityAddconsetBinding binding;
    Dialog dialog;
    DBHelper mydb;
    private boolean wasRunning;
    /**
     * Elapsed seconds since the screen opened; only the timer callback advances it, on the main
     * thread.
     */
    private int seconds = 0;
    /**
     * Whole minutes derived from seconds on each tick; it is both the duration sent with the note
     * and the value the Done button checks.
     */
    private int totalmin = 0;
    /**
     * When false the clock keeps redrawing but stops advancing.
     */
    private boolean running = true;
    private final Handler handler = new Handler();
    /**
     * Request code that onActivityResult matches to pick out the speech recognizer's reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Filled from the launching intent's extras; getStringExtra yields null for an extra that is
     * absent.
     */
    String patientId = "", patientname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddconsetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mydb = new DBHelper(this);
        patientId = getIntent().getStringExtra("patientId");
        patientname = getIntent().getStringExtra("patientname");
        binding.tvpname.setText(patientname);
        // Started after setContentView so the callback's findViewById finds the time view in the
        // inflated layout.
        runTimer();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });

        binding.tvdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an empty note is rejected first, then a duration under one
                // minute, meaning fewer than 60 seconds have been counted.
                if (binding.edtdesc.getText().toString().length() == 0) {
                    showErrorMessage("Please enter note");
                } else if (totalmin <= 0) {
                    showErrorMessage("Clinical data time should be at least 1 minute");
                } else {
                    submit(AddConsentActivity.this);
                }
            }
        });
    }

    private void showErrorMessage(String errorMessage) {
        new AlertDialog.Builder(AddConsentActivity.this)
                .setTitle(R.string.app_name)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Ticks once a second for as long as the activity lives; the callback reposts itself and is
     * removed in onDestroy.
     */
    private void runTimer() {
        final TextView timeView = findViewById(R.id.tvtime);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: seconds = 3725 gives hours 1, minutes 2, secs 5, shown as 1:02:05, and
                // totalmin 62.
                int hours = seconds / 3600;
                int minutes = (seconds % 3600) / 60;
                int secs = seconds % 60;
                // Leftover seconds are dropped, so 119 seconds still count as 1 minute; totalmin
                // is set before the increment, so it matches the time on screen.
                totalmin = hours * 60 + minutes;
                Log.i("timee", "totalmin= " + totalmin);
                String time = String.format(Locale.getDefault(),
                        "%d:%02d:%02d", hours, minutes, secs);
                timeView.setText(time);
                if (running) {
                    seconds++;
                }
                // Reposting the same Runnable keeps the loop going one second at a time until
                // onDestroy cancels it.
                handler.postDelayed(this, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending callback on this handler, ending the tick loop so it
        // no longer updates the view of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition language follows the device locale.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // When no app can handle the recognition intent, a short toast is shown and the activity
        // carries on.
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled or failed recognition leaves the note untouched.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    int start = binding.edtdesc.getSelectionStart();
                    // Only the top-ranked guess is used; it goes in at the cursor with a leading
                    // space so it does not run into the preceding word.
                    binding.edtdesc.getText().insert(start, " " + result.get(0));
                }
                break;
            }
        }
    }

    public void submit(final Context context) {
        // Offline, the note is written to the local database with the same fields the server call
        // would send, and the alert that follows closes the screen.
        if (!Util.isInternetConnected(this)) {
            mydb.insertConsultnote(PreferenceManager.getUserId_2(), patientId, PreferenceManager.getorg_id(), "" + totalmin, binding.edtdesc.getText().toString());
            showAlert(context.getResources().getString(R.string.offline_msg));
            return;
        }
        // The loader dialog is kept in a field so both callbacks can stop it.
        dialog = Util.startLoader(context);
        // Minutes are sent as text, built by concatenating with an empty string.
        new RestClient(context).getInstance().get().add_patient_consult(PreferenceManager.getUserId_2(), patientId, PreferenceManager.getorg_id(), "" + totalmin, binding.edtdesc.getText().toString()).enqueue(new Callback<addconsent>() {
            @Override
            public void onResponse(Call<addconsent> call, Response<addconsent> response) {
                Debug.e(TestContent.TAG, new Gson().toJson(response.body()));
                Util.stopLoader(dialog);
                // Retrofit gives a body only for a successful HTTP response, so a null body covers
                // server errors; these get a generic message while the error body is logged below.
                if (response.body() != null) {
                    // Success is signalled by the result field holding the string true; the
                    // server's msg is then shown and OK closes the screen, while any other result
                    // keeps it open with a toast.
                    if (response.body().result.equals("true")) {
                        new AlertDialog.Builder(context)
                                .setMessage(response.body().msg)
                                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).create().show();
                    } else {
                        Toast.makeText(context, response.body().msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                }
                if (response.errorBody() != null) {
                    Debug.e(TestContent.TAG, response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<addconsent> call, Throwable t) {
                // A network failure leaves the screen open with the note intact, so Done can be
                // pressed again.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Debug.e(TestContent.TAG, t.getLocalizedMessage());
                Util.stopLoader(dialog);
            }
        });
    }

    /**
     * Not cancelable, so the only way out is OK, which also closes the activity.
     */
    public void showAlert(String text) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();

    }
}
