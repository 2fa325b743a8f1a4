/*
 * Shows a searchable list of online users for the logged-in account. It picks one of two server
 * lists by comparing the INTENT_MAIN_TITLE extra with two string resources. onCreate sets type
 * from that title, queues the request, and builds the RecyclerView and UserAdapter. The request's
 * callback later fills that adapter, and each keystroke in the search box filters it. A loader
 * dialog kept in the dialog field spans the request and is closed on both callback paths.
 */
package com.welmenix.Activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.welmenix.Adapter.UserAdapter;
import com.welmenix.Model.User;
import com.welmenix.R;
import com.welmenix.Utils.AlertMessage;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ActivityUserListBinding;
import com.welmenix.service.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserListActivity extends AppCompatActivity {
    private static String TAG = "UserListActivity";
    ActivityUserListBinding binding;
    UserAdapter userAdapter;
    AlertMessage alertMessage;
    String mainTitle = "";
    Dialog dialog;

    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserListBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        alertMessage = new AlertMessage(this);
        mainTitle = getIntent().getStringExtra("INTENT_MAIN_TITLE");
        binding.tvMainTitle.setText(mainTitle);

        // The comparison ignores case: the medical_ass string gives type "1" and help_support
        // gives "2". Any other title sends no request and leaves type empty. The request is only
        // queued here, and its callback runs later on the main thread, so it cannot run before the
        // adapter below is set up.
        if (mainTitle.equalsIgnoreCase((getResources().getString(R.string.medical_ass)))) {
            getOnlineUserList(UserListActivity.this, "1");
            type = "1";
        } else if (mainTitle.equalsIgnoreCase((getResources().getString(R.string.help_support)))) {
            getOnlineUserList(UserListActivity.this, "2");
            type = "2";
        }



        binding.rvUser.setLayoutManager(new LinearLayoutManager(this));
        binding.rvUser.setNestedScrollingEnabled(false);
        userAdapter = new UserAdapter(this);
        binding.rvUser.setAdapter(userAdapter);
        // The adapter gets the same type string, which is empty when neither title matched.
        userAdapter.setType(type);

        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text is trimmed before filtering, so a query typed with surrounding spaces
                // passes the same text as one without them.
                userAdapter.filter(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.ivBack.setOnClickListener(onClickListenerBack);
    }

    View.OnClickListener onClickListenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the request only when Util reports a connection; otherwise it shows only the
     * NO_INTERNET toast and no loader is opened. The call defaults to the getOnlineUserList
     * endpoint and is replaced by getOnlineHelpUserList for type "2". Both use the user_id from
     * the stored login.
     */
    public void getOnlineUserList(final Context context, String type) {
        if (Util.isInternetConnected(UserListActivity.this)) {
            dialog = Util.startLoader(context);
            Call<User> call = new RestClient(context).getInstance().get().getOnlineUserList(PreferenceManager.getLoginAPI().user_id);
            if (type.equals("1")) {
                call = new RestClient(context).getInstance().get().getOnlineUserList(PreferenceManager.getLoginAPI().user_id);
            }else if (type.equals("2")) {
                call = new RestClient(context).getInstance().get().getOnlineHelpUserList(PreferenceManager.getLoginAPI().user_id);
            }
            call.enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {

                    Debug.e(TAG, new Gson().toJson(response.body()));
                    // The loader is closed before the body is examined, so it is dismissed on
                    // every response path, including an empty body.
                    Util.stopLoader(dialog);
                    if (response.body() != null) {
                        // Rows are added only when result is the string "true" and data has at
                        // least one entry. A true result with an empty list, or any other result,
                        // shows the server's msg in an alert instead.
                        if (response.body().result.equals("true")) {
                            if (response.body().data.size() > 0) {
                                userAdapter.addAll(response.body().data);
                            } else {
                                alertMessage.showAlert(response.body().msg);
                            }
                        } else {
                            alertMessage.showAlert(response.body().msg);
                        }
                    } else {
                        // A null body, as Retrofit gives for a non-2xx response, shows the generic
                        // error toast; the error body is then logged below.
                        Toast.makeText(context, context.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                    }

                    if (response.errorBody() != null) {
                        Debug.e(TAG, response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    // Network or conversion failures show the throwable's message and also close
                    // the loader.
                    Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    Debug.e(TAG, t.getLocalizedMessage());
                    Util.stopLoader(dialog);
                }
            });

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
        }
    }




}
