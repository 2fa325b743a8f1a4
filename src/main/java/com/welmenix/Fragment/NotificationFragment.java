/*
 * Builds an expandable list of stored notifications grouped by type, and lets the user delete them
 * all. onCreateView asks DBHelper for the alert types and the message types. For each type it
 * turns that type's records into Phone children under a MobileOS group titled by alertname. The
 * alert groups are sorted by title and placed after the message groups. The Clear All button runs
 * clear(), which asks for confirmation, deletes the notification table and empties both group
 * lists before notifying the grouped adapter. The binding is usable only between onCreateView and
 * onDestroyView.
 */
package com.welmenix.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmenix.Adapter.NotificationAdapter;
import com.welmenix.Adapter.RecyclerAdapter;
import com.welmenix.Model.MobileOS;
import com.welmenix.Model.NotificationData;
import com.welmenix.Model.Phone;
import com.welmenix.R;
import com.welmenix.Utils.AlertMessage;
import com.welmenix.Utils.DBHelper;
import com.welmenix.databinding.FragmentNotificationBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationFragment extends BaseContainerFragment {
    FragmentNotificationBinding binding;
    View layoutView;
    Activity mContext;
    AlertMessage alertMessage;
    DBHelper mydb;
    /**
     * Both grouping loops declare locals with this same name, and those locals hide this field.
     */
    List<NotificationData> notificationData = new ArrayList<>();
    /**
     * Reused for two queries: it first holds one entry per alert type, then is reassigned to one
     * entry per message type. Only message_type is read from each entry.
     */
    List<NotificationData> notificationDataAlert = new ArrayList<>();
    NotificationAdapter notificationAdapter;
    /**
     * Holds only the alert groups, which are sorted by title before being appended to
     * mobileOSestemp.
     */
    private ArrayList<MobileOS> mobileOSes;
    /**
     * The list handed to RecyclerAdapter: the message groups followed by the sorted alert groups.
     */
    ArrayList<MobileOS> mobileOSestemp;
    private RecyclerAdapter adapter;
    public NotificationFragment() {
    }

    /**
     * Passes the bundle through setArguments, so the framework gives it back when it recreates the
     * fragment.
     */
    public static NotificationFragment newInstance(Bundle bundle) {
        NotificationFragment childFragment = new NotificationFragment();
        childFragment.setArguments(bundle);
        return childFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentNotificationBinding.inflate(inflater, container, false);
        layoutView = binding.getRoot();
        mContext = getActivity();
        alertMessage = new AlertMessage(mContext);
        mydb = new DBHelper(mContext);
        binding.rvNotification.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvNotification.setNestedScrollingEnabled(false);
        // Set on the RecyclerView first, then replaced there by the grouped RecyclerAdapter
        // further down; clear() still refills this adapter.
        notificationAdapter = new NotificationAdapter(mContext);
        binding.rvNotification.setAdapter(notificationAdapter);
        binding.tvClearAll.setOnClickListener(onClickListenerClearAll);
        mobileOSes = new ArrayList<>();
        mobileOSestemp = new ArrayList<>();
        notificationDataAlert = mydb.getAllNotificationAlert();
        // Only the alert query is checked here. The no-record alert shows when there are no alert
        // types, even if message groups exist, and the alert loop then runs zero times.
        if (mydb.getAllNotificationAlert().size() <= 0) {
            noRecordFound(mContext);
        }
        // Alert groups, newest record first, sorted by title
        for (int i = 0; i < notificationDataAlert.size(); i++) {
            ArrayList<Phone> arrayListPhones = new ArrayList<>();
            // Runs one query per type, passing message_type as its decimal text, e.g. 1011 becomes
            // "1011".
            List<NotificationData> notificationData = mydb.getAllNotificationRecord(String.valueOf(notificationDataAlert.get(i).message_type));
            // Reverses the query's order in place; records returned as [a, b, c] become children
            // c, b, a.
            Collections.reverse(notificationData);
            for (int j = 0; j < notificationData.size(); j++) {
                arrayListPhones.add(new Phone(notificationData.get(j).content,
                        notificationData.get(j)));
            }
            mobileOSes.add(new MobileOS(alertname(notificationDataAlert.get(i).message_type), arrayListPhones));
        }
        // Uses case-sensitive String.compareTo, so digits sort before uppercase and uppercase
        // before lowercase. For example "Low BP" precedes "Low Glucose", and a fallback title like
        // "1040" sorts ahead of every lettered title.
        Collections.sort(mobileOSes, (lhs, rhs) -> lhs.getTitle().compareTo(rhs.getTitle()));
        // Message groups come first, followed by the alert groups
        notificationDataAlert = mydb.getAllNotificationMessage();
        for (int i = 0; i < notificationDataAlert.size(); i++) {
            ArrayList<Phone> arrayListPhones = new ArrayList<>();
            List<NotificationData> notificationData = mydb.getAllNotificationRecord(String.valueOf(notificationDataAlert.get(i).message_type));
            Collections.reverse(notificationData);
            for (int j = 0; j < notificationData.size(); j++) {
                arrayListPhones.add(new Phone(notificationData.get(j).content, notificationData.get(j)));
            }
            mobileOSestemp.add(new MobileOS(alertname(notificationDataAlert.get(i).message_type), arrayListPhones
            ));
        }
        // Adds the alert groups after the message groups. For example, messages [Message] plus
        // alerts [Fall Detection, High HR] give Message, Fall Detection, High HR.
        mobileOSestemp.addAll(mobileOSes);
        // Replaces the layout manager that was set on the RecyclerView earlier with a fresh one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        binding.rvNotification.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerAdapter(mContext, mobileOSestemp);
        binding.rvNotification.setAdapter(adapter);
        return layoutView;
    }

    public void noRecordFound(Activity mContext) {
        // Shows the localized no-record text in the AlertMessage created in onCreateView, so this
        // must run after alertMessage is assigned.
        alertMessage.showAlert(getResources().getString(R.string.no_record_found));
    }

    View.OnClickListener onClickListenerClearAll = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            clear(mContext);
        }
    };

    /**
     * Does nothing when the notification table is empty; otherwise it asks first and deletes only
     * when the positive button is pressed.
     */
    public void clear(final Activity mContext) {
        if (mydb.getAllNotification().size() > 0) {
            // The dialog is not cancelable, so the back key or a tap outside cannot dismiss it;
            // the user must choose yes or no.
            new AlertDialog.Builder(mContext)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.clear_notification))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes_cap), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes first, so the getAllNotification call below returns the
                            // table's now-empty contents for notificationAdapter.
                            mydb.deleteNotificationTbl();
                            Toast.makeText(mContext, getResources().getString(R.string.success_delete), Toast.LENGTH_SHORT).show();
                            notificationAdapter.addAll(mydb.getAllNotification());
                            // Clears the alert groups and the combined list that was given to
                            // RecyclerAdapter, then notifies that adapter so the grouped view can
                            // redraw.
                            mobileOSes.clear();
                            mobileOSestemp.clear();
                            adapter.notifyDataSetChanged();

                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no_cap), new DialogInterface.OnClickListener() {
                        // The negative button does nothing beyond the dialog's own dismissal.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept; any use of binding after
        // this point throws NullPointerException.
        binding = null;
    }

    /**
     * Maps a message_type code to a group title by exact comparison. 0 gives "Message", and any
     * code not listed falls through to its decimal text, e.g. 1040 gives "1040".
     */
    public String alertname(int i) {
        if (i == 1011) {
            return "High HR";
        } else if (i == 1012) {
            return "Low HR";
        } else if (i == 1002) {
            return "Fall Detection";
        } else if (i == 1020) {
            return "Low SpO2";
        } else if (i == 1001) {
            return "Safe space";
        } else if (i == 1007) {
            return "Phone: Low Battery";
        } else if (i == 1008) {
            return "Health Watch: Low Battery";
        } else if (i == 1021) {
            return "High PTT";
        } else if (i == 1022) {
            return "Stage 1 High PTT";
        } else if (i == 1023) {
            return "Stage 2 High PTT";
        } else if (i == 1024) {
            return "High BP";
        } else if (i == 1025) {
            return "Stage 1 High Blood Pressure";
        } else if (i == 1026) {
            return "Stage 2 high Blood Pressure";
        } else if (i == 1027) {
            return "Low Apple HR";
        } else if (i == 1028) {
            return "High Apple HR";
        } else if (i == 1029) {
            return "High Resting HR";
        } else if (i == 1030) {
            return "Low Resting HR";
        } else if (i == 1031) {
            return "NO HR LAST 30 MIN";
        } else if (i == 1032) {
            return "Low Glucose";
        } else if (i == 1033) {
            return "High Glucose";
        } else if (i == 1034) {
            return "Elopement Risk";
        } else if (i == 1035) {
            return "Low PTT";
        } else if (i == 1036) {
            return "Low BP";
        } else if (i ==0) {
            return "Message";
        } else {
            return String.valueOf(i);
        }
    }
}
