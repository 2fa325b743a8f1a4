/*
 * Shows modal dialogs on an Activity, most of them forms for typing health readings, and checks
 * each value against a fixed range before anything is sent. Each accepted reading becomes an
 * UploadData serialized to JSON inside an Upload tagged with an access token, and is sent through
 * NewRestClient's uploadMetrics call. Readings that cannot be confirmed as stored go onto a list
 * kept by PreferenceManager, and uploadOfflineData later sends that list one token at a time.
 * Accepted readings also pass through addData, which updates the DBHelper record chosen by sensor
 * id and sends a broadcast. The alert field holds the current form dialog; every method that
 * assigns it first dismisses a showing one, and the click handlers close it through that field.
 */
package com.welmenix.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welmenix.Activity.ConsertFormActivity;
import com.welmenix.Model.Upload;
import com.welmenix.Model.UploadData;
import com.welmenix.Model.UploadResult;
import com.welmenix.R;
import com.welmenix.service.NewRestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertMessage {
    /**
     * Log tag passed to Debug.e by the upload callbacks and the take-all handler.
     */
    private static String TAG = "AlertMessage";
    /**
     * Most recent form dialog built by a show method. The click listeners read this field when
     * they run, not a copy taken when they were made, so they dismiss whatever dialog the field
     * holds at click time.
     */
    public AlertDialog alert;
    /**
     * The Activity every dialog is built on; it also inflates the layouts, starts
     * ConsertFormActivity and sends the broadcast at the end of addData.
     */
    Activity context;
    LayoutInflater inflater;
    /**
     * Loader from Util.startLoader, shared by all upload methods. Each request overwrites it, and
     * each callback stops whatever loader the field holds when the callback runs.
     */
    Dialog dialog;
    /**
     * Local database helper made once per instance and used only by addData to write the latest
     * reading for a patient.
     */
    DBHelper myDb;
    /**
     * Takes the inflater from the activity and opens DBHelper once, so every later dialog and
     * every addData call works on these two objects.
     */
    @SuppressLint("RestrictedApi")
    public AlertMessage(Activity context) {
        this.context = context;
        this.inflater = context.getLayoutInflater();
        myDb = new DBHelper(context);
    }

    /**
     * Dialog with no input: title, value and a third line shown in tvDate even though the
     * parameter is named unit. Yes and No each close the dialog and then pass the clicked view on
     * to the caller's listener.
     */
    public void showActionTwoButton(String title, String values, String unit, View.OnClickListener onClickListenerYes, View.OnClickListener onClickListenerNo) {
        // Only one form dialog is tracked. A still-visible one is closed here before the field is
        // pointed at the new dialog, so the old one cannot be left on screen without a reference.
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.view_alert_two_button, null);
        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvValue = dialoglayout.findViewById(R.id.tvValue);
        TextView tvDate = dialoglayout.findViewById(R.id.tvDate);
        TextView tvYes = dialoglayout.findViewById(R.id.tvYes);
        TextView tvNo = dialoglayout.findViewById(R.id.tvNo);
        tvTitle.setText(title);
        tvValue.setText(values);
        tvDate.setText(unit);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the caller's listener runs, so a listener that opens
                // another dialog through this class finds nothing showing.
                alert.dismiss();
                onClickListenerYes.onClick(v);
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerNo.onClick(v);
            }
        });
        // Not cancelable, so the back key and taps outside do nothing; the dialog only closes
        // through its own buttons.
        alertDialogBuilder.setInverseBackgroundForced(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder.setCancelable(false);

        alert = alertDialogBuilder.create();

        // The animation style is set on the window attributes before show(), so the dialog uses it
        // from its first appearance.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Replaces the default window background with the app's bordered rectangle drawable.
        alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_dialog_border);

        alert.show();
        // Sized after show() to 80 percent of the screen each way. On a 1080 by 1920 pixel display
        // the window becomes 864 by 1536, and the (int) casts drop any fraction.
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.80);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.80);
        alert.getWindow().setLayout(width, height);
    }

    /**
     * Choice dialog with two forwarding options and a cancel that only closes it. Both option
     * views show caller-supplied text and forward the click to their own listener after
     * dismissing.
     */
    public void showChooseButton(String title, String value_medicalAss, String helpSupport, View.OnClickListener onClickListenerMA, View.OnClickListener onClickListenerHelp) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.view_alert_choose_button, null);
        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvMedicalAss = dialoglayout.findViewById(R.id.tvMedicalAss);
        TextView tvHelpSupport = dialoglayout.findViewById(R.id.tvHelpSupport);
        TextView tvCancel = dialoglayout.findViewById(R.id.tvCancel);
        tvTitle.setText(title);
        tvMedicalAss.setText(value_medicalAss);
        tvHelpSupport.setText(helpSupport);

        tvMedicalAss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerMA.onClick(v);
            }
        });
        tvHelpSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerHelp.onClick(v);
            }
        });
        // Cancel closes the dialog and calls no listener, so the caller learns nothing of this
        // choice.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alertDialogBuilder.setInverseBackgroundForced(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder.setCancelable(false);

        alert = alertDialogBuilder.create();

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_dialog_border);

        alert.show();
        // Width is 80 percent of the screen while height wraps the content, so the dialog grows
        // with its text instead of taking a fixed share of the screen height.
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.80);
        //noinspection SuspiciousNameCombination
        alert.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Form for one free-form reading with the caller's sensorID. The shown date is taken when the
     * dialog opens, while the uploaded timestamp is taken at the Yes click, so the two can differ
     * by however long the form stays open.
     */
    public void showActionUploadDialog(String title, String unit, String filedAccessToken, String sensorID, String patientId, View.OnClickListener onClickListenerYes, View.OnClickListener onClickListenerNo) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.view_alert_upload, null);
        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvMeasure = dialoglayout.findViewById(R.id.tvMeasure);
        TextView tvDate = dialoglayout.findViewById(R.id.tvDate);
        TextView tvYes = dialoglayout.findViewById(R.id.tvYes);
        TextView tvNo = dialoglayout.findViewById(R.id.tvNo);
        EditText edtValue = dialoglayout.findViewById(R.id.edtValue);
        tvTitle.setText(title);
        tvMeasure.setText(unit);
        // Current time in epoch milliseconds, formatted through Util with the pattern
        // month/day/year, 12-hour clock and AM/PM marker.
        tvDate.setText(Util.getDateToTimeStampNote(new Date().getTime(), "MM/dd/yyyy hh:mm a"));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepted range is 1 to 300 inclusive. An empty field is rejected first, and text
                // that is no number, such as a lone point, gets the range message, so the parses
                // below only see numbers.
                if (edtValue.getText().toString().trim().length() <= 0) {
                    showAlert(context.getResources().getString(R.string.please_enter_value));
                } else if (!edtValue.getText().toString().trim().matches("\\d+\\.?\\d*") || Double.parseDouble(edtValue.getText().toString().trim()) < 1) {
                    showAlert(context.getResources().getString(R.string.please_enter_value_zero));
                } else if (Double.parseDouble(edtValue.getText().toString().trim()) > 300) {
                    showAlert(context.getResources().getString(R.string.please_enter_value_zero));
                } else {
                    // On a valid value, the dialog is closed and the caller's Yes listener runs
                    // before the upload is built, so the caller is told of success before the
                    // network result exists.
                    alert.dismiss();
                    onClickListenerYes.onClick(v);
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    // For single-value readings the typed value goes into value_avg. accuracy,
                    // dimension, metric_id, value_max and value_min are fixed "0", and device_no
                    // is fixed "21", the same in every builder of this class.
                    uploadData.accuracy = "0";
                    uploadData.value_avg = edtValue.getText().toString().trim();
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = "0";
                    uploadData.value_min = "0";
                    uploadData.sensor_type_ids = sensorID;
                    uploadData.patientId = patientId;
                    // The timestamp is epoch milliseconds as a decimal string; addData parses it
                    // back with Long.parseLong.
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    // upload.data holds the single reading as a JSON object, which addData and
                    // uploadOfflineData parse back. The request body passed next is a separate
                    // JSON array holding just this one reading.
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadServerData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerNo.onClick(v);
            }
        });

        alertDialogBuilder.setInverseBackgroundForced(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder.setCancelable(false);

        alert = alertDialogBuilder.create();

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_dialog_border);

        // ADJUST_RESIZE lets the soft keyboard shrink the dialog window instead of drawing over
        // the input field.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alert.show();
    }


    /**
     * One form for up to seven readings, any subset of which may be filled. All filled fields are
     * checked before any is saved. Each valid one is put on the upload list and recorded locally,
     * and then the whole stored list, older entries included, is sent through uploadOfflineData.
     */
    public void showActionTakeAllDialog(
            String title, String filedAccessToken, String patientId, View.OnClickListener onClickListenerYes, View.OnClickListener onClickListenerNo) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.view_takeall, null);
        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvMeasure = dialoglayout.findViewById(R.id.tvMeasure);
        TextView tvDate = dialoglayout.findViewById(R.id.tvDate);
        TextView tvYes = dialoglayout.findViewById(R.id.tvYes);
        TextView tvNo = dialoglayout.findViewById(R.id.tvNo);

        EditText edtValue_temp = dialoglayout.findViewById(R.id.edtValue_temp);
        EditText edtSystolic = dialoglayout.findViewById(R.id.edtSystolic);
        EditText edtDiastolic = dialoglayout.findViewById(R.id.edtDiastolic);
        EditText edtValue_BPCuffHR = dialoglayout.findViewById(R.id.edtValue_BPCuffHR);
        EditText edtValue_glucose = dialoglayout.findViewById(R.id.edtValue_glucose);
        EditText edtValue_SpO2 = dialoglayout.findViewById(R.id.edtValue_SpO2);
        EditText edtValue_weight = dialoglayout.findViewById(R.id.edtValue_weight);
        // The caller's title is placed after a fixed English prompt rather than shown as passed.
        tvTitle.setText("Please Enter Measured Values for " + title);
        // Glucose and SpO2 take up to three digits with no point, so their parses below only ever
        // see whole numbers. Weight allows six characters of digits and points, which is why it
        // also gets the pattern check further down. Only these three fields get filters in this
        // method.
        edtValue_glucose.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        edtValue_glucose.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        edtValue_SpO2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        edtValue_SpO2.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        edtValue_weight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edtValue_weight.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

        tvDate.setText(Util.getDateToTimeStampNote(new Date().getTime(), "MM/dd/yyyy hh:mm a"));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All seven fields empty gives one prompt and returns before any check or save.
                if (edtValue_temp.getText().toString().trim().length() <= 0 && edtSystolic.getText().toString().trim().length() <= 0 && edtDiastolic.getText().toString().trim().length() <= 0
                        && edtValue_BPCuffHR.getText().toString().trim().length() <= 0 && edtValue_glucose.getText().toString().trim().length() <= 0
                        && edtValue_SpO2.getText().toString().trim().length() <= 0 && edtValue_weight.getText().toString().trim().length() <= 0) {
                    showAlert(context.getResources().getString(R.string.please_enter_value2));
                    return;
                }

                // Checks run in a fixed order and each failure returns at once, so one bad field
                // blocks every reading in the form. SpO2 must lie between 1 and 100 inclusive; the
                // other fields use their own bounds below.
                if (edtValue_SpO2.getText().toString().trim().length() > 0 && (Double.parseDouble(edtValue_SpO2.getText().toString().trim()) < 1
                        || Double.parseDouble(edtValue_SpO2.getText().toString().trim()) > 100)) {
                    showAlert(context.getResources().getString(R.string.please_enter_glu_spo2));
                    return;
                }

                // Systolic and diastolic must come as a pair. For example, systolic "120" with
                // diastolic empty passes the 1 to 300 test and then stops at the diastolic prompt;
                // the next block makes the same demand the other way round.
                if (edtSystolic.getText().toString().trim().length() > 0) {
                    if (Double.parseDouble(edtSystolic.getText().toString().trim()) < 1
                            || Double.parseDouble(edtSystolic.getText().toString().trim()) > 300) {
                        showAlert(context.getResources().getString(R.string.please_enter_sys_zero));
                        return;
                    }
                    if (edtDiastolic.getText().toString().trim().length() <= 0) {
                        showAlert(context.getResources().getString(R.string.please_enter_dia));
                        return;
                    }
                }
                if (edtDiastolic.getText().toString().trim().length() > 0) {
                    if (Double.parseDouble(edtDiastolic.getText().toString().trim()) < 1
                            || Double.parseDouble(edtDiastolic.getText().toString().trim()) > 300) {
                        showAlert(context.getResources().getString(R.string.please_enter_dia_zero));
                        return;
                    }
                    if (edtSystolic.getText().toString().trim().length() <= 0) {
                        showAlert(context.getResources().getString(R.string.please_enter_sys));
                        return;
                    }
                }

                // Heart rate is optional here, but when given it must lie between 1 and 300.
                if (edtValue_BPCuffHR.getText().toString().trim().length() > 0 &&
                        (Double.parseDouble(edtValue_BPCuffHR.getText().toString().trim()) < 1
                                || Double.parseDouble(edtValue_BPCuffHR.getText().toString().trim()) > 300)) {

                    showAlert(context.getResources().getString(R.string.please_enter_hr_zero));
                    return;
                }

                // Temperature gets the same digit-and-point pattern as the single form before its
                // 1 to 300 test, so text such as "." shows the range message instead of reaching
                // the parse.
                if (edtValue_temp.getText().toString().trim().length() > 0 &&
                        (!edtValue_temp.getText().toString().trim().matches("\\d+\\.?\\d*") || Double.parseDouble(edtValue_temp.getText().toString().trim()) < 1
                                || Double.parseDouble(edtValue_temp.getText().toString().trim()) > 300)) {

                    showAlert(context.getResources().getString(R.string.please_enter_value_zero));
                    return;
                }

                if (edtValue_glucose.getText().toString().trim().length() > 0 &&
                        (Double.parseDouble(edtValue_glucose.getText().toString().trim()) < 1
                                || Double.parseDouble(edtValue_glucose.getText().toString().trim()) > 300)) {

                    showAlert(context.getResources().getString(R.string.please_enter_glu_zero));
                    return;
                }

                // Weight is parsed as a float and must lie between 1 and 500 inclusive. "72.5"
                // passes, while "1..5" fails the pattern and shows the weight message.
                if (edtValue_weight.getText().toString().trim().length() > 0 &&
                        (!edtValue_weight.getText().toString().trim().matches("\\d+\\.?\\d*") || Float.parseFloat(edtValue_weight.getText().toString().trim()) < 1
                                || Float.parseFloat(edtValue_weight.getText().toString().trim()) > 500)) {

                    showAlert(context.getResources().getString(R.string.please_enter_weight));
                    return;
                }

                // Each filled field becomes its own Upload with a fixed sensor id. Here that is
                // the id addData sends to updatePatientTemp. uploadsaveData only adds it to the
                // stored list, whose array argument is only logged, and addData records it
                // locally.
                if (edtValue_temp.getText().toString().trim().length() > 0) {
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = edtValue_temp.getText().toString().trim();
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = "0";
                    uploadData.value_min = "0";
                    uploadData.sensor_type_ids = String.valueOf(40983);
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadsaveData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                    addData(upload, patientId);
                }

                // Glucose uses the id that addData sends to updatePatientGlucose.
                if (edtValue_glucose.getText().toString().trim().length() > 0) {
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = edtValue_glucose.getText().toString().trim();
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = "0";
                    uploadData.value_min = "0";
                    uploadData.sensor_type_ids = String.valueOf(40980);
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadsaveData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                    addData(upload, patientId);
                }

                // SpO2 uses the id that addData sends to updatePatientSPO2.
                if (edtValue_SpO2.getText().toString().trim().length() > 0) {
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = edtValue_SpO2.getText().toString().trim();
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = "0";
                    uploadData.value_min = "0";
                    uploadData.sensor_type_ids = String.valueOf(40967);
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadsaveData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                    addData(upload, patientId);
                }

                // Weight keeps the typed text as-is, point included, and uses the id that addData
                // sends to updatePatientweight.
                if (edtValue_weight.getText().toString().trim().length() > 0) {
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = edtValue_weight.getText().toString().trim();
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = "0";
                    uploadData.value_min = "0";
                    uploadData.sensor_type_ids = String.valueOf(40988);
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadsaveData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                    addData(upload, patientId);
                }

                // Blood pressure is one record holding both values: systolic in value_max,
                // diastolic in value_min and value_avg fixed "0". The earlier pairing checks
                // ensure diastolic is present here. addData stores it as "120/80" for inputs 120
                // and 80.
                if (edtSystolic.getText().toString().trim().length() > 0) {
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = "0";
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = edtSystolic.getText().toString().trim();
                    uploadData.value_min = edtDiastolic.getText().toString().trim();
                    uploadData.sensor_type_ids = String.valueOf(40976);
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadsaveData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                    addData(upload, patientId);
                }

                // Heart rate uses the id that addData sends to updatePatientOmronHr.
                if (edtValue_BPCuffHR.getText().toString().trim().length() > 0) {
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = edtValue_BPCuffHR.getText().toString().trim();
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = "0";
                    uploadData.value_min = "0";
                    uploadData.sensor_type_ids = String.valueOf(40977);
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadsaveData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                    addData(upload, patientId);
                }
                // The form closes only after every filled reading is on the stored list, so the
                // send below includes all of them.
                alert.dismiss();
                onClickListenerYes.onClick(v);
                // The whole stored queue is read back here, including older readings saved
                // offline, and sent with each entry's readings under that entry's own token.
                List<Upload> uploadList = PreferenceManager.getUploadList();
                Debug.e(TAG, "uploadList : " + uploadList.size());
                Debug.e(TAG, "uploadList : " + new Gson().toJson(uploadList).trim());
                Debug.e(TAG, "uploadList : " + uploadList.get(0));
                Debug.e(TAG, "uploadList : " + uploadList.get(0).data);
                // The first entry's token starts the send. uploadOfflineData then works through
                // entries with other tokens on its own, one token per request.
                if (uploadList.size() > 0) {
                    uploadOfflineData(context, uploadList, uploadList.get(0).key);
                }
            }
        });
        // No closes the form without saving anything typed into it.
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerNo.onClick(v);
            }
        });

        alertDialogBuilder.setInverseBackgroundForced(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder.setCancelable(false);

        alert = alertDialogBuilder.create();

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_dialog_border);

        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alert.show();
    }


    /**
     * Asks who signs the consent form and opens ConsertFormActivity with isChangeSignature "true",
     * the patientId and a flag of "patient" or "DON". Both branches, and the No button, end by
     * calling onClickListenerNo; this method never calls onClickListenerYes.
     */
    public void consetDialog(String patientName, String patientKey, String patientId, View.OnClickListener onClickListenerYes, View.OnClickListener onClickListenerNo) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.conset_option, null);
        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvYes = dialoglayout.findViewById(R.id.tvYes);
        TextView tvNo = dialoglayout.findViewById(R.id.tvNo);
        RadioGroup genderRadioGroup = dialoglayout.findViewById(R.id.gender_radiogroup);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked id of -1 means no radio button is selected; the toast appears and the
                // dialog stays open.
                if (genderRadioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(context, "Please Select Option", Toast.LENGTH_SHORT).show();
                } else {
                    // The selected button's text is compared to "sign as patient" ignoring case.
                    // Any other text, including the empty string used when the view lookup returns
                    // null, takes the "DON" branch.
                    RadioButton radioButton = dialoglayout.findViewById(genderRadioGroup.getCheckedRadioButtonId());
                    String selectValue = radioButton == null ? "" : radioButton.getText().toString().trim();
                    if (selectValue.equalsIgnoreCase("sign as patient")) {
                        // The activity is started before the dialog closes; both are queued on the
                        // main thread, so the order only affects which happens first within this
                        // click.
                        Intent i = new Intent(context, ConsertFormActivity.class);
                        i.putExtra("isChangeSignature", "true");
                        i.putExtra("patientId", patientId);
                        i.putExtra("flag", "patient");
                        context.startActivity(i);
                        alert.dismiss();
                        onClickListenerNo.onClick(v);
                    } else {
                        Intent i = new Intent(context, ConsertFormActivity.class);
                        i.putExtra("isChangeSignature", "true");
                        i.putExtra("patientId", patientId);
                        i.putExtra("flag", "DON");
                        context.startActivity(i);
                        alert.dismiss();
                        onClickListenerNo.onClick(v);                    }
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerNo.onClick(v);
            }
        });


        alertDialogBuilder.setInverseBackgroundForced(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder.setCancelable(false);

        alert = alertDialogBuilder.create();

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_dialog_border);

        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alert.show();
        // 80 percent of the width and 25 percent of the height; on a 1080 by 1920 display that is
        // 864 by 480 pixels.
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.80);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.25);
        alert.getWindow().setLayout(width, height);


    }


    /**
     * Adds one entry to the stored upload list with no network call. It reads the whole list,
     * appends and writes it all back, so entries already stored are kept. The data argument is
     * only logged.
     */
    public void uploadsaveData(Context context, Upload upload, String data, String filedAccessToken, String patientId) {
        List<Upload> uploadList = PreferenceManager.getUploadList();
        uploadList.add(upload);
        PreferenceManager.putUploadList(uploadList);
        Debug.e("AlertMessage data: ", data + "");
    }

    /**
     * Uploads the queued readings of this token in one request, then the others under their own
     * tokens. When offline it only shows a message and keeps the queue as it is.
     */
    public void uploadOfflineData(final Context context, List<Upload> uploadLists, String filedAccessToken) {
        if (!Util.isInternetConnected(context)) {
            showAlert(context.getResources().getString(R.string.offline_msg));
            return;
        }
        // The loader starts only after the online check passes, so the offline path leaves no
        // loader to stop.
        dialog = Util.startLoader(context);

        // Only entries whose key equals the given token are sent now; sent keeps their raw JSON
        // for matching later. With a stored list of A(k1), B(k2), C(k1) and token k1, the body
        // holds A and C, and sent holds their two data strings.
        ArrayList<UploadData> uploadData = new ArrayList<>();
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < uploadLists.size(); i++) {
            if (!uploadLists.get(i).key.equals(filedAccessToken)) continue;
            sent.add(uploadLists.get(i).data);
            uploadData.add(new Gson().fromJson(uploadLists.get(i).data, UploadData.class));
        }
        Log.i("offlineupload", new Gson().toJson(uploadData) + "");
        NewRestClient newRestClient = new NewRestClient(context);
        // The body is a JSON array of the parsed readings, so one request carries every queued
        // reading for this token.
        newRestClient.getInstance().get().uploadMetrics(filedAccessToken, new Gson().toJson(uploadData)).enqueue(new Callback<List<UploadResult>>() {
            @Override
            public void onResponse(Call<List<UploadResult>> call, Response<List<UploadResult>> response) {
                Debug.e(TAG, new Gson().toJson(response.body()));
                Util.stopLoader(dialog);
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // A matching result re-reads the stored list rather than using
                            // uploadLists, so entries added while the request was in flight are
                            // kept unless their key and JSON equal an entry sent here. A second
                            // matching result finds those entries already gone and only shows the
                            // alert again.
                            if (response.body().get(i).message.contains("Metrics data stored")) {
                                // Only the entries sent in this request leave the queue.
                                List<Upload> uploadList = PreferenceManager.getUploadList();
                                // The loop runs backward so that removing index j does not shift
                                // any entry it has yet to visit.
                                for (int j = uploadList.size() - 1; j >= 0; j--) {
                                    if (uploadList.get(j).key.equals(filedAccessToken) && sent.contains(uploadList.get(j).data)) uploadList.remove(j);
                                }
                                PreferenceManager.putUploadList(uploadList);
                                showAlert(context.getResources().getString(R.string.patient_upload_success));
                            }
                        }
                    }
                }

                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }
                // After any response, stored or not, the entries for other tokens are taken from
                // the list passed in and sent next. In the example, rest is B(k2), which is sent
                // under k2; each call drops every entry with its own token, so the chain ends once
                // rest is empty.
                List<Upload> rest = new ArrayList<>(uploadLists);
                for (int j = rest.size() - 1; j >= 0; j--) {
                    if (rest.get(j).key.equals(filedAccessToken)) rest.remove(j);
                }
                if (rest.size() > 0) uploadOfflineData(context, rest, rest.get(0).key);

            }

            @Override
            public void onFailure(Call<List<UploadResult>> call, Throwable t) {
                // On failure the loader stops and the chain ends: nothing leaves the stored list
                // and entries for other tokens are not tried in this run.
                Debug.e(TAG, t.getLocalizedMessage());
                Util.stopLoader(dialog);
            }
        });
    }

    /**
     * Blood pressure form with optional heart rate. Systolic and diastolic are required, each from
     * 1 to 300. With a heart rate that also passes 1 to 300, recursionHRandBP sends both in turn;
     * without one, only the blood pressure reading goes through uploadServerData.
     */
    public void showActionOmronBPHRUploadDialog(String title, String hearRateSensorID, String filedAccessToken, String sensorID,
                                                String patientId, View.OnClickListener onClickListenerYes, View.OnClickListener onClickListenerNo) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.view_alert_omron_hr_bp, null);
        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvDate = dialoglayout.findViewById(R.id.tvDate);
        TextView tvYes = dialoglayout.findViewById(R.id.tvYes);
        TextView tvNo = dialoglayout.findViewById(R.id.tvNo);
        EditText edtSystolic = dialoglayout.findViewById(R.id.edtSystolic);
        EditText edtDiastolic = dialoglayout.findViewById(R.id.edtDiastolic);
        EditText edtHeartRate = dialoglayout.findViewById(R.id.edtHeartRate);
        tvTitle.setText(title);
        tvDate.setText(Util.getDateToTimeStampNote(new Date().getTime(), "MM/dd/yyyy hh:mm a"));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The else-if chain shows only the first failing message. Checks go systolic
                // empty, below 1, above 300, then the same for diastolic, before heart rate is
                // looked at.
                if (edtSystolic.getText().toString().trim().length() <= 0) {
                    showAlert(context.getResources().getString(R.string.please_enter_sys));
                } else if (Double.parseDouble(edtSystolic.getText().toString().trim()) < 1) {
                    showAlert(context.getResources().getString(R.string.please_enter_sys_zero));
                } else if (Double.parseDouble(edtSystolic.getText().toString().trim()) > 300) {
                    showAlert(context.getResources().getString(R.string.please_enter_sys_zero));
                } else if (edtDiastolic.getText().toString().trim().length() <= 0) {
                    showAlert(context.getResources().getString(R.string.please_enter_dia));
                } else if (Double.parseDouble(edtDiastolic.getText().toString().trim()) < 1) {
                    showAlert(context.getResources().getString(R.string.please_enter_dia_zero));
                } else if (Double.parseDouble(edtDiastolic.getText().toString().trim()) > 300) {
                    showAlert(context.getResources().getString(R.string.please_enter_dia_zero));
                } else if (edtHeartRate.getText().toString().trim().length() > 0) {
                    if (Double.parseDouble(edtHeartRate.getText().toString().trim()) < 1) {
                        showAlert(context.getResources().getString(R.string.please_enter_hr_zero));
                    } else if (Double.parseDouble(edtHeartRate.getText().toString().trim()) > 300) {
                        showAlert(context.getResources().getString(R.string.please_enter_hr_zero));
                    } else {
                        alert.dismiss();
                        onClickListenerYes.onClick(v);
                        recursionHRandBP(context, edtSystolic.getText().toString().trim(), edtDiastolic.getText().toString().trim(),
                                sensorID, edtHeartRate.getText().toString().trim(), hearRateSensorID, patientId, filedAccessToken, true);
                    }


                } else {
                    // Without a heart rate, blood pressure is sent as one record in the same shape
                    // as in the take-all form, systolic in value_max and diastolic in value_min.
                    alert.dismiss();
                    onClickListenerYes.onClick(v);
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = "0";
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = edtSystolic.getText().toString().trim();
                    uploadData.value_min = edtDiastolic.getText().toString().trim();
                    uploadData.sensor_type_ids = sensorID;
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadServerData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerNo.onClick(v);
            }
        });

        alertDialogBuilder.setInverseBackgroundForced(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder.setCancelable(false);

        alert = alertDialogBuilder.create();

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_dialog_border);

        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alert.show();
    }

    /**
     * A two-step sequence, not open-ended recursion. With `isBloodPressure` true it sends blood
     * pressure and asks for the second step. With false it sends heart rate and stops.
     * `uploadServerHRAndBPData` makes that second call on success, on an answer with no stored
     * result, on failure and when offline, so the heart rate is always attempted.
     */
    public void recursionHRandBP(Context context, String systolic, String diastolic, String sensorID,
                                 String heart_Rate, String hearRateSensorID, String patientId, String filedAccessToken, boolean isBloodPressure) {
        // Step one builds the blood pressure record under sensorID and hands every value to
        // uploadServerHRAndBPData, so its callback can start step two.
        if (isBloodPressure) {
            Upload upload = new Upload();
            UploadData uploadData = new UploadData();
            uploadData.accuracy = "0";
            uploadData.value_avg = "0";
            uploadData.device_no = "21";
            uploadData.dimension = "0";
            uploadData.metric_id = "0";
            uploadData.value_max = systolic;
            uploadData.value_min = diastolic;
            uploadData.sensor_type_ids = sensorID;
            uploadData.patientId = patientId;
            uploadData.timestamp = String.valueOf(new Date().getTime());
            upload.data = new Gson().toJson(uploadData);
            upload.key = filedAccessToken;
            List<UploadData> uploadDataList = new ArrayList<>();
            uploadDataList.add(uploadData);
            uploadServerHRAndBPData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId, systolic, diastolic, sensorID, heart_Rate, hearRateSensorID, true);
        } else {
            // Step two builds a heart rate record under hearRateSensorID with the rate in
            // value_avg, and passes false so the upload ends the sequence with a message to the
            // user.
            Upload upload = new Upload();
            UploadData uploadData = new UploadData();
            uploadData.accuracy = "0";
            uploadData.value_avg = heart_Rate;
            uploadData.device_no = "21";
            uploadData.dimension = "0";
            uploadData.metric_id = "0";
            uploadData.value_max = "0";
            uploadData.value_min = "0";
            uploadData.sensor_type_ids = hearRateSensorID;
            uploadData.patientId = patientId;
            uploadData.timestamp = String.valueOf(new Date().getTime());
            upload.data = new Gson().toJson(uploadData);
            upload.key = filedAccessToken;
            List<UploadData> uploadDataList = new ArrayList<>();
            uploadDataList.add(uploadData);
            uploadServerHRAndBPData(this.context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId, systolic, diastolic, sensorID, heart_Rate, hearRateSensorID, false);
        }
    }

    /**
     * Glucose form using the shared upload layout. Only digits up to three characters can be
     * typed, so the parses see whole numbers from 0 to 999, and values from 1 to 300 are accepted:
     * "250" is sent, "0" and "301" get the glucose range message.
     */
    public void showActionGlucoseUploadDialog(String title, String BG, String filedAccessToken, String sensorID, String patientId, View.OnClickListener onClickListenerYes, View.OnClickListener onClickListenerNo) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.view_alert_upload, null);
        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvMeasure = dialoglayout.findViewById(R.id.tvMeasure);
        TextView tvDate = dialoglayout.findViewById(R.id.tvDate);
        TextView tvYes = dialoglayout.findViewById(R.id.tvYes);
        TextView tvNo = dialoglayout.findViewById(R.id.tvNo);
        EditText edtValue = dialoglayout.findViewById(R.id.edtValue);
        edtValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        edtValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        tvTitle.setText(title);
        tvMeasure.setText(BG);
        tvDate.setText(Util.getDateToTimeStampNote(new Date().getTime(), "MM/dd/yyyy hh:mm a"));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtValue.getText().toString().trim().length() <= 0) {
                    showAlert(context.getResources().getString(R.string.please_enter_glu));
                } else if (Double.parseDouble(edtValue.getText().toString().trim()) < 1) {
                    showAlert(context.getResources().getString(R.string.please_enter_glu_zero));
                } else if (Double.parseDouble(edtValue.getText().toString().trim()) > 300) {
                    showAlert(context.getResources().getString(R.string.please_enter_glu_zero));
                } else {
                    alert.dismiss();
                    onClickListenerYes.onClick(v);
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = edtValue.getText().toString().trim();
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = "0";
                    uploadData.value_min = "0";
                    uploadData.sensor_type_ids = sensorID;
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadServerData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerNo.onClick(v);
            }
        });

        alertDialogBuilder.setInverseBackgroundForced(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder.setCancelable(false);

        alert = alertDialogBuilder.create();

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_dialog_border);

        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alert.show();
    }

    /**
     * SpO2 form with the same three-digit limit, accepting 1 to 100. "98" is sent, while "101" and
     * "0" get the SpO2 range message.
     */
    public void showActionSPO2UploadDialog(String title, String SPO2, String filedAccessToken, String sensorID, String patientId, View.OnClickListener onClickListenerYes, View.OnClickListener onClickListenerNo) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.view_alert_upload, null);
        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvMeasure = dialoglayout.findViewById(R.id.tvMeasure);
        TextView tvDate = dialoglayout.findViewById(R.id.tvDate);
        TextView tvYes = dialoglayout.findViewById(R.id.tvYes);
        TextView tvNo = dialoglayout.findViewById(R.id.tvNo);
        EditText edtValue = dialoglayout.findViewById(R.id.edtValue);
        edtValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        edtValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        tvTitle.setText(title);
        tvMeasure.setText(SPO2);
        tvDate.setText(Util.getDateToTimeStampNote(new Date().getTime(), "MM/dd/yyyy hh:mm a"));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtValue.getText().toString().trim().length() <= 0) {
                    showAlert(context.getResources().getString(R.string.please_enter_spo2));
                } else if (Double.parseDouble(edtValue.getText().toString().trim()) < 1) {
                    showAlert(context.getResources().getString(R.string.please_enter_glu_spo2));
                } else if (Double.parseDouble(edtValue.getText().toString().trim()) > 100) {
                    showAlert(context.getResources().getString(R.string.please_enter_glu_spo2));
                } else {
                    alert.dismiss();
                    onClickListenerYes.onClick(v);
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = edtValue.getText().toString().trim();
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = "0";
                    uploadData.value_min = "0";
                    uploadData.sensor_type_ids = sensorID;
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadServerData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerNo.onClick(v);
            }
        });

        alertDialogBuilder.setInverseBackgroundForced(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder.setCancelable(false);

        alert = alertDialogBuilder.create();

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_dialog_border);

        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alert.show();
    }

    /**
     * Weight form. Digits and a decimal point, at most six characters, accepted range 1 to 500. An
     * empty field shows the weight prompt string.
     */
    public void showActionWeightUploadDialog(String title, String weight, String filedAccessToken,
                                             String sensorID, String patientId, View.OnClickListener onClickListenerYes, View.OnClickListener onClickListenerNo) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.view_alert_upload, null);
        TextView tvTitle = dialoglayout.findViewById(R.id.tvTitle);
        TextView tvMeasure = dialoglayout.findViewById(R.id.tvMeasure);
        TextView tvDate = dialoglayout.findViewById(R.id.tvDate);
        TextView tvYes = dialoglayout.findViewById(R.id.tvYes);
        TextView tvNo = dialoglayout.findViewById(R.id.tvNo);
        EditText edtValue = dialoglayout.findViewById(R.id.edtValue);
        // Six characters fit values such as "123.45", but the key listener also lets through
        // several points, so the pattern check in the handler is what rejects text like "1.2.3".
        edtValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edtValue.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        tvTitle.setText(title);
        tvMeasure.setText(weight);
        tvDate.setText(Util.getDateToTimeStampNote(new Date().getTime(), "MM/dd/yyyy hh:mm a"));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtValue.getText().toString().trim().length() <= 0) {
                    showAlert(context.getResources().getString(R.string.please_enter_weight));
                } else if (!edtValue.getText().toString().trim().matches("\\d+\\.?\\d*") || Float.parseFloat(edtValue.getText().toString().trim()) < 1) {
                    showAlert(context.getResources().getString(R.string.please_enter_weight));
                } else if (Float.parseFloat(edtValue.getText().toString().trim()) > 500) {
                    showAlert(context.getResources().getString(R.string.please_enter_weight));
                } else {
                    alert.dismiss();
                    onClickListenerYes.onClick(v);
                    Upload upload = new Upload();
                    UploadData uploadData = new UploadData();
                    uploadData.accuracy = "0";
                    uploadData.value_avg = edtValue.getText().toString().trim();
                    uploadData.device_no = "21";
                    uploadData.dimension = "0";
                    uploadData.metric_id = "0";
                    uploadData.value_max = "0";
                    uploadData.value_min = "0";
                    uploadData.sensor_type_ids = sensorID;
                    uploadData.patientId = patientId;
                    uploadData.timestamp = String.valueOf(new Date().getTime());
                    upload.data = new Gson().toJson(uploadData);
                    upload.key = filedAccessToken;
                    List<UploadData> uploadDataList = new ArrayList<>();
                    uploadDataList.add(uploadData);
                    uploadServerData(context, upload, new Gson().toJson(uploadDataList), filedAccessToken, patientId);
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onClickListenerNo.onClick(v);
            }
        });

        alertDialogBuilder.setInverseBackgroundForced(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder.setCancelable(false);

        alert = alertDialogBuilder.create();

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_dialog_border);

        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alert.show();
    }

    /**
     * Plain message with an OK button that only closes it. It is not stored in alert, so
     * validation messages appear on top of the form, which stays open behind them for the user to
     * correct.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("").setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();

    }

    /**
     * Like showAlert, but on a given activity; pressing OK finishes that activity only when the
     * message contains the phrase "Password reset request email".
     */
    public void showAlertYes(final Activity context, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("").setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (msg.contains("Password reset request email")) {
                                    context.finish();
                                }
                            }
                        }).show();

    }


    /**
     * Sends one reading. When offline, when no result says "Metrics data stored" (or the body is
     * null) and on network failure, the reading is queued for a later batch and the local record
     * is still updated. Only a result saying "Metrics data stored" counts as success.
     */
    public void uploadServerData(final Context context, final Upload upload, String data, String filedAccessToken, String patientId) {
        // Offline, the reading is added to the stored list and written to the local record before
        // the offline message, so it shows up locally and waits for the next batch send.
        if (!Util.isInternetConnected(context)) {
            List<Upload> uploadList = PreferenceManager.getUploadList();
            uploadList.add(upload);
            PreferenceManager.putUploadList(uploadList);
            addData(upload, patientId);
            showAlert(context.getResources().getString(R.string.offline_msg));
            return;
        }
        Debug.e("AlertMessage data: ", data + "");
        // The loader starts only once the request is really going out; both callbacks stop it.
        dialog = Util.startLoader(context);
        NewRestClient newRestClient = new NewRestClient(context);
        newRestClient.getInstance().get().uploadMetrics(filedAccessToken, data).enqueue(new Callback<List<UploadResult>>() {
            @Override
            public void onResponse(Call<List<UploadResult>> call, Response<List<UploadResult>> response) {
                Debug.e(TAG, new Gson().toJson(response.body()));
                Util.stopLoader(dialog);
                // Starts false so that a null body, an empty list or results without the stored
                // message all fall through to the queueing branch below.
                boolean stored = false;
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        // Every result whose message contains the stored text runs addData and
                        // shows the success alert, so two such results give two alerts and two
                        // local writes.
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).message.contains("Metrics data stored")) {
                                stored = true;
                                addData(upload, patientId);
                                showAlert(context.getResources().getString(R.string.patient_upload_success));
                            }
                        }
                    }

                }
                if (!stored) {
                    List<Upload> uploadList = PreferenceManager.getUploadList();
                    uploadList.add(upload);
                    PreferenceManager.putUploadList(uploadList);
                    // Even a reading that is not confirmed goes to the local record, so the stored
                    // list and the local record can both hold the same value until a later batch
                    // send removes it from the list.
                    addData(upload, patientId);
                    Toast.makeText(context, context.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                }

                // An error body is only logged; which branch ran was already decided by the body
                // checks above.
                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }

            }

            @Override
            public void onFailure(Call<List<UploadResult>> call, Throwable t) {
                // On a network failure the user sees the exception message as a toast, and the
                // reading is queued and recorded locally just as on the offline path.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Debug.e(TAG, t.getLocalizedMessage());
                Util.stopLoader(dialog);
                List<Upload> uploadList = PreferenceManager.getUploadList();
                uploadList.add(upload);
                PreferenceManager.putUploadList(uploadList);
                addData(upload, patientId);
            }
        });
    }


    /**
     * Upload used by the blood pressure and heart rate chain. It behaves like `uploadServerData`,
     * except that with `isBloodPressure` true every outcome leads to the heart-rate step instead of a
     * user message.
     */
    public void uploadServerHRAndBPData(final Context context, final Upload upload, String data, String filedAccessToken, String patientId,
                                        String systolic, String diastolic, String sensorID, String heart_Rate, String hearRateSensorID, boolean isBloodPressure) {
        // Offline with isBloodPressure true, the blood pressure reading is queued and the
        // heart-rate step runs at once. That step finds the device offline too, queues the heart
        // rate and shows the offline message, so two entries are queued and one message appears.
        if (!Util.isInternetConnected(context)) {
            List<Upload> uploadList = PreferenceManager.getUploadList();
            uploadList.add(upload);
            PreferenceManager.putUploadList(uploadList);
            addData(upload, patientId);
            if (isBloodPressure) {
                recursionHRandBP(context, systolic, diastolic, sensorID, heart_Rate, hearRateSensorID, patientId, filedAccessToken, false);
            } else {
                showAlert(context.getResources().getString(R.string.offline_msg));
            }
            return;
        }
        // Each step starts its own loader; in the two-step sequence the heart-rate request starts
        // after the first callback has stopped the first loader.
        dialog = Util.startLoader(context);
        NewRestClient newRestClient = new NewRestClient(context);
        newRestClient.getInstance().get().uploadMetrics(filedAccessToken, data).enqueue(new Callback<List<UploadResult>>() {
            @Override
            public void onResponse(Call<List<UploadResult>> call, Response<List<UploadResult>> response) {
                Debug.e(TAG, new Gson().toJson(response.body()));
                Util.stopLoader(dialog);
                boolean stored = false;
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).message.contains("Metrics data stored")) {
                                stored = true;
                                addData(upload, patientId);
                                // After a stored-metrics result the chain goes on to the heart
                                // rate; without one the reading is queued below and the chain goes
                                // on all the same.
                                if (isBloodPressure) {
                                    recursionHRandBP(context, systolic, diastolic,
                                            sensorID, heart_Rate, hearRateSensorID, patientId, filedAccessToken, false);
                                } else {
                                    // The success alert appears only after the heart-rate step, so
                                    // a blood pressure and heart rate sequence shows at most one
                                    // message per stored result in step two.
                                    showAlert(context.getResources().getString(R.string.patient_upload_success));
                                }

                            }
                        }
                    }

                }
                if (!stored) {
                    List<Upload> uploadList = PreferenceManager.getUploadList();
                    uploadList.add(upload);
                    PreferenceManager.putUploadList(uploadList);
                    addData(upload, patientId);
                    if (isBloodPressure) {
                        recursionHRandBP(context, systolic, diastolic,
                                sensorID, heart_Rate, hearRateSensorID, patientId, filedAccessToken, false);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                    }

                }

                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }

            }

            @Override
            public void onFailure(Call<List<UploadResult>> call, Throwable t) {
                Debug.e(TAG, t.getLocalizedMessage());
                Util.stopLoader(dialog);
                List<Upload> uploadList = PreferenceManager.getUploadList();
                uploadList.add(upload);
                PreferenceManager.putUploadList(uploadList);
                addData(upload, patientId);
                // On failure, the blood pressure reading is queued and the heart rate is still
                // tried; a failure in the heart-rate step shows the exception message instead.
                if (isBloodPressure) {
                    recursionHRandBP(context, systolic, diastolic,
                            sensorID, heart_Rate, hearRateSensorID, patientId, filedAccessToken, false);
                } else {
                    Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Writes the latest value of one reading into the local database and tells the app to refresh.
     * The JSON in upload.data is parsed back, and its millisecond timestamp is formatted as
     * month/day/year with a 12-hour time for storage.
     */
    public void addData(Upload upload, String patientId) {
        UploadData data = new Gson().fromJson(upload.data, UploadData.class);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        Calendar calendar = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
        calendar.setTimeInMillis(Long.parseLong(data.timestamp));
        Debug.e("AlertMessage : ", sdf.format(calendar.getTimeInMillis()));
        // The sensor id picks the column: temperature, heart rate, glucose, blood pressure, weight
        // or SpO2. An id matching none of these writes nothing but still sends the broadcast.
        // Integer.parseInt needs patientId to be a decimal integer string and throws
        // NumberFormatException otherwise.
        if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40983))) {
            myDb.updatePatientTemp(data.value_avg, sdf.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));
        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40977))) {
            myDb.updatePatientOmronHr(data.value_avg, sdf.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));
        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40980))) {
            myDb.updatePatientGlucose(data.value_avg, sdf.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));
        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40976))) {
            // Blood pressure is stored as value_max, a slash and value_min, for example "120/80"
            // from systolic 120 and diastolic 80.
            myDb.updatePatientOmronBP(data.value_max + "/" + data.value_min, sdf.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));
        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40988))) {
            myDb.updatePatientweight(data.value_avg, sdf.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));
        } else if (data.sensor_type_ids.equalsIgnoreCase(String.valueOf(40967))) {
            myDb.updatePatientSPO2(data.value_avg, sdf.format(calendar.getTimeInMillis()), Integer.parseInt(patientId));
        }
        // Sent after every call whether a branch matched or not, so receivers of this action can
        // reload what they show.
        context.sendBroadcast(new Intent("com.nursing.app.main"));
    }


}
