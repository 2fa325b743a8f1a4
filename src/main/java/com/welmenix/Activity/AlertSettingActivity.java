/*
 * Shows the sensors the user can receive alerts for, each with a check box, and saves the choice
 * into a local table holding the ids of unchecked sensors. getList fetches the list from the
 * server and caches the raw response in preferences; when offline, offline rebuilds the same list
 * from that cache. Both filter the entries the same way and show a sensor unchecked when its id is
 * already in the table. The popup menu checks or unchecks every row, and Done rewrites the table
 * from the list and records the fall detection switch for sensor 1002.
 */
package com.welmenix.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.welmenix.Adapter.AlertSettingAdapter;
import com.welmenix.Model.ALertData;
import com.welmenix.Model.alert;
import com.welmenix.R;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ActivityAlertsettingBinding;
import com.welmenix.live_qc.TestContent;
import com.welmenix.service.RestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertSettingActivity extends AppCompatActivity {
    /**
     * Null until a list has loaded; Done and the popup both test it before use.
     */
    AlertSettingAdapter alertSettingAdapter;

    /**
     * Rows built from the sensor response; the popup menu changes each item's select flag here,
     * and Done reads the flags back from this list when saving.
     */
    List<ALertData> aLertDatalist = new ArrayList<>();

    ActivityAlertsettingBinding binding;
    /**
     * The activity itself, used for dialogs, the popup and the adapter.
     */
    Activity mContext;
    Dialog dialog;
    DBHelper mydb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlertsettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = this;
        mydb = new DBHelper(this);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.tvdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The table is cleared and rebuilt from the whole list, so every press of Done
                // replaces the earlier choice completely; with no list loaded there is nothing to
                // save and the table stays as it was.
                if (alertSettingAdapter == null) return;
                mydb.deleteAlertTbl();
                for (int i = 0; i < aLertDatalist.size(); i++) {
                    // Only unchecked sensors are stored, so the table holds the muted ids; for
                    // example, A checked and B unchecked leave just B in the table.
                    if (!aLertDatalist.get(i).isIsselect()) {
                        mydb.insertalert(aLertDatalist.get(i).getSensor_id());
                        Log.i("fddddfddf", aLertDatalist.get(i).isIsselect() + " = " + aLertDatalist.get(i).getSensor_name());
                    }
                    // For 1002 the check box also sets the fall detection preference: checked
                    // stores false, unchecked stores true.
                    if (aLertDatalist.get(i).getSensor_id().equalsIgnoreCase("1002")) {
                        if (aLertDatalist.get(i).isIsselect()) {
                            PreferenceManager.putfalldetectiononoff(false);
                        } else {
                            PreferenceManager.putfalldetectiononoff(true);
                        }
                    }
                }
                // When the preference read here is false, 1002 is added to the table whatever the
                // list held, including when it was filtered out and never shown.
                if (!PreferenceManager.isfalldetection()) {
                    Log.i("tempsid insert", "1002");
                    mydb.insertalert("1002");
                }

                new AlertDialog.Builder(mContext)
                        .setMessage("Setting saved successfully")
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Back navigation happens only after the user acknowledges the
                                // save.
                                onBackPressed();
                            }
                        }).create().show();
            }
        });
        binding.ivsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Menu items are told apart by their title text, compared without case, so the
                // titles in the menu resource must read Check All and Uncheck All.
                PopupMenu popup = new PopupMenu(mContext, binding.ivsetting);
                popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getTitle().toString().equalsIgnoreCase("Check All")) {
                            for (int i = 0; i < aLertDatalist.size(); i++) {
                                aLertDatalist.get(i).setIsselect(true);
                            }
                            // The adapter is refreshed so the rows redraw with the new flags;
                            // before a list loads, the loop runs over an empty list and nothing is
                            // refreshed.
                            if (alertSettingAdapter != null) alertSettingAdapter.notifyDataSetChanged();
                        } else if (item.getTitle().toString().equalsIgnoreCase("Uncheck All")) {
                            for (int i = 0; i < aLertDatalist.size(); i++) {
                                aLertDatalist.get(i).setIsselect(false);
                            }
                            if (alertSettingAdapter != null) alertSettingAdapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        binding.rvPatient.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvPatient.setNestedScrollingEnabled(false);
        getList(mContext);
    }

    private void showErrorMessage(String errorMessage) {
        new AlertDialog.Builder(AlertSettingActivity.this)
                .setTitle(R.string.app_name)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public void getList(final Context context) {
        // Without a connection the last cached response is used in place of a server call.
        if (!Util.isInternetConnected(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
            offline();
            return;
        }

        // The loader is kept in a field so both callbacks can stop it.
        dialog = Util.startLoader(context);
        // The logged-in user's key and id are sent, as DashboardFragment does for patient_list.
        new RestClient(context).getInstance().get().sensor_list(PreferenceManager.getLoginAPI().user_key, PreferenceManager.getLoginAPI().user_id).enqueue(new Callback<alert>() {
            @Override
            public void onResponse(Call<alert> call, Response<alert> response) {
                Log.i("resposealertlist", new Gson().toJson(response.body()));
                Util.stopLoader(dialog);
                if (response.body() != null) {
                    if (response.body().result.equals("true")) {
                        try {
                            // The whole body is cached as JSON before parsing; this is the text
                            // offline reads later.
                            PreferenceManager.putalertresponse(new Gson().toJson(response.body()));
                            // The body is turned back into JSON text so its data array can be
                            // walked with org.json; a JSONException here leaves no adapter set, so
                            // Done saves nothing.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            // Sensors 1035 and 1021 are never listed; fall detection (1002) only when it is enabled
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                if (jsonObject1.getString("sensor_id").equalsIgnoreCase("1035") || jsonObject1.getString("sensor_id").equalsIgnoreCase("1021")) {
                                    Log.i("sensor_id", "1035,1021");
                                } else if (jsonObject1.getString("sensor_id").equalsIgnoreCase("1002")) {
                                    Log.i("isfalldetection", PreferenceManager.isfalldetection() + "");
                                    if (PreferenceManager.isfalldetection()) {
                                        Boolean muted = mydb.SidExists(jsonObject1.getString("sensor_id"));
                                        Log.i("fddddfddf", muted + "");
                                        // A sensor already in the alert table is shown unchecked;
                                        // muted ? false : true is the same as !muted.
                                        aLertDatalist.add(new ALertData(jsonObject1.getString("sensor_id"), jsonObject1.getString("sensor_name"), muted ? false : true));
                                    }
                                } else {
                                    Boolean muted = mydb.SidExists(jsonObject1.getString("sensor_id"));
                                    Log.i("fddddfddf", muted + "");
                                    aLertDatalist.add(new ALertData(jsonObject1.getString("sensor_id"), jsonObject1.getString("sensor_name"), muted ? false : true));
                                }
                            }

                            // A fresh adapter is built from the filled list, so the rows and the
                            // alertSettingAdapter field exist only after a successful parse.
                            alertSettingAdapter = new AlertSettingAdapter(mContext);
                            alertSettingAdapter.addAll(aLertDatalist);
                            binding.rvPatient.setAdapter(alertSettingAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A result other than true shows the server's message and leaves the list
                        // empty.
                        Toast.makeText(context, response.body().msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                }
                // The error body is logged in addition to any toast shown above.
                if (response.errorBody() != null) {
                    Debug.e(TestContent.TAG, response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<alert> call, Throwable t) {
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Debug.e(TestContent.TAG, t.getLocalizedMessage());
                // The loader is stopped on failure too, so it never stays on screen.
                Util.stopLoader(dialog);
            }
        });
    }

    /**
     * Rebuilds the list from the response that getList cached, with the same filtering and check
     * rules; if the cached text does not parse as JSON with a data field, the exception is caught,
     * the list stays empty and no adapter is set.
     */
    void offline() {
        try {
            JSONObject jsonObject = new JSONObject(PreferenceManager.getalertresponse());
            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
            // Items are appended to the field list; getList runs once from onCreate, so the list
            // is filled once per screen.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                if (jsonObject1.getString("sensor_id").equalsIgnoreCase("1035") || jsonObject1.getString("sensor_id").equalsIgnoreCase("1021")) {
                    Log.i("sensor_id", "1035,1021");
                } else if (jsonObject1.getString("sensor_id").equalsIgnoreCase("1002")) {
                    Log.i("isfalldetection", PreferenceManager.isfalldetection() + "");
                    // 1002 is listed only while the fall detection preference is on, as in the
                    // online path.
                    if (PreferenceManager.isfalldetection()) {
                        Boolean muted = mydb.SidExists(jsonObject1.getString("sensor_id"));
                        Log.i("fddddfddf", muted + "");
                        aLertDatalist.add(new ALertData(jsonObject1.getString("sensor_id"), jsonObject1.getString("sensor_name"), muted ? false : true));
                    }
                } else {
                    // A sensor id found in the alert table is shown unchecked, the same rule as
                    // the online path.
                    Boolean muted = mydb.SidExists(jsonObject1.getString("sensor_id"));
                    Log.i("fddddfddf", muted + "");
                    aLertDatalist.add(new ALertData(jsonObject1.getString("sensor_id"), jsonObject1.getString("sensor_name"), muted ? false : true));
                }
            }

            alertSettingAdapter = new AlertSettingAdapter(mContext);
            alertSettingAdapter.addAll(aLertDatalist);
            binding.rvPatient.setAdapter(alertSettingAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
