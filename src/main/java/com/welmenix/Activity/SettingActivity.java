/*
 * Runs a settings screen where the user adds or removes one blood pressure cuff and one glucose
 * meter over Bluetooth LE, and stores the choice through SettingInfoManager under
 * Constant.KEY_BPCUFF or the literal key "Glucose". The text on each add/remove button is the
 * state that decides which path a tap takes. The add path checks permissions, the Bluetooth
 * adapter and the GPS provider. It then runs a 20-second LSBluetoothManager search whose results
 * mSearchCallback collects in tempList, and offers them in a picker. A picked device is either
 * saved at once or paired first, and mPairCallback saves it on success. Adding and removing both
 * rewrite the button text and send an Intent with action "com.nursing.app.main".
 */
package com.welmenix.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lifesense.plugin.ble.LSBluetoothManager;
import com.lifesense.plugin.ble.OnPairingListener;
import com.lifesense.plugin.ble.OnSearchingListener;
import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.lifesense.plugin.ble.data.LSDevicePairSetting;
import com.lifesense.plugin.ble.data.LSDeviceType;
import com.lifesense.plugin.ble.data.LSManagerStatus;
import com.lifesense.plugin.ble.data.LSPairCommand;
import com.lifesense.plugin.ble.data.LSProtocolType;
import com.lifesense.plugin.ble.data.LSUserGender;
import com.lifesense.plugin.ble.data.tracker.ATUserInfo;
import com.welmenix.Adapter.AlertSettingAdapter;
import com.welmenix.Model.ALertData;
import com.welmenix.Utils.Constant;
import com.welmenix.Utils.Tool;
import com.welmenix.Utils.Util;
import com.welmenix.bpdevice.AsyncTaskRunner;
import com.welmenix.bpdevice.PairMode;
import com.welmenix.bpdevice.SettingInfoManager;
import com.welmenix.databinding.ActivitySettingBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Both button paths share tempList, the loader held in dialog, and the two callback objects, so a
 * BP search and a glucose search write into the same fields.
 */
