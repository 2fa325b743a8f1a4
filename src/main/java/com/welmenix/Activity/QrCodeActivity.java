/*
 * Reads a barcode with the camera and returns its text to the calling screen. onResume checks the
 * camera permission. If the permission is granted, handleData registers this activity as the
 * result handler and starts the camera. If not, the permission is requested once, and
 * onRequestPermissionsResult starts scanning when it is granted. handleResult puts the decoded
 * text in the launching Intent under "value", sets RESULT_OK and closes the screen, and onPause
 * stops the camera each time the screen leaves the foreground.
 */
package com.welmenix.Activity;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.welmenix.R;
import com.welmenix.databinding.ActivityQrCodeBinding;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrCodeActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera request.
     */
    public static final int MY_CAMERA_REQUEST_CODE = 100;
    ActivityQrCodeBinding binding;
    private ZXingScannerView SCANNER_VIEW;
    /**
     * Stays true for the rest of this instance's life once the first request has been made.
     */
    private boolean cameraAsked = false;
    View.OnClickListener onClickListenerClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QrCodeActivity.this.onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityQrCodeBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.SCANNER_VIEW = new ZXingScannerView(this);
        // The scanner that is used is the view from the layout.
        this.SCANNER_VIEW = findViewById(R.id.mScannerView);
        this.binding.tvClose.setOnClickListener(this.onClickListenerClose);
    }

    /**
     * The caller reads the text from the "value" extra; since getIntent() is reused, the launching
     * Intent's other extras come back with it.
     */
    public void handleResult(Result rawResult) {
        Intent intent = getIntent();
        intent.putExtra("value", String.valueOf(rawResult));
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Must run only once the camera permission is held; it is called from onResume and after a
     * grant.
     */
    public void handleData() {
        this.SCANNER_VIEW.setResultHandler(this);
        this.SCANNER_VIEW.startCamera();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // A cancelled request gives empty grantResults and counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                handleData();
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
        }
    }

    protected void onResume() {
        super.onResume();
        // The permission is asked for once per screen: closing the system dialog resumes the
        // screen, and a denied permission is not asked for again until the scanner is reopened.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PERMISSION_GRANTED) {
            if (!cameraAsked) ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, MY_CAMERA_REQUEST_CODE);
            cameraAsked = true;
        } else {
            handleData();
        }
    }

    protected void onPause() {
        super.onPause();
        if (this.SCANNER_VIEW != null) {
            // Releases the camera on every pause; onResume starts it again.
            this.SCANNER_VIEW.stopCamera();
        }
    }
}
