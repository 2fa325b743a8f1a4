/*
 * Lists every single reading of one day for one vital-sign type, each row with its clock time, a
 * title and unit picked by the type code, and its value. The host sets the type with setType
 * before loading rows with addAll or updateList. There is no row cap and no tap action.
 */
package com.welmenix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Model.WeekChartData;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ListItemDailyCharChildBinding;

import java.util.ArrayList;
import java.util.List;

public class DailyCharChildAdapter extends RecyclerView.Adapter<DailyCharChildAdapter.MyViewHolder> {
    public Context mContext;
    private List<WeekChartData> weekChartDataList = new ArrayList<>();
    /**
     * Compared as a string; the empty default matches no branch, so no title or unit is set.
     */
    String type = "";

    public DailyCharChildAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Copies into the adapter's own list; null items leave it cleared, with the exception printed
     * and an empty redraw.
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
     * Keeps the caller's list itself, so later appendAll or clearAll calls change that list.
     */
    public void updateList(List<WeekChartData> items) {
        weekChartDataList = items;
        notifyDataSetChanged();
    }

    /**
     * Does not notify; set it before rows are loaded so the first bind uses it.
     */
    public void setType(String type) {
        this.type = type;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemDailyCharChildBinding dailyCharBinding = ListItemDailyCharChildBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DailyCharChildAdapter.MyViewHolder(dailyCharBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final WeekChartData vitaDate = weekChartDataList.get(position);
        // An empty timestamp becomes 0, otherwise milliseconds are cut to seconds; the 12-hour
        // pattern shows only the time, e.g. 09:05 AM.
        holder.binding.tvDate.setText(Util.getDateToTimeStamp(vitaDate.timestamp.isEmpty() ? 0 : Long.parseLong(vitaDate.timestamp) / 1000, "hh:mm a"));

        // Titles here name single readings, except the first code's, which ends in Avg.
        if (type.equalsIgnoreCase(String.valueOf(21))) {

            holder.binding.tvTitle.setText("Heart Rate Avg");
            holder.binding.tvMeasure.setText("BPM");

        } else if (type.equalsIgnoreCase(String.valueOf(40969))) {

            holder.binding.tvTitle.setText("HRV");
            holder.binding.tvMeasure.setText("ms");
        } else if (type.equalsIgnoreCase(String.valueOf(40967))) {

            holder.binding.tvTitle.setText("SpO2");
            holder.binding.tvMeasure.setText("%");
        } else if (type.equalsIgnoreCase(String.valueOf(40983))) {

            holder.binding.tvTitle.setText("Body Temperature");
            holder.binding.tvMeasure.setText("°F");
        }else if (type.equalsIgnoreCase(String.valueOf(40977))) {

            holder.binding.tvTitle.setText("BP Cuff HR");
            holder.binding.tvMeasure.setText("BPM");
        }
        else if (type.equalsIgnoreCase(String.valueOf(40980))) {

            holder.binding.tvTitle.setText("Glucose");
            holder.binding.tvMeasure.setText("mg/dL");
        }
        else if(type.equalsIgnoreCase(String.valueOf(40981))
        ){

            holder.binding.tvTitle.setText("Health Watch Battery");
            holder.binding.tvMeasure.setText("%");
        }
        else if(type.equalsIgnoreCase(String.valueOf(40988))
        ){

            holder.binding.tvTitle.setText("Weight");
            holder.binding.tvMeasure.setText("lbs");
        }
        holder.binding.tvValue.setText(vitaDate.value_avg);

    }

    @Override
    public int getItemCount() {
        // No cap: every loaded reading gets a row.
        return weekChartDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ListItemDailyCharChildBinding binding;

        public MyViewHolder(@NonNull ListItemDailyCharChildBinding dailyCharBinding) {
            super(dailyCharBinding.getRoot());
            this.binding = dailyCharBinding;
        }
    }

}
