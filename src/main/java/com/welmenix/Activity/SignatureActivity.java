/*
 * Collects a consent signature and uploads it. onCreate reads patientId, flag and the authorized
 * party's name and title from the Intent, and hides the party fields when flag is "patient". It
 * then compares flag with the consent value stored in PreferenceManager. If they differ, an empty
 * pad is shown for a new signature; if they match and a signatureImage URL is given, the saved
 * image is loaded with Glide and Done is disabled until Clear switches back to the pad. Done
 * validates the input, writes the pad as a 350x350 PNG in the cache dir and posts it with the
 * patient and party fields as multipart parts. A reply containing "result":true stores flag as the
 * consent value and closes the screen.
 */
package com.welmenix.Activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welmenix.R;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Util;
import com.welmenix.service.RestClient;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignatureActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Authorized party name and title: filled from the Intent, read-only while a saved signature
     * is shown, and sent with every upload.
     */
    EditText edtname;
    EditText edtparty;
    /**
     * Set by the pad's listener when a stroke is completed and reset when the pad is cleared; Done
     * refuses to upload while it is false.
     */
    private boolean isSignature = false;
    /**
     * A single progress dialog is reused for both the image load and the upload; each result
     * callback dismisses it.
     */
    private ProgressDialog mDialog;
    private SignaturePad mSignaturePad;
    private ImageView signatureImage;
    private TextView date;
    TextView txt1, txt2;

    /**
     * These defaults are replaced by getStringExtra in onCreate; flag is dereferenced there
     * without a null check, so callers must always pass it.
     */
    String patientId = "";
    String flag = "";
    String name_authorized_party = "";
    String title_authorized_party = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the signature out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.signature_activity);
        getSupportActionBar().hide();

        patientId = getIntent().getStringExtra("patientId");
        flag = getIntent().getStringExtra("flag");
        name_authorized_party = getIntent().getStringExtra("name_authorized_party");
        title_authorized_party = getIntent().getStringExtra("title_authorized_party");

        Log.i("flaggg", "-" + flag);
        Log.i("flaggg shared", "-" + PreferenceManager.getconsent());

        date = findViewById(R.id.date);
        mSignaturePad = findViewById(R.id.signature_pad);
        signatureImage = findViewById(R.id.signature_image);

        edtname = findViewById(R.id.edtname);
        edtparty = findViewById(R.id.edtparty);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        // The fields start filled and disabled; the branches below empty them and enable them
        // again when a new signature is needed.
        edtname.setText(name_authorized_party);
        edtname.setEnabled(false);
        edtparty.setText(title_authorized_party);
        edtparty.setEnabled(false);

        // For "patient" the party fields and their labels are hidden, but Done still reads them
        // and uploads whatever text they hold.
        if (flag.equalsIgnoreCase("patient")) {
            edtname.setVisibility(View.GONE);
            edtparty.setVisibility(View.GONE);
            txt1.setVisibility(View.GONE);
            txt2.setVisibility(View.GONE);
        } else {
            edtname.setVisibility(View.VISIBLE);
            edtparty.setVisibility(View.VISIBLE);
            txt1.setVisibility(View.VISIBLE);
            txt2.setVisibility(View.VISIBLE);
        }

        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                isSignature = true;
            }

            @Override
            public void onClear() {
                isSignature = false;
            }
        });
        // All three buttons go to onClick, which tells them apart by id; any id other than Done or
        // Clear is handled as Cancel.
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnClear).setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);

        // The stored consent is the flag saved after the last successful upload. A different flag
        // means this signer type has not signed yet, e.g. stored "patient" with flag "DON", so the
        // pad is shown empty and the fields become editable.
        if (!flag.equalsIgnoreCase(PreferenceManager.getconsent())) {
            signatureImage.setVisibility(View.GONE);
            mSignaturePad.clear();
            mSignaturePad.setVisibility(View.VISIBLE);
            edtname.setText("");
            edtname.setEnabled(true);
            edtparty.setText("");
            edtparty.setEnabled(true);
            Button btnDone = findViewById(R.id.btnDone);
            btnDone.setEnabled(true);
            btnDone.setTextColor(getResources().getColor(R.color.mainTitle));

        } else {
            // A matching flag shows the saved signature only when the signatureImage extra holds a
            // non-blank URL; without that extra the layout's initial state stays.
            if (getIntent().hasExtra("signatureImage")) {
                String imageUrl = getIntent().getStringExtra("signatureImage");

                if (imageUrl.trim().length() > 0) {

                    // The dialog cannot be cancelled, so nothing can be pressed until Glide
                    // reports success or failure.
                    mDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
                    mDialog.setCancelable(false);

                    mSignaturePad.setVisibility(View.GONE);
                    signatureImage.setVisibility(View.VISIBLE);
                    Button btnDone = findViewById(R.id.btnDone);
                    btnDone.setEnabled(false);
                    btnDone.setTextColor(getResources().getColor(R.color.grayLine));

                    // On failure the exception text is shown and closing that alert finishes the
                    // activity. Returning false in both callbacks lets Glide go on updating the
                    // target itself.
                    Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mDialog.dismiss();
                            new AlertDialog.Builder(SignatureActivity.this)
                                    .setTitle(R.string.app_name)
                                    .setMessage(e.toString())
                                    .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            SignatureActivity.this.finish();
                                        }
                                    })
                                    .create()
                                    .show();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            SignatureActivity.this.mDialog.dismiss();
                            return false;
                        }
                    }).into(signatureImage);

                } else {
                    // With a blank URL only the party fields become editable; the pad and the Done
                    // button keep their layout state.
                    edtname.setEnabled(true);
                    edtparty.setEnabled(true);
                }
            }
        }
        // Today's date, formatted MM-dd-yyyy in the default locale; it is only displayed and never
        // uploaded.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        date.setText(sdf.format(Calendar.getInstance().getTime()));

    }

    /**
     * Cache file holding the PNG for the current upload; it is replaced on each Done press and
     * deleted only after the server reports success.
     */
    File f;

    /**
     * Alert with a single OK that just closes the alert; the screen stays open so the user can
     * correct the input.
     */
    private void showErrorMessage(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message)
                .setTitle(R.string.app_name)
                .setPositiveButton(R.string.ok1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked first. For flag "DON" (case-insensitive) the name, then the
        // title, then the signature are checked in that order, and only the first missing item is
        // reported; other flags need only a signature.
        if (v.getId() == R.id.btnDone) {
            Log.d("TAG", "onClick: " + isSignature);
            if (Util.isInternetConnected(this)) {
                if (flag.equalsIgnoreCase("DON")) {
                    if (edtname.getText().toString().length() == 0) {
                        showErrorMessage(getString(R.string.authoname));
                    } else if (edtparty.getText().toString().length() == 0) {
                        showErrorMessage(getString(R.string.doneparty));
                    } else if (!isSignature) {
                        showErrorMessage(getString(R.string.no_signature));
                    } else {
                        mDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
                        mDialog.setCancelable(false);

                        // The file name carries a 14-digit ddMMyyyyHHmmss stamp, so two presses in
                        // the same second share one file; createNewFile is then skipped and
                        // FileOutputStream overwrites the file anyway.
                        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
                        f = new File(getCacheDir(), "signature" + formatter.format(Calendar.getInstance().getTime()) + ".png");
                        try {
                            if (!f.exists())
                                f.createNewFile();

                            // The pad bitmap is scaled to a fixed 350x350 without filtering,
                            // whatever its aspect ratio, so a wide signature is squeezed into a
                            // square.
                            Bitmap bm = mSignaturePad.getSignatureBitmap();
                            //Convert bitmap to byte array

                            Bitmap scaled = Bitmap.createScaledBitmap(bm, 350, 350, false);

                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument of 100 is ignored.
                            scaled.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            final byte[] bitmapdata = bos.toByteArray();

                            //write the bytes in file
                            FileOutputStream fos = new FileOutputStream(f);
                            fos.write(bitmapdata);
                            fos.flush();
                            fos.close();

                        } catch (IOException e) {
                            // An IOException is only logged, and the upload below goes ahead with
                            // f as it stands.
                            e.printStackTrace();
                        }

                        // Within the "DON" branch flag is never "patient", so this is always "1"
                        // here.
                        String consent_end_user_type = flag.equalsIgnoreCase("patient") ? "0" : "1";

                        // The whole file becomes the body of the consent_sign_image part, sent
                        // under the file's own name.
                        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);

                        // The parts are passed as patientId, user type, name, title and image, in
                        // the order consent_sign_upload declares them; a new RestClient is built
                        // for each upload.
                        final Call<ResponseBody> call = new RestClient(this).getInstance().get().consent_sign_upload(
                                createPartFromString(patientId),
                                createPartFromString(consent_end_user_type),
                                createPartFromString(edtname.getText().toString()),
                                createPartFromString(edtparty.getText().toString()),
                                MultipartBody.Part.createFormData("consent_sign_image", f.getName(), requestFile));

                        Log.d("TAG", "patientId: " + patientId);

                        // enqueue sends the request in the background; Retrofit on Android
                        // delivers the callbacks on the main thread, so they can show dialogs and
                        // call finish().
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                try {
                                    mDialog.dismiss();
                                    // Only HTTP 200 is checked, and success is a plain substring
                                    // match on "result":true with no space, so a reply formatted
                                    // as "result": true counts as a failure.
                                    if (response.code() == 200) {
                                        String strResponse = response.body().string();
                                        Log.d("SignatureUpload", strResponse);

                                        if (strResponse.contains("\"result\":true")) {
                                            // Saving flag as the consent value means reopening
                                            // with the same flag starts in saved-signature mode.
                                            f.delete();
                                            PreferenceManager.putconsent(flag);

                                            // When a signature is being changed, a confirmation
                                            // alert is shown and closing it finishes the screen; a
                                            // first signature finishes at once.
                                            boolean isChangeSignature = getIntent().getBooleanExtra("isChangeSignature", false);
                                            if (isChangeSignature) {
                                                new AlertDialog.Builder(SignatureActivity.this)
                                                        .setTitle(R.string.app_name)
                                                        .setMessage(R.string.signature_changed)
                                                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                SignatureActivity.this.finish();
                                                            }
                                                        })
                                                        .create()
                                                        .show();
                                            } else {
                                                SignatureActivity.this.finish();
                                            }

                                        } else {
                                            showErrorMessage(getString(R.string.SOMETHING_WENT_WRONG));
                                        }
                                    } else {
                                        Log.d("SignatureUpload", "onResponse: " + response.code());
                                        showErrorMessage(getString(R.string.SOMETHING_WENT_WRONG));
                                    }

                                } catch (IOException e) {
                                    // Errors while reading the body are only logged; the progress
                                    // dialog was already dismissed at the top of the try.
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // The progress dialog is closed before the error dialog shows.
                                mDialog.dismiss();
                                t.printStackTrace();

                                // UnknownHostException and ConnectException map to fixed messages;
                                // any other throwable shows its own message.
                                String message = t.getMessage();
                                if (t instanceof UnknownHostException) {
                                    message = "Can not reach to server. Please contact Northwind support team.";
                                } else if (t instanceof ConnectException) {
                                    message = "Please check your internet connection.";
                                }

                                showErrorMessage(message);
                            }
                        });
                    }
                } else if (!isSignature) {
                    showErrorMessage(getString(R.string.no_signature));
                } else {
                    mDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
                    mDialog.setCancelable(false);

                    SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
                    f = new File(getCacheDir(), "signature" + formatter.format(Calendar.getInstance().getTime()) + ".png");
                    try {
                        if (!f.exists())
                            f.createNewFile();

                        Bitmap bm = mSignaturePad.getSignatureBitmap();
                        //Convert bitmap to byte array

                        Bitmap scaled = Bitmap.createScaledBitmap(bm, 350, 350, false);

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        scaled.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        final byte[] bitmapdata = bos.toByteArray();

                        //write the bytes in file
                        FileOutputStream fos = new FileOutputStream(f);
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // "0" when flag is "patient", "1" for any other flag reaching this branch.
                    String consent_end_user_type = flag.equalsIgnoreCase("patient") ? "0" : "1";
                    final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);

                    final Call<ResponseBody> call = new RestClient(this).getInstance().get().consent_sign_upload(createPartFromString(patientId),
                            createPartFromString(consent_end_user_type),
                            createPartFromString(edtname.getText().toString()),
                            createPartFromString(edtparty.getText().toString()),
                            MultipartBody.Part.createFormData("consent_sign_image", f.getName(), requestFile));

                    Log.d("TAG", "patientId: " + patientId);

                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {
                                mDialog.dismiss();
                                if (response.code() == 200) {
                                    String strResponse = response.body().string();
                                    Log.d("SignatureUpload", strResponse);

                                    if (strResponse.contains("\"result\":true")) {
                                        f.delete();
                                        PreferenceManager.putconsent(flag);

                                        boolean isChangeSignature = getIntent().getBooleanExtra("isChangeSignature", false);
                                        if (isChangeSignature) {
                                            new AlertDialog.Builder(SignatureActivity.this)
                                                    .setTitle(R.string.app_name)
                                                    .setMessage(R.string.signature_changed)
                                                    .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            SignatureActivity.this.finish();
                                                        }
                                                    })
                                                    .create()
                                                    .show();
                                        } else {
                                            SignatureActivity.this.finish();
                                        }

                                    } else {
                                        showErrorMessage(getString(R.string.SOMETHING_WENT_WRONG));
                                    }
                                } else {
                                    Log.d("SignatureUpload", "onResponse: " + response.code());
                                    showErrorMessage(getString(R.string.SOMETHING_WENT_WRONG));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            mDialog.dismiss();
                            t.printStackTrace();

                            String message = t.getMessage();
                            if (t instanceof UnknownHostException) {
                                message = "Can not reach to server. Please contact Northwind support team.";
                            } else if (t instanceof ConnectException) {
                                message = "Please check your internet connection.";
                            }

                            showErrorMessage(message);
                        }
                    });
                }
            } else {
                // Without a connection nothing is validated or written, and only this message is
                // shown.
                showErrorMessage("Please check your internet connection.");
            }
        } else if (v.getId() == R.id.btnClear) {
            // A visible pad is simply wiped. When the saved image is shown instead, the user is
            // asked first, and on yes the screen switches to the same empty-pad state as the
            // new-signature branch in onCreate.
            if (mSignaturePad.isShown()) {
                mSignaturePad.clear();
            } else {
                new AlertDialog.Builder(SignatureActivity.this)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.change_signature_confirmation)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                signatureImage.setVisibility(View.GONE);
                                // Clearing fires the pad's onClear, which sets isSignature back to
                                // false so an old stroke cannot pass validation.
                                mSignaturePad.clear();
                                mSignaturePad.setVisibility(View.VISIBLE);
                                edtname.setText("");
                                edtname.setEnabled(true);
                                edtparty.setText("");
                                edtparty.setEnabled(true);
                                Button btnDone = findViewById(R.id.btnDone);
                                btnDone.setEnabled(true);
                                btnDone.setTextColor(getResources().getColor(R.color.mainTitle));
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        } else {
            // Cancel while changing a signature just closes the screen.
            boolean isChangeSignature = getIntent().getBooleanExtra("isChangeSignature", false);
            if (isChangeSignature) {
                finish();
            } else {
                // Cancelling a first-time consent kills the app's background service process
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Only the first process named package + ":service" is killed; this screen itself
                // is not finished here.
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.processName.equals(getPackageName() + ":service")) {
                        android.os.Process.killProcess(process.pid);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Wraps one text field as a multipart/form-data RequestBody for consent_sign_upload.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse("multipart/form-data"), descriptionString);
    }
}
