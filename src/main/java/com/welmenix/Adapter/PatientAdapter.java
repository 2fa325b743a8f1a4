/*
 * Binds a list of patients to cards that show their latest readings and offer manual entry,
 * consent, call and Bluetooth fetch actions. A BP or glucose fetch tap first checks the local
 * database for a reading in the same minute. It then calls connectDevice, which starts a sync
 * whose callbacks in mDataCallback collect readings. Two sleeping threads end the sync: one after
 * 60 seconds with no data, the other 3 seconds after the last blood pressure reading. Each reading
 * becomes an Upload that is queued in preferences, written to the patient's row by addData, and
 * then sent by uploadOfflineData one patient key at a time. The tap handlers, sync callbacks and
 * background threads share the last tapped patient's key and id, the reading list and the two
 * timer threads as fields.
 */
package com.welmenix.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lifesense.plugin.ble.LSBluetoothManager;
import com.lifesense.plugin.ble.OnSettingListener;
import com.lifesense.plugin.ble.OnSyncingListener;
import com.lifesense.plugin.ble.data.IDeviceData;
import com.lifesense.plugin.ble.data.LSConnectState;
import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.lifesense.plugin.ble.data.bgm.BGDataSummary;
import com.lifesense.plugin.ble.data.bgm.BGRemoveSetting;
import com.lifesense.plugin.ble.data.bgm.BloodGlucose;
import com.lifesense.plugin.ble.data.bpm.LSBloodPressure;
import com.lifesense.plugin.ble.data.scale.LSScaleWeight;
import com.lifesense.plugin.ble.data.tracker.ATDeviceData;
import com.welmenix.Activity.AddConsentActivity;
import com.welmenix.Model.CharacteristicData;
import com.welmenix.Model.PatientData;
import com.welmenix.Model.Upload;
import com.welmenix.Model.UploadData;
import com.welmenix.Model.UploadResult;
import com.welmenix.R;
import com.welmenix.Utils.AlertMessage;
import com.welmenix.Utils.Constant;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Tool;
import com.welmenix.Utils.Util;
import com.welmenix.bpdevice.CurrentTimeService;
import com.welmenix.bpdevice.SettingInfoManager;
import com.welmenix.databinding.ListItemPatientBinding;
import com.welmenix.live_qc.LiveQcActivity;
import com.welmenix.service.NewRestClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientAdapter extends RecyclerView.Adapter<PatientAdapter.MyViewHolder> {


    private static String TAG = "PatientAdapter";
    AlertMessage alertMessage;
    DBHelper myDb;
    /**
     * Points at the grid adapter made by the most recent bind; each card keeps its own adapter
     * through setAdapter, so this field only ever reflects the last bound row.
     */
    CharacteristicAdapter characteristicAdapter;
    /**
     * Timer started by connectDevice through startWaitThread; if it sleeps the full 60 seconds it
     * calls hideProgress. Interrupting it and setting it to null cancels that end of sync.
     */
    private Thread fetchDataHandler = null;
    /**
     * Timer restarted on each blood pressure reading; after 3 quiet seconds it calls hideProgress,
     * which ends the sync and turns the readings into uploads.
     */
    private Thread noDataHandler = null;
    /**
     * Blood pressure readings of the current sync, cleared on each fetch tap and filled by
     * onBloodPressureDataUpdate; hideProgress reads its size to choose between the no-data message
     * and the upload thread.
     */
    private ArrayList<LSBloodPressure> fetchedData = new ArrayList<>();
    /**
     * Patient of the last fetch tap; the sync callbacks tag readings with these two values, so a
     * tap sets them before connectDevice starts the sync.
     */
    String bppatientKey = "";
    String bppatientId = "";
    public Activity mContext;
    /**
     * The list the RecyclerView shows; filter and patientIdFilter clear and refill it.
     */
    private List<PatientData> patientDataList = new ArrayList<>();
    /**
     * Full set last given to addAll; every filter reads from this copy, so a filtered view can be
     * widened again.
     */
    private List<PatientData> searchPatientDataList = new ArrayList<>();

    /**
     * Takes an Activity rather than a plain Context because the sync and upload paths post dialogs
     * and progress through runOnUiThread, and startCall reads its Application.
     */
    public PatientAdapter(Activity mContext) {
        this.mContext = mContext;
        alertMessage = new AlertMessage(mContext);
        myDb = new DBHelper(mContext);
    }

    /**
     * Replaces both lists with the given patients, so the displayed list and the filter source
     * start equal. A null argument throws inside the try after the displayed list was cleared; the
     * error is printed and the view still refreshes.
     */
    public void addAll(List<PatientData> patientDataList) {
        try {
            this.patientDataList.clear();
            this.patientDataList.addAll(patientDataList);

            this.searchPatientDataList.clear();
            this.searchPatientDataList.addAll(patientDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Adds to the displayed list only; searchPatientDataList keeps what addAll last set, so the
     * next filter call rebuilds from that copy.
     */
    public void appendAll(List<PatientData> patientDataList) {
        try {
            this.patientDataList.addAll(patientDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Empties only the displayed list; the filter source keeps its patients, so filter with empty
     * text brings them back.
     */
    public void clearAll() {
        this.patientDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Displays the caller's list object itself; filter and patientIdFilter later clear and refill
     * that same object.
     */
    public void updateList(List<PatientData> list) {
        patientDataList = list;
        notifyDataSetChanged();
    }


    @Override
    public PatientAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
      final ListItemPatientBinding binding = ListItemPatientBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(binding);


    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The listeners below are set again on every bind, so the lambdas of a recycled holder
        // work on this row's patientData.
        final PatientData patientData = patientDataList.get(position);

        holder.binding.tvName.setText(patientData.firstName + " " + patientData.lastName);
        // Only the gender "Female", in any case, picks the woman image; every other value,
        // including "Male", shows the default patient image. A null gender throws here.
        if (patientData.gender.equalsIgnoreCase("Male")) {
            holder.binding.ivPatient.setImageResource(R.drawable.ic_patient);
        } else if (patientData.gender.equalsIgnoreCase("Female")) {
            holder.binding.ivPatient.setImageResource(R.drawable.woman);
        } else {
            holder.binding.ivPatient.setImageResource(R.drawable.ic_patient);
        }
        if (patientData.is_hub_patient == 1) {
            holder.binding.tvCall.setVisibility(View.GONE);
        } else {
            holder.binding.tvCall.setVisibility(View.VISIBLE);
        }

        holder.binding.tvCall.setVisibility(View.GONE);
        // Ten tiles in a fixed order feed the 3-column grid, each pairing a label and unit with
        // the patient's stored value and its time; the grid therefore shows rows of three, three,
        // three and one.
        List<CharacteristicData> characteristic = new ArrayList<>();
        characteristic.add(new CharacteristicData("Heart Rate", "BPM", patientData.hr, patientData.hrTime, R.drawable.icon_hr));
        characteristic.add(new CharacteristicData("HRV", "ms", patientData.hrv, patientData.hrvTime, R.drawable.icon_hrv));
        characteristic.add(new CharacteristicData("SpO2", "%", patientData.spo2, patientData.spo2Time, R.drawable.icon_oxygen));
        characteristic.add(new CharacteristicData("BP Cuff", "mmHg", patientData.omronBp, patientData.omronBpTime, R.drawable.icon_omron_bp));
        characteristic.add(new CharacteristicData("BP Cuff HR", "BPM", patientData.omronHr, patientData.omronHrTime, R.drawable.icon_oman_hr));
        characteristic.add(new CharacteristicData("Body Temperature", "°F", patientData.temp, patientData.tempTime, R.drawable.icon_temperature));
        characteristic.add(new CharacteristicData("Glucose", "mg/dL", patientData.glucose, patientData.glucoseTime, R.drawable.icon_glucose));
        characteristic.add(new CharacteristicData("Daily Weight", "lbs", patientData.weight, patientData.weightdatetime, R.drawable.ic_weight));
        characteristic.add(new CharacteristicData("Health Watch Battery", "%", patientData.bandBattery, patientData.bandBatteryTime, R.drawable.icon_band_battery));
        // An empty second watch name shows only the first; otherwise both names are joined with a
        // comma and a line break. The watch tile has no unit and no time.
        if (patientData.band2_name.equalsIgnoreCase("")) {
            characteristic.add(new CharacteristicData("Assigned Health Watch", "", patientData.band_name, "", R.drawable.icon_band_battery));

        } else {
            characteristic.add(new CharacteristicData("Assigned Health Watch", "", patientData.band_name + ",\n" + patientData.band2_name, "", R.drawable.icon_band_battery));

        }

        // Each bind builds a new grid adapter, gives it the patient key and time zone through
        // setUserId and then the tiles; nested scrolling is off so the outer list does the
        // scrolling.
        holder.binding.rvCharacteristic.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.binding.rvCharacteristic.setNestedScrollingEnabled(false);
        characteristicAdapter = new CharacteristicAdapter(mContext);
        holder.binding.rvCharacteristic.setAdapter(characteristicAdapter);
        characteristicAdapter.setUserId(patientData.patientKey, patientData.timeZone);
        characteristicAdapter.addAll(characteristic);
        // A fetch button shows only when SettingInfoManager returns at least one stored pairing
        // for its key; the same lookup runs again when the button is tapped.
        List<LSDeviceInfo> deviceList = SettingInfoManager.getPairedDeviceInfo(mContext, Constant.KEY_BPCUFF);

        if (deviceList != null && deviceList.size() > 0) { // Check if paired device is available or not
            holder.binding.tvfetchBP.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvfetchBP.setVisibility(View.GONE);

        }
        List<LSDeviceInfo> deviceList1 = SettingInfoManager.getPairedDeviceInfo(mContext, "Glucose");
        if (deviceList1 != null && deviceList1.size() > 0) { // Check if paired device is available or not
            holder.binding.tvfetchGlucose.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvfetchGlucose.setVisibility(View.GONE);

        }
        // Each manual entry button opens an AlertMessage dialog with the patient's key and id and
        // a sensor type id; this one is the id that addData maps to updatePatientTemp. Both
        // listeners passed here do nothing.
        holder.binding.tvTakeBodyTemp.setOnClickListener(v -> {
            alertMessage.showActionUploadDialog("Please enter measured Body Temperature value", "°F", patientData.patientKey, String.valueOf(40983), patientData.patientId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        });
        // The combined entry dialog gets the full name, key and id but no sensor type id; both
        // listeners passed do nothing.
        holder.binding.tvTakeall.setOnClickListener(v -> {
            alertMessage.showActionTakeAllDialog(patientData.firstName + " " + patientData.lastName, patientData.patientKey, patientData.patientId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        });
        // Two type ids are passed: the first is the one addData maps to updatePatientOmronHr, the
        // second the one it maps to updatePatientOmronBP.
        holder.binding.tvTakeOmronHr.setOnClickListener(v -> {
            alertMessage.showActionOmronBPHRUploadDialog("Please enter measured BP Cuff & HR value", String.valueOf(40977), patientData.patientKey, String.valueOf(40976), patientData.patientId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        });
        // The type id here is the one addData maps to updatePatientGlucose.
        holder.binding.tvTakeGlucose.setOnClickListener(v -> {
            alertMessage.showActionGlucoseUploadDialog("Please enter measured Glucose value", "mg/dL", patientData.patientKey, String.valueOf(40980), patientData.patientId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        });
        // The type id here is the one addData maps to updatePatientSPO2.
        holder.binding.tvTakeSpo2.setOnClickListener(v -> {
            alertMessage.showActionSPO2UploadDialog("Please enter measured SpO2 value", "%", patientData.patientKey, String.valueOf(40967), patientData.patientId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        });
        // The type id here is the one addData maps to updatePatientweight.
        holder.binding.tvTakeweight.setOnClickListener(v -> {
            alertMessage.showActionWeightUploadDialog("Please enter measured Weight", "lbs", patientData.patientKey, String.valueOf(40988), patientData.patientId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        });
        // The consent dialog opens only with a connection; otherwise a short toast shows the
        // no-internet text and the handler returns.
        holder.binding.tvConsentInformation.setOnClickListener(v -> {

            if (!Util.isInternetConnected(mContext)) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
                return;
            }

            alertMessage.consetDialog(patientData.firstName + " " + patientData.lastName, patientData.patientKey, patientData.patientId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        });

        // Adding consent opens AddConsentActivity with the patient id and the full name as extras.
        holder.binding.tvConsentadd.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AddConsentActivity.class);
            intent.putExtra("patientId", patientData.patientId);
            intent.putExtra("patientname", patientData.firstName + " " + patientData.lastName);
            mContext.startActivity(intent);

        });

        // Passes the position captured at bind time; startCall looks the patient up again in the
        // displayed list by that index.
        holder.binding.tvCall.setOnClickListener(v -> {

            startCall(position);

        });

        holder.binding.tvfetchBP.setOnClickListener(v -> {

            // Set before connectDevice, since the sync callbacks read these fields when readings
            // arrive.
            bppatientKey = patientData.patientKey;
            bppatientId = patientData.patientId;

            // Dropping readings of an earlier sync keeps hideProgress counting only this one.
            fetchedData.clear();
            // The formatter writes minute-resolution text in its own default zone; the UTC
            // calendar only supplies the current millis. addData stores times with the same
            // pattern, so a tap and a stored reading at 03:15 PM on the same day give equal text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
            Calendar calendar = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
            calendar.setTimeInMillis(new Date().getTime());

            Debug.e("AlertMessage : ", simpleDateFormat.format(calendar.getTimeInMillis()));

            // A match means a BP reading already exists for this minute, so the tap ends with a
            // message and no sync starts.
            if (myDb.samebptime(bppatientId, simpleDateFormat.format(calendar.getTimeInMillis()))) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Dialog dialog = showMessage("BP Cuff already available with selected date & time, please wait a minute before adding a new measurement.");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                return;
            }


            // Only the first paired BP device is synced; with none, nothing further happens and no
            // progress is shown.
            List<LSDeviceInfo> deviceList2 = SettingInfoManager.getPairedDeviceInfo(mContext, Constant.KEY_BPCUFF);
            if (deviceList2 != null && deviceList2.size() > 0) { // Check if paired device is available or not
                LSDeviceInfo currentDevice = deviceList2.get(0);
                Log.i("Current Device:" + currentDevice, "BPcuff");
                mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        Tool.showProgressBar(mContext);
                    }
                });
                Log.i("Clearing cache()", "BPcuff");
                Log.i("connecting Device", "BPcuff");
                connectDevice(currentDevice, true);
            }
        });
        holder.binding.tvfetchGlucose.setOnClickListener(v -> {

            // The glucose fetch shares the patient fields with blood pressure; its same-minute
            // check reads the patient's glucose time.
            bppatientKey = patientData.patientKey;
            bppatientId = patientData.patientId;

            // The blood pressure reading list is cleared here too, so a glucose fetch also resets
            // it.
            fetchedData.clear();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
            Calendar calendar = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
            calendar.setTimeInMillis(new Date().getTime());

            Debug.e("AlertMessage : ", simpleDateFormat.format(calendar.getTimeInMillis()));

            // Same minute check as for BP, against the glucose time that addData stores.
            if (myDb.sameglucosetime(bppatientId, simpleDateFormat.format(calendar.getTimeInMillis()))) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Dialog dialog = showMessage("Glucose measurement already available with selected date & time, please wait a minute before adding a new measurement.");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                return;
            }

            // Only the first paired glucose device is synced; with none, the tap does nothing
            // further.
            List<LSDeviceInfo> deviceList2 = SettingInfoManager.getPairedDeviceInfo(mContext, "Glucose");
            if (deviceList2 != null && deviceList2.size() > 0) { // Check if paired device is available or not
                LSDeviceInfo currentDevice = deviceList2.get(0);
                Log.i("Current Device:" + currentDevice, "Glucose");
                mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        Tool.showProgressBar(mContext);
                    }
                });

                Log.i("connecting Device", "Glucose");
                connectDevice(currentDevice, false);
            }
        });



    }

    /**
     * One listener serves every sync this adapter starts. The blood pressure and glucose callbacks
     * act on their data; the others only log.
     */
    private OnSyncingListener mDataCallback = new OnSyncingListener() {
        @Override
        public void onStateChanged(String s, LSConnectState lsConnectState) {

            Log.i("onStateChanged=" + lsConnectState, "BPcuff");
        }

        @Override
        public void onDeviceInformationUpdate(String s, LSDeviceInfo lsDeviceInfo) {
            Log.i("onDeviceInformationUpdate=" + lsDeviceInfo, "BPcuff");

        }

        @Override
        public void onScaleWeightDataUpdate(String s, LSScaleWeight lsScaleWeight) {
            Log.i("onScaleWeightDataUpdate=" + lsScaleWeight, "BPcuff");

        }

        @Override
        public void onBloodPressureDataUpdate(String s, LSBloodPressure lsBloodPressure) {
            Log.i("onBloodPressureDataUpdate() " + lsBloodPressure, "BPcuff");
            // A value of 10 or fewer digits is taken as seconds and scaled to millis, so
            // 1700000000 becomes 1700000000000; the scaled value only feeds the one-day comparison
            // below and is not stored.
            long dataUTCValue = lsBloodPressure.getUtc();
            if (("" + lsBloodPressure.getUtc()).length() <= 10) {
                dataUTCValue = lsBloodPressure.getUtc() * 1000;
            }
            long timeDiffMilisec = DateUtils.DAY_IN_MILLIS;
            if (Math.abs(Calendar.getInstance().getTimeInMillis() - dataUTCValue) > timeDiffMilisec) {
                Calendar.getInstance().getTimeInMillis();
            }

            // Each reading is kept and the 3-second quiet timer restarts, so the sync ends 3
            // seconds after the last reading; the 60-second timer is stopped because data did
            // arrive.
            fetchedData.add(lsBloodPressure);
            startNoDataHandler();
            stopWaitThread();
        }

        @Override
        public void onNotificationDataUpdate(String s, IDeviceData iDeviceData) {
            Log.i("onNotificationDataUpdate() " + iDeviceData + " s=" + s, "BPcuff");

        }

        @Override
        public void onBloodGlucoseDataUpdate(String s, BGDataSummary summary) {
            Log.i("onBloodGlucoseDataUpdate() " + summary + " s=" + s, "BPcuff");
            // Glucose arrives as one summary, so no quiet timer is started; the remove setting
            // pushed below ends this sync instead.
            stopWaitThread(); //Stop timer waiting for receiving data

            try {
                // The thread keeps the patient of this sync, so a fetch tap while it runs does not
                // move the readings to that patient.
                final String bppatientKey = PatientAdapter.this.bppatientKey;
                final String bppatientId = PatientAdapter.this.bppatientId;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        //Saving all Glucose data in db and in the offline upload list
                        for (BloodGlucose glucose : summary.getItems()) {

                            // Glucose timestamps use the same seconds-to-millis rule as blood
                            // pressure; no measure time text is parsed here.
                            long dataUTCValue = glucose.getUtc();
                            if (("" + glucose.getUtc()).length() <= 10) {
                                dataUTCValue = glucose.getUtc() * 1000;
                            }

                            // Each glucose item becomes one queued upload whose average holds the
                            // value and whose type id is the one addData maps to
                            // updatePatientGlucose. The queue entry and the database row are
                            // written before any network upload starts.
                            Upload upload = new Upload();
                            UploadData data = new UploadData();
                            data.accuracy = "0";
                            data.value_avg = "" + glucose.getValue();
                            data.device_no = "21";
                            data.dimension = "0";
                            data.metric_id = "0";
                            data.value_max = "0";
                            data.value_min = "0";
                            data.sensor_type_ids = String.valueOf(40980);
                            data.patientId = bppatientId;
                            data.timestamp = "" + dataUTCValue;
                            upload.data = new Gson().toJson(data);
                            upload.key = bppatientKey;
                            List<UploadData> uploadDataList = new ArrayList<>();
                            uploadDataList.add(data);
                            uploadsaveData(mContext, upload, new Gson().toJson(uploadDataList), bppatientKey, bppatientId);
                            addData(upload, bppatientId);
                        }

                        //Uploading all pending offline data to the server

                        List<Upload> offlineuploadList = PreferenceManager.getUploadList();
                        // Every pending upload is sent, each patient's readings under that
                        // patient's own key, starting with the first queued item's.
                        if (offlineuploadList.size() > 0) {
                            Debug.e(TAG, "uploadList : " + offlineuploadList.size());
                            Debug.e(TAG, "uploadList : " + new Gson().toJson(offlineuploadList).trim());

                            Debug.e(TAG, "uploadList : " + offlineuploadList.get(0));
                            Debug.e(TAG, "uploadList : " + offlineuploadList.get(0).data);

                            // This sync's items were queued first, so they are already part of
                            // this list; without a network they stay in preferences.
                            uploadOfflineData(mContext, offlineuploadList, offlineuploadList.get(0).key);
                        }
                        // An empty summary still reaches the queue upload above before the no-data
                        // message shows.
                        if (summary.getSize() == 0) {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Dialog dialog = showMessage("Application is not able to fetch any data from device");
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });

                        }
                        // The remove setting goes to the first paired glucose device. Success and
                        // failure run the same steps: cancel both timers, stop the sync and hide
                        // the progress.
                        List<LSDeviceInfo> deviceList = SettingInfoManager.getPairedDeviceInfo(mContext, "Glucose");
                        if (deviceList != null && deviceList.size() > 0) { // Check if paired device is available or not

                            BGRemoveSetting glucoseRemoveSetting = new BGRemoveSetting();
                            LSBluetoothManager.getInstance().pushSyncSetting(deviceList.get(0).getMacAddress(), glucoseRemoveSetting, new OnSettingListener() {
                                @Override
                                public void onSuccess(String s) {
                                    super.onSuccess(s);
                                    if (fetchDataHandler != null) {
                                        fetchDataHandler.interrupt();
                                        fetchDataHandler = null;
                                    }
                                    if (noDataHandler != null) {
                                        noDataHandler.interrupt();
                                        noDataHandler = null;
                                    }

                                    Log.i("hideProgress() fetchedData.size()=" + fetchedData.size(), "BPcuff");
                                    LSBluetoothManager.getInstance().stopDeviceSync();
                                    Tool.hideProgressBar();
                                }

                                @Override
                                public void onFailure(int i) {
                                    super.onFailure(i);
                                    if (fetchDataHandler != null) {
                                        fetchDataHandler.interrupt();
                                        fetchDataHandler = null;
                                    }
                                    if (noDataHandler != null) {
                                        noDataHandler.interrupt();
                                        noDataHandler = null;
                                    }

                                    Log.i("hideProgress() fetchedData.size()=" + fetchedData.size(), "BPcuff");
                                    LSBluetoothManager.getInstance().stopDeviceSync();
                                    Tool.hideProgressBar();
                                }
                            });


                        }


                    }
                });
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityTrackerDataUpdate(String s, int i, ATDeviceData atDeviceData) {
            // Activity tracker data is only logged; a null value is ignored.
            if (atDeviceData == null) {
                return;
            }
            Log.i("onActivityTrackerDataUpdate() " + atDeviceData + " type=" + i, "BPcuff");

        }
    };

    /**
     * Shows an alert titled with the app name whose OK button dismisses it.
     */
    private void showErrorMessage(String msg) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public int getItemCount() {
        return patientDataList.size();
    }

    /**
     * Rebuilds the displayed list from the full copy. Empty text restores everyone; otherwise a
     * patient stays when the text, ignoring case, is inside the first name, last name or "first
     * last". For example, "n l" matches "Ann Lee" only through the full name.
     */
    public void filter(String text) {
        patientDataList.clear();
        if (text.length() == 0) {
            patientDataList.addAll(searchPatientDataList);
        } else {
            for (PatientData patient : searchPatientDataList) {
                String fullname = patient.firstName + " " + patient.lastName;
                if (patient.firstName.toLowerCase().contains(text.toLowerCase()) || patient.lastName.toLowerCase().contains(text.toLowerCase()) || fullname.toLowerCase().contains(text.toLowerCase())) {
                    patientDataList.add(patient);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps patients whose id contains the text, ignoring case; empty text restores everyone from
     * the full copy.
     */
    public void patientIdFilter(String text) {
        patientDataList.clear();
        if (text.length() == 0) {
            patientDataList.addAll(searchPatientDataList);
        } else {
            for (PatientData patient : searchPatientDataList) {
                if (patient.patientId.toLowerCase().contains(text.toLowerCase())) {
                    patientDataList.add(patient);
                }
            }
        }
        if (patientDataList.size() > 0)
            notifyDataSetChanged();
    }

    /**
     * Checks BLE support, then Bluetooth availability, then the device. Each failed check calls
     * hideProgress, which finds the list that the tap just emptied and shows the no-data message.
     */
    private void connectDevice(LSDeviceInfo currentDevice, boolean isBP) {
        if (!LSBluetoothManager.getInstance().isSupportBLE()) { // Device is not supporting Bluetooth low energy
            Log.i("Does not support Bluetooth low energy", "BPcuff");
            Tool.hideProgressBar();
            hideProgress();

            return;
        }
        if (!LSBluetoothManager.getInstance().isBluetoothAvailable()) { // Bluetooth is not available
            Log.i("Please turn On Bluetooth", "BPcuff");
            Tool.hideProgressBar();
            hideProgress();
            return;
        }
        if (currentDevice == null) { // No Devices
            Log.i("No Devices!", "BPcuff");
            Tool.hideProgressBar();
            hideProgress();
            return;
        }

        // Any running sync is stopped and the 60-second timer started before the device list is
        // reset to just this device, so the timer covers the whole sync.
        LSBluetoothManager.getInstance().stopDeviceSync(); //Stop any syncing going on
        startWaitThread(); //Start timer waiting for receiving data
        //Clear devices and add current selected device and start sync
        LSBluetoothManager.getInstance().setDevices(null);
        // A device named "1014B" gets setDelayDisconnect(true) before it is added; other devices
        // keep their own setting.
        if (currentDevice.getDeviceName().equalsIgnoreCase("1014B")) {
            currentDevice.setDelayDisconnect(true);
            Log.d("BP_CUFF", "currentDevice.getDeviceName()=" + currentDevice.getDeviceName());


        }
        LSBluetoothManager.getInstance().addDevice(currentDevice);
        // From here readings come back on mDataCallback, which tags them with the patient fields
        // set by the tap.
        LSBluetoothManager.getInstance().startDeviceSync(mDataCallback);


    }

    /**
     * Ends a sync and is called by either timer thread or by connectDevice. It stops the sync,
     * cancels both timers and restarts the time server before looking at the readings.
     */
    private void hideProgress() {
        Log.i("hideProgress() fetchedData.size()=" + fetchedData.size(), "BPcuff");
        LSBluetoothManager.getInstance().stopDeviceSync();
        Tool.hideProgressBar();
        if (fetchDataHandler != null) {
            fetchDataHandler.interrupt();
            fetchDataHandler = null;
        }
        if (noDataHandler != null) {
            noDataHandler.interrupt();
            noDataHandler = null;
        }
        CurrentTimeService.startServer(mContext); //Start the gatt server again

        // With no readings only the message appears; otherwise a background thread turns them into
        // uploads.
        if (fetchedData.size() == 0) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Dialog dialog = showMessage("Application is not able to fetch any data from device");
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            });

        } else {
            // The thread works on its own copy of the readings and of the patient, so a fetch tap
            // while it runs neither empties the list under it nor moves readings to that patient.
            final ArrayList<LSBloodPressure> fetchedData = new ArrayList<>(this.fetchedData);
            final String bppatientKey = this.bppatientKey;
            final String bppatientId = this.bppatientId;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Sorted by the device's raw utc value, before any scaling, so uploads are
                    // queued in that order.
                    Collections.sort(fetchedData, new Comparator<LSBloodPressure>() {
                        @Override
                        public int compare(LSBloodPressure lsBloodPressure, LSBloodPressure t1) {
                            return Long.compare(lsBloodPressure.getUtc(), t1.getUtc());
                        }
                    });

                    for (LSBloodPressure item : fetchedData) {
                        SimpleDateFormat formated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        // The seconds-to-millis rule again: 1700000000 becomes 1700000000000, and
                        // longer values are kept as they are.
                        if (("" + item.getUtc()).length() > 10) {
                            item.setUtc(item.getUtc());
                        } else {
                            item.setUtc(item.getUtc() * 1000);
                        }

                        Log.i("BP UTC =" + formated.format(item.getUtc()), "BPCuff");
                        try {
                            // The measure time text, read as "yyyy-MM-dd HH:mm:ss" in the default
                            // zone, replaces the timestamp when it parses; after a parse error the
                            // scaled utc value stays.
                            item.setUtc(formated.parse(item.getMeasureTime()).getTime());
                            Log.i("BP getMeasureTime=" + item.getMeasureTime() + " UTC=" + formated.format(item.getUtc()), "BPCuff");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A systolic above zero yields one upload with systolic as max, diastolic
                        // as min and the id addData maps to updatePatientOmronBP, so 120 and 80
                        // are stored as "120/80".
                        if (item.getSystolic() > 0) {
                            Upload upload = new Upload();
                            UploadData data = new UploadData();
                            data.accuracy = "0";
                            data.value_avg = "0";
                            data.device_no = "21";
                            data.dimension = "0";
                            data.metric_id = "0";
                            data.value_max = String.valueOf(item.getSystolic());
                            data.value_min = String.valueOf(item.getDiastolic());
                            data.sensor_type_ids = String.valueOf(40976);
                            data.patientId = bppatientId;
                            data.timestamp = String.valueOf(item.getUtc());
                            upload.data = new Gson().toJson(data);
                            upload.key = bppatientKey;
                            List<UploadData> uploadDataList = new ArrayList<>();
                            uploadDataList.add(data);
                            uploadsaveData(mContext, upload, new Gson().toJson(uploadDataList), bppatientKey, bppatientId);
                            addData(upload, bppatientId);
                        }
                        // A pulse above zero yields a second upload with the rate as average and
                        // the id addData maps to updatePatientOmronHr, so one reading can produce
                        // zero, one or two uploads.
                        if (item.getPulseRate() > 0) {
                            Upload upload = new Upload();
                            UploadData data = new UploadData();
                            data.accuracy = "0";
                            data.value_avg = String.valueOf(item.getPulseRate());
                            data.device_no = "21";
                            data.dimension = "0";
                            data.metric_id = "0";
                            data.value_max = "0";
                            data.value_min = "0";
                            data.sensor_type_ids = String.valueOf(40977);
                            data.patientId = bppatientId;
                            data.timestamp = String.valueOf(item.getUtc());
                            upload.data = new Gson().toJson(data);
                            upload.key = bppatientKey;
                            List<UploadData> uploadDataList = new ArrayList<>();
                            uploadDataList.add(data);
                            uploadsaveData(mContext, upload, new Gson().toJson(uploadDataList), bppatientKey, bppatientId);
                            addData(upload, bppatientId);
                        }


                    }


                    // The whole queue is read after this sync's items were added, so it holds them
                    // together with any earlier unsent items.
                    List<Upload> offlineuploadList = PreferenceManager.getUploadList();
                    Debug.e(TAG, "uploadList : " + offlineuploadList.size());
                    Debug.e(TAG, "uploadList : " + new Gson().toJson(offlineuploadList).trim());


                    if (offlineuploadList.size() > 0) {
                        Debug.e(TAG, "uploadList : " + offlineuploadList.get(0));
                        Debug.e(TAG, "uploadList : " + offlineuploadList.get(0).data);
                        uploadOfflineData(mContext, offlineuploadList, offlineuploadList.get(0).key);
                    }

                }
            });
            thread.start();
        }
    }

    /**
     * Appends the upload to the list kept by PreferenceManager by reading it, adding the item and
     * writing it back; the other arguments only feed the log.
     */
    public void uploadsaveData(Context context, Upload upload, String uploadData, String patientKey, String patientId) {
        List<Upload> uploadList = PreferenceManager.getUploadList();
        uploadList.add(upload);
        PreferenceManager.putUploadList(uploadList);
        Debug.e("AlertMessage data: ", "" + uploadData);
    }

    /**
     * Writes one reading into the local patient row. The millis timestamp is formatted to the
     * minute with the pattern the fetch taps compare against, and the type id picks the database
     * method. patientId must be numeric or Integer.parseInt throws.
     */
    public void addData(Upload upload, String patientId) {
        UploadData data = new Gson().fromJson(upload.data, UploadData.class);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        Calendar calendar = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
        calendar.setTimeInMillis(Long.parseLong(data.timestamp));

        Debug.e("AlertMessage : ", simpleDateFormat.format(calendar.getTimeInMillis()));
        if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40983))) {
            myDb.updatePatientTemp(data.value_avg, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));

        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40977))) {
            myDb.updatePatientOmronHr(data.value_avg, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));

        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40980))) {
            myDb.updatePatientGlucose(data.value_avg, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));

        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40976))) {
            // Blood pressure is stored as "max/min" text built from the two values.
            myDb.updatePatientOmronBP(data.value_max + "/" + data.value_min, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));

        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40988))) {
            myDb.updatePatientweight(data.value_avg, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));
        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40967))) {
            myDb.updatePatientSPO2(data.value_avg, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));
        }
        // Sent after every call whichever branch ran, including when no type id matched.
        mContext.sendBroadcast(new Intent("com.nursing.app.main"));
    }


    /**
     * Cancels any running quiet timer first, so at most one is pending; an interrupted timer exits
     * through the catch without calling hideProgress.
     */
    private void startNoDataHandler() {
        Log.i("startNoDataHandler()", "BPcuff");
        if (noDataHandler != null) { // Reset nodata handler when receiving data
            noDataHandler.interrupt();
            Log.i("App fetch new data so noDataHandler is cancelled", "BPcuff");
            noDataHandler = null;
        }
        noDataHandler = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000); // Wait 3 seconds and then if no new data is available stop syncing
                    Log.i("App not able to fetch new data so stop sync", "BPcuff");
                    hideProgress();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        noDataHandler.start();

    }


    /**
     * Replaces any earlier 60-second timer. An interrupt during its sleep skips hideProgress,
     * which is how stopWaitThread and the glucose callback cancel it.
     */
    private void startWaitThread() { // start timer which will wait max for 1 minute
        Log.i("startWaitThread()", "BPcuff");
        if (fetchDataHandler != null) {
            fetchDataHandler.interrupt();
            fetchDataHandler = null;

        }
        fetchDataHandler = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(60000);// Wait 60 seconds for data
                    Log.i("App not able to fetch any data so stop sync", "BPcuff");
                    hideProgress();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        fetchDataHandler.start();

    }

    /**
     * Cancels only the 60-second timer; the quiet timer keeps running.
     */
    private void stopWaitThread() { // stop timer waiting for data
        Log.i("stopWaitThread()", "BPcuff");

        if (fetchDataHandler != null) {
            fetchDataHandler.interrupt();
            fetchDataHandler = null;

        }

    }

    /**
     * Shows the dialog before returning it, so a caller that adds a dismiss listener does so on a
     * dialog that is already visible.
     */
    private Dialog showMessage(String result) {
        Dialog dialog = new AlertDialog.Builder(mContext).setMessage(result)
                .setTitle(mContext.getString(R.string.app_name))
                .setPositiveButton(mContext.getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                }).create();
        dialog.show();


        return dialog;
    }

    /**
     * Sends the queued items of currentKey in one request, then the others under their own keys.
     * Items leave the queue only when a result message contains "Metrics data stored". With no
     * connection only an alert is shown, and the queue stays for a later attempt.
     */
    public void uploadOfflineData(Context context, List<Upload> upload, String currentKey) {

        if (!Util.isInternetConnected(context)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlert(context.getResources().getString(R.string.offline_msg));
                }
            });
        } else {

            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    Tool.showProgressBar(mContext);
                }
            });

            // Collects the items of currentKey in queue order and keeps their raw JSON so the
            // response handler can remove exactly those from the stored queue. For example, keys
            // A, B, A send both A items now and B in the next call.
            List<UploadData> uploadDataList = new ArrayList<>();
            List<String> sent = new ArrayList<>();

            for (int i = 0; i < upload.size(); i++) {
                if (!upload.get(i).key.equals(currentKey)) continue;
                sent.add(upload.get(i).data);
                UploadData data = new Gson().fromJson(upload.get(i).data, UploadData.class);
                uploadDataList.add(data);
            }

            Log.i("parmarewu", "" + new Gson().toJson(uploadDataList));
            // The body is a JSON array of the parsed items, sent under currentKey.
            Call<List<UploadResult>> observableCall = new NewRestClient(context).getInstance().get().uploadMetrics(currentKey, new Gson().toJson(uploadDataList));
            observableCall.enqueue(new Callback<List<UploadResult>>() {
                @Override
                public void onResponse(Call<List<UploadResult>> call, Response<List<UploadResult>> response) {
                    Debug.e(TAG, new Gson().toJson(response.body()));
                    Tool.hideProgressBar();
                    if (response.body() != null && response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Only the items sent in this request leave the queue.
                            if (response.body().get(i).message.contains("Metrics data stored")) {
                                // The stored queue is read again here so that items queued after
                                // this request started survive; removal runs backwards so indices
                                // stay valid.
                                List<Upload> uploadList = PreferenceManager.getUploadList();
                                for (int j = uploadList.size() - 1; j >= 0; j--) {
                                    if (uploadList.get(j).key.equals(currentKey) && sent.contains(uploadList.get(j).data)) uploadList.remove(j);
                                }
                                PreferenceManager.putUploadList(uploadList);
                                showAlert(context.getResources().getString(R.string.patient_upload_success));
                            }
                        }

                    }
                    if (response.errorBody() != null) {
                        Debug.e(TAG, response.errorBody().toString());
                    }
                    // The remaining keys come from the list passed in, not from storage, and the
                    // next call handles the first remaining key. This chain continues after any
                    // response, including an error body.
                    List<Upload> rest = new ArrayList<>(upload);
                    for (int j = rest.size() - 1; j >= 0; j--) {
                        if (rest.get(j).key.equals(currentKey)) rest.remove(j);
                    }
                    if (rest.size() > 0) uploadOfflineData(context, rest, rest.get(0).key);

                }

                @Override
                public void onFailure(Call<List<UploadResult>> call, Throwable t) {
                    // No retry and no further keys after a failure; every queued item stays in
                    // preferences.
                    Debug.e(TAG, t.getLocalizedMessage());
                    Tool.hideProgressBar();

                }
            });


        }

    }

    /**
     * The alert cannot be cancelled by back or an outside tap; its OK button still closes it
     * because AlertDialog buttons dismiss by default, even with an empty listener.
     */
    public void showAlert(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("");
        builder.setMessage(text).setCancelable(false).setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }


    public void startCall(int position) {
        // Opens a live call only when the application, read as PreferenceManager, reports no live
        // session running. The patient id is passed both as the callee and as the patient.
        if (!((PreferenceManager) mContext.getApplication()).isLiveQCStarted()) {
            Intent intent = new Intent(mContext, LiveQcActivity.class);
            intent.putExtra("userId", PreferenceManager.getLoginAPI().user_id);
            intent.putExtra("callToUserId", patientDataList.get(position).patientId);
            intent.putExtra("patientId", patientDataList.get(position).patientId);
            intent.putExtra("patientKey", patientDataList.get(position).patientKey);
            mContext.startActivity(intent);
        }



    }

    /**
     * Holds the view binding so onBindViewHolder reaches every view of the row without lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ListItemPatientBinding binding;

        public MyViewHolder(ListItemPatientBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

}
