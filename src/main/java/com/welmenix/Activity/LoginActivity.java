/*
 * Signs a user in. On start it fetches the Firebase messaging token into PreferenceManager, and if
 * location access is not yet granted it asks for several runtime permissions at once. The Next
 * button checks that email and password are filled in and the device is online, then calls login.
 * If no token is stored yet, it first fetches one with logJob set, so login starts only after a
 * token is saved. login sends the token, credentials and device details through RestClient; on
 * success it stores the user id, user record and key, and replaces the whole task with
 * MainActivity.
 */
package com.welmenix.Activity;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.welmenix.Model.Login;
import com.welmenix.R;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ActivityLoginBinding;
import com.welmenix.service.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    ActivityLoginBinding binding;
    /**
     * Loader shown by login and dismissed in both callbacks; it is a field so that the
     * asynchronous callbacks can reach it.
     */
    Dialog dialog;

    /**
     * Request code that ties onRequestPermissionsResult back to the request made in onCreate.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Passed false, so the token is only cached and no login starts here.
        getFirebaseToken(false);

        binding.PwdSet.btnHidePwd.setOnClickListener(onClickListenerPwdHide);
        binding.tvForgot.setOnClickListener(onClickListenerForgot);
        binding.btnNext.setOnClickListener(onClickListenerNext);

        // Only fine location decides whether to ask, yet the request covers all six permissions;
        // if location is already granted, none of the others are requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            // requestPermissions on the activity is available only from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    /**
     * Fetches the token asynchronously and saves it. When logJob is true, it then logs in with
     * whatever the email and password fields hold when the token arrives. If the fetch fails, it
     * only logs, so no login happens.
     */
    public void getFirebaseToken(boolean logJob) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Debug.w("TAG", "getInstanceId failed" + task.getException());
                    return;
                }
                String firebaseToken = task.getResult();
                Debug.e("FToken : ", firebaseToken);
                PreferenceManager.putFirebaseToken(firebaseToken);

                if (logJob)
                    login(LoginActivity.this, binding.EmailSet.edtEmail.getText().toString(), binding.PwdSet.edtPassword.getText().toString());
            }
        });
    }

    View.OnClickListener onClickListenerPwdHide = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The selected state records whether the password is shown: unselected means hidden,
            // so a tap reveals it, and the state flips after the input type changes.
            boolean selected = view.isSelected();
            if (!selected) {
                // Variation without the text class, so the password is shown in plain text
                binding.PwdSet.edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                // Putting back the text class together with the password variation masks the text
                // again.
                binding.PwdSet.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            view.setSelected(!selected);
        }
    };

    View.OnClickListener onClickListenerForgot = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
        }
    };

    View.OnClickListener onClickListenerNext = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checks run in order, and only the first failing one shows a toast: empty email,
            // then empty password, then no connection.
            if (binding.EmailSet.edtEmail.getText().toString().length() <= 0) {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.ENTER_EMAIL), Toast.LENGTH_SHORT).show();
            } else if (binding.PwdSet.edtPassword.getText().toString().length() <= 0) {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.ENTER_PASSWORD), Toast.LENGTH_SHORT).show();
            } else if (!Util.isInternetConnected(LoginActivity.this)) {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
            } else {
                // An empty stored token means none has been saved yet, so the login is deferred
                // until a fresh fetch succeeds.
                if (PreferenceManager.getFirebaseToken().isEmpty()) {
                    getFirebaseToken(true);
                } else {
                    login(LoginActivity.this, binding.EmailSet.edtEmail.getText().toString(), binding.PwdSet.edtPassword.getText().toString());
                }
            }
        }
    };

    /**
     * Connectivity is checked again because this method is also reached from the token callback,
     * some time after the Next tap.
     */
    public void login(Context context, String email, String pass) {
        if (!Util.isInternetConnected(LoginActivity.this)) {
            Toast.makeText(context, context.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = Util.startLoader(context);
        // Device details sent with the request: the SDK level formatted as Android(N), e.g.
        // Android(33), the release string, and the manufacturer and model joined by an underscore.
        String android_version = "Android(" + Build.VERSION.SDK_INT + ")";
        String mobile_os_version = Build.VERSION.RELEASE;
        String mobile_model = Build.MANUFACTURER + "_" + Build.MODEL;
        String app_version = "1.25";
        Log.i("mobile_os =", android_version);
        Log.i("os_version =", mobile_os_version);
        Log.i("mobile_model =", mobile_model);
        Log.i("app_version =", app_version);
        Call<Login> loginCall = new RestClient(context).getInstance().get().login(PreferenceManager.getFirebaseToken(), "Android", email, pass, android_version, mobile_os_version, mobile_model, app_version);
        loginCall.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Debug.e(TAG, new Gson().toJson(response.body()));
                // The loader is dismissed before the body is inspected, so every response closes
                // it.
                Util.stopLoader(dialog);
                if (response.body() != null) {
                    // The server reports success with the string "true" in result; any other value
                    // shows the server's msg text.
                    if (response.body().result.equals("true")) {
                        // A true result with an empty or missing data list shows nothing: no
                        // navigation and no toast.
                        if (response.body().data != null && response.body().data.size() > 0) {
                            // Only the first record is used, and the user id is stored as a
                            // string.
                            PreferenceManager.putUserId("" + response.body().data.get(0).user_id);
                            PreferenceManager.putLoginAPI(response.body().data.get(0));
                            PreferenceManager.putUserKey(response.body().data.get(0).user_key);
                            startActivity(new Intent(context, MainActivity.class));
                            // finishAffinity closes this and every earlier activity in the task,
                            // so Back from MainActivity does not return to login.
                            finishAffinity();
                        }
                    } else {
                        Toast.makeText(context, response.body().msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                }
                // This runs apart from the branches above, so a response with no body shows the
                // generic toast and also logs the error body.
                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // Network or conversion failures show the exception's message and still dismiss
                // the loader.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Debug.e(TAG, t.getLocalizedMessage());
                Util.stopLoader(dialog);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                // Only the first result is checked, which is fine location, the first entry of the
                // request; the outcome is only logged.
                if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                    Log.i("PERMISSION_GRANTED", "PERMISSION_GRANTED");
                } else {
                    Log.i("PERMISSION_GRANTED", "PERMISSION_GRANTED not");
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
