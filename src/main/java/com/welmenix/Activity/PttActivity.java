/*
 * Shows a seven-day chart of paired high and low readings, drawn as the SP and DP lines, for one
 * patient and reading type, with a per-day list below it. onCreate reads the intent extras, fills
 * the header values, and asks the server for readings from a start date six days before today. The
 * network callback hands the history to setDataManipulation. That method groups readings by
 * calendar day, averages each day, and passes the result to setCharData for the chart and to
 * PttAdapter for the list. The entries field is cleared and refilled on each pass, and each
 * setCharData call appends a new chart to the week_graphic layout.
 */
package com.welmenix.Activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.welmenix.Adapter.PttAdapter;
import com.welmenix.Model.WeekChart;
import com.welmenix.Model.WeekChartData;
import com.welmenix.R;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.UiTool;
import com.welmenix.Utils.Util;
import com.welmenix.Utils.XAxisDAYFormatter;
import com.welmenix.Utils.YAxisLineFormatter;
import com.welmenix.databinding.ActivityPttBinding;
import com.welmenix.service.NewRestClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PttActivity extends AppCompatActivity {
    ActivityPttBinding binding;
    private LineChart chart;
    private LineData lineData;
    /**
     * Chart points reused across responses; setDataManipulation clears and refills it before
     * passing it to setCharData.
     */
    List<CandleEntry> entries = new ArrayList<>();
    List<Integer> daysArray = new ArrayList<>();
    PttAdapter pttAdapter;
    Dialog dialog;
    private static String TAG = "PttActivity";
    /**
     * value holds the header reading as "high/low", and timezone is used for day grouping only
     * when the stored organization name matches.
     */
    String value = "", type = "", patientId = "",timezone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPttBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();
        setContentView(v);
        timezone=getIntent().getStringExtra("INTENT_TIMEZONE");
        Log.i("timezone1","-"+timezone);

        patientId = getIntent().getStringExtra("INTENT_PATIENT_ID");
        type = getIntent().getStringExtra("INTENT_TYPE");
        value = getIntent().getStringExtra("INTENT_VALUE");

        // type arrives as a string and is compared against decimal codes; any other type leaves
        // the title and the two values as the layout defaults.
        if (type.equalsIgnoreCase(String.valueOf(40968))) {
            binding.tvMainTitle.setText("PTT(Pulse Transmit Time Index)");
            // A value such as "120/80" shows 120 as SP and 80 as DP; a value with no slash yields
            // one element and shows nothing.
            String[] bpData = value.split("/");

            if (bpData.length > 1) {
                binding.tvSPValue.setText(bpData[0]);
                binding.tvDPValue.setText(bpData[1]);
            }
        } else if (type.equalsIgnoreCase(String.valueOf(40976))) {
            binding.tvMainTitle.setText("BP Cuff");
            String[] bpData = value.split("/");
            if (bpData.length > 1) {
                binding.tvSPValue.setText(bpData[0]);
                binding.tvDPValue.setText(bpData[1]);
            }
        }

        // Going back six days in the device's default zone makes the window end today; on the 10th
        // the start is the 4th, sent with a length of "7".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_YEAR, -6);
        String startDate = df.format(c.getTime());

        // The request starts before the adapter exists. Retrofit delivers enqueued callbacks on
        // the main thread after onCreate returns, so pttAdapter is set by the time
        // setDataManipulation uses it.
        getChartData(PttActivity.this, startDate, type, "7", patientId);

        binding.rvDailyChar.setLayoutManager(new LinearLayoutManager(PttActivity.this));
        binding.rvDailyChar.setNestedScrollingEnabled(false);
        pttAdapter = new PttAdapter(PttActivity.this);
        binding.rvDailyChar.setAdapter(pttAdapter);
        pttAdapter.setType(type);
        binding.ivBack.setOnClickListener(onClickListenerBack);
    }

    View.OnClickListener onClickListenerBack = new View.OnClickListener() {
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
     * Builds a new LineChart on every call and appends it to week_graphic. The x values are
     * positions 0..n-1, and daysArray supplies the label text for those positions through the
     * formatter.
     */
    public void setCharData(List<CandleEntry> entries, List<Integer> daysArray) {
        chart = new LineChart(PttActivity.this);
        UiTool.customLineChart(PttActivity.this, chart);

        chart.setTouchEnabled(false);
        XAxisDAYFormatter xAxisTimeFormatter = new XAxisDAYFormatter(PttActivity.this, daysArray);
        chart.getXAxis().setValueFormatter(xAxisTimeFormatter);

        // Forcing the label count to the point count gives each day one label; with 7 points there
        // are 7 labels.
        chart.getXAxis().setLabelCount(entries.size(), true);
        // With a single point at x 0, the x range is pinned to 0..1 so the axis does not collapse
        // to zero width.
        if (entries.size() == 1) {
            chart.getXAxis().setAxisMinimum(0f);
            chart.getXAxis().setAxisMaximum(1);
        }


        List<Entry> spA = new ArrayList<>(entries.size());
        List<Entry> dpA = new ArrayList<>(entries.size());
        // zA gets a zero point at every x and is hidden, so every day position stays in the data
        // even when the SP and DP points for that day are skipped.
        List<Entry> zA = new ArrayList<>(entries.size());

        for (CandleEntry entry : entries) {
            Entry zeroK = new Entry();
            zeroK.setX(entry.getX());
            zeroK.setY(0);
            zA.add(zeroK);

            // A day whose high and low are both zero or less is left out of the SP and DP lines
            // but stays in the hidden zero set.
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
        spListA.setCircleColor(ContextCompat.getColor(PttActivity.this, R.color.bar_sp_color));
        spListA.setDrawValues(false);
        // A set with no points is hidden rather than drawn empty.
        spListA.setVisible(spA.size() > 0);
        spListA.setMode(LineDataSet.Mode.LINEAR);
        spListA.setColor(ContextCompat.getColor(PttActivity.this, R.color.bar_sp_color));
        spListA.setLineWidth(2f);

        LineDataSet zListA = new LineDataSet(zA, "Zero");
        zListA.setDrawCircleHole(false);
        zListA.setDrawCircles(false);
        zListA.setDrawValues(false);
        zListA.setMode(LineDataSet.Mode.LINEAR);
        zListA.setVisible(false);
        zListA.setColor(ContextCompat.getColor(PttActivity.this, R.color.bar_zero_color));
        zListA.setLineWidth(2f);

        LineDataSet dpListA = new LineDataSet(dpA, "DP");
        dpListA.setDrawCircleHole(true);
        dpListA.setDrawCircles(true);
        dpListA.setCircleColor(ContextCompat.getColor(PttActivity.this, R.color.bar_dp_color));
        dpListA.setDrawValues(false);
        dpListA.setVisible(dpA.size() > 0);
        dpListA.setMode(LineDataSet.Mode.LINEAR);
        dpListA.setColor(ContextCompat.getColor(PttActivity.this, R.color.bar_dp_color));
        dpListA.setLineWidth(2f);


        lineData = new LineData(spListA, dpListA, zListA);
        LinearLayout llGraph = findViewById(R.id.week_graphic);
        lineData.setHighlightEnabled(false);
        chart.setData(lineData);

        YAxis leftAxis = chart.getAxisLeft();

        // The left axis is fixed at 0..200 with five labels, so readings above 200 fall outside
        // the drawn range.
        leftAxis.setValueFormatter(new YAxisLineFormatter(21));
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(200);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        llGraph.addView(chart, layoutParams);

    }

    /**
     * Turns raw readings into one summary per calendar day. It then keeps at most the seven most
     * recent days for the chart but gives all days to the adapter.
     */
    public void setDataManipulation(List<WeekChartData> history) {
        List<String> timeStampArray = new ArrayList<String>();
        long maxValue = 0;
        for (int i = 0; i < history.size(); i++) {
            // Timestamps are epoch milliseconds. Formatting to yyyy-MM-dd and parsing back
            // truncates to that day's midnight in the formatter's zone, so 14:30 on the 5th
            // becomes the 5th at 00:00 as a millisecond string. The zone is the device default, or
            // the intent timezone when the organization name matches.
            long timestamp = Long.valueOf(history.get(i).timestamp);
            Date date = new Date(timestamp);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (PreferenceManager.getorg_name().equals("Advowatch LLC")) {
                sdf.setTimeZone(TimeZone.getTimeZone(timezone));
            }
            String formattedDate = sdf.format(date);

            try {
                date = sdf.parse(formattedDate);
                timeStampArray.add(String.valueOf(date.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            if (maxValue == 0 || timestamp > maxValue) {
                maxValue = timestamp;
            }
        }
        //remove duplicate
        HashSet<String> set = new HashSet<>();
        // The HashSet removes repeated day keys. The string sort then matches numeric order as
        // long as every key has the same number of digits, which holds for millisecond times in
        // the current era.
        set.addAll(timeStampArray);
        timeStampArray.clear();
        timeStampArray.addAll(set);

        Collections.sort(timeStampArray);

        // Maps each day key to that day's readings; the adapter receives this map as its child
        // data.
        HashMap<String, List<WeekChartData>> weekChartHashmap = new HashMap<>();
        //dateWiseData map
        for (int i = 0; i < timeStampArray.size(); i++) {
            List<WeekChartData> weekChartData = new ArrayList();
            // The whole history is rescanned for each day key with the same truncation, so the
            // work grows with days times readings.
            for (int j = 0; j < history.size(); j++) {
                long timestamp = Long.valueOf(history.get(j).timestamp);
                Date date = new Date(timestamp);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (PreferenceManager.getorg_name().equals("Advowatch LLC")) {
                    sdf.setTimeZone(TimeZone.getTimeZone(timezone));
                }
                String formattedDate = sdf.format(date);
                try {
                    date = sdf.parse(formattedDate);
                    if (Long.valueOf(timeStampArray.get(i)) == date.getTime()) {
                        weekChartData.add(history.get(j));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Within a day, readings whose timestamp string equals an earlier one, ignoring case,
            // are dropped, and the first one is kept.
            List<WeekChartData> modDateData = new ArrayList<>();
            for (WeekChartData firstData : weekChartData) {

                boolean duplicateTimeStamp = false;
                for (WeekChartData secondData : modDateData) {
                    if (secondData.timestamp.equalsIgnoreCase(firstData.timestamp)) {
                        duplicateTimeStamp = true;
                    }
                }
                if (!duplicateTimeStamp) modDateData.add(firstData);
            }
            Debug.e("Check Data : ", "" + modDateData.size());
            Debug.e("getorg_name: ", "" + PreferenceManager.getorg_name());
            // For the matching organization, each day keeps a single reading: the last kept
            // reading on the newest day key and the first on every earlier day. Which reading that
            // is depends on the order the server returned.
            if (PreferenceManager.getorg_name().equals("Advowatch LLC")) {
                if (i == timeStampArray.size() - 1) {
                    List<WeekChartData> sgList = new ArrayList<>();
                    sgList.add(modDateData.get(modDateData.size() - 1));
                    weekChartHashmap.put(timeStampArray.get(i), sgList);
                } else {
                    List<WeekChartData> sgList = new ArrayList<>();
                    sgList.add(modDateData.get(0));
                    weekChartHashmap.put(timeStampArray.get(i), sgList);
                }
            } else {
                weekChartHashmap.put(timeStampArray.get(i), modDateData);
            }


        }

        List<WeekChartData> summaryHistory = new ArrayList<>();


        // Builds one summary per day key in ascending day order.
        for (int i = 0; i < timeStampArray.size(); i++) {

            List<WeekChartData> weeklyChartHistory = weekChartHashmap.get(timeStampArray.get(i));
            List<Integer> dpSamples = new ArrayList<>();
            List<Integer> spSamples = new ArrayList<>();


            int sumMax = 0, sumMin = 0;
            for (int j = 0; j < weeklyChartHistory.size(); j++) {

                // value_min feeds the DP samples and value_max feeds the SP samples, both parsed
                // as whole numbers.
                sumMin += Integer.parseInt(weeklyChartHistory.get(j).value_min);
                sumMax += Integer.parseInt(weeklyChartHistory.get(j).value_max);
                dpSamples.add(Integer.parseInt(weeklyChartHistory.get(j).value_min));
                spSamples.add(Integer.parseInt(weeklyChartHistory.get(j).value_max));
            }
            int readingCount = weeklyChartHistory.size();

            // Integer division truncates the average; max values 121 and 124 give 245 / 2 = 122.
            int maxValue1 = sumMax / readingCount;
            int minValue1 = sumMin / readingCount;

            WeekChartData chartData = new WeekChartData();
            chartData.timestamp = timeStampArray.get(i);
            chartData.device_no = weeklyChartHistory.get(0).device_no;
            chartData.user_ids = weeklyChartHistory.get(0).user_ids;
            chartData.sensor_type_ids = weeklyChartHistory.get(0).sensor_type_ids;
            chartData.value_max = String.valueOf(maxValue1);
            chartData.value_min = String.valueOf(minValue1);

            // The min field is shown as DP and the max field as SP.
            chartData.valueDPMax = String.valueOf(Collections.max(dpSamples));
            chartData.valueDPMin = String.valueOf(Collections.min(dpSamples));

            chartData.valueSPMax = String.valueOf(Collections.max(spSamples));
            chartData.valueSPMin = String.valueOf(Collections.min(spSamples));

            // value_avg is fixed at "0", so every value in avgArray below is 0.
            chartData.value_avg = "0";
            chartData.accuracy = "";
            chartData.dimension = "";
            chartData.metric_id = "";
            // count is the number of readings kept for that day after the filtering above.
            chartData.count = weeklyChartHistory.size();
            summaryHistory.add(chartData);

        }


        entries.clear();

        List<Integer> daysArray = new ArrayList<>();
        // Reversing to newest-first lets the cut below keep the latest seven days, and the later
        // reversal restores oldest-first order. With days d1..d9 this gives d9..d1, then d9..d3,
        // then d3..d9 on the chart.
        Collections.reverse(summaryHistory);
        List<Integer> indexArray = new ArrayList<>();
        List<Float> avgArray = new ArrayList<>();
        List<Float> maxArray = new ArrayList<>();
        List<Float> minArray = new ArrayList<>();
        for (int i = 0; i < summaryHistory.size(); i++) {
            indexArray.add(i);
            avgArray.add(Float.parseFloat(summaryHistory.get(i).value_avg));
            maxArray.add(Float.parseFloat(summaryHistory.get(i).value_max));
            minArray.add(Float.parseFloat(summaryHistory.get(i).value_min));
            // Each day key is converted to seconds before Util.getDays, and the result becomes the
            // x-axis label source.
            daysArray.add(Util.getDays(Long.parseLong(summaryHistory.get(i).timestamp) / 1000));
        }
        //limit the data for 7 days.
        if (indexArray.size() > 7) {
            avgArray = avgArray.subList(0, 7);
            indexArray = indexArray.subList(0, 7);

            maxArray = maxArray.subList(0, 7);
            minArray = minArray.subList(0, 7);

            daysArray = daysArray.subList(0, 7);
        }


        // indexArray is not reversed, so x stays 0..6 ascending while the values now run oldest to
        // newest.
        Collections.reverse(maxArray);
        Collections.reverse(minArray);
        Collections.reverse(avgArray);
        Collections.reverse(daysArray);

        for (int i = 0; i < indexArray.size(); i++) {
            // The high is the day's average max and the low is the average min; the open and close
            // arguments, 0 and 200, are not read by setCharData.
            entries.add(new CandleEntry(indexArray.get(i), maxArray.get(i), minArray.get(i), 0, 200));
        }


        setCharData(entries, daysArray);

        // The adapter gets the full day map and summaryHistory, which is still newest-first and
        // not cut to seven days.
        pttAdapter.setChildDate(weekChartHashmap);
        pttAdapter.addAll(summaryHistory, timezone);
    }

    /**
     * Checks connectivity, shows a loader dialog held in the dialog field, and requests the
     * history. The loader is dismissed in both the response and the failure callbacks.
     */
    public void getChartData(Context context, String startDate, String type, String noOfDays, String patient_Id) {
        if (Util.isInternetConnected(PttActivity.this)) {
            dialog = Util.startLoader(context);

            Call<WeekChart> call = new NewRestClient(context).getInstance().get().getPttChartData(
                    startDate,
                    type,
                    noOfDays,
                    patient_Id,
                    true
            );
            call.enqueue(new Callback<WeekChart>() {
                @Override
                public void onResponse(Call<WeekChart> call, Response<WeekChart> response) {
                    Debug.e(TAG, new Gson().toJson(response.body()));
                    Util.stopLoader(dialog);
                    // A null body shows the generic error toast. An empty history adds a blank
                    // LineChart, so the graph area shows the library's no-data state instead of
                    // staying empty.
                    if (response.body() != null) {
                        List<WeekChartData> history = response.body().history;

                        if (history.size() > 0) {
                            setDataManipulation(response.body().history);
                        } else {

                            LineChart chart1 = new LineChart(context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);

                            binding.weekGraphic.addView(chart1, layoutParams);

                        }

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                    }

                    // The error body is logged separately from the body check above, so an
                    // unsuccessful response both shows the toast and logs the error.
                    if (response.errorBody() != null) {
                        Debug.e(TAG, response.errorBody().toString());
                    }


                }


                @Override
                public void onFailure(Call<WeekChart> call, Throwable t) {
                    // A transport failure shows the exception message and dismisses the loader;
                    // nothing is drawn.
                    Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    Debug.e(TAG, t.getLocalizedMessage());
                    Util.stopLoader(dialog);
                }
            });
        } else {
            // Without a connection no request is made and no loader is shown.
            Toast.makeText(context, context.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
        }

    }


}
