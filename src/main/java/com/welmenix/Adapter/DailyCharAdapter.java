/*
 * Binds up to seven per-day summary rows of one vital-sign type into a RecyclerView, each with a
 * date, a title and unit picked by the type code, and the day's average value. The host sets the
 * type with setType and the per-day child readings with setChildDate, then loads rows with addAll,
 * which also stores the time zone. The stored organisation name picks the rendering path. One path
 * shows the date plus the first child reading's time in that zone and has no drill-down. The other
 * shows only the date and opens HeartRateChildActivity with that day's readings on tap.
 */
package com.welmenix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Activity.HeartRateChildActivity;
import com.welmenix.Model.WeekChartData;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.Util;
import com.welmenix.databinding.ListItemDailyCharBinding;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class DailyCharAdapter extends RecyclerView.Adapter<DailyCharAdapter.MyViewHolder> {
    public Context mContext;
    private List<WeekChartData> weekChartDataList = new ArrayList<>();
    /**
     * Per-day child readings keyed by the same timestamp string as the summary rows; the first
     * path reads the first entry of a day's list and the tap handler passes the whole list on.
     */
    HashMap<String, List<WeekChartData>> finalData = new HashMap<>();
    /**
     * Compared as a string against the known codes; the empty default matches none, so no title or
     * unit is set.
     */
    String type = "";
    /**
     * Zone ID for the first path's formatters; an ID that TimeZone.getTimeZone does not recognise,
     * including the empty default, yields GMT.
     */
    String timezone = "";


    public DailyCharAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Copies the items into the adapter's own list. If items is null, the clear has already run
     * when addAll throws, so the exception is printed, the timezone is not updated and the adapter
     * redraws empty.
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

    /**
     * Appended rows are kept, but getItemCount never reports more than seven, so rows past the
     * seventh are never bound.
     */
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
     * Unlike addAll, keeps the caller's list itself, so later appendAll or clearAll calls change
     * that list too.
     */
    public void updateList(List<WeekChartData> items) {
        weekChartDataList = items;
        notifyDataSetChanged();
    }

    /**
     * Does not notify; call it before loading rows, or rows already bound keep their old title and
     * unit until rebound.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the map without notifying; it must be in place before the first path binds, since
     * each row's timestamp is looked up in it.
     */
    public void setChildDate(HashMap<String, List<WeekChartData>> finalData) {
        this.finalData = finalData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemDailyCharBinding dailyCharBinding = ListItemDailyCharBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(dailyCharBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final WeekChartData vitaDate = weekChartDataList.get(position);
        // Read on every bind, so a change in the stored name applies as rows are rebound.
        if (PreferenceManager.getorg_name().equals("Advowatch LLC")) {

            // Here the timestamp is taken as milliseconds and must be numeric; an empty string
            // throws, unlike the other path, which maps it to 0.
            long timestamp = Long.valueOf(vitaDate.timestamp);
            Date date = new Date(timestamp);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));

            String dateMM = simpleDateFormat.format(date);
            // The time part comes from the first child reading of this day, found by the row's
            // timestamp string; a missing key or an empty list throws, so setChildDate must give a
            // non-empty list for every shown row.
            long timestamp1 = Long.valueOf(finalData.get(vitaDate.timestamp).get(0).timestamp);
            Date date1 = new Date(timestamp1);
            // 12-hour clock with an AM/PM marker, in the same zone as the date, so the row reads
            // as MM/dd then the time.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm aa");
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone(timezone));

            String timmemm = simpleDateFormat1.format(date1);

            holder.binding.tvDate.setText(dateMM + " " + timmemm);

            // Each recognised code sets a title and a unit, e.g. "21" gives Heart Rate in BPM; an
            // unmatched code sets neither.
            if (type.equalsIgnoreCase(String.valueOf(21))) {

                holder.binding.tvTitle.setText("Heart Rate");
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
            }
            else if (type.equalsIgnoreCase(String.valueOf(40977))) {

                holder.binding.tvTitle.setText("BP Cuff HR");
                holder.binding.tvMeasure.setText("BPM");
            }
            else if (type.equalsIgnoreCase(String.valueOf(40980))) {

                holder.binding.tvTitle.setText("Glucose");
                holder.binding.tvMeasure.setText("mg/dL");
            }
            else if (type.equalsIgnoreCase(String.valueOf(40981))) {

                holder.binding.tvTitle.setText("Health Watch Battery");
                holder.binding.tvMeasure.setText("%");
            }
            else if (type.equalsIgnoreCase(String.valueOf(40988))) {

                holder.binding.tvTitle.setText("Weight");
                holder.binding.tvMeasure.setText("lbs");
            }

            // This path has no drill-down, so the more indicator is always hidden.
            holder.binding.ivMore.setVisibility(View.GONE);


        } else {
            // An empty timestamp becomes 0; otherwise milliseconds are cut to whole seconds, e.g.
            // "1700000000999" becomes 1700000000.
            holder.binding.tvDate.setText(Util.getDateToTimeStamp(vitaDate.timestamp.isEmpty() ? 0 : Long.parseLong(vitaDate.timestamp) / 1000, "MM/dd"));

            // Same codes as above, but these titles name the day's average.
            if (type.equalsIgnoreCase(String.valueOf(21))) {

                holder.binding.tvTitle.setText("Average Heart Rate");
                holder.binding.tvMeasure.setText("BPM");

            } else if (type.equalsIgnoreCase(String.valueOf(40969))) {

                holder.binding.tvTitle.setText("Average HRV");
                holder.binding.tvMeasure.setText("ms");
            } else if (type.equalsIgnoreCase(String.valueOf(40967))) {

                holder.binding.tvTitle.setText("Average SpO2");
                holder.binding.tvMeasure.setText("%");
            } else if (type.equalsIgnoreCase(String.valueOf(40983))) {

                holder.binding.tvTitle.setText("Average Body Temperature");
                holder.binding.tvMeasure.setText("°F");
            }
            else if (type.equalsIgnoreCase(String.valueOf(40977))) {

                holder.binding.tvTitle.setText("Average BP Cuff HR");
                holder.binding.tvMeasure.setText("BPM");
            }
            else if (type.equalsIgnoreCase(String.valueOf(40980))) {

                holder.binding.tvTitle.setText("Average Glucose");
                holder.binding.tvMeasure.setText("mg/dL");
            }
            else if (type.equalsIgnoreCase(String.valueOf(40981))) {

                holder.binding.tvTitle.setText("Average Health Watch Battery");
                holder.binding.tvMeasure.setText("%");
            }
            else if (type.equalsIgnoreCase(String.valueOf(40988))) {

                holder.binding.tvTitle.setText("Average Weight");
                holder.binding.tvMeasure.setText("lbs");
            }
            // The more indicator shows only when the day has at least one counted reading.
            if (vitaDate.count > 0) {
                holder.binding.ivMore.setVisibility(View.VISIBLE);
            } else {
                holder.binding.ivMore.setVisibility(View.GONE);
            }

        }
        holder.binding.tvValue.setText(vitaDate.value_avg);


        // A new listener is attached on every bind, capturing this row's item.
        holder.binding.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Debug.e("getorg_name: ", "" + PreferenceManager.getorg_name());
                // The name is checked again at tap time; on the first path a tap does nothing.
                if (!PreferenceManager.getorg_name().equals("Advowatch LLC")) {
                    Intent intent = new Intent(mContext, HeartRateChildActivity.class);
                    intent.putExtra("INTENT_TYPE", type);
                    intent.putExtra("INTENT_VALUE", vitaDate.value_avg);
                    intent.putExtra("INTENT_TIMESTAMP", vitaDate.timestamp);
                    // A missing key puts a null extra; a present list must be Serializable for the
                    // cast to succeed.
                    intent.putExtra("INTENT_TIME_DATA", (Serializable) finalData.get(vitaDate.timestamp));

                    mContext.startActivity(intent);
                }


            }
        });

    }

    // Shows at most seven entries
    @Override
    public int getItemCount() {
        // Equals min(size, 7), e.g. 10 rows give 7 and 3 rows give 3.
        if (weekChartDataList.size() < 7) {
            return weekChartDataList.size();
        } else {
            return 7;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ListItemDailyCharBinding binding;

        public MyViewHolder(@NonNull ListItemDailyCharBinding dailyCharBinding) {
            super(dailyCharBinding.getRoot());
            this.binding = dailyCharBinding;
        }
    }

}
