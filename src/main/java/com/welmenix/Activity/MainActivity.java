/*
 * MainActivity hosts a two-tab bottom bar that swaps a dashboard fragment and a notification
 * fragment in one container. On every resume it also listens for SMS alert broadcasts, checks for
 * an app update and pushes locally queued data to the server. onCreate wires the tabs, shows the
 * dashboard as the root of the back stack and handles any notification intent. onResume registers
 * the receiver, runs the in-app update check with a server version check as fallback, starts the
 * queued metrics upload chain and sends every stored consult note. onPause undoes the receiver and
 * install-listener registrations. bottomTabType and the bar highlight are kept in step with
 * whichever fragment is shown.
 */
package com.welmenix.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.welmenix.BuildConfig;
import com.welmenix.Fragment.DashboardFragment;
import com.welmenix.Fragment.NotificationFragment;
import com.welmenix.Model.Consultnote;
import com.welmenix.Model.Upload;
import com.welmenix.Model.UploadData;
import com.welmenix.Model.UploadResult;
import com.welmenix.Model.addconsent;
import com.welmenix.R;
import com.welmenix.Utils.DBHelper;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ActivityMainBinding;
import com.welmenix.service.NewRestClient;
import com.welmenix.service.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Log tag for the upload and consult callbacks.
     */
    private static String TAG = "MainActivity";
    ActivityMainBinding binding;
    /**
     * "1" while the dashboard tab is selected and "2" for the notification tab; it is rewritten on
     * every tab change, including back presses.
     */
    String bottomTabType = "";
    /**
     * Set to this in onCreate; MediaPlayer.create and the RestClient in checkAppVersionWithApi
     * both use it, so they rely on onCreate having run first.
     */
    Activity context;
    /**
     * Created in onCreate, started on loop by the SMS receiver, paused by the alert dialog and
     * stopped and released in onDestroy.
     */
    private MediaPlayer player = null;
    /**
     * Request code sent with the notification permission request in onCreate.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 125;

    /**
     * Local database that receives the uploaded readings and holds the consult notes still waiting
     * to be sent.
     */
    DBHelper myDb;

    /**
     * Registered in onResume for the SmsReceiver action as not exported, so only broadcasts sent
     * from inside this app reach it; each one opens an alert dialog with the SMS text.
     */
    private BroadcastReceiver mServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("incomingSms");
            // The sender number is only logged; the dialog shows just the message.
            String phoneNumber = intent.getStringExtra("incomingPhoneNumber");

            Log.d("IncomingSms", message + "");
            Log.d("phoneNumber", phoneNumber + "");
            AlertDialog.Builder builder
                    = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Emergency alert");

            builder.setMessage(message);

            // Pressing OK, or closing the dialog with back or an outside tap, pauses the alert sound
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            if (player != null) {
                                player.pause();
                            }
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface di) {
                    if (player != null) {
                        player.pause();
                    }
                }
            });

            // Every broadcast builds a new dialog, so two alerts in a row stack two dialogs while
            // the sound keeps playing.
            builder.show();
            // Play the alert sound on loop until the dialog is dismissed
            try {
                Log.i("ppppppppppp", "11" + player.isPlaying());
                // The isPlaying check keeps a second alert from restarting a sound that is already
                // looping; that case only logs.
                if (!player.isPlaying()) {
                    player.setLooping(true);
                    player.start();
                    Log.i("ppppppppppp", "11");
                } else {
                    Log.i("ppppppppppp", "22");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        context = this;
        myDb = new DBHelper(this);
        // The tab listeners are built here and attached further down; their fields are declared
        // lower in the class.
        onClickListenerMenuDashboard = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomTabType = "1";
                setBottomBar(binding.ivMenuDashboard, binding.tvMenuDashboard);
                // Tapping the tab that is already shown only recolours the bar, so the same
                // fragment is never stacked twice in a row.
                if (getCurrentFragment() instanceof DashboardFragment) {
                    // already current fragment
                } else {
                    // Added to the back stack so Back returns to the tab that was shown before.
                    replaceFragment(DashboardFragment.newInstance(new Bundle()), true);
                }
            }
        };
        onClickListenerMenuNotification = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomTabType = "2";
                setBottomBar(binding.ivMenuNotification, binding.tvMenuNotification);
                if (getCurrentFragment() instanceof NotificationFragment) {
                    // already current fragment
                } else {
                    replaceFragment(NotificationFragment.newInstance(new Bundle()), true);
                }
            }
        };
        this.binding.llMenuDashboard.setOnClickListener(this.onClickListenerMenuDashboard);
        this.binding.llMenuNotification.setOnClickListener(this.onClickListenerMenuNotification);

        bottomTabType = "1";
        setBottomBar(binding.ivMenuDashboard, binding.tvMenuDashboard);
        // Not added to the back stack, so this first dashboard is the root and onBackPressed
        // finishes the activity when it is showing.
        replaceFragment(DashboardFragment.newInstance(new Bundle()), false);

        // Covers a launch from a notification tap; onNewIntent covers taps that arrive while the
        // activity already exists.
        handleNotification(getIntent());

        // MediaPlayer.create returns null when the sound cannot be prepared, which the null checks
        // in the dialog handlers and onDestroy allow for.
        player = MediaPlayer.create(context, R.raw.notificationalert);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Notification permission only has a runtime request from API 33 on, so older versions
            // skip the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws; catching it lets onPause go on
        // to the update listener.
        try {
            if (mServiceReceiver != null) {
                unregisterReceiver(mServiceReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onResume registers the install listener again through updateInstance.
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released but the field is not cleared, so it must not be used after this
        // point.
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * Resets both tabs to gray and then tints the given icon and label in the primary colour;
     * callers must pass the pair that belongs to the same tab.
     */
    public void setBottomBar(ImageView imageView, TextView textView) {

        binding.ivMenuDashboard.setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN);
        binding.ivMenuNotification.setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN);

        binding.tvMenuDashboard.setTextColor(ContextCompat.getColor(this, R.color.gray));
        binding.tvMenuNotification.setTextColor(ContextCompat.getColor(this, R.color.gray));

        // set current
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * Opens the notification tab when the intent carries a "message" extra, and always clears
     * every notification this app has posted.
     */
    public void handleNotification(Intent intent) {
        Debug.e("MainActivity onNewIntent", "" + intent.hasExtra("message"));
        if (intent.hasExtra("message")) {
            // The 500 ms delay makes the switch run after the dashboard transaction queued in
            // onCreate has been committed. The notification fragment then sits above the
            // dashboard, so Back returns to it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomTabType = "2";
                    setBottomBar(binding.ivMenuNotification, binding.tvMenuNotification);
                    // Unlike the tab listener there is no instanceof check, so a second
                    // notification tap while this tab is shown adds another copy to the back
                    // stack.
                    replaceFragment(NotificationFragment.newInstance(new Bundle()), true);
                }
            }, 500);
        }
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotification(intent);
    }

    View.OnClickListener onClickListenerMenuDashboard;
    View.OnClickListener onClickListenerMenuNotification;

    /**
     * The dashboard always finishes the activity, whatever the back stack holds. Otherwise the top
     * entry is popped and the bar is re-synced to the fragment now shown. For example, dashboard
     * then notification tab, then Back, pops to the dashboard and highlights its tab.
     */
    @Override
    public void onBackPressed() {
        if (getCurrentFragment() instanceof DashboardFragment) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popFragment();
            if (getCurrentFragment() instanceof DashboardFragment) {
                bottomTabType = "1";
                setBottomBar(binding.ivMenuDashboard, binding.tvMenuDashboard);
            } else if (getCurrentFragment() instanceof NotificationFragment) {
                bottomTabType = "2";
                setBottomBar(binding.ivMenuNotification, binding.tvMenuNotification);
            }
        } else {
            // Reached only when the current fragment is not the dashboard and nothing is on the
            // back stack.
            super.onBackPressed();
        }
    }

    /**
     * Identifies the immediate update flow's result in onActivityResult.
     */
    private final int RC_APP_UPDATE = 100;
    /**
     * Replaced on each updateInstance call, so onPause unregisters the listener from the manager
     * created by the latest resume.
     */
    private AppUpdateManager mAppUpdateManager;

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SmsReceiver");
        // Paired with the unregisterReceiver call in onPause, so alerts only show while the
        // activity is in the foreground.
        ContextCompat.registerReceiver(this, mServiceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //In-App Update
        updateInstance();

        // Only the first queued item is sent here; the upload callback sends the rest one by one,
        // each after the previous one succeeds.
        List<Upload> uploadList = PreferenceManager.getUploadList();
        Debug.e(TAG, "uploadList : " + uploadList.size());

        if (uploadList.size() > 0) {
            uploadOfflineData(MainActivity.this, uploadList.get(0), uploadList.get(0).data, uploadList.get(0).key);
        }
        // Every stored note is sent in parallel, and each is deleted only after the server accepts
        // it, so failed notes are retried on a later resume.
        List<Consultnote> getconsult = myDb.getconsultnote();
        Debug.d("Getconsult", "" + new Gson().toJson(getconsult));
        if (getconsult.size()>0){
            for (int i=0; i<getconsult.size(); i++){
                Log.i("id", "" + getconsult.get(i).id);
                Log.i("userid", "" + getconsult.get(i).userid);
                Log.i("patientid", "" + getconsult.get(i).patientid);
                Log.i("orgid", "" + getconsult.get(i).orgid);
                Log.i("totalmin", "" + getconsult.get(i).totalmin);
                Log.i("description", "" + getconsult.get(i).description);

                uploadofflineconsult(MainActivity.this, getconsult.get(i).id, getconsult.get(i).patientid, getconsult.get(i).orgid, getconsult.get(i).totalmin, getconsult.get(i).description);
            }

        }
    }

    /**
     * Creates a fresh update manager, registers the install listener and asks for update info. A
     * failed query falls back to the server version check.
     */
    private void updateInstance() {
        Debug.e("updateInstance", "updateInstance");
        try {
            mAppUpdateManager = AppUpdateManagerFactory.create(this);
            mAppUpdateManager.registerListener(installStateUpdatedListener);
            Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

            appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Debug.e("updateInstance() addOnFailureListener->", "updateInstance");
                    checkAppVersionWithApi();
                    e.printStackTrace();
                }
            });
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {

                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {

                    // When no update is listed, the server's version numbers decide instead. When
                    // one is listed and an immediate update is allowed, the blocking update flow
                    // starts. The DOWNLOADED branch is reached only when an update is listed but
                    // the immediate type is not allowed.
                    if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
                        Debug.e("checkAppVersionWithApi", "updateInstance");
                        checkAppVersionWithApi();
                    } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        Debug.e(""
                                , "addOnSuccessListener " + "{"
                                        + "updateAvailability:" + appUpdateInfo.updateAvailability()
                                        + ", isUpdateTypeAllowed:" + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                                        + ", installStatus:" + appUpdateInfo.installStatus()
                                        + ", package:" + appUpdateInfo.packageName()
                                        + ", availableVersion:" + appUpdateInfo.availableVersionCode()
                                        + ", UpdatePriority:" + appUpdateInfo.updatePriority()
                                        + "}");
                        try {
                            // The outcome of this flow comes back to onActivityResult under
                            // RC_APP_UPDATE.
                            mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, RC_APP_UPDATE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            Debug.e("updateInstance() addOnSuccessListener->", "updateInstance" + e);
                        }
                    } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        Debug.e("before popupSnackbarForCompleteUpdate()", "updateInstance");
                        popupSnackbarForCompleteUpdate();
                    }
                }
            });
        } catch (Exception exce) {
            exce.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RC_APP_UPDATE:
                // Any result other than OK, such as the user backing out of the update screen,
                // opens a dialog that cannot be cancelled. OK runs updateInstance again, which
                // starts the flow anew, and Cancel closes the activity, so the app cannot be used
                // without updating.
                if (resultCode != RESULT_OK) {
                    new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name))
                            .setMessage("There is newer version of this application available").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateInstance();
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    }).show();

                }

                break;
        }
    }

    /**
     * DOWNLOADED offers the install snackbar. INSTALLED unregisters the listener because no
     * further states are needed.
     */
    InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {

            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (mAppUpdateManager != null) {
                    mAppUpdateManager.unregisterListener(installStateUpdatedListener);
                }
            }
        }
    };

    /**
     * Shows an indefinite snackbar whose Install action asks the update manager to install the
     * downloaded update.
     */
    private void popupSnackbarForCompleteUpdate() {
        Debug.e("popupSnackbarForCompleteUpdate()", "updateInstance");
        try {
            Resources resources = getResources();

            // Snackbar.make throws when it cannot find a usable view, which the catch below logs
            // instead of crashing.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.content), "New app is ready!", Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction("Install", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mAppUpdateManager != null) {
                        mAppUpdateManager.completeUpdate();
                    }
                }
            });

            snackbar.setActionTextColor(resources.getColor(R.color.tab_font_color));
            snackbar.show();
        } catch (Exception er) {
            Debug.e("popupSnackbarForCompleteUpdate()->" + er, "connection");
        }
    }

    /**
     * Fetches per-package version numbers from the server and prompts for an update when the
     * installed version code is lower. For example, a build with version code 12 against a server
     * value of 14 shows the dialog, while 14 against 14 does nothing.
     */
    private void checkAppVersionWithApi() {
        new RestClient(context).getInstance().get().android_current_version().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // A ResponseBody can be read only once, so its text is kept in this string
                        // for parsing.
                        String responseBody = response.body().string();
                        Log.d("SignatureUpload", responseBody);

                        JSONObject jobj = new JSONObject(responseBody);
                        int version_VIP_TRKD;
                        int currentVersion = BuildConfig.VERSION_CODE;
                        String packName = getPackageName();
                        // The package name picks which JSON key to read; any other package uses
                        // its own version code, so the comparison below is false and no dialog
                        // appears.
                        if (packName.equalsIgnoreCase("com.calltek.welmenix")) {
                            version_VIP_TRKD = jobj.getInt("nursing_vip");
                        } else if (packName.equalsIgnoreCase("com.trkd_welmenix")) {
                            version_VIP_TRKD = jobj.getInt("nursing_trkd");
                        } else {
                            version_VIP_TRKD = currentVersion;
                        }

                        Log.d("TAG", "checkAppVersionWithApi(): " + version_VIP_TRKD);

                        if (currentVersion < version_VIP_TRKD) {
                            new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.app_name))
                                    .setMessage("There is newer version of this application available").setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String appPackageName = getPackageName();
                                            try {
                                                // Tries the store app's market URI first and falls
                                                // back to the web listing when no app can handle
                                                // that URI.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel closes the activity, which makes this update prompt
                                    // blocking as well.
                                    finish();
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    } else {
                        Log.d("SignatureUpload", "onResponse: " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends one queued reading and, on success, removes it from the stored queue, writes the value
     * into the local patient record and moves on to the next item. With no connection it returns
     * at once and the item stays queued until a later resume.
     */
    public void uploadOfflineData(Context ctx, Upload upload, String data, String key) {
        if (!Util.isInternetConnected(ctx)) {
            return;
        }
        // The stored JSON is parsed and wrapped in a one-item list because the upload endpoint
        // receives a JSON array.
        UploadData uploadData = new Gson().fromJson(data, UploadData.class);
        List<UploadData> list = new ArrayList<>();
        list.add(uploadData);

        new NewRestClient(ctx).getInstance().get().uploadMetrics(key, new Gson().toJson(list)).enqueue(new Callback<List<UploadResult>>() {
            @Override
            public void onResponse(Call<List<UploadResult>> call, Response<List<UploadResult>> response) {
                Debug.e(TAG, new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Success is recognised only by this text inside the result message;
                            // any other reply leaves the queue unchanged and stops the chain until
                            // the next resume.
                            if (response.body().get(i).message.contains("Metrics data stored")) {
                                UploadData uploadDataSelected = new Gson().fromJson(upload.data, UploadData.class);
                                // The queue is read again from preferences so that the removal and
                                // save below start from the current stored state.
                                List<Upload> uploadList2 = PreferenceManager.getUploadList();
                                for (int ii = 0; ii < uploadList2.size(); ii++) {
                                    UploadData uploadDataLocal = new Gson().fromJson(uploadList2.get(ii).data, UploadData.class);
                                    // Every stored entry whose timestamp string equals the sent
                                    // one's, ignoring case, counts as uploaded.
                                    if (uploadDataSelected.timestamp.equalsIgnoreCase(uploadDataLocal.timestamp)) {
                                        // The timestamp is read as epoch milliseconds and
                                        // formatted as 12-hour time with an AM/PM marker, for
                                        // example 13:05 as "01:05 PM". The UTC calendar only
                                        // carries the millis; the text is rendered in the
                                        // formatter's own zone, which is the device default since
                                        // none is set on it.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                                        Calendar calendar = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
                                        calendar.setTimeInMillis(Long.parseLong(uploadDataLocal.timestamp));

                                        // The sensor type id picks which DBHelper update receives
                                        // the value. An id matching none of these branches updates
                                        // nothing, but the entry is still removed from the queue.
                                        if (uploadDataLocal.sensor_type_ids.equalsIgnoreCase(String.valueOf(40983))) {

                                            myDb.updatePatientTemp(uploadDataLocal.value_avg, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(uploadDataLocal.patientId));

                                        } else if (uploadDataLocal.sensor_type_ids.equalsIgnoreCase(String.valueOf(40977))) {

                                            myDb.updatePatientOmronHr(uploadDataLocal.value_avg, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(uploadDataLocal.patientId));

                                        } else if (uploadDataLocal.sensor_type_ids.equalsIgnoreCase(String.valueOf(40980))) {

                                            myDb.updatePatientGlucose(uploadDataLocal.value_avg, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(uploadDataLocal.patientId));

                                        } else if (uploadDataLocal.sensor_type_ids.equalsIgnoreCase(String.valueOf(40976))) {

                                            // Stored as "max/min", so a value_max of 120 and a
                                            // value_min of 80 become "120/80".
                                            myDb.updatePatientOmronBP(uploadDataLocal.value_max + "/" + uploadDataLocal.value_min, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(uploadDataLocal.patientId));

                                        } else if (uploadDataLocal.sensor_type_ids.equalsIgnoreCase(String.valueOf(40988))) {

                                            myDb.updatePatientweight(uploadDataLocal.value_avg, simpleDateFormat.format(calendar.getTimeInMillis()), Integer.parseInt(uploadDataLocal.patientId));
                                        }

                                        uploadList2.remove(uploadList2.get(ii));
                                    }

                                }
                                // The shortened queue is saved before the next request starts, so
                                // a restart resumes from what remains.
                                PreferenceManager.putUploadList(uploadList2);

                                // The method calls itself through the callback, so a queue of
                                // three readings goes out as three requests in a row. Once the
                                // queue is empty, a visible dashboard is refreshed to show the new
                                // values.
                                if (uploadList2.size() > 0) {
                                    uploadOfflineData(MainActivity.this, uploadList2.get(0), uploadList2.get(0).data, uploadList2.get(0).key);
                                } else {
                                    if (getCurrentFragment() instanceof DashboardFragment) {
                                        ((DashboardFragment) getCurrentFragment()).refreshData();
                                    }
                                }
                            }
                        }
                    }
                }

                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<List<UploadResult>> call, Throwable t) {
                // A network failure only logs; the item stays queued and is retried on a later
                // resume.
                Debug.e(TAG, t.getLocalizedMessage());
            }
        });
    }

    //--------------- Backstack fragment code start------------------------------------------------
    public void replaceFragment(Fragment fragment, boolean isAddedToBackStack) {
        // The fragment's class name becomes its tag. commitAllowingStateLoss lets this run from
        // delayed tasks and network callbacks after state has been saved without throwing, though
        // such a transaction is not restored if the activity is recreated.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isAddedToBackStack) {
            // Recording the replace lets a later pop put the previous fragment back into the
            // container.
            ft.addToBackStack(null); // add current to stack
        }
        ft.replace(R.id.containerFrame, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        // Returns whatever currently occupies the container, or null before the first transaction
        // has been committed.
        return getSupportFragmentManager().findFragmentById(R.id.containerFrame);
    }

    public void popFragment() {
        // The pop is applied at once, so the getCurrentFragment calls that follow in onBackPressed
        // already see the restored fragment.
        getSupportFragmentManager().popBackStackImmediate();
    }


    /**
     * Sends one stored consult note under the user id kept in preferences and deletes the note
     * from the database only when the server answers "true". Connectivity is checked against this
     * activity rather than ctx; with no connection the note stays stored.
     */
    public void uploadofflineconsult(Context ctx, String id, String patientid, String orgid , String totalmin , String description){

        if (!Util.isInternetConnected(this)){
            return;
        }

        new RestClient(ctx).getInstance().get().add_patient_consult(PreferenceManager.getUserId_2(),patientid,orgid, totalmin, description).enqueue(new Callback<addconsent>() {
            @Override
            public void onResponse(Call<addconsent> call, Response<addconsent> response) {
                Debug.e(TAG, new Gson().toJson(response.body()));
                if (response.body() != null){
                    // The result arrives as text, so only the exact string "true" counts as
                    // success; any other value logs the server's msg and keeps the note for a
                    // later resume.
                    if (response.body().result.equals("true")){
                        Log.i("upload consult", "" + new Gson().toJson(response.body()));
                        myDb.deleteconsultnote(id);

                    }else {
                        Log.i("upload consult", "" + response.body().msg);
                    }

                }else {
                    Log.i("upload consult", "" + new Gson().toJson(response.body()));

                }
                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<addconsent> call, Throwable t) {
                // Shows the failure to the user with a toast; the note stays in the database, so
                // the next resume sends it again.
                Toast.makeText(ctx, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Debug.e(TAG, t.getLocalizedMessage());
            }
        });
    }
}
