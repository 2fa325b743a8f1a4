/*
 * Lets a user request a password reset by email. The Next click first checks that the email is
 * present and well formed, then forgot checks connectivity, shows a loader and sends the address
 * to the server. The reply's message appears in an alert on success or a toast otherwise. The
 * loader dialog is kept in a field so the asynchronous callbacks can stop it.
 */
package com.welmenix.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.welmenix.Model.Login;
import com.welmenix.R;
import com.welmenix.Utils.AlertMessage;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ActivityForgotPasswordBinding;
import com.welmenix.service.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * Holds the loader started in forgot so both callbacks can stop it.
     */
    Dialog dialog;
    private static final String TAG = ForgotPasswordActivity.class.getSimpleName();
    ActivityForgotPasswordBinding binding;
    AlertMessage alertMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        alertMessage = new AlertMessage(this);
        binding.ivBack.setOnClickListener(onClickListenerBack);
        binding.btnNext.setOnClickListener(onClickListenerNext);

    }

    View.OnClickListener onClickListenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    View.OnClickListener onClickListenerNext = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // An empty field is checked before the format, so only one toast shows per click and
            // the request is sent only when both checks pass.
            if (binding.EmailSet.edtEmail.getText().toString().length() <= 0) {
                Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.ENTER_EMAIL), Toast.LENGTH_SHORT).show();
            } else if (!Util.isValidEmailAddress(binding.EmailSet.edtEmail.getText().toString())) {
                Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.ENTER_VALID_EMAIL), Toast.LENGTH_SHORT).show();
            }else {
                forgot(ForgotPasswordActivity.this,binding.EmailSet.edtEmail.getText().toString());
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Routes the success message through the shared AlertMessage built in onCreate.
     */
    public void forgotAlert(Activity activity, String msg) {
        alertMessage.showAlertYes(activity, msg);
    }

    public void forgot(final Context context,String email) {
        // The offline check returns before a loader is created, so no dialog is left open.
        if (!Util.isInternetConnected(ForgotPasswordActivity.this)) {
            Toast.makeText(context, context.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = Util.startLoader(context);
        new RestClient(context).getInstance().get().forgot(
                email)
                .enqueue(new Callback<Login>() {
                    @Override
                    public void onResponse(Call<Login> call, Response<Login> r) {

                        Debug.e(TAG, new Gson().toJson(r.body()));
                        Util.stopLoader(dialog);
                        if (r.body() != null) {
                            // A result of "true" shows the server's msg in an alert; any other
                            // result shows that msg as a short toast.
                            if (r.body().result.equals("true")) {

                                forgotAlert(ForgotPasswordActivity.this, r.body().msg);
                            }
                            else {
                                Toast.makeText(context, r.body().msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                        }
                        // The error body is logged in addition to whichever message was shown
                        // above.
                        if (r.errorBody() != null){
                            Debug.e(TAG, r.errorBody().toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<Login> call, Throwable t) {
                        // The failure text is shown before the loader stops; the dialog is
                        // released on this path too.
                        Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        Debug.e(TAG, t.getLocalizedMessage());
                        Util.stopLoader(dialog);
                    }
                });
    }

}