public class SettingActivity extends AppCompatActivity {
    ActivitySettingBinding binding;
    /**
     * Kept as an Activity rather than a plain Context so the delayed search code can call
     * isFinishing() on it before showing dialogs.
     */
    Activity mContext;
    List<ALertData> aLertDatalist = new ArrayList<>();
    AlertSettingAdapter alertSettingAdapter;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Recomputed from the adapter on each add tap and after the enable-Bluetooth result, so it
     * reflects the adapter at that moment rather than at screen creation.
     */
    boolean mIsBleEnabled = false;
    /**
     * Holds only the loader of the latest search, because each search overwrites it.
     * saveDeviceInfo, saveGlucoseDeviceInfo, mPairCallback and the 20-second runnable all close
     * whatever loader it refers to at that time.
     */
    Dialog dialog;
    /**
     * Devices found by the current search, appended by mSearchCallback and read by position when
     * the picker reports its index.
     */
    private ArrayList<LSDeviceInfo> tempList = new ArrayList<LSDeviceInfo>();
    /**
     * Matched in onActivityResult to spot the answer from the system enable-Bluetooth prompt.
     */
    public static final int REQUEST_ENABLE_BT = 1;
    /**
     * Shared by the Bluetooth and location permission requests, so onRequestPermissionsResult
     * cannot tell them apart.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    BluetoothManager systemBluetoothManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view binding must be inflated before setContentView and before any of the
        // binding.tv… fields are used below.
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = SettingActivity.this;
        systemBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter() returns null on hardware without Bluetooth, which is why each later use
        // checks mBluetoothAdapter for null first.
        mBluetoothAdapter = systemBluetoothManager.getAdapter();

        // check for already registered devices
        List<LSDeviceInfo> alreadyRegisteredBpCuffDevices = SettingInfoManager.getPairedDeviceInfo(mContext, Constant.KEY_BPCUFF);
        // The exact strings set here must match the equals() checks in the click handlers, since
        // the label alone chooses between the add and remove paths.
        if (alreadyRegisteredBpCuffDevices != null && alreadyRegisteredBpCuffDevices.size()>0){
            binding.tvAddbpcuff.setText("Remove BP Cuff Device");
        }else
            binding.tvAddbpcuff.setText("Add BP Cuff Device");
        
        // The glucose key is the string literal "Glucose", and the same literal must be used again
        // when saving and deleting.
        List<LSDeviceInfo> alreadyRegisteredGlucoseDevices = SettingInfoManager.getPairedDeviceInfo(mContext, "Glucose");
        if (alreadyRegisteredGlucoseDevices != null && alreadyRegisteredGlucoseDevices.size()>0){
            binding.tvAddGlucose.setText("Remove Glucose Device");
        }else
            binding.tvAddGlucose.setText("Add Glucose Device");

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens AlertSettingActivity. This screen waits for no result from it.
        binding.tvalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(mContext, AlertSettingActivity.class);
                startActivity(i);
            }
        });

        binding.tvAddbpcuff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On Android 12 (API S) and above, only BLUETOOTH_CONNECT is checked. If it is
                // missing, CONNECT and SCAN are requested together and the tap ends there, so the
                // user has to tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }


                // A tap on "Add BP Cuff Device" runs the search. Any other label, which in
                // practice is "Remove BP Cuff Device", runs the removal dialog in the else branch.
                if (binding.tvAddbpcuff.getText().equals("Add BP Cuff Device")) {
                    // A null adapter counts as disabled, so a phone without Bluetooth ends up at
                    // the enable prompt rather than at a search.
                    mIsBleEnabled = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
                    Log.i("tvAddbpcuff", "Add BP");
                    Log.i("tvAddbpcuff", "Add BP " + mIsBleEnabled);

                    if (!mIsBleEnabled) {
                        Log.i("Bluetooth is disable", "BPcuff");

                        // The system prompt's answer arrives in onActivityResult under
                        // REQUEST_ENABLE_BT. The search is not started from there, so the user
                        // taps the button again once Bluetooth is on.
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }

                    // Fine location is checked before scanning. The inner SDK check is there
                    // because Activity.requestPermissions exists only from API 23 (M). Either way
                    // this tap ends without searching.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
                        }
                        return;
                    }

                    LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    // The scan runs only when the GPS provider is on. Otherwise a non-cancelable
                    // dialog offers the location settings screen, and both choices end this tap
                    // with no search.
                    if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("Your GPS seems to be disabled,please enable")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        return;
                    }

                    // The loader stays up for the whole search and is kept in the dialog field so
                    // the timer or a later pair callback can close it.
                    dialog = Util.startLoader(mContext);
                    Log.i("Start Searching", "BPcuff");
                    tempList.clear();
                    // Only BloodPressureMeter devices are requested. Each hit is delivered to
                    // mSearchCallback, which appends it to tempList.
                    LSBluetoothManager.getInstance().searchDevice(getDeviceTypes(), mSearchCallback);

                    // The Handler is created on the UI thread, so the runnable posted here also
                    // runs there after 20000 ms (20 seconds). That lets it build dialogs directly.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The loader is closed and the search is stopped before tempList is
                            // read, so no new result can change the list while the names array and
                            // picker are being built.
                            Util.stopLoader(dialog);
                            LSBluetoothManager.getInstance().stopSearch();
                            Log.i("Stop Searching -->" + tempList.size(), "BPcuff");


                            // tempList is emptied when each search starts, so only this search's
                            // devices are listed, and the order shown
                            // here matches tempList, which is what lets the picker index "which"
                            // map straight back to a device.
                            if (tempList.size() > 0) {
                                // Names are copied in tempList order. For example, with three
                                // devices found, picker rows 0–2 correspond to tempList.get(0)
                                // through get(2).
                                String[] deviceList = new String[tempList.size()];
                                for (int i = 0; i < tempList.size(); i++) {
                                    deviceList[i] = tempList.get(i).getDeviceName();
                                }
                                // Twenty seconds after the tap the screen may already be closing,
                                // so the picker is shown only while the activity is not finishing.
                                // Otherwise the result is just logged.
                                if (!mContext.isFinishing()) {
                                    new AlertDialog.Builder(mContext)
                                            .setItems(deviceList, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The picker index maps directly to tempList because
                                                    // the list was filled in the same order as the names
                                                    // array.
                                                    LSDeviceInfo device = tempList.get(which);
                                                    Log.d("Selected BP:" + device, "BPcuff");

                                                    // Only an A6-protocol device with register status 0
                                                    // takes this branch. It gets a default ATUserInfo
                                                    // (not an athlete, male) and is paired right away,
                                                    // with the outcome reported to mPairCallback.
                                                    if (isSupportRegister(device)) {
                                                        ATUserInfo userInfo = new ATUserInfo();
                                                        userInfo.setAthlete(false);
                                                        userInfo.setUserGender(LSUserGender.Male);
                                                        device.setUserInfo(userInfo);
                                                        LSBluetoothManager.getInstance().pairDevice(device, mPairCallback);

                                                    } else {
                                                        // isSupportPair is false for the Standard and
                                                        // BloodGlucoseMeter protocols and for a null
                                                        // protocol, so such a device is stored immediately
                                                        // without pairing. For example, a device reporting
                                                        // "Standard" fails the A6 test, fails isSupportPair,
                                                        // and goes to saveDeviceInfo.
                                                        if (!isSupportPair(device)) {
                                                            saveDeviceInfo(device);
                                                        } else {
                                                            // The device ID is the MAC address with its colons
                                                            // removed, which turns the six colon-separated pairs
                                                            // into one 12-character string. The same form is
                                                            // sent back in mPairCallback.onMessageUpdate.
                                                            device.setDeviceId(device.getMacAddress().replace(":", ""));
                                                            device.setPairMode(PairMode.Auto.getValue());

                                                            //停止当前的广播扫描
                                                            LSManagerStatus managerStatus = LSBluetoothManager.getInstance().getManagerStatus();
                                                            if (managerStatus == LSManagerStatus.Syncing) {
                                                                LSBluetoothManager.getInstance().stopDeviceSync();
                                                            } else if (managerStatus == LSManagerStatus.Scanning) {
                                                                LSBluetoothManager.getInstance().stopSearch();
                                                            }

                                                            // 3秒后发送绑定指令
                                                            Handler h = new Handler();
                                                            // The runnable captures this device, and the pairing
                                                            // outcome is reported through the shared
                                                            // mPairCallback.
                                                            h.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    LSBluetoothManager.getInstance().appendDebugMessage("send bind request now." + device.toString());
                                                                    LSBluetoothManager.getInstance().pairDevice(device, mPairCallback);
                                                                }
                                                            }, 3000);

                                                        }
                                                    }
                                                }
                                            })
                                            .setTitle("Choose BP Cuff Device")
                                            .create()
                                            .show();
                                } else {
                                    Log.i("Activity is finishing()", "BPcuff");
                                }
                            } else {
                                if (!mContext.isFinishing()) {
                                    // An empty search result shows a notice while the activity is
                                    // alive, or falls back to a Toast if it is finishing.
                                    Tool.showAlert(mContext, "Sorry, No device was found. ", new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    Toast.makeText(mContext, "Sorry, No device was found. ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, 20000);
                } else {
                    Log.i("tvAddbpcuff", "remove BP");

                    // Removal asks for confirmation first. Only the "Remove" button changes stored
                    // data.
                    new AlertDialog.Builder(mContext)
                            .setMessage("Remove BP Cuff device?")
                            .setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // The store is read again when the user confirms, rather than
                                    // reusing the list from onCreate, so every BP entry stored at
                                    // that moment is deleted by its broadcast ID.
                                    List<LSDeviceInfo> alreadyRegisteredBpCuffDevices = SettingInfoManager.getPairedDeviceInfo(mContext, Constant.KEY_BPCUFF);
                                    if (alreadyRegisteredBpCuffDevices != null && alreadyRegisteredBpCuffDevices.size()>0){

                                        for (LSDeviceInfo bpCuffDevice : alreadyRegisteredBpCuffDevices){
                                            SettingInfoManager.deletePairedDeviceInfo(mContext, bpCuffDevice.getBroadcastID(), Constant.KEY_BPCUFF);
                                        }

                                    }
                                    // The label is reset even when nothing was stored, which sends
                                    // the next tap down the add path.
                                    binding.tvAddbpcuff.setText("Add BP Cuff Device");
                                    Toast.makeText(mContext, "Device Removed successfully", Toast.LENGTH_SHORT).show();
                                    // The same broadcast action is sent after every add or remove
                                    // in this screen.
                                    sendBroadcast(new Intent("com.nursing.app.main"));
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();

                }

            }
        });

        // Follows the BP handler step for step, but searches glucose meter types and stores under
        // the "Glucose" key.
        binding.tvAddGlucose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }

                // The label text chooses the path here too, and it must match the strings set in
                // onCreate and in saveGlucoseDeviceInfo.
                if (binding.tvAddGlucose.getText().equals("Add Glucose Device")) {
                    mIsBleEnabled = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();

                    if (!mIsBleEnabled) {
                        Log.i("Bluetooth is disable", "Glucose");

                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }

                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
                        }
                        return;
                    }

                    LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("Your GPS seems to be disabled,please enable")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        return;
                    }
                    dialog = Util.startLoader(mContext);
                    Log.i("Start Searching", "Glucose");
                    // Glucose searches share mSearchCallback and tempList with BP searches, so
                    // the list is emptied first and this picker offers only glucose meters.
                    tempList.clear();
                    // Results land in the same tempList through mSearchCallback, so if a BP search
                    // is still running, its late hits could also appear in this list.
                    LSBluetoothManager.getInstance().searchDevice(getDeviceGlucoseTypes(), mSearchCallback);
                    Handler handler = new Handler();
                    // Same 20-second window as the BP search. The runnable closes the loader,
                    // stops the search, then lists whatever tempList holds.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.stopLoader(dialog);
                            LSBluetoothManager.getInstance().stopSearch();
                            Log.i("Stop Searching -->" + tempList.size(), "Glucose");
                            if (tempList.size() > 0) {
                                String[] deviceList = new String[tempList.size()];
                                for (int i = 0; i < tempList.size(); i++) {
                                    deviceList[i] = tempList.get(i).getDeviceName();
                                }
                                if (!mContext.isFinishing()) {
                                    new AlertDialog.Builder(mContext)
                                            .setItems(deviceList, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LSDeviceInfo device = tempList.get(which);
                                                    Log.d("Selected" + device, "Glucose");
                                                    // The same three-way choice as the BP picker:
                                                    // register-and-pair for A6 with register status 0,
                                                    // an immediate save when pairing is not needed, or a
                                                    // delayed pair.
                                                    if (isSupportRegister(device)) {
                                                        Log.d("Selected isSupportRegister" + device, "Glucose");
                                                        ATUserInfo userInfo = new ATUserInfo();
                                                        userInfo.setAthlete(false);
                                                        userInfo.setUserGender(LSUserGender.Male);
                                                        device.setUserInfo(userInfo);
                                                        LSBluetoothManager.getInstance().pairDevice(device, mPairCallback);

                                                    } else {
                                                        if (!isSupportPair(device)) {
                                                            Log.d("Selected isSupportPair" + device, "Glucose");
                                                            // Saves under "Glucose" and switches this button to
                                                            // its remove label.
                                                            saveGlucoseDeviceInfo(device);
                                                        } else {
                                                            Log.d("Selected else" + device, "Glucose");
                                                            device.setDeviceId(device.getMacAddress().replace(":", ""));
                                                            device.setPairMode(PairMode.Auto.getValue());

                                                            //停止当前的广播扫描
                                                            LSManagerStatus managerStatus = LSBluetoothManager.getInstance().getManagerStatus();
                                                            if (managerStatus == LSManagerStatus.Syncing) {
                                                                LSBluetoothManager.getInstance().stopDeviceSync();
                                                            } else if (managerStatus == LSManagerStatus.Scanning) {
                                                                LSBluetoothManager.getInstance().stopSearch();
                                                            }

                                                            //3秒后发送绑定指令
                                                            Handler h = new Handler();
                                                            h.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    LSBluetoothManager.getInstance().appendDebugMessage("send bind request now." + device.toString());
                                                                    // Paired devices on the glucose path reach
                                                                    // mPairCallback, whose success branch saves a
                                                                    // glucose meter under the "Glucose" key.
                                                                    LSBluetoothManager.getInstance().pairDevice(device, mPairCallback);
                                                                }
                                                            }, 3000);

                                                        }
                                                    }
                                                }
                                            })
                                            .setTitle("Choose Glucose Device")
                                            .create()
                                            .show();
                                } else {
                                    Log.i("Activity is finishing()", "Glucose");
                                }
                            } else {
                                if (!mContext.isFinishing()) {
                                    Tool.showAlert(mContext, "Sorry, No device was found. ", new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    Toast.makeText(mContext, "Sorry, No device was found. ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, 20000);
                } else {
                    Log.i("tvAddGlucose", "remove BP");

                    new AlertDialog.Builder(mContext)
                            .setMessage("Remove Glucose device?")
                            .setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Deletes every stored entry under "Glucose" by broadcast ID,
                                    // then resets the label whether or not anything was found.
                                    List<LSDeviceInfo> alreadyRegisteredGlucoseDevices = SettingInfoManager.getPairedDeviceInfo(mContext, "Glucose");
                                    if (alreadyRegisteredGlucoseDevices != null && alreadyRegisteredGlucoseDevices.size()>0){

                                        for (LSDeviceInfo glucoseDevice : alreadyRegisteredGlucoseDevices){
                                            SettingInfoManager.deletePairedDeviceInfo(mContext, glucoseDevice.getBroadcastID(), "Glucose");
                                        }

                                    }
                                    binding.tvAddGlucose.setText("Add Glucose Device");
                                    Toast.makeText(mContext, "Device Removed successfully", Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent("com.nursing.app.main"));
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();

                }
            }
        });

    }

    /**
     * Handles only the enable-Bluetooth prompt. A cancel shows a Toast, and any other result
     * re-reads the adapter state without starting a search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Please enable Bluetooth first.", Toast.LENGTH_LONG).show();
            } else {
                mIsBleEnabled = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
            }

        }
    }

    /**
     * Called from the BP picker for devices that need no pairing, and from mPairCallback for a
     * paired device that is not a glucose meter. It closes the current loader before storing.
     */
    private void saveDeviceInfo(LSDeviceInfo device) {
        Log.i("saveDeviceInfo() " + device, "BPcuff");
        Util.stopLoader(dialog);

        // The device is handed to AsyncTaskRunner with the BP key. The success alert, label change
        // and broadcast follow execute() without this code reading any result from the task.
        AsyncTaskRunner task = new AsyncTaskRunner(mContext, device, Constant.KEY_BPCUFF);
        task.execute();
        Tool.showAlert(mContext, "Device added successfully", null).show();
        binding.tvAddbpcuff.setText("Remove BP Cuff Device");
        sendBroadcast(new Intent("com.nursing.app.main"));
    }
    /**
     * Glucose counterpart of saveDeviceInfo. It stores under "Glucose", so the glucose button
     * flips to "Remove Glucose Device".
     */
    private void saveGlucoseDeviceInfo(LSDeviceInfo device) {
        Log.i("saveDeviceInfo() " + device, "Glucose");
        Util.stopLoader(dialog);

        AsyncTaskRunner task = new AsyncTaskRunner(mContext, device, "Glucose");
        task.execute();
        Tool.showAlert(mContext, "Device added successfully", null).show();
        binding.tvAddGlucose.setText("Remove Glucose Device");
        sendBroadcast(new Intent("com.nursing.app.main"));
    }

