/*
 * Shows a searchable list of patients with their latest vital readings, kept in a local database
 * and refreshed from a remote service. When the view is created, getPatientList either downloads
 * the list, rebuilds the patient table and redraws the adapter, or falls back to the rows already
 * stored when offline or on error. refreshData is the single path that moves database rows into
 * the adapter; it runs after downloads, on a broadcast and on failures. The fragment also handles
 * QR lookup, call choices, settings, logout, and reports device details to the server on each
 * resume.
 */
package com.welmenix.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.welmenix.Activity.LoginActivity;
import com.welmenix.Activity.QrCodeActivity;
import com.welmenix.Activity.SettingActivity;
import com.welmenix.Activity.UserListActivity;
import com.welmenix.Adapter.PatientAdapter;
import com.welmenix.Model.Dashboard;
import com.welmenix.Model.Login;
import com.welmenix.R;
import com.welmenix.Utils.AlertMessage;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.FragmentDashboardBinding;
import com.welmenix.service.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends BaseContainerFragment {

    private static final String TAG = "DashboardFragment";
    public static DashboardFragment newInstance(Bundle args) {
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Root view of the inflated binding, returned from onCreateView.
     */
    View layoutView;
    /**
     * Set in onCreateView and cleared in onDestroyView, so views can be reached through it only
     * while the view exists.
     */
    FragmentDashboardBinding binding;
    /**
     * Host activity captured in onCreateView; it is used as the context for dialogs, intents, the
     * database helper and the broadcast receiver.
     */
    Activity mContext;

    /**
     * Loader dialog from Util.startLoader, kept so the network callbacks can stop it.
     */
    Dialog dialog;

    PatientAdapter patientAdapter;

    AlertMessage alertMessage;
    /**
     * Local store for patients, notifications and alert ids; the list shown always comes from
     * here, never straight from the response.
     */
    DBHelper mydb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment returns the root itself.
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        layoutView = binding.getRoot();

        mContext = getActivity();
        alertMessage = new AlertMessage(mContext);
        mydb = new DBHelper(mContext);

        // Logs the stored notifications as JSON, for debugging only.
        Debug.e("Get Notification Data : ",""+new Gson().toJson(mydb.getAllNotification()));

        // Any broadcast with this action reloads the list from the database; the matching
        // unregister is in onDestroyView.
        mContext.registerReceiver(refreshMainDataReceiver, new IntentFilter("com.nursing.app.main"));

        binding.rvPatient.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so the list scrolls together with its enclosing layout.
        binding.rvPatient.setNestedScrollingEnabled(false);
        patientAdapter = new PatientAdapter(mContext);
        binding.rvPatient.setAdapter(patientAdapter);
        // Loads the list at once, using the user key and id from the saved login.
        getPatientList(mContext, PreferenceManager.getLoginAPI().user_key, PreferenceManager.getLoginAPI().user_id);

        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke with surrounding spaces removed, so "  ann " and
                // "ann" give the same result.
                patientAdapter.filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.ivLogout.setOnClickListener(onClickListenerLogout);
        binding.ivQr.setOnClickListener(onClickListenerQr);
        binding.ivRefresh.setOnClickListener(onClickListenerRefresh);
        binding.ivCall.setOnClickListener(onClickListenerCall);
        binding.ivsettings.setOnClickListener(onClickListenerAlertsettings);
        return layoutView;
    }

    View.OnClickListener onClickListenerLogout = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logout asks for confirmation before anything is cleared.
            logout(mContext);
        }
    };

    View.OnClickListener onClickListenerRefresh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fetches the list again with the same saved credentials used at start-up.
            getPatientList(mContext, PreferenceManager.getLoginAPI().user_key, PreferenceManager.getLoginAPI().user_id);
        }
    };

    View.OnClickListener onClickListenerCall = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows a two-choice dialog; both choices open the same user list screen and differ
            // only in the title passed in the extra.
            alertMessage.showChooseButton(mContext.getResources().getString(R.string.calling_title),
                    mContext.getResources().getString(R.string.medical_ass), mContext.getResources().getString(R.string.help_support), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(mContext, UserListActivity.class);
                            // The receiving screen reads this title from the INTENT_MAIN_TITLE
                            // extra.
                            mIntent.putExtra("INTENT_MAIN_TITLE", mContext.getResources().getString(R.string.medical_ass));
                            startActivity(mIntent);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(mContext, UserListActivity.class);
                            mIntent.putExtra("INTENT_MAIN_TITLE", mContext.getResources().getString(R.string.help_support));
                            startActivity(mIntent);
                        }
                    });
        }
    };
    View.OnClickListener onClickListenerAlertsettings = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(mContext, SettingActivity.class);
            startActivity(mIntent);
        }
    };
    View.OnClickListener onClickListenerQr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden first so it is not left open over the scanner screen.
            Util.hideSoftKeyword(mContext);
            Intent mIntent = new Intent(mContext, QrCodeActivity.class);
            // Started through the result launcher so the scanned text comes back to the callback
            // below.
            someActivityResultLauncher.launch(mIntent);
        }
    };

    /**
     * registerForActivityResult must be called before the fragment is created, which a field
     * initializer satisfies; registering later, for example in a click handler, throws an
     * IllegalStateException.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Cancelled scans, or any other result code, leave the search box and the list
                    // unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        if (data!=null) {
                            String value = data.getStringExtra("value");
                            // setText fires the TextWatcher, so filter runs first; patientIdFilter
                            // then runs on the same trimmed text and is the last filter applied.
                            binding.edtSearch.setText(value);
                            patientAdapter.patientIdFilter(binding.edtSearch.getText().toString().trim());
                        }
                    }
                }
            });

    /**
     * The network check comes first, so with no connection nothing is cleared and the user stays
     * logged in.
     */
    public void logout(Activity ctx) {
        if (!Util.isInternetConnected(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
        adb.setTitle(getResources().getString(R.string.app_name));
        adb.setMessage("Do you want to logout?");
        adb.setCancelable(false);
        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // NO only dismisses the dialog; nothing is changed.
                return;
            }
        });
        adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The arguments are read before resetAll clears the preferences, so the server
                // gets the current token and user id even though the request finishes later.
                logoutAPI(mContext, PreferenceManager.getFirebaseToken(), PreferenceManager.getLoginAPI().user_id);
                PreferenceManager.resetAll();
                // The three local tables are emptied so the next user starts with no cached
                // patients, notifications or alerts.
                mydb.deleteNotificationTbl();
                mydb.deletePatientTbl();
                mydb.deleteAlertTbl();
                Intent intent = new Intent(ctx, LoginActivity.class);
                startActivity(intent);
                // finishAffinity closes every activity in this task, so Back from the login screen
                // cannot return to the dashboard.
                ctx.finishAffinity();
            }
        });
        adb.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called each time the fragment resumes, so device details are sent again after every
        // return to this screen.
        user_app_os_details_API(mContext, PreferenceManager.getFirebaseToken(), PreferenceManager.getLoginAPI().user_id);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree once the view is destroyed.
        binding = null;
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped and
        // any failure is only printed.
        try {
            if (refreshMainDataReceiver != null) {
                mContext.unregisterReceiver(refreshMainDataReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the adapter from the patient table and keeps any search text in force; for example,
     * with "smi" in the box, all rows are loaded and then narrowed to those matching "smi".
     */
    public void refreshData() {
        // Returns when the fragment is detached, since callbacks and broadcasts can arrive after
        // it has left its activity.
        if (getActivity()==null || !isAdded()) {
            return;
        }
        if (binding.edtSearch.getText().toString().trim().length()>0) {
            patientAdapter.addAll(mydb.getAllPatient());
            patientAdapter.filter(binding.edtSearch.getText().toString().trim());
        } else {
            patientAdapter.addAll(mydb.getAllPatient());
        }
    }

    /**
     * With no connection the cached rows are shown and a toast is raised, and no request is made.
     */
    public void getPatientList(Context ctx, String user_key, String user_id) {
        if (!Util.isInternetConnected(ctx)) {
            refreshData();
            Toast.makeText(ctx, ctx.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("userId",""+user_id);
        // The loader stays up until onResponse or onFailure stops it.
        dialog = Util.startLoader(ctx);
        new RestClient(ctx).getInstance().get().getPatientList(user_key, user_id).enqueue(new Callback<Dashboard>() {
            @Override
            public void onResponse(Call<Dashboard> call, Response<Dashboard> response) {
                Log.i("resposepatientlist", new Gson().toJson(response.body()));
                Util.stopLoader(dialog);
                if (response.body() != null) {
                    // Only a result of "true" replaces the stored patients; any other result keeps
                    // the old rows and shows the server message.
                    if (response.body().result.equals("true")) {
                        // The table is emptied before the loop, so it holds exactly the patients
                        // in this response afterwards.
                        mydb.deletePatientTbl();
                        for (int i = 0; i < response.body().data.size(); i++) {
                            String hr_value = "";
                            String hr_date_time = "";
                            try {
                                // Each vital is serialised back to JSON with Gson and read by key.
                                // optString gives "" for a missing key, and a null field becomes
                                // the text "null", which JSONObject rejects, so the catch keeps
                                // both strings at "".
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).HR));
                                hr_value = json.optString("avg_value");
                                hr_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }

                            String sdnn_value = "";
                            String sdnn_date_time = "";
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).SDNN));
                                sdnn_value = json.optString("sdnn_value");
                                sdnn_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }

                            String spo2_value = "";
                            String spo2_date_time = "";
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).SPO2));
                                spo2_value = json.optString("spo2_value");
                                // Removes the percent sign, so "97%" is stored as "97".
                                spo2_value = spo2_value.replace("%", "");
                                spo2_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }

                            String bp_value = "";
                            String bp_date_time = "";
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).BP));
                                bp_value = json.optString("bp_value");
                                bp_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }

                            String temp_value = "";
                            String temp_date_time = "";
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).TEMP));
                                temp_value = json.optString("temp_value");
                                temp_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }

                            String ohr_value = "";
                            String ohr_date_time = "";
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).OHR));
                                ohr_value = json.optString("ohr_value");
                                ohr_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }

                            String rbp_value = "";
                            String rbp_date_time = "";
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).RBP));
                                rbp_value = json.optString("rbp_value");
                                rbp_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }

                            String gl_value = "";
                            String gl_date_time = "";
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).GLUCOSE));
                                gl_value = json.optString("gl_value");
                                gl_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }
                            String battery_value = "";
                            String battery_date_time = "";
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).BAND_BATTERY));
                                battery_value = json.optString("battery_value");
                                battery_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }
                            String weight_value = "";
                            String weight_date_time = "";
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().data.get(i).weight));
                                weight_value = json.optString("weight_value");
                                weight_date_time = json.optString("date_time");
                            } catch (JSONException e) {

                            }

                            // Every text field of the patient is read next and null is replaced by
                            // "" before insert, so the database never receives a null here.
                            Debug.e("key : ",""+response.body().data.get(i).patient_key);

                            String patient_key = response.body().data.get(i).patient_key;
                            String patient_fname = response.body().data.get(i).patient_fname;
                            String patient_lname = response.body().data.get(i).patient_lname;
                            String patient_gender = response.body().data.get(i).patient_gender;
                            String patient_timezone = response.body().data.get(i).patient_timezone;
                            String patient_id = response.body().data.get(i).patient_id;
                            String band_name = response.body().data.get(i).band_name;

                            String band2_name = response.body().data.get(i).band2_name;
                            Log.i("org_code123",""+response.body().data.get(i).org_code);
                            Log.i("org_id",""+response.body().data.get(i).org_id);
                            // The organisation code and id stored in preferences are always taken
                            // from the first patient of the response, whatever i is.
                            PreferenceManager.putorg_code(""+response.body().data.get(0).org_code);
                            PreferenceManager.putorg_id(""+response.body().data.get(0).org_id);
                            String patient_cloud_id = response.body().data.get(i).patient_cloud_id;

                            patient_cloud_id = patient_cloud_id == null ? "" : patient_cloud_id;
                            patient_id = patient_id == null ? "" : patient_id;
                            patient_timezone = patient_timezone == null ? "" : patient_timezone;
                            patient_gender = patient_gender == null ? "" : patient_gender;
                            patient_lname = patient_lname == null ? "" : patient_lname;
                            patient_fname = patient_fname == null ? "" : patient_fname;
                            patient_key = patient_key == null ? "" : patient_key;

                            band_name = band_name == null ? "" : band_name;
                            band2_name = band2_name == null ? "" : band2_name;
                            Log.i("band_nameband_name","-"+band_name);
                            Log.i("band_nameband_name2","-"+band2_name);
                            // Writes one row per patient: identity, a value and time for each of
                            // the ten vitals, then timezone, id, cloud id and both band names.
                            mydb.insertPatient(patient_key, patient_fname, patient_lname, patient_gender,
                                    hr_value, hr_date_time,
                                    sdnn_value, sdnn_date_time,
                                    spo2_value, spo2_date_time,
                                    bp_value, bp_date_time,
                                    temp_value, temp_date_time,
                                    ohr_value, ohr_date_time,
                                    rbp_value, rbp_date_time,
                                    gl_value, gl_date_time,
                                    battery_value, battery_date_time,
                                    weight_value, weight_date_time,patient_timezone,patient_id,patient_cloud_id,band_name,band2_name);
                            refreshData();
                        }
                        Log.i("dsdsdsdsd",""+response.body().fall_detection);
                        // The fall detection flag from the response is saved to preferences either
                        // way; the branches differ only in how they handle the alert id "1002".
                        if (response.body().fall_detection.equalsIgnoreCase("true"))
                        {
                            Log.i("fall_detection","true");
                            PreferenceManager.putfalldetection(true);

                            Log.i("fall_detection onoff",""+PreferenceManager.isfalldetectiononoff());
                            // With the local switch on, "1002" is inserted only when SidExists
                            // reports it absent, so it is never added twice; with the switch off,
                            // its row is deleted.
                            if (PreferenceManager.isfalldetectiononoff())
                            {
                                Boolean muted=mydb.SidExists("1002");
                                Log.i("tempsid"," "+muted);
                                if (!muted)
                                {
                                    Log.i("tempsid insert"," "+muted);
                                    mydb.insertalert("1002");
                                }

                            } else {
                                mydb.deleteRow1002("1002");
                            }
                        }
                        else
                        {
                            Log.i("fall_detection","false");
                            PreferenceManager.putfalldetection(false);
                            // When the server flag is false, "1002" is inserted if absent, the
                            // same as the switch-on path above.
                            Boolean muted=mydb.SidExists("1002");
                            Log.i("tempsid"," "+muted);
                            if (!muted)
                            {
                                Log.i("tempsid insert"," "+muted);
                                mydb.insertalert("1002");
                            }

                        }
                        Log.i("dsdsdsdsd1",""+response.body().org_name);
                        // The organisation name is saved before the comparison below, which reads
                        // it back from preferences.
                        PreferenceManager.putorg_name(response.body().org_name);
                        // Only an exact, case-sensitive match on this fixed organisation name
                        // enters this block.
                        if (PreferenceManager.getorg_name().equals("Advowatch LLC"))
                        {
                            // Nothing happens while isorg_nofi() returns true; otherwise a flag is
                            // set and a fixed set of sixteen alert ids is inserted.
                            if (PreferenceManager.isorg_nofi())
                            {

                            }
                            else
                            {

                                Log.i("dsdsdsdsd1","ontime");
                                PreferenceManager.putorg_nofi_off(true);
                                // These inserts call insertalert directly, with no SidExists check
                                // as used for "1002" above.
                                mydb.insertalert("1012");
                                mydb.insertalert("1011");

                                mydb.insertalert("1031");
                                mydb.insertalert("1030");
                                mydb.insertalert("1029");
                                mydb.insertalert("1020");
                                mydb.insertalert("1035");
                                mydb.insertalert("1021");
                                mydb.insertalert("1036");
                                mydb.insertalert("1024");
                                mydb.insertalert("1032");
                                mydb.insertalert("1033");
                                mydb.insertalert("1007");
                                mydb.insertalert("1008");
                                mydb.insertalert("1034");
                                mydb.insertalert("1002");
                            }
                        }
                    } else {
                        refreshData();
                        Toast.makeText(ctx, response.body().msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null body, for example from an HTTP error status, shows the cached rows
                    // with a generic error message.
                    refreshData();
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                }
                // The error body is checked apart from the body branches, so it is logged in
                // addition to whichever message was shown.
                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<Dashboard> call, Throwable t) {
                // Network or parsing failures show the error text, stop the loader and fall back
                // to the cached rows.
                Toast.makeText(ctx, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Debug.e(TAG, t.getLocalizedMessage());
                Util.stopLoader(dialog);
                refreshData();
            }
        });
    }


    /**
     * Sends the logout to the server with device details. It runs after the local session has
     * already been cleared, and its outcome is only logged, so a failed call does not change what
     * the user sees.
     */
    public void logoutAPI(Context ctx, String firebase_token, String user_id) {

        if (!Util.isInternetConnected(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
            return;
        }
        // Device details are sent as text, for example "Android(33)", the release name, and
        // manufacturer and model joined by "_", followed by a fixed string.
        new RestClient(ctx).getInstance().get().logout(firebase_token, user_id, "Android(" + Build.VERSION.SDK_INT + ")", Build.VERSION.RELEASE,
                Build.MANUFACTURER + "_" + Build.MODEL, "1.25").enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {

                Debug.e(TAG, new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().result.equals("true")) {
                        Debug.e(TAG, "logout success");
                    } else {
                        Debug.e(TAG, "logout failed");
                    }
                }
                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }

            }
            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Debug.e(TAG, t.getLocalizedMessage());
            }
        });
    }


    /**
     * Reports the Firebase token and device details for the user. It returns quietly when offline,
     * gives the user no feedback, and only logs the outcome.
     */
    public void user_app_os_details_API(Context ctx, String firebase_token, String user_id) {

        if (!Util.isInternetConnected(ctx)) {
            return;
        }
        // Uses the same device detail fields as logoutAPI, against a different endpoint.
        new RestClient(ctx).getInstance().get().user_app_os_details(firebase_token, user_id, "Android(" + Build.VERSION.SDK_INT + ")", Build.VERSION.RELEASE,
                Build.MANUFACTURER + "_" + Build.MODEL, "1.25").enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {

                Debug.e(TAG, new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().result.equals("true")) {
                        Debug.e(TAG, "user_app_os_details success");
                    } else {
                        Debug.e(TAG, "user_app_os_details failed");
                    }
                }
                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }

            }
            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Debug.e(TAG, t.getLocalizedMessage());
            }
        });
    }


    /**
     * Reloads the list from the database when the broadcast registered in onCreateView arrives; it
     * makes no network call.
     */
    BroadcastReceiver refreshMainDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context intentContext, Intent intent) {
            refreshData();
        }
    };
}
