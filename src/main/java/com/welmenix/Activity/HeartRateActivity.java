/*
 * Shows one vital-sign type for a patient. onCreate reads the type, patient, latest value and time
 * zone from the intent, labels the header by type, and requests records starting seven days back.
 * When the Retrofit callback returns history, setDataManipulation groups the readings by calendar
 * day and averages each day. It then hands the result on two ways: at most the seven newest days
 * go to setCharData, which builds a line chart inside the week_graphic layout, and every day with
 * its raw readings goes to DailyCharAdapter. The adapter and the type and timezone fields are
 * shared state that these later steps read, so onCreate must set them before the response is
 * handled.
 */
package com.welmenix.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.welmenix.Adapter.DailyCharAdapter;
import com.welmenix.Model.WeekChart;
import com.welmenix.Model.WeekChartData;
import com.welmenix.R;
import com.welmenix.Utils.Debug;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.Utils.UiTool;
import com.welmenix.Utils.Util;
import com.welmenix.Utils.XAxisDAYFormatter;
import com.welmenix.Utils.YAxisLineFormatter;
import com.welmenix.databinding.ActivityHeartRateBinding;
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
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeartRateActivity extends AppCompatActivity {
    private static String TAG = "HeartRateActivity";
    ActivityHeartRateBinding binding;
    /**
     * Chart points from the latest response. setDataManipulation clears this list and then
     * replaces it with a new one rather than appending to it.
     */
    List<Entry> entries = new ArrayList<>();
    DailyCharAdapter dailyCharAdapter;
    /**
     * Loading dialog opened by getChartData and closed from both Retrofit callbacks.
     */
    Dialog dialog;
    String value = "";
    String type = "";
    String patientId = "";
    /**
     * Zone ID taken from the intent. It is used to cut readings into days only when the stored
     * organisation name matches a fixed value; otherwise the device zone decides where a day
     * starts.
     */
    String timezone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHeartRateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        timezone = getIntent().getStringExtra("INTENT_TIMEZONE");
        Log.i("timezone1","-"+timezone);
        patientId = getIntent().getStringExtra("INTENT_PATIENT_ID");
        type = getIntent().getStringExtra("INTENT_TYPE");
        value = getIntent().getStringExtra("INTENT_VALUE");

        // The type code picks the header text and unit; for example "21" shows "Heart Rate" in
        // BPM. A code with no branch leaves the layout's own text in place. The comparison needs
        // type to be non-null.
        if (type.equalsIgnoreCase(String.valueOf(21))) {
            binding.tvMainTitle.setText("Heart Rate");
            binding.tvSubTitle.setText("Last HR");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("BPM");
        } else if (type.equalsIgnoreCase(String.valueOf(40969))) {
            binding.tvMainTitle.setText("HRV");
            binding.tvSubTitle.setText("Last HRV");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("ms");
        } else if (type.equalsIgnoreCase(String.valueOf(40967))) {
            binding.tvMainTitle.setText("SpO2");
            binding.tvSubTitle.setText("Last SpO2");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("%");
        } else if (type.equalsIgnoreCase(String.valueOf(40983))) {
            binding.tvMainTitle.setText("Body Temperature");
            binding.tvSubTitle.setText("Last Body Temperature");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("\u00b0F");
        } else if (type.equalsIgnoreCase(String.valueOf(40977))) {
            binding.tvMainTitle.setText("BP Cuff HR");
            binding.tvSubTitle.setText("Last BP Cuff HR");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("BPM");
        } else if (type.equalsIgnoreCase(String.valueOf(40980))) {
            binding.tvMainTitle.setText("Glucose");
            binding.tvSubTitle.setText("Last Glucose");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("mg/dL");
        } else if (type.equalsIgnoreCase(String.valueOf(40981))) {
            binding.tvMainTitle.setText("Health Watch Battery");
            binding.tvSubTitle.setText("Last Health Watch Battery");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("%");
        } else if (type.equalsIgnoreCase(String.valueOf(40988))) {
            binding.tvMainTitle.setText("Daily Weight");
            binding.tvSubTitle.setText("Last Weight");
            binding.tvValue.setText(value);
            binding.tvMeasure.setText("lbs");
        }

        // The start date is today minus seven days in the device's default zone, formatted as
        // yyyy-MM-dd; for example, run on the 10th of a month it sends the 3rd. The page size "8"
        // is sent as a string with it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -7);
        Date newDate = cal.getTime();
        getChartData(this, dateFormat.format(newDate), type, "8", patientId);

        // The adapter is created after the request is sent. The Retrofit callback is delivered
        // later on the main thread, after onCreate returns, so setDataManipulation finds the
        // adapter set.
        binding.rvDailyChar.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDailyChar.setNestedScrollingEnabled(false);
        dailyCharAdapter = new DailyCharAdapter(this);
        binding.rvDailyChar.setAdapter(dailyCharAdapter);
        dailyCharAdapter.setType(type);

        binding.ivBack.setOnClickListener(onClickListenerBack);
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
     * Each call builds a fresh LineChart and appends it to week_graphic, so calling it twice adds
     * a second chart view. Only points with y above zero form the drawn line, so a zero day is
     * skipped and the line joins its neighbours directly. daysArray is handed to XAxisDAYFormatter
     * for the x labels.
     */
    public void setCharData(List<Entry> entries, List<Integer> daysArray) {
        LinearLayout layout = findViewById(R.id.week_graphic);
        LineChart lineChart = new LineChart(this);
        UiTool.customLineChart(this, lineChart);
        lineChart.setTouchEnabled(false);

        XAxisDAYFormatter xAxisFormatter = new XAxisDAYFormatter(this, daysArray);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(xAxisFormatter);
        // Forces one label per entry, so seven days give seven ticks.
        lineChart.getXAxis().setLabelCount(entries.size(), true);
        // With a single point the x range would be zero wide. Fixing it to 0..1 places the lone
        // point, at x 0, at the left edge.
        if (entries.size() == 1) {
            lineChart.getXAxis().setAxisMinimum(0f);
            lineChart.getXAxis().setAxisMaximum(1);
        }

        // Splits the points into two sets: nonZEntry holds only positive readings and is the set
        // that is drawn, while allEntry keeps every point in a hidden set.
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
        // These calls override the hole setting made above, so circles on the visible set are
        // drawn with holes.
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(true);
        lineData.setHighlightEnabled(true);

        LineDataSet lineDataSet2 = new LineDataSet(entries, TAG);
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawValues(false);

        lineDataSet2.setColor(ContextCompat.getColor(this, R.color.bar_color));//Graph Line Color
        lineDataSet2.setLineWidth(2);
        // The last setting wins, so highlighting ends up disabled, in line with touch being turned
        // off above.
        lineData.setHighlightEnabled(false);

        lineChart.setData(lineData);


        // The left axis gets a fixed range for some types. Types with no case below, such as
        // glucose, battery and weight, keep the chart's automatic range with three labels.
        YAxis yAxisL = lineChart.getAxisLeft();
        //Y-axis formatter
        YAxisLineFormatter yAxisFormatter = new YAxisLineFormatter(21);
        yAxisL.setValueFormatter(yAxisFormatter);
        yAxisL.setLabelCount(3);
        // type must be a decimal integer string here, or parseInt throws NumberFormatException.
        switch (Integer.parseInt(type)) {
            // Heart rate, HRV and cuff HR share a 0–200 axis with five forced labels: 0, 50, 100,
            // 150 and 200.
            case 21:
            case 40969:
            case 40977:
                yAxisL.setAxisMaximum(200f);
                yAxisL.setAxisMinimum(0f);
                yAxisL.setLabelCount(5, true);
                break;

            // SpO2 uses a fixed 50–100 axis and body temperature in °F uses 80–120.
            case 40967:
                yAxisL.setAxisMaximum(100f);
                yAxisL.setAxisMinimum(50f);
                break;
            case 40983:
                yAxisL.setAxisMaximum(120f);
                yAxisL.setAxisMinimum(80f);
                break;
            // Code 40970 gets the same 0–200 axis with five labels.
            case 40970:
                yAxisL.setAxisMaximum(200f);
                yAxisL.setAxisMinimum(0f);
                yAxisL.setLabelCount(5, true);

                lineDataSet2.setCircleColor(Color.WHITE);//Graph Circle Color
                lineDataSet2.setDrawCircles(true);
                break;
        }
        // Added with MATCH_PARENT in both directions so the chart fills week_graphic.
        layout.addView(lineChart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * start is a yyyy-MM-dd date and page_size a count passed as a string; the final true is
     * passed through to the endpoint. With no connection, only a toast is shown and nothing is
     * drawn.
     */
    public void getChartData(final Context mContext, String start, String sensor_type_number, String page_size, String user_ids) {
        if (!Util.isInternetConnected(this)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = Util.startLoader(mContext);
        new NewRestClient(mContext).getInstance().get().getChartData(start, sensor_type_number, page_size, user_ids, true
        ).enqueue(new Callback<WeekChart>() {
            @Override
            public void onResponse(Call<WeekChart> call, Response<WeekChart> response) {
                Debug.e(TAG, new Gson().toJson(response.body()));
                Util.stopLoader(dialog);
                // Retrofit gives a null body for non-2xx responses, so any HTTP error ends in the
                // generic toast here; the error body is logged just below.
                if (response.body() != null) {
                    List<WeekChartData> history = response.body().history;
                    // An empty history adds a LineChart with no data to week_graphic, and the list
                    // is left empty.
                    if (history.size() > 0) {
                        setDataManipulation(history);
                    } else {
                        LineChart lineChart = new LineChart(mContext);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        binding.weekGraphic.addView(lineChart, params2);
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                }
                if (response.errorBody() != null) {
                    Debug.e(TAG, response.errorBody().toString());
                }
            }

            // Runs on transport or conversion failures. The message is shown and logged, and the
            // loader is closed here as well.
            @Override
            public void onFailure(Call<WeekChart> call, Throwable t) {
                Toast.makeText(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Debug.e(TAG, t.getLocalizedMessage());
                Util.stopLoader(dialog);
            }
        });
    }

    /**
     * resLocal is the raw history. Each reading's millisecond timestamp is reduced to local
     * midnight by formatting it as yyyy-MM-dd and parsing it back with the same formatter and
     * zone. For example, a reading at 14:30 on the 5th becomes midnight of the 5th, so every
     * reading of that day shares one key.
     */
    public void setDataManipulation(List<WeekChartData> resLocal) {
        List<String> uniqueDates = new ArrayList<>();
        Long recordTimeStamp = Long.valueOf(0);
        for (int i = 0; i < resLocal.size(); i++) {
            Long timeStamp = Long.valueOf(resLocal.get(i).timestamp);
            Date date = new Date(timeStamp);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // The day boundary is taken from the intent's zone only for the matching organisation;
            // for all others the device zone is used.
            if(PreferenceManager.getorg_name().equals("Advowatch LLC")){
                sdf.setTimeZone(TimeZone.getTimeZone(timezone));
            }
            String formattedDate = sdf.format(date);
            try {
                Date startData = sdf.parse(formattedDate);
                uniqueDates.add(String.valueOf(startData.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (recordTimeStamp == 0 || timeStamp > recordTimeStamp) {
                recordTimeStamp = timeStamp;
            }
        }
        Log.i("daaad", ""+uniqueDates);
        // The HashSet drops repeated days, and the sort then orders the keys as strings. This
        // matches time order while all keys have the same number of digits, so index 0 is the
        // oldest day.
        HashSet<String> uniqueValues = new HashSet<>();
        uniqueValues.addAll(uniqueDates);
        uniqueDates.clear();
        uniqueDates.addAll(uniqueValues);
        Collections.sort(uniqueDates);
        Log.i("daaad", ""+uniqueDates);
        // Separate data by date
        HashMap<String, List<WeekChartData>> dataByDate = new HashMap<>();
        // For each day, every reading is rescanned and kept if its midnight key matches, so the
        // cost grows as days times readings.
        for (int i = 0; i < uniqueDates.size(); i++) {
            List<WeekChartData> dataForDate = new ArrayList<>();
            for (int j = 0; j < resLocal.size(); j++) {
                Long timeStamp = Long.valueOf(resLocal.get(j).timestamp);
                Date date = new Date(timeStamp);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                if(PreferenceManager.getorg_name().equals("Advowatch LLC")){
                    sdf.setTimeZone(TimeZone.getTimeZone(timezone));
                }
                String formattedDate = sdf.format(date);
                try {
                    Date startData = sdf.parse(formattedDate);
                    if (Long.valueOf(uniqueDates.get(i)) == startData.getTime()) {
                        dataForDate.add(resLocal.get(j));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Readings whose timestamp strings are equal are collapsed to the first one seen; for
            // example, two records at the same millisecond count once.
            List<WeekChartData> finalData = new ArrayList<>();
            for (WeekChartData data : dataForDate) {
                boolean isDuplicate = false;
                for (WeekChartData childData : finalData) {
                    if (childData.timestamp.equalsIgnoreCase(data.timestamp)) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    finalData.add(data);
                }
            }
            Debug.e("Check Data : ", "" + finalData.size());
            Debug.e("getorg_name: ", "" + PreferenceManager.getorg_name());
            // For the matching organisation, each day is cut to one reading. The newest day (the
            // last key) keeps the last reading in response order, and every other day keeps the
            // first. For other organisations, all of the day's readings are kept.
            if (PreferenceManager.getorg_name().equals("Advowatch LLC")) {
                if (i == uniqueDates.size() - 1) {
                    List<WeekChartData> lstDtata = new ArrayList<>();
                    lstDtata.add(finalData.get(finalData.size()-1));
                    dataByDate.put(uniqueDates.get(i), lstDtata);
                } else {
                    List<WeekChartData> lstDtata = new ArrayList<>();
                    lstDtata.add(finalData.get(0));
                    dataByDate.put(uniqueDates.get(i), lstDtata);
                }
            } else
                dataByDate.put(uniqueDates.get(i), finalData);
        }

        // Calculate the average for each date
        List<WeekChartData> averagedData = new ArrayList<>();
        for (int i = 0; i < uniqueDates.size(); i++) {
            List<WeekChartData> dataForDate = dataByDate.get(uniqueDates.get(i));
            double sum = 0;
            int count = 0;
            // Readings of exactly "0" are counted so the average runs over non-zero readings only.
            // For example, values 60, 0 and 90 give 150 / 2 = 75. If every reading is "0", the
            // average is 0.
            for (int j = 0; j < dataForDate.size(); j++) {
                sum += Double.parseDouble(dataForDate.get(j).value_avg);
                if (dataForDate.get(j).value_avg.equalsIgnoreCase("0")) {
                    count++;
                }
            }
            double avg = count == dataForDate.size() ? 0 : sum / (dataForDate.size() - count);
            WeekChartData data = new WeekChartData();
            // The averaged record takes the day's midnight key as its timestamp. count records how
            // many readings went into it, including zero readings.
            data.timestamp = uniqueDates.get(i);
            // Device, user and sensor fields are copied from the day's first reading. The list is
            // non-empty because the day's key came from one of its readings.
            data.device_no = dataForDate.get(0).device_no;
            data.user_ids = dataForDate.get(0).user_ids;
            data.sensor_type_ids = dataForDate.get(0).sensor_type_ids;
            data.value_max = "";
            data.value_min = "";

            // Heart rate, SpO2 and cuff HR are truncated to whole numbers. Other types keep two
            // decimals with a point, whatever the device locale, so the Float.parseFloat further
            // down reads them back.
            if (type.equalsIgnoreCase(String.valueOf(21)) ||
                    type.equalsIgnoreCase(String.valueOf(40967)) ||
                    type.equalsIgnoreCase(String.valueOf(40977)))
                data.value_avg = String.valueOf((int) avg);
            else
                data.value_avg = String.format(Locale.US, "%.2f", avg);

            data.accuracy = "";
            data.dimension = "";
            data.metric_id = "";

            data.count = dataForDate.size();
            averagedData.add(data);
        }
        entries.clear();
        List<Integer> weekArray = new ArrayList<>();
        List<Entry> entriesList = new ArrayList<>();
        List<Integer> xVals = new ArrayList<>();
        List<Float> yVals = new ArrayList<>();
        // Reversing puts the newest day first, so the cut to seven below keeps the most recent
        // days.
        Collections.reverse(averagedData);

        for (int i = 0; i < averagedData.size(); i++) {
            WeekChartData weekChartData = averagedData.get(i);
            xVals.add(i);
            yVals.add(Float.parseFloat(weekChartData.value_avg));
            // Day keys are in milliseconds, and Util.getDays is given seconds.
            Long time = Long.parseLong(weekChartData.timestamp) / 1000;
            int day = Util.getDays(time);
            weekArray.add(day);
        }

        // Example: nine days d1..d9 arrive here newest first, as d9..d1. The sublists keep d9..d3,
        // and the reversals below turn that into d3..d9 on x 0..6. xVals already runs 0..n-1, so
        // it is not reversed.
        if (xVals.size() > 7) {
            yVals = yVals.subList(0, 7);
            xVals = xVals.subList(0, 7);
            weekArray = weekArray.subList(0, 7);
        }
        Collections.reverse(yVals);
        Collections.reverse(weekArray);

        for (int i = 0; i < xVals.size(); i++) {
            Entry yValue = new Entry();
            yValue.setX(xVals.get(i));
            yValue.setY(yVals.get(i));
            entriesList.add(yValue);
        }

        // averagedData stays newest first and is not trimmed, so the list shows every day while
        // the chart shows at most seven. dataByDate gives the adapter each day's raw readings
        // under the same midnight key string.
        entries = entriesList;
        setCharData(entries, weekArray);
        dailyCharAdapter.setChildDate(dataByDate);
        dailyCharAdapter.addAll(averagedData, timezone);
    }
}