    /**
     * A new one-element list is built on each call and passed to searchDevice, which limits the
     * search to glucose meters.
     */
    private List<LSDeviceType> getDeviceGlucoseTypes() {
        final List<LSDeviceType> list = new ArrayList<LSDeviceType>();
        list.add(LSDeviceType.BloodGlucoseMeter);
        return list;
    }

    /**
     * Limits the BP search to BloodPressureMeter devices.
     */
    private List<LSDeviceType> getDeviceTypes() {
        final List<LSDeviceType> list = new ArrayList<LSDeviceType>();

        list.add(LSDeviceType.BloodPressureMeter);
        return list;
    }

    /**
     * Returns false for a null device or a null protocol. Otherwise it compares the protocol to A6
     * ignoring case, then requires register status 0. For example, "a6" with status 0 gives true,
     * while "A6" with status 1 gives false.
     */
    private boolean isSupportRegister(LSDeviceInfo deviceInfo) {
        boolean isSupported = false;
        if (deviceInfo != null && deviceInfo.getProtocolType() != null) {
            if (LSProtocolType.A6.toString().equalsIgnoreCase(deviceInfo.getProtocolType())) {
                isSupported = deviceInfo.getRegisterStatus() == 0;
            }
        }
        return isSupported;
    }

    /**
     * Returns true for any non-null protocol other than Standard or BloodGlucoseMeter (compared
     * ignoring case). For example, "A5" gives true and a null protocol gives false.
     */
    private boolean isSupportPair(LSDeviceInfo deviceInfo) {
        boolean isSupported = false;
        if (deviceInfo != null && deviceInfo.getProtocolType() != null) {
            if (!LSProtocolType.Standard.toString().equalsIgnoreCase(deviceInfo.getProtocolType()) && !LSProtocolType.BloodGlucoseMeter.toString().equalsIgnoreCase(deviceInfo.getProtocolType())) {
                // 若是标准型设备不需要配对
                isSupported = true;
            }
        }
        return isSupported;
    }

