/*
 * Shows one day's readings of a vital sign. onCreate takes the type, latest value, day timestamp
 * and the list of readings from the intent, fills DailyCharChildAdapter with that list, and plots
 * it with setCharData. Each reading becomes one chart point at its list position, while its
 * millisecond timestamp goes to XAxisTimeFormatter for the labels. The zoom button re-sends the
 * same four extras to HeartRateZoomActivity.
 */
package com.welmenix.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.welmenix.Adapter.DailyCharChildAdapter;
import com.welmenix.Model.WeekChartData;
import com.welmenix.R;
import com.welmenix.Utils.UiTool;
import com.welmenix.Utils.Util;
import com.welmenix.Utils.XAxisTimeFormatter;
import com.welmenix.Utils.YAxisLineFormatter;
import com.welmenix.databinding.ActivityHeartRateChildBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeartRateChildActivity extends AppCompatActivity {
    private static String TAG = "HeartRateChildActivity";
    ActivityHeartRateChildBinding binding;
    List<Entry> entries = new ArrayList<>();
    DailyCharChildAdapter dailyCharChildAdapter;

    String type = "";
    String value = "";
    /**
     * Millisecond timestamp string for the day shown in the header.
     */
    String timeStamp = "";
    List<WeekChartData> dailyData = new ArrayList<>();
    List<Long> daysArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHeartRateChildBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        type = getIntent().getStringExtra("INTENT_TYPE");
        value = getIntent().getStringExtra("INTENT_VALUE");
        timeStamp = getIntent().getStringExtra("INTENT_TIMESTAMP");
        // The list arrives as a Serializable extra and is cast without a check. Its order is the
        // order in which the points are plotted.
        dailyData = (List<WeekChartData>) getIntent().getSerializableExtra("INTENT_TIME_DATA");

        // A missing timestamp leaves tvDate unchanged, and an empty one is treated as "0".
        // Milliseconds are divided by 1000 before formatting as MM/dd.
        if (timeStamp != null) {
            String time = timeStamp.isEmpty()?"0":timeStamp;
            String monthDate = Util.getDateToTimeStamp(Long.parseLong(time) / 1000, "MM/dd");
            binding.tvDate.setText(monthDate);
        }
        binding.rvDailyChar.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDailyChar.setNestedScrollingEnabled(false);
        dailyCharChildAdapter = new DailyCharChildAdapter(this);
        binding.rvDailyChar.setAdapter(dailyCharChildAdapter);
        dailyCharChildAdapter.setType(type);

        List<Entry> entriesList = new ArrayList<>();
        List<Integer> xVals = new ArrayList<>();
        List<Float> yVals = new ArrayList<>();

        dailyCharChildAdapter.addAll(dailyData);

        // xVals holds each timestamp in seconds, but only its size is used below. Each value_avg
        // must parse as a float.
        for (int i = 0; i < dailyData.size(); i++) {
            WeekChartData weekChartData = dailyData.get(i);
            xVals.add((int) (Long.parseLong(weekChartData.timestamp) / 1000));
            yVals.add(Float.parseFloat(weekChartData.value_avg));
            // daysArray keeps the full millisecond timestamp for each point, in the same order,
            // for the x-axis formatter.
            daysArray.add(Long.parseLong(weekChartData.timestamp));
        }
        for (int i = 0; i < xVals.size(); i++) {
            Entry yValue = new Entry();
            // x is the list position, so readings are spaced evenly whatever the time gap between
            // them.
            yValue.setX(i);
            yValue.setY(yVals.get(i));
            entriesList.add(yValue);
        }

        entries = entriesList;
        setCharData(entries, daysArray);

        binding.ivBack.setOnClickListener(onClickListenerBack);
        binding.ivZoom.setOnClickListener(onClickListenerZoom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    View.OnClickListener onClickListenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Forwards the same type, value, timestamp and reading list to HeartRateZoomActivity.
     */
    View.OnClickListener onClickListenerZoom = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(HeartRateChildActivity.this, HeartRateZoomActivity.class);
            intent.putExtra("INTENT_TYPE", type);
            intent.putExtra("INTENT_VALUE", value);
            intent.putExtra("INTENT_TIMESTAMP", timeStamp);
            intent.putExtra("INTENT_TIME_DATA", (Serializable) dailyData);
            startActivity(intent);
        }
    };

    /**
     * Uses the same build as the weekly chart: a new LineChart appended to week_graphic, only
     * positive readings drawn, and a type-specific left-axis range. The x labels come from
     * XAxisTimeFormatter over daysArray.
     */
    public void setCharData(List<Entry> entries, List<Long> daysArray) {
        LinearLayout layout = findViewById(R.id.week_graphic);
        LineChart lineChart = new LineChart(this);
        UiTool.customLineChart(this, lineChart);
        lineChart.setTouchEnabled(false);

        XAxisTimeFormatter xAxisFormatter1 = new XAxisTimeFormatter(this, daysArray);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(xAxisFormatter1);
        // A single point would give a zero-wide x range, so the axis is fixed to 0..1.
        if(entries.size()==1){
            lineChart.getXAxis().setAxisMinimum(0f);
            lineChart.getXAxis().setAxisMaximum(1);
        }
        // At most four x labels are forced; for example, 10 readings get 4 labels and 3 readings
        // get 3.
        if (entries.size() > 4) {
            lineChart.getXAxis().setLabelCount(4, true);
        } else {
            lineChart.getXAxis().setLabelCount(entries.size(), true);
        }
        // nonZEntry holds only positive readings and is the set drawn, so a zero reading is
        // skipped and its neighbours are joined; allEntry goes into a hidden set.
        ArrayList<Entry> nonZEntry = new ArrayList<>(entries.size());
        ArrayList<Entry> allEntry = new ArrayList<>(entries.size());
        for (Entry e : entries) {
            allEntry.add(e);
            if (e.getY() > 0) nonZEntry.add(e);
        }

        LineDataSet lineDataSet = new LineDataSet(nonZEntry, "NonZero");
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawValues(false);
        lineDataSet.setCircleColor(getResources().getColor(R.color.bar_color));//Graph Circle Color
        lineDataSet.setVisible(nonZEntry.size() > 0);  // hidden when there are no non-zero entries
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setColor(ContextCompat.getColor(this, R.color.bar_color));//Graph Line Color
        lineDataSet.setLineWidth(2);

        LineDataSet lineDataSet1 = new LineDataSet(allEntry, "Zero");
        lineDataSet1.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet1.setVisible(false);

        LineData lineData = new LineData(lineDataSet, lineDataSet1);
        // These calls override the earlier hole setting, so visible circles are drawn with holes.
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(true);
        lineData.setHighlightEnabled(true);

        LineDataSet lineDataSet2 = new LineDataSet(entries, TAG);
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawValues(false);

        lineDataSet2.setColor(ContextCompat.getColor(this, R.color.bar_color));//Graph Line Color
        lineDataSet2.setLineWidth(2);
        // Highlighting ends up disabled because this last call wins.
        lineData.setHighlightEnabled(false);

        lineChart.setData(lineData);

        YAxis yAxisL = lineChart.getAxisLeft();
        //Y-axis formatter
        YAxisLineFormatter yAxisFormatter = new YAxisLineFormatter(21);
        yAxisL.setValueFormatter(yAxisFormatter);
        yAxisL.setLabelCount(3);
        // Heart rate, HRV, cuff HR and code 40970 use 0–200 with five labels, SpO2 uses 50–100 and
        // temperature 80–120. Any other type keeps the automatic range, and type must parse as an
        // integer.
        switch (Integer.parseInt(type)) {
            case 21:
            case 40969:
            case 40977:
                yAxisL.setAxisMaximum(200f);
                yAxisL.setAxisMinimum(0f);
                yAxisL.setLabelCount(5, true);
                break;

            case 40967:
                yAxisL.setAxisMaximum(100f);
                yAxisL.setAxisMinimum(50f);
                break;
            case 40983:
                yAxisL.setAxisMaximum(120f);
                yAxisL.setAxisMinimum(80f);
                break;
            case 40970:
                yAxisL.setAxisMaximum(200f);
                yAxisL.setAxisMinimum(0f);
                yAxisL.setLabelCount(5, true);

                lineDataSet2.setCircleColor(Color.WHITE);//Graph Circle Color
                lineDataSet2.setDrawCircles(true);
                break;
        }
        // The chart fills week_graphic in both directions.
        layout.addView(lineChart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
