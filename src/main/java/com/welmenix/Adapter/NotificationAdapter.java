/*
 * Shows a list of notifications, each row with an icon chosen by its type, its text and its
 * formatted time. Rows are loaded with addAll, appendAll or updateList, and each of these triggers
 * a full redraw.
 */
package com.welmenix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Model.NotificationData;
import com.welmenix.R;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ListItemNotificationBinding;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    public Context mContext;
    /**
     * Owned list for addAll and appendAll; updateList swaps in the caller's list instead.
     */
    private List<NotificationData> notificationDataList = new ArrayList<>();


    public NotificationAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Clears, then copies; if items is null, the clear has already happened, so the exception is
     * printed and the list redraws empty.
     */
    public void addAll(List<NotificationData> items) {
        try {
            notificationDataList.clear();
            notificationDataList.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void appendAll(List<NotificationData> items) {
        try {
            notificationDataList.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        notificationDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the caller's list, so changes the caller makes later show after the next notify, and
     * clearAll empties the caller's list too.
     */
    public void updateList(List<NotificationData> items) {
        notificationDataList = items;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemNotificationBinding notificationBinding = ListItemNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(notificationBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final NotificationData data = notificationDataList.get(position);

        // Type 1 gets the message icon; every other type value gets the general notification icon.
        if (data.type == 1) {
            holder.binding.ivNote.setImageResource(R.drawable.ic_message);

        } else {
            holder.binding.ivNote.setImageResource(R.drawable.ic_notification);
        }


        holder.binding.tvBody.setText(data.content);
        // The raw time value goes to a separate formatter from the chart adapters, with a
        // four-digit year and a 12-hour clock.
        holder.binding.tvDate.setText(Util.getDateToTimeStampNote(data.time, "MM/dd/yyyy hh:mm a"));


    }

    @Override
    public int getItemCount() {
        return notificationDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ListItemNotificationBinding binding;

        public MyViewHolder(@NonNull ListItemNotificationBinding notificationBinding) {
            super(notificationBinding.getRoot());
            this.binding = notificationBinding;
        }
    }

}
