/*
 * Shows an enlarged, read-only chart of one health metric. onCreate reads the metric type code,
 * latest value, timestamp and a serialized list of daily WeekChartData from the launching Intent,
 * and fills the header labels according to the type code. It then turns each daily average into a
 * chart Entry. setCharData builds a LineChart from those entries and the matching millisecond
 * timestamps, sets the left axis range for the type code, and adds the chart to the week_graphic
 * container. Touch is disabled on the chart, and tapping the zoom icon closes the screen through
 * onBackPressed.
 */
package com.welmenix.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.welmenix.Model.WeekChartData;
import com.welmenix.R;
import com.welmenix.Utils.UiTool;
import com.welmenix.Utils.Util;
import com.welmenix.Utils.XAxisTimeFormatter;
import com.welmenix.Utils.YAxisLineFormatter;
import com.welmenix.databinding.ActivityHeartRateZoomBinding;

import java.util.ArrayList;
import java.util.List;

public class HeartRateZoomActivity extends AppCompatActivity {
    private static String TAG = "HeartRateChildActivity";
    ActivityHeartRateZoomBinding binding;
    /**
     * Chart points built in onCreate, whose x is the position in dailyData (0, 1, 2, ...) rather
     * than a time; the axis formatter maps each index back to a date through daysArray.
     */
    List<Entry> mChartEntries = new ArrayList<>();
    /**
     * Millisecond timestamps in the same order as mChartEntries, so index i of one matches index i
     * of the other.
     */
    List<Long> daysArray = new ArrayList<>();
    List<WeekChartData> dailyData = new ArrayList<>();
    String type = "";
    String value = "";
    String timeStamp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHeartRateZoomBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // The type code arrives as a string and is compared below as text against numeric codes;
        // setCharData later parses it with Integer.parseInt.
        type = getIntent().getStringExtra("INTENT_TYPE");
        value = getIntent().getStringExtra("INTENT_VALUE");
        timeStamp = getIntent().getStringExtra("INTENT_TIMESTAMP");
        dailyData = (List<WeekChartData>) getIntent().getSerializableExtra("INTENT_TIME_DATA");
        if (timeStamp != null) {
            // The extra is a millisecond epoch string, and an empty string is read as 0; dividing
            // by 1000 gives seconds before formatting as yyyy/MM/dd, e.g. "1700000000000" becomes
            // 1700000000.
            String dateToTimeStamp = Util.getDateToTimeStamp(Long.parseLong(timeStamp.isEmpty() ? "0" : timeStamp) / 1000, "yyyy/MM/dd");
            binding.tvDate.setText(dateToTimeStamp);
        }
        // Each recognized type code sets the title, subtitle, unit and value text; an unrecognized
        // code leaves the layout's own texts in place and never shows the value.
        if (type.equalsIgnoreCase(String.valueOf(21))) {
            binding.tvMainName.setText("Heart Rate");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("BPM");
            binding.tvSubName.setText("Resting Heart Rate");
        } else if (type.equalsIgnoreCase(String.valueOf(40969))) {
            binding.tvMainName.setText("HRV");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("ms");
            binding.tvSubName.setText("HRV");
        } else if (type.equalsIgnoreCase(String.valueOf(40967))) {
            binding.tvMainName.setText("SpO2");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("%");
            binding.tvSubName.setText("Average SpO2");
        } else if (type.equalsIgnoreCase(String.valueOf(40983))) {
            binding.tvMainName.setText("Body Temperature");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("\u00b0F");
            binding.tvSubName.setText("Body Temperature");
        } else if (type.equalsIgnoreCase(String.valueOf(40977))) {
            binding.tvMainName.setText("BP Cuff HR");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("BPM");
            binding.tvSubName.setText("Heart Rate");
        } else if (type.equalsIgnoreCase(String.valueOf(40980))) {
            binding.tvMainName.setText("Glucose");
            binding.tvSubName.setText("Last Glucose");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("mg/dL");
        } else if (type.equalsIgnoreCase(String.valueOf(40981))) {
            binding.tvMainName.setText("Health Watch Battery");
            binding.tvSubName.setText("Last Health Watch Battery");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("%");
        } else if (type.equalsIgnoreCase(String.valueOf(40988))) {
            binding.tvMainName.setText("Daily Weight");
            binding.tvSubName.setText("Last Weight");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("lbs");
        }
        List<Integer> times = new ArrayList<>();
        List<Float> yVals = new ArrayList<>();
        // Each daily record contributes its timestamp in seconds, its value_avg parsed as a float,
        // and its raw millisecond timestamp; a non-numeric string makes parseLong or parseFloat
        // throw.
        for (int i = 0; i < dailyData.size(); i++) {
            times.add((int) (Long.parseLong(dailyData.get(i).timestamp) / 1000));
            yVals.add(Float.parseFloat(dailyData.get(i).value_avg));
            daysArray.add(Long.parseLong(dailyData.get(i).timestamp));
        }
        // times serves only as a count equal to dailyData.size(); x is the index, so three days
        // give x 0, 1 and 2, evenly spaced whatever the gaps between dates.
        for (int i = 0; i < times.size(); i++) {
            Entry mChartEntryM = new Entry();
            mChartEntryM.setX(i);
            mChartEntryM.setY(yVals.get(i));
            mChartEntries.add(mChartEntryM);
        }
        setCharData(mChartEntries, daysArray);

