/*
 * Binds up to seven per-day SP/DP summary rows. Each row has SP and DP titles chosen by the type
 * code, the day's min-max range for each, and a date. As in the vital-sign summary list, the host
 * sets the type and the per-day child readings first, and addAll stores the time zone. The stored
 * organisation name picks between two paths. One shows the first child reading's time and has no
 * drill-down. The other shows only the date and opens PttChildActivity on tap.
 */
package com.welmenix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Activity.PttChildActivity;
import com.welmenix.Model.WeekChartData;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ListItemPttBinding;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class PttAdapter extends RecyclerView.Adapter<PttAdapter.MyViewHolder> {
    public Context mContext;
    private List<WeekChartData> weekChartDataList = new ArrayList<>();
    /**
     * Child readings keyed by each row's timestamp string, read on the first path and passed on
     * tap.
     */
    HashMap<String, List<WeekChartData>> finalData = new HashMap<>();
    String type = "";
    /**
     * Zone ID for the first path; an empty or unrecognised ID gives GMT.
     */
    String timezone = "";

    public PttAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * The timezone is stored only after the copy succeeds; a null list leaves the rows cleared and
     * the old zone in place.
     */
    public void addAll(List<WeekChartData> items, String timezone) {
        try {
            weekChartDataList.clear();
            weekChartDataList.addAll(items);
            this.timezone = timezone;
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
     * Keeps the caller's list itself rather than copying it.
     */
    public void updateList(List<WeekChartData> items) {
        weekChartDataList = items;
        notifyDataSetChanged();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stored without notifying; it must hold a non-empty list for each shown row's timestamp
     * before the first path binds.
     */
    public void setChildDate(HashMap<String, List<WeekChartData>> finalData) {
        this.finalData = finalData;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemPttBinding dailyCharBinding = ListItemPttBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PttAdapter.MyViewHolder(dailyCharBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final WeekChartData vitaDate = weekChartDataList.get(position);
        // Only these two codes set the titles; any other code sets neither.
        if (type.equalsIgnoreCase(String.valueOf(40968))) {
            holder.binding.tvSPTitle.setText("PTT SP");
            holder.binding.tvDPTitle.setText("PTT DP");
        } else if (type.equalsIgnoreCase(String.valueOf(40976))) {
            holder.binding.tvSPTitle.setText("BP Cuff SP");
            holder.binding.tvDPTitle.setText("BP Cuff DP");
        }
        // Each range is min then max joined by a hyphen, e.g. an SP min of 110 and max of 130 show
        // as 110-130.
        holder.binding.tvSPValue.
                setText(vitaDate.valueSPMin + "-" + vitaDate.valueSPMax);
        holder.binding.tvDPValue.setText(vitaDate.valueDPMin + "-" + vitaDate.valueDPMax);
        if (PreferenceManager.getorg_name().equals("Advowatch LLC")) {
            // Millisecond timestamp that must parse; an empty one throws on this path.
            long timestamp = Long.valueOf(vitaDate.timestamp);
            Date date = new Date(timestamp);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
            String dateMM = simpleDateFormat.format(date);

            // The time comes from the first child reading of this day; a missing key or an empty
            // list throws.
            long timestamp1 = Long.valueOf(finalData.get(vitaDate.timestamp).get(0).timestamp);
            Date date1 = new Date(timestamp1);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm aa");
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone(timezone));
            String timmemm = simpleDateFormat1.format(date1);
            holder.binding.tvDate.setText(dateMM + " " + timmemm);
            holder.binding.ivMore.setVisibility(View.GONE);

        } else {


            // An empty timestamp becomes 0, otherwise milliseconds are cut to seconds before
            // formatting.
            holder.binding.tvDate.setText(Util.getDateToTimeStamp(vitaDate.timestamp.isEmpty() ? 0 : Long.parseLong(vitaDate.timestamp) / 1000, "MM/dd"));

            // The more indicator shows only when the day has counted readings.
            if (vitaDate.count > 0) {
                holder.binding.ivMore.setVisibility(View.VISIBLE);
            } else {
                holder.binding.ivMore.setVisibility(View.GONE);
            }

        }


        holder.binding.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Debug.e("getorg_name: ", "" + PreferenceManager.getorg_name());
                // Checked again at tap time; on the first path a tap does nothing.
                if (!PreferenceManager.getorg_name().equals("Advowatch LLC")) {
                    Intent intent = new Intent(mContext, PttChildActivity.class);
                    intent.putExtra("INTENT_TYPE", type);
                    // The day's SP and DP averages joined by a slash, for example 121/79.
                    intent.putExtra("INTENT_VALUE", vitaDate.value_max + "/" + vitaDate.value_min);
                    intent.putExtra("INTENT_TIMESTAMP", vitaDate.timestamp);
                    // A missing key gives a null extra; a present list must be Serializable for
                    // the cast.
                    intent.putExtra("INTENT_TIME_DATA", (Serializable) finalData.get(vitaDate.timestamp));
                    mContext.startActivity(intent);
                }

            }
        });
    }

    // Shows at most seven entries
    @Override
    public int getItemCount() {
        // For example, 9 rows give 7 and 4 rows give 4.
        if (weekChartDataList.size() < 7) {
            return weekChartDataList.size();
        } else {
            return 7;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ListItemPttBinding binding;

        public MyViewHolder(@NonNull ListItemPttBinding dailyCharBinding) {
            super(dailyCharBinding.getRoot());
            this.binding = dailyCharBinding;
        }
    }

}