    /**
     * One listener serves both pickers, so the device type, not the button that was tapped,
     * decides where a paired device is stored.
     */
    private OnPairingListener mPairCallback = new OnPairingListener() {
        @Override
        public void onStateChanged(LSDeviceInfo deviceInfo, int state) {
            // State 0 is treated as paired and the device is saved by its type; any other state
            // only closes the loader, with no message to the user.
            if (state == 0) {
                Util.stopLoader(dialog);
                // The type is compared by its numeric value. A paired device of any type other
                // than BloodGlucoseMeter, including one from the glucose picker, is stored under
                // the BP key.
                if (deviceInfo.getDeviceType() == LSDeviceType.BloodGlucoseMeter.getValue()) saveGlucoseDeviceInfo(deviceInfo);
                else saveDeviceInfo(deviceInfo);
            } else {
                Util.stopLoader(dialog);
            }
        }

        @Override
        public void onMessageUpdate(String deviceId, LSDevicePairSetting setting) {
            // Only a DeviceIdRequest is answered. It replies with the colon-free MAC form through
            // pushPairSetting, and every other pairing command is ignored.
            if (setting.getPairCmd() == LSPairCommand.DeviceIdRequest) {
                setting.setObj(deviceId.replace(":", ""));
                LSBluetoothManager.getInstance().pushPairSetting(deviceId, setting);
            }
        }
    };