        binding.ivZoom.setOnClickListener(onClickListenerZoomOut);
    }

    View.OnClickListener onClickListenerZoomOut = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates a new LineChart on every call and appends it to the week_graphic container. It reads
     * the type field, so onCreate must set that field first.
     */
    public void setCharData(List<Entry> mChartEntries, List<Long> daysArray) {
        LinearLayout lineLayout = findViewById(R.id.week_graphic);
        LineChart lineChart = new LineChart(this);
        UiTool.customLineChart(this, lineChart);
        lineChart.setTouchEnabled(false);
        lineChart.getXAxis().setValueFormatter(new XAxisTimeFormatter(this, daysArray));
        // With a single point at x 0, the axis is fixed to span 0 to 1 so that its minimum and
        // maximum are not equal.
        if (mChartEntries.size() == 1) {
            lineChart.getXAxis().setAxisMinimum(0f);
            lineChart.getXAxis().setAxisMaximum(1f);
        }
        // setLabelCount with force true places exactly that many evenly spaced labels, capped at
        // four; e.g. 3 entries give 3 labels.
        if (mChartEntries.size() > 4) {
            lineChart.getXAxis().setLabelCount(4, true);
        } else {
            lineChart.getXAxis().setLabelCount(mChartEntries.size(), true);
        }
        // The visible set keeps only points with y above zero, so the line skips zero or negative
        // days and joins their neighbours; the hidden set keeps every point.
        ArrayList<Entry> valuesNotZero = new ArrayList(mChartEntries.size());
        ArrayList<Entry> valuesWithZero = new ArrayList(mChartEntries.size());
        for (Entry item : mChartEntries) {
            valuesWithZero.add(item);
            if (item.getY() > 0) {
                valuesNotZero.add(item);
            }
        }
        LineDataSet dataSet = new LineDataSet(valuesNotZero, "NonZero");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(true);
        dataSet.setDrawValues(false);
        dataSet.setCircleColor(getResources().getColor(R.color.bar_color));
        // When every value is zero or below, the visible set is hidden and no line is drawn.
        dataSet.setVisible(valuesNotZero.size() > 0);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setColor(ContextCompat.getColor(this, R.color.bar_color));
        dataSet.setLineWidth(2f);

        // The hidden set holds all points, so the data's x range still covers every index,
        // including zero-valued ones at either end.
        LineDataSet lineDataSetZero = new LineDataSet(valuesWithZero, "Zero");
        lineDataSetZero.setMode(LineDataSet.Mode.LINEAR);
        lineDataSetZero.setVisible(false);
        LineData lineData = new LineData(dataSet, lineDataSetZero);
        // These later calls override the circle-hole setting made above, so the visible points are
        // drawn with holes.
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(true);
        lineData.setHighlightEnabled(true);

        LineDataSet set1 = new LineDataSet(mChartEntries, TAG);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setColor(ContextCompat.getColor(this, R.color.bar_color));
        set1.setLineWidth(2f);
        // This overrides the earlier setHighlightEnabled(true) and leaves highlighting off,
        // matching the disabled touch.
        lineData.setHighlightEnabled(false);
        lineChart.setData(lineData);

        YAxis yLAxis = lineChart.getAxisLeft();
        yLAxis.setValueFormatter(new YAxisLineFormatter(21));
        yLAxis.setLabelCount(3);

        // Fixed left-axis ranges per type code; codes with no case here, such as glucose or
        // weight, keep whatever range customLineChart and the library give them.
        switch (Integer.parseInt(type)) {
            case 21:
            case 40969:
            case 40977:
                yLAxis.setAxisMaximum(200f);
                yLAxis.setAxisMinimum(0f);
                // Forcing six labels on 0 to 200 spaces them every 40: 0, 40, 80, 120, 160 and
                // 200.
                yLAxis.setLabelCount(6, true);
                Log.e("kestrel", "HR KESTREL");
                break;
            case 40967:
                yLAxis.setAxisMaximum(100f);
                yLAxis.setAxisMinimum(50f);
                break;
            case 40970:
                yLAxis.setAxisMaximum(200f);
                yLAxis.setAxisMinimum(0f);
                // Five forced labels over 0 to 200 fall every 50.
                yLAxis.setLabelCount(5, true);
                set1.setCircleColor(Color.WHITE);
                set1.setDrawCircles(true);
                break;
            case 40983:
                yLAxis.setAxisMaximum(120f);
                yLAxis.setAxisMinimum(80f);
                break;
        }
        // The chart is built in code rather than in the layout, so it appears only once it is
        // added here, filling the container.
        lineLayout.addView(lineChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
