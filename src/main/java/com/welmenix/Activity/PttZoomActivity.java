/*
 * Shows a full-screen line chart of daily SP and DP readings that arrive through the launching
 * Intent. onCreate reads the type, the average value, the date timestamp and a serialized list of
 * WeekChartData, and fills the header texts. It then turns each daily record into a CandleEntry
 * whose high is value_max and whose low is value_min, and passes those entries and the raw
 * timestamps to setCharData. setCharData builds a new LineChart with an SP line, a DP line and an
 * invisible zero line, fixes the left axis at 0 to 200 and adds the chart to the week_graphic
 * layout. The zoom icon goes back to the previous screen.
 */
package com.welmenix.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.welmenix.Model.WeekChartData;
import com.welmenix.R;
import com.welmenix.Utils.UiTool;
import com.welmenix.Utils.Util;
import com.welmenix.Utils.XAxisTimeFormatter;
import com.welmenix.Utils.YAxisLineFormatter;
import com.welmenix.databinding.ActivityPttZoomBinding;

import java.util.ArrayList;
import java.util.List;

public class PttZoomActivity extends AppCompatActivity {
    private static String TAG = "PttZoomActivity";
    ActivityPttZoomBinding binding;
    private LineChart chart;
    private LineData lineData;
    /**
     * One CandleEntry per daily record, with x set to the record's index in dailyData; filled once
     * in onCreate.
     */
    List<CandleEntry> entries = new ArrayList();
    /**
     * Raw timestamps in the same order as entries, so chart x index i is labelled from
     * daysArray.get(i) by XAxisTimeFormatter.
     */
    List<Long> daysArray = new ArrayList();
    List<WeekChartData> dailyData = new ArrayList();
    String type = "";
    String value = "";
    String timeStamp = "";
    /**
     * Zoom-out icon handler: leaves the screen through the normal back path.
     */
    View.OnClickListener onClickListenerZoomOut = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PttZoomActivity.this.onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityPttZoomBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // type and value are dereferenced below without a null check, so the caller must supply
        // both extras.
        this.type = getIntent().getStringExtra("INTENT_TYPE");
        this.value = getIntent().getStringExtra("INTENT_VALUE");
        this.timeStamp = getIntent().getStringExtra("INTENT_TIMESTAMP");
        // INTENT_TIME_DATA must hold a serializable List of WeekChartData; the loop below calls
        // size() on it directly.
        this.dailyData = (List) getIntent().getSerializableExtra("INTENT_TIME_DATA");
        // An empty timestamp falls back to 0 seconds; a non-empty one is read as milliseconds and
        // divided by 1000, e.g. "86400000" becomes 86400 before being formatted as yyyy/MM/dd.
        if (this.timeStamp != null) {
            long timeStampLong = 0;
            if (!this.timeStamp.isEmpty()) {
                timeStampLong = Long.parseLong(this.timeStamp) / 1000;
            }
            this.binding.tvDate.setText(Util.getDateToTimeStamp(timeStampLong, "yyyy/MM/dd"));
        }
        // type is compared with the decimal text of the code, so only "40968" matches here; any
        // type that matches neither branch leaves the header texts as the layout defines them.
        if (this.type.equalsIgnoreCase(String.valueOf(40968))) {
            this.binding.tvMainTitle.setText("PTT SP/DP");
            // value is expected as "SP/DP", e.g. "120/80" shows 120 and 80; with no slash the
            // value texts keep their layout defaults.
            String[] spDpObj = this.value.split("/");
            if (spDpObj.length > 1) {
                this.binding.tvSPValue.setText(spDpObj[0]);
                this.binding.tvDPValue.setText(spDpObj[1]);
            }
            this.binding.tvSPTitle.setText("SP Avg.");
            this.binding.tvDPTitle.setText("DP Avg.");
        } else if (this.type.equalsIgnoreCase(String.valueOf(40976))) {
            this.binding.tvMainTitle.setText("BP Cuff SP/DP");
            String[] spDpObj2 = this.value.split("/");
            if (spDpObj2.length > 1) {
                this.binding.tvSPValue.setText(spDpObj2[0]);
                this.binding.tvDPValue.setText(spDpObj2[1]);
            }
            this.binding.tvSPTitle.setText("SP Avg.");
            this.binding.tvDPTitle.setText("DP Avg.");
        }
        List<Integer> timeArray = new ArrayList();
        List<Float> dataArray = new ArrayList();
        List<Float> maxArray = new ArrayList();
        List<Float> minArray = new ArrayList();
        // Every string field of each record is parsed here, so a non-numeric timestamp, value_avg,
        // value_max or value_min throws NumberFormatException and aborts onCreate.
        for (int i = 0; i < this.dailyData.size(); i++) {
            timeArray.add((int) (Long.parseLong(this.dailyData.get(i).timestamp) / 1000));
            dataArray.add(Float.parseFloat(this.dailyData.get(i).value_avg));
            maxArray.add(Float.parseFloat(this.dailyData.get(i).value_max));
            minArray.add(Float.parseFloat(this.dailyData.get(i).value_min));
            this.daysArray.add(Long.parseLong(this.dailyData.get(i).timestamp));
        }
        // x is the record index rather than its time, which spaces the points evenly whatever the
        // gaps between days are.
        for (int i = 0; i < timeArray.size(); i++) {
            this.entries.add(new CandleEntry(i, maxArray.get(i), minArray.get(i), 0.0f, 200.0f));
        }
        // Runs only after both lists are complete, because setCharData reads entries and days
        // together.
        setCharData(this.entries, this.daysArray);
        this.binding.ivZoom.setOnClickListener(this.onClickListenerZoomOut);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates a new chart on every call and appends it to week_graphic.
     */
    public void setCharData(List<CandleEntry> entries2, List<Long> days) {
        this.chart = new LineChart(this);
        UiTool.customLineChart(this, this.chart);
        // With touch off, the chart cannot be panned, zoomed or highlighted.
        this.chart.setTouchEnabled(false);
        this.chart.getXAxis().setValueFormatter(new XAxisTimeFormatter(this, days));
        // A single entry sits at x = 0, so the x range is widened to 0 to 1 instead of collapsing
        // to zero width.
        if (entries2.size() == 1) {
            this.chart.getXAxis().setAxisMinimum(0.0f);
            this.chart.getXAxis().setAxisMaximum(1.0f);
        }
        // Label count is capped at 4 and forced, so labels are spread evenly: 7 entries get 4
        // labels, 3 entries get 3.
        if (entries2.size() > 4) {
            this.chart.getXAxis().setLabelCount(4, true);
        } else {
            this.chart.getXAxis().setLabelCount(entries2.size(), true);
        }
        ArrayList<Entry> yValsLow = new ArrayList<>(entries2.size());
        ArrayList<Entry> yValsHigh = new ArrayList<>(entries2.size());
        ArrayList<Entry> yValsZero = new ArrayList<>(entries2.size());
        // Every x gets a zero point, but SP and DP points are added only when max or min is
        // positive, so a day with both values at 0 is left out of those lines rather than drawn on
        // the baseline.
        for (CandleEntry entry : entries2) {
            Entry zeroEntry = new Entry();
            zeroEntry.setX(entry.getX());
            zeroEntry.setY(0.0f);
            yValsZero.add(zeroEntry);
            if (entry.getLow() > 0.0f || entry.getHigh() > 0.0f) {
                Entry graphEntryHigh = new Entry();
                graphEntryHigh.setX(entry.getX());
                graphEntryHigh.setY(entry.getHigh());
                Entry graphEntryLow = new Entry();
                graphEntryLow.setX(entry.getX());
                graphEntryLow.setY(entry.getLow());
                yValsHigh.add(graphEntryHigh);
                yValsLow.add(graphEntryLow);
            }
        }
        LineDataSet setHigh = new LineDataSet(yValsHigh, "SP");
        setHigh.setDrawCircleHole(true);
        setHigh.setDrawCircles(true);
        setHigh.setCircleColor(ContextCompat.getColor(this, R.color.bar_sp_color));
        setHigh.setDrawValues(false);
        // The SP line is hidden when no day had a positive reading.
        setHigh.setVisible(yValsHigh.size() > 0);
        setHigh.setMode(LineDataSet.Mode.LINEAR);
        setHigh.setColor(ContextCompat.getColor(this, R.color.bar_sp_color));
        setHigh.setLineWidth(2.0f);
        // The zero set is never shown, but it spans every x, so the data still covers all days
        // when SP and DP skip some.
        LineDataSet setZero = new LineDataSet(yValsZero, "Zero");
        setZero.setDrawCircleHole(false);
        setZero.setDrawCircles(false);
        setZero.setDrawValues(false);
        setZero.setMode(LineDataSet.Mode.LINEAR);
        setZero.setVisible(false);
        setZero.setColor(ContextCompat.getColor(this, R.color.bar_zero_color));
        setZero.setLineWidth(2.0f);
        LineDataSet setLow = new LineDataSet(yValsLow, "DP");
        setLow.setDrawCircleHole(true);
        setLow.setDrawCircles(true);
        setLow.setCircleColor(ContextCompat.getColor(this, R.color.bar_dp_color));
        setLow.setDrawValues(false);
        setLow.setVisible(yValsLow.size() > 0);
        setLow.setMode(LineDataSet.Mode.LINEAR);
        setLow.setColor(ContextCompat.getColor(this, R.color.bar_dp_color));
        setLow.setLineWidth(2.0f);
        this.lineData = new LineData(setHigh, setLow, setZero);
        LinearLayout llGraph = findViewById(R.id.week_graphic);
        this.lineData.setHighlightEnabled(false);
        this.chart.setData(this.lineData);
        YAxis leftAxis = this.chart.getAxisLeft();
        // The left axis always uses YAxisLineFormatter with code 40968 and a fixed 0 to 200 range,
        // so readings above 200 fall outside the plotted area.
        leftAxis.setValueFormatter(new YAxisLineFormatter(40968));
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMinimum(0.0f);
        leftAxis.setAxisMaximum(200.0f);
        llGraph.addView(this.chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
