/*
 * Lists each reading of one day for the SP/DP types. Each row has its clock time, SP and DP titles
 * chosen by the type code, and two values. The host calls setType before loading rows; there is no
 * cap and no tap action.
 */
package com.welmenix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Model.WeekChartData;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ListItemPttChildBinding;

import java.util.ArrayList;
import java.util.List;

public class PttChildAdapter extends RecyclerView.Adapter<PttChildAdapter.MyViewHolder> {
    public Context mContext;
    private List<WeekChartData> weekChartDataList = new ArrayList<>();
    /**
     * Matched against two codes; the empty default sets no titles.
     */
    String type = "";

    public PttChildAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Null items leave the list cleared, with the exception printed and an empty redraw.
     */
    public void addAll(List<WeekChartData> items) {
        try {
            weekChartDataList.clear();
            weekChartDataList.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void appendAll(List<WeekChartData> items) {
        try {
            weekChartDataList.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        weekChartDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list, so later appendAll or clearAll calls change it.
     */
    public void updateList(List<WeekChartData> items) {
        weekChartDataList = items;
        notifyDataSetChanged();
    }

    public void setType(String type) {
        this.type = type;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemPttChildBinding dailyCharBinding = ListItemPttChildBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PttChildAdapter.MyViewHolder(dailyCharBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final WeekChartData vitaDate = weekChartDataList.get(position);
        // Milliseconds are cut to seconds, an empty timestamp becomes 0, and only the 12-hour time
        // is shown.
        holder.binding.tvDate.setText(Util.getDateToTimeStamp(vitaDate.timestamp.isEmpty() ? 0 : Long.parseLong(vitaDate.timestamp) / 1000, "hh:mm a"));
        if (type.equalsIgnoreCase(String.valueOf(40968))) {
            holder.binding.tvSPTitle.setText("PTT SP");
            holder.binding.tvDPTitle.setText("PTT DP");
        } else if (type.equalsIgnoreCase(String.valueOf(40976))) {
            holder.binding.tvSPTitle.setText("BP Cuff SP");
            holder.binding.tvDPTitle.setText("BP Cuff DP");
        }
        // The SP text comes from value_max and the DP text from value_min, not from the SP/DP min
        // and max fields the summary rows show.
        holder.binding.tvSPValue.setText(vitaDate.value_max);
        holder.binding.tvDPValue.setText(vitaDate.value_min);
    }

    @Override
    public int getItemCount() {
        // No cap: every loaded reading is bound.
        return weekChartDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ListItemPttChildBinding binding;

        public MyViewHolder(@NonNull ListItemPttChildBinding dailyCharBinding) {
            super(dailyCharBinding.getRoot());
            this.binding = dailyCharBinding;
        }
    }

}
