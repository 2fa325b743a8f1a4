/*
 * Lists users by full name and starts an audio or video call screen for the tapped user. Two lists
 * are kept: userList is what the RecyclerView shows, and searchUserList is the source that filter
 * rebuilds userList from. Only addAll fills both; appendAll, clearAll and updateList change the
 * shown list alone. Each row's buttons call startCall with the row position, a call type and the
 * adapter's type string.
 */
package com.welmenix.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Model.UserData;
import com.welmenix.Utils.AlertMessage;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.databinding.ListItemUserBinding;
import com.welmenix.live_qc.LiveQcActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.MyViewHolder> {
    public Activity mContext;
    AlertMessage alertMessage;
    /**
     * Backing list for getItemCount and onBindViewHolder; startCall also reads users from it by
     * position.
     */
    private List<UserData> userList = new ArrayList<>();
    /**
     * Filled only by addAll, so filter can restore or search the last full set after userList has
     * been narrowed.
     */
    private List<UserData> searchUserList = new ArrayList<>();
    /**
     * Forwarded unchanged as the "sendTo" extra of every call started from this adapter; empty
     * until setType is called.
     */
    String type = "";

    public UserAdapter(Activity mContext) {
        this.mContext = mContext;
        alertMessage = new AlertMessage(mContext);
    }


    public void addAll(List<UserData> results) {
        try {
            userList.clear();
            userList.addAll(results);
            searchUserList.clear();
            searchUserList.addAll(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    /**
     * Adds only to the shown list; searchUserList still holds the last addAll set, so the next
     * filter call rebuilds from that set alone.
     */
    public void appendAll(List<UserData> results) {
        try {
            userList.addAll(results);

        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    public void clearAll() {
        userList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference rather than copying, so later clear and add calls in filter act on
     * the caller's list object.
     */
    public void updateList(List<UserData> list) {
        userList = list;
        notifyDataSetChanged();
    }


    public void setType(String type) {
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemUserBinding mBinding = ListItemUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(UserAdapter.MyViewHolder holder, int position) {
        UserData user = userList.get(position);
        holder.binding.tvName.setText(user.user_fname + " " + user.user_lname);
        // Audio sends call type 1 and video sends 0 to startCall.
        holder.binding.llAudio.setOnClickListener(view -> {
            startCall(position, 1, type);
        });
        holder.binding.llVideo.setOnClickListener(view -> {
            startCall(position, 0, type);
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Matching is case-insensitive under the default locale and accepts a substring of the first
     * name, the last name, or "first last" with one space, so "ann sm" matches Ann Smith only
     * through the full name check. Empty text restores the whole source list.
     */
    public void filter(String text) {
        userList.clear();
        if (text.length() == 0) {
            userList.addAll(searchUserList);
        } else {
            for (UserData item : searchUserList) {
                String fullName = item.user_fname+" "+item.user_lname;
                if (item.user_fname.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))
                        || item.user_lname.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))
                        || fullName.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    userList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void startCall(int pos, int callType, String sendTo) {
        // The application object is cast to PreferenceManager; no call screen opens while its live
        // QC flag is set, so taps are ignored during an active session.
        if (!((PreferenceManager) mContext.getApplication()).isLiveQCStarted()) {
            Intent intent = new Intent(mContext, LiveQcActivity.class);
            // The caller id comes from the stored login response, while the callee and patient
            // fields come from the user at pos in the shown list.
            intent.putExtra("userId", PreferenceManager.getLoginAPI().user_id);
            intent.putExtra("callToUserId", userList.get(pos).user_id);
            intent.putExtra("patientId", userList.get(pos).patientId);
            intent.putExtra("patientKey", userList.get(pos).patientKey);
            intent.putExtra("sendTo", sendTo);
            intent.putExtra("call_type", callType);
            mContext.startActivity(intent);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ListItemUserBinding binding;

        public MyViewHolder(ListItemUserBinding mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;

        }
    }
}
