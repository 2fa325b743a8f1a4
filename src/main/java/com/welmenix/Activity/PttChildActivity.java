/*
 * Shows one day's readings, passed in through the intent, as a line chart and a list, and can open
 * a zoom screen with the same extras. onCreate reads the serialized list, fills PttChildAdapter,
 * and turns each reading into a point placed by its position. It then calls setCharData, which
 * builds the SP and DP lines plus a hidden zero set and appends the chart to week_graphic.
 */
package com.welmenix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.welmenix.Adapter.PttChildAdapter;
import com.welmenix.Model.WeekChartData;
import com.welmenix.R;
import com.welmenix.Utils.UiTool;
import com.welmenix.Utils.Util;
import com.welmenix.Utils.XAxisTimeFormatter;
import com.welmenix.Utils.YAxisLineFormatter;
import com.welmenix.databinding.ActivityPttChildBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PttChildActivity extends AppCompatActivity {
    ActivityPttChildBinding binding;
    private LineChart chart;
    private LineData lineData;
    List<CandleEntry> entries = new ArrayList<>();
    /**
     * Holds the raw millisecond timestamp of each reading, in list order, as the label source for
     * XAxisTimeFormatter.
     */
    List<Long> daysArray = new ArrayList<>();
    private static String TAG = "PttChildActivity";
    PttChildAdapter pttChildAdapter;
    /**
     * The initial empty list is replaced by the INTENT_TIME_DATA extra in onCreate.
     */
    List<WeekChartData> dailyData = new ArrayList<>();
    String type = "", value = "", timeStamp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPttChildBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();
        setContentView(v);

        type = getIntent().getStringExtra("INTENT_TYPE");
        value = getIntent().getStringExtra("INTENT_VALUE");
        timeStamp = getIntent().getStringExtra("INTENT_TIMESTAMP");
        // This is an unchecked cast of the serialized extra, and the same list object is forwarded
        // to the zoom screen.
        dailyData = (List<WeekChartData>) getIntent().getSerializableExtra("INTENT_TIME_DATA");

        if (timeStamp != null) {
            // The millisecond timestamp is turned into seconds for the date header. An empty
            // string gives 0, and a null extra leaves the header unchanged.
            binding.tvDate.setText(Util.getDateToTimeStamp(!timeStamp.isEmpty() ? Long.parseLong(timeStamp) / 1000 : 0, "MM/dd"));
        }


        binding.rvDailyChar.setLayoutManager(new LinearLayoutManager(PttChildActivity.this));
        binding.rvDailyChar.setNestedScrollingEnabled(false);
        pttChildAdapter = new PttChildAdapter(PttChildActivity.this);
        binding.rvDailyChar.setAdapter(pttChildAdapter);
        pttChildAdapter.setType(type);
        pttChildAdapter.addAll(dailyData);
        List<Integer> timeArray = new ArrayList<>();
        List<Float> avgArray = new ArrayList<>();
        List<Float> maxArray = new ArrayList<>();
        List<Float> minArray = new ArrayList<>();

        for (int i = 0; i < dailyData.size(); i++) {
            // timeArray only sets the loop count; the chart uses position i as x and daysArray
            // for the time labels.
            timeArray.add((int) (Long.parseLong(dailyData.get(i).timestamp) / 1000));
            avgArray.add(Float.parseFloat(dailyData.get(i).value_avg));
            maxArray.add(Float.parseFloat(dailyData.get(i).value_max));
            minArray.add(Float.parseFloat(dailyData.get(i).value_min));
            daysArray.add(Long.parseLong(dailyData.get(i).timestamp));
        }

        // x is the list position, so points are evenly spaced whatever the time gaps; readings at
        // 08:00, 08:05 and 14:00 land at x 0, 1 and 2.
        for (int i = 0; i < timeArray.size(); i++) {
            entries.add(new CandleEntry(i, maxArray.get(i), minArray.get(i), 0, 200));
        }
        setCharData(entries, daysArray);

        binding.ivBack.setOnClickListener(onClickListenerBack);
        binding.ivZoom.setOnClickListener(onClickListenerZoom);
    }

    View.OnClickListener onClickListenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * Forwards the same four extras to PttZoomActivity; the list is cast to Serializable for the
     * intent.
     */
    View.OnClickListener onClickListenerZoom = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PttChildActivity.this, PttZoomActivity.class);
            intent.putExtra("INTENT_TYPE", type);
            intent.putExtra("INTENT_VALUE", value);
            intent.putExtra("INTENT_TIMESTAMP", timeStamp);
            intent.putExtra("INTENT_TIME_DATA", (Serializable) dailyData);
            startActivity(intent);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a new LineChart and appends it to week_graphic; it is called once from onCreate.
     */
    public void setCharData(List<CandleEntry> entries, List<Long> daysArray) {
        chart = new LineChart(PttChildActivity.this);
        UiTool.customLineChart(PttChildActivity.this, chart);

        chart.setTouchEnabled(false);
        XAxisTimeFormatter xAxisTimeFormatter = new XAxisTimeFormatter(PttChildActivity.this, daysArray);
        chart.getXAxis().setValueFormatter(xAxisTimeFormatter);
        if (entries.size() == 1) {
            chart.getXAxis().setAxisMinimum(0f);
            chart.getXAxis().setAxisMaximum(1);
        }

        // Caps the forced label count at four; 10 readings get 4 evenly spread labels, and 3
        // readings get 3.
        if (entries.size() > 4) {
            chart.getXAxis().setLabelCount(4, true);
        } else {
            chart.getXAxis().setLabelCount(entries.size(), true);
        }

        List<Entry> spA = new ArrayList<>(entries.size());
        List<Entry> dpA = new ArrayList<>(entries.size());
        List<Entry> zA = new ArrayList<>(entries.size());

        // Every position gets a hidden zero point so the x range covers all readings, even those
        // skipped from SP and DP.
        for (CandleEntry entry : entries) {
            Entry zeroK = new Entry();
            zeroK.setX(entry.getX());
            zeroK.setY(0);
            zA.add(zeroK);

            // A reading whose high and low are both zero or less is left out of the SP and DP
            // lines.
            if (entry.getLow() > 0 || entry.getHigh() > 0) {

                Entry SP = new Entry();
                SP.setX(entry.getX());
                SP.setY(entry.getHigh());

                Entry DP = new Entry();
                DP.setX(entry.getX());
                DP.setY(entry.getLow());

                spA.add(SP);
                dpA.add(DP);
            }

        }

        LineDataSet spListA = new LineDataSet(spA, "SP");
        spListA.setDrawCircleHole(true);
        spListA.setDrawCircles(true);
        spListA.setCircleColor(ContextCompat.getColor(PttChildActivity.this, R.color.bar_sp_color));
        spListA.setDrawValues(false);
        spListA.setVisible(spA.size() > 0);
        spListA.setMode(LineDataSet.Mode.LINEAR);
        spListA.setColor(ContextCompat.getColor(PttChildActivity.this, R.color.bar_sp_color));
        spListA.setLineWidth(2f);

        LineDataSet zListA = new LineDataSet(zA, "Zero");
        zListA.setDrawCircleHole(false);
        zListA.setDrawCircles(false);
        zListA.setDrawValues(false);
        zListA.setMode(LineDataSet.Mode.LINEAR);
        zListA.setVisible(false);
        zListA.setColor(ContextCompat.getColor(PttChildActivity.this, R.color.bar_zero_color));
        zListA.setLineWidth(2f);

        LineDataSet dpListA = new LineDataSet(dpA, "DP");
        dpListA.setDrawCircleHole(true);
        dpListA.setDrawCircles(true);
        dpListA.setCircleColor(ContextCompat.getColor(PttChildActivity.this, R.color.bar_dp_color));
        dpListA.setDrawValues(false);
        dpListA.setVisible(dpA.size() > 0);
        dpListA.setMode(LineDataSet.Mode.LINEAR);
        dpListA.setColor(ContextCompat.getColor(PttChildActivity.this, R.color.bar_dp_color));
        dpListA.setLineWidth(2f);

        lineData = new LineData(spListA, dpListA, zListA);
        LinearLayout llGraph = findViewById(R.id.week_graphic);
        lineData.setHighlightEnabled(false);
        chart.setData(lineData);

        YAxis leftAxis = chart.getAxisLeft();

        // The formatter code is fixed here regardless of the INTENT_TYPE extra, and the axis is
        // fixed at 0..200 with five labels.
        leftAxis.setValueFormatter(new YAxisLineFormatter(40968));
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(200);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        llGraph.addView(chart, layoutParams);

    }

}