    /**
     * Runs a linear scan of tempList comparing MAC addresses ignoring case, and returns false for
     * an empty list. A null mac never matches, so devices reporting no MAC are each added.
     */
    private boolean isDeviceExists(String deviceName, String mac) {
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                LSDeviceInfo existItem = tempList.get(i);
                if (existItem != null && existItem.getMacAddress() != null && existItem.getMacAddress().equalsIgnoreCase(mac)) {
                    return true;
                }
            }
        }
        return false;
    }
    // 搜索回调
    private OnSearchingListener mSearchCallback = new OnSearchingListener() {
        @Override
        public void onSearchResults(LSDeviceInfo deviceInfo) {
            Log.d("LS-BLE", "onSearchResults: " + deviceInfo.getDeviceName());

            // A device seen again during the same search is added only once, keyed by MAC
            // address.
            if (!isDeviceExists(deviceInfo.getDeviceName(), deviceInfo.getMacAddress())) {
                tempList.add(deviceInfo);
            }
        }

        @Override
        public void onSystemConnectedDevice(String deviceName, String mac) {
            Log.e("LS-BLE", "onSystemConnectedDevice >> " + mac + "; [" + deviceName + "]");

            LSDeviceInfo deviceInfo = new LSDeviceInfo();
            deviceInfo.setDeviceType(LSDeviceType.ActivityTracker.getValue());
            deviceInfo.setMacAddress(mac);
            deviceInfo.setBroadcastID(mac != null ? mac.replace(":", "") : mac);
            deviceInfo.setProtocolType(LSProtocolType.A5.toString());
            deviceInfo.setDeviceName(deviceName);

        }

        @Override
        public void onSystemBondDevice(BluetoothDevice device) {
            Log.e("LS-BLE", "onSystemBondDevice >> " + device);

            if (device != null) {
                LSDeviceInfo deviceInfo = new LSDeviceInfo();
                deviceInfo.setDeviceName(device.getName());
                deviceInfo.setDeviceType(LSDeviceType.ActivityTracker.getValue());
                deviceInfo.setMacAddress(device.getAddress());
                deviceInfo.setBroadcastID(device.getAddress() != null ? device.getAddress().replace(":", "") : device.getAddress());
                deviceInfo.setProtocolType(LSProtocolType.A5.toString());
                deviceInfo.setPairStatus(2);
            }

        }

    };

    /**
     * Only logs the outcome and looks at grantResults[0] alone. For example, CONNECT granted with
     * SCAN denied is logged as granted. Nothing is retried, so the user has to tap again. Other
     * request codes are passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("PERMISSION_GRANTED", "PERMISSION_GRANTED");
                } else {
                    Log.i("PERMISSION_GRANTED", "PERMISSION_GRANTED not");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
