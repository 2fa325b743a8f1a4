/*
 * Entry screen that turns on Firebase messaging and analytics and saves the messaging token
 * whenever it arrives. It then either sends a user with a stored id straight to MainActivity or
 * shows the app version and a login button. The token is fetched asynchronously, so it is saved
 * through PreferenceManager no matter which screen the user ends up on.
 */
package com.welmenix.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Tool;
import com.welmenix.databinding.ActivityStartBinding;

public class StartActivity extends AppCompatActivity {

    ActivityStartBinding binding;
    private FirebaseAnalytics firebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStartBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        Tool.checkIsTablet(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Both switches are set on every launch of this screen, before the token request below.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the token is only logged and nothing is written, so whatever
                        // PreferenceManager already holds stays in place.
                        if (!task.isSuccessful()) {
                            Debug.w("TAG", "getInstanceId failed" + task.getException());
                            return;
                        }

                        // Get new messaging token
                        String token = task.getResult();
                        Debug.e("FToken : ", token);
                        PreferenceManager.putFirebaseToken(token);
                    }
                });
        // A non-empty stored user id counts as signed in: the app opens MainActivity and clears
        // this task's activities. onCreate still runs the version and button setup below for this
        // instance.
        if (!PreferenceManager.getUserId_2().isEmpty()) {
            Intent intmain = new Intent(this, MainActivity.class);
            startActivity(intmain);
            finishAffinity();
        }

        try {
            // Reads this package's versionName and shows it prefixed with "v". If the lookup
            // throws, the trace is printed and the label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            binding.tvAppVersion.setText(String.format("v%s", version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        binding.btnLogin.setOnClickListener(onClickListenerLogin);

    }

    /**
     * Opens LoginActivity on top of this screen without finishing it, so back returns here.
     */
    View.OnClickListener onClickListenerLogin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(StartActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };


}
