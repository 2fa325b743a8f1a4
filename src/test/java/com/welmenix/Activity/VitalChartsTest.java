/*
 * Stores readings on the test server through uploadMetrics and then opens the vital screens as a
 * patient card would. It checks the week screen's line chart and per-day rows, the day screen
 * reached by tapping a row, and the full-screen chart reached through the zoom icon. Timestamps
 * come from at() in the default time zone. setUp fixes that zone to match the INTENT_TIMEZONE
 * extra, so test and screens agree on local days and hours, and tearDown restores it. next()
 * builds the activity each screen starts, and chart() waits for the chart view to be added before
 * reading it.
 */
package com.welmenix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.welmenix.Model.UploadData;
import com.welmenix.R;
import com.welmenix.ServerRule;
import com.welmenix.Utils.PreferenceManager;
import com.welmenix.service.NewRestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The vital history screens: week, day and full-screen charts, from readings stored at the server. */
@RunWith(RobolectricTestRunner.class)
public class VitalChartsTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * The device's zone is kept here so tearDown can put it back after setUp replaces it.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        // Every test starts with this organisation name, and the one-reading-a-day test replaces
        // it.
        PreferenceManager.putorg_name("Riverside Care Home");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void heartRateWeekDayAndFullScreen() throws Exception {
        // Eight days of two readings a day (avg 70 + daysAgo); today's 09:00 reading is uploaded twice.
        List<UploadData> list = new ArrayList<>();
        // Each day d yields readings of 60+d at 09:00 and 80+d at 15:00. Six days ago that is 66
        // and 86, averaging 76, and today 60 and 80, averaging 70. If the duplicate 60 were
        // counted, today would fall to 66.67.
        for (int d = 7; d >= 0; d--) {
            list.add(reading("21", at(d, 9), String.valueOf(60 + d), "0", "0"));
            list.add(reading("21", at(d, 15), String.valueOf(80 + d), "0", "0"));
        }
        list.add(reading("21", at(0, 9), "60", "0", "0"));
        store("pk201-rvc", list);

        Activity week = open(HeartRateActivity.class, "21", "80");
        assertEquals("Heart Rate", text(week, R.id.tvMainTitle));
        assertEquals("80", text(week, R.id.tvValue));
        assertEquals("BPM", text(week, R.id.tvMeasure));
        LineChart chart = chart(week);
        LineDataSet line = chart.getLineData().getDataSetByIndex(0);
        // Only seven days are drawn, so the day seven days back (67 and 87) is left out. Entry i
        // is the day 6-i days ago, and its average is 76-i.
        assertEquals(7, line.getEntryCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(i, line.getEntryForIndex(i).getX(), 0);
            assertEquals(76 - i, line.getEntryForIndex(i).getY(), 0);
            assertEquals(format(at(6 - i, 9), "EEE"), chart.getXAxis().getFormattedLabel(i));
        }
        // Past the last entry the X axis label is empty.
        assertEquals("", chart.getXAxis().getFormattedLabel(7));
        // The chart is laid out and drawn into a 480x300 bitmap before its label positions are
        // read.
        draw(chart);
        assertEquals(7, chart.getXAxis().getLabelPositions().length);
        // The left axis tops out at 200, and its label carries a trailing space.
        assertEquals("200 ", chart.getAxisLeft().getFormattedLabel(chart.getAxisLeft().getAxisMaximum()));
        RecyclerView rows = week.findViewById(R.id.rvDailyChar);
        assertEquals(7, rows.getAdapter().getItemCount());
        // The newest day comes first in the rows.
        View today = rows.getChildAt(0);
        assertEquals(format(at(0, 9), "MM/dd"), text(today, R.id.tvDate));
        assertEquals("Average Heart Rate", text(today, R.id.tvTitle));
        assertEquals("70", text(today, R.id.tvValue));

        today.findViewById(R.id.llMain).performClick();
        Activity day = next(week);
        assertEquals(format(at(0, 9), "MM/dd"), text(day, R.id.tvDate));
        RecyclerView readings = day.findViewById(R.id.rvDailyChar);
        // Today lists two readings because the duplicate is dropped, and row 1 is the 15:00
        // reading.
        assertEquals(2, readings.getAdapter().getItemCount());
        assertEquals("03:00 PM", text(readings.getChildAt(1), R.id.tvDate));
        assertEquals("Heart Rate Avg", text(readings.getChildAt(1), R.id.tvTitle));
        assertEquals("80", text(readings.getChildAt(1), R.id.tvValue));
        LineChart dayChart = chart(day);
        assertEquals(80, dayChart.getLineData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
        assertEquals("09:00 AM", dayChart.getXAxis().getFormattedLabel(0));
        assertEquals("03:00 PM", dayChart.getXAxis().getFormattedLabel(1));

        day.findViewById(R.id.ivZoom).performClick();
        Activity zoom = next(day);
        assertEquals(format(at(0, 9), "yyyy/MM/dd"), text(zoom, R.id.tvDate));
        assertEquals("Heart Rate", text(zoom, R.id.tvMainName));
        assertEquals("Resting Heart Rate", text(zoom, R.id.tvSubName));
        // The full-screen value is the day's average of 60 and 80.
        assertEquals("70", text(zoom, R.id.tvValue));
        assertEquals("BPM", text(zoom, R.id.tvMeasure));
        assertEquals("03:00 PM", chart(zoom).getXAxis().getFormattedLabel(1));
        zoom.findViewById(R.id.ivZoom).performClick();
        // Tapping the zoom icon again closes the full-screen chart.
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void bpCuffWeekDayAndFullScreen() throws Exception {
        // Today 120/80 (twice) and 124/78, yesterday 130/85 and 118/75, two days ago 110/70.
        store("pk201-rvc", Arrays.asList(reading("40976", at(2, 10), "0", "110", "70"),
                reading("40976", at(1, 9), "0", "130", "85"), reading("40976", at(1, 15), "0", "118", "75"),
                reading("40976", at(0, 9), "0", "120", "80"), reading("40976", at(0, 9), "0", "120", "80"),
                reading("40976", at(0, 15), "0", "124", "78")));

        Activity week = open(PttActivity.class, "40976", "124/78");
        assertEquals("BP Cuff", text(week, R.id.tvMainTitle));
        // The header shows the last reading passed in the intent value "124/78".
        assertEquals("124", text(week, R.id.tvSPValue));
        assertEquals("78", text(week, R.id.tvDPValue));
        LineChart chart = chart(week);
        // SP averages per day: 110 two days ago, (130+118)/2 = 124 yesterday and (120+124)/2 = 122
        // today, with the duplicate 120 not counted. DP averages: 70, then (85+75)/2 = 80, then
        // (80+78)/2 = 79.
        assertLine(chart.getLineData().getDataSetByIndex(0), 110, 124, 122);
        assertLine(chart.getLineData().getDataSetByIndex(1), 70, 80, 79);
        assertEquals(format(at(2, 9), "EEE"), chart.getXAxis().getFormattedLabel(0));
        assertEquals(format(at(0, 9), "EEE"), chart.getXAxis().getFormattedLabel(2));
        RecyclerView rows = week.findViewById(R.id.rvDailyChar);
        assertEquals(3, rows.getAdapter().getItemCount());
        View yesterday = rows.getChildAt(1);
        assertEquals("BP Cuff SP", text(yesterday, R.id.tvSPTitle));
        // A day row shows the lowest and highest value of the day, low first.
        assertEquals("118-130", text(yesterday, R.id.tvSPValue));
        assertEquals("75-85", text(yesterday, R.id.tvDPValue));
        View today = rows.getChildAt(0);
        assertEquals(format(at(0, 9), "MM/dd"), text(today, R.id.tvDate));
        assertEquals("120-124", text(today, R.id.tvSPValue));
        assertEquals("78-80", text(today, R.id.tvDPValue));

        today.findViewById(R.id.llMain).performClick();
        Activity day = next(week);
        assertEquals(format(at(0, 9), "MM/dd"), text(day, R.id.tvDate));
        RecyclerView readings = day.findViewById(R.id.rvDailyChar);
        assertEquals(2, readings.getAdapter().getItemCount());
        assertEquals("03:00 PM", text(readings.getChildAt(1), R.id.tvDate));
        assertEquals("124", text(readings.getChildAt(1), R.id.tvSPValue));
        assertEquals("78", text(readings.getChildAt(1), R.id.tvDPValue));
        LineChart dayChart = chart(day);
        // The day chart's SP line holds the two readings in time order, 120 then 124.
        assertLine(dayChart.getLineData().getDataSetByIndex(0), 120, 124);
        assertEquals("09:00 AM", dayChart.getXAxis().getFormattedLabel(0));

        day.findViewById(R.id.ivZoom).performClick();
        Activity zoom = next(day);
        assertEquals(format(at(0, 9), "yyyy/MM/dd"), text(zoom, R.id.tvDate));
        assertEquals("BP Cuff SP/DP", text(zoom, R.id.tvMainTitle));
        assertEquals("SP Avg.", text(zoom, R.id.tvSPTitle));
        // The full-screen view shows today's averages, 122 over 79.
        assertEquals("122", text(zoom, R.id.tvSPValue));
        assertEquals("79", text(zoom, R.id.tvDPValue));
        assertLine(chart(zoom).getLineData().getDataSetByIndex(1), 80, 78);
        zoom.findViewById(R.id.ivZoom).performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void advowatchKeepsOneReadingADay() throws Exception {
        // With this organisation name, each day shows one reading instead of an average. The
        // averages would be 98.5 yesterday and 98.4 today, but the expected entries are 97.5 and
        // 98.7.
        PreferenceManager.putorg_name("Advowatch LLC");
        store("pk201-rvc", Arrays.asList(reading("40983", at(1, 9), "97.5", "0", "0"),
                reading("40983", at(1, 15), "99.5", "0", "0"), reading("40983", at(0, 9), "98.1", "0", "0"),
                reading("40983", at(0, 15), "98.7", "0", "0")));

        Activity week = open(HeartRateActivity.class, "40983", "98.7");
        LineDataSet line = chart(week).getLineData().getDataSetByIndex(0);
        assertEquals(97.5, line.getEntryForIndex(0).getY(), 0.001);
        assertEquals(98.7, line.getEntryForIndex(1).getY(), 0.001);
        View today = ((RecyclerView) week.findViewById(R.id.rvDailyChar)).getChildAt(0);
        // Today's row shows the time of the 15:00 reading and its value to two decimals. It has no
        // more-arrow, and tapping it starts nothing.
        assertEquals(format(at(0, 15), "MM/dd hh:mm aa"), text(today, R.id.tvDate));
        assertEquals("Body Temperature", text(today, R.id.tvTitle));
        assertEquals("98.70", text(today, R.id.tvValue));
        assertEquals(View.GONE, today.findViewById(R.id.ivMore).getVisibility());
        today.findViewById(R.id.llMain).performClick();
        assertNull(shadowOf(week).getNextStartedActivity());
    }

    @Test
    public void temperatureAveragesUnderACommaDecimalLocale() throws Exception {
        // 98.5 and 98.9 average 98.7, which must hold under a locale that writes decimals with a
        // comma, with the row still reading "98.70".
        store("pk201-rvc", Arrays.asList(reading("40983", at(0, 9), "98.5", "0", "0"), reading("40983", at(0, 15), "98.9", "0", "0")));
        Locale deviceLocale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity week = open(HeartRateActivity.class, "40983", "98.9");
            assertEquals(98.7, chart(week).getLineData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001);
            assertEquals("98.70", text(((RecyclerView) week.findViewById(R.id.rvDailyChar)).getChildAt(0), R.id.tvValue));
        } finally {
            // Restores the locale even when an assertion fails, so later tests keep the device's
            // locale.
            Locale.setDefault(deviceLocale);
        }
    }

    @Test
    public void noInternetToastAndEmptyHistoryChart() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be put back after each offline round.
        NetworkInfo online = cm.getActiveNetworkInfo();
        for (String type : new String[]{"21", "40976"}) {
            Class<? extends Activity> screen = type.equals("21") ? HeartRateActivity.class : PttActivity.class;
            // With no active network the screen must toast NO_INTERNET and add no chart view.
            shadowOf(cm).setActiveNetworkInfo(null);
            Activity offline = open(screen, type, "");
            assertEquals(app.getString(R.string.NO_INTERNET), ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((LinearLayout) offline.findViewById(R.id.week_graphic)).getChildCount());
            shadowOf(cm).setActiveNetworkInfo(online);
            // Back online with nothing stored for the patient, a chart is added but holds no line
            // data.
            assertNull(chart(open(screen, type, "")).getLineData());
        }
    }

    private Activity open(Class<? extends Activity> screen, String type, String value) throws Exception {
        return Robolectric.buildActivity(screen, intent(screen, type, value)).setup().get();
    }

    /** The intent the patient card's CharacteristicAdapter sends. */
    private Intent intent(Class<? extends Activity> screen, String type, String value) {
        return new Intent(app, screen).putExtra("INTENT_VALUE", value).putExtra("INTENT_TYPE", type)
                .putExtra("INTENT_PATIENT_ID", "pk201-rvc").putExtra("INTENT_TIMEZONE", "America/Los_Angeles");
    }

    private Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        // The class to build is taken from the started intent's component, so the chain works for
        // any screen the tap opens.
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    private LineChart chart(Activity screen) throws Exception {
        LinearLayout graph = screen.findViewById(R.id.week_graphic);
        // Polls until the screen has added its chart view.
        ServerRule.await(() -> graph.getChildCount() > 0);
        ServerRule.await(() -> true);
        return (LineChart) graph.getChildAt(0);
    }

    private static void assertLine(LineDataSet set, float... ys) {
        assertEquals(ys.length, set.getEntryCount());
        // A delta of 0 makes each Y value an exact match.
        for (int i = 0; i < ys.length; i++) assertEquals(ys[i], set.getEntryForIndex(i).getY(), 0);
    }

    private static void draw(LineChart chart) {
        chart.layout(0, 0, 480, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void store(String key, List<UploadData> readings) throws Exception {
        // Uploads the readings as one JSON array under the patient key, and execute() blocks until
        // the server answers.
        new NewRestClient(app).getInstance().get().uploadMetrics(key, new Gson().toJson(readings)).execute();
    }

    private static UploadData reading(String type, long time, String avg, String max, String min) {
        UploadData d = new UploadData();
        // Heart rate and temperature use value_avg, while BP readings carry SP in value_max and DP
        // in value_min, for example max "110" and min "70" for 110/70.
        d.device_no = "HW-201A";
        d.sensor_type_ids = type;
        d.timestamp = String.valueOf(time);
        d.value_avg = avg;
        d.value_max = max;
        d.value_min = min;
        return d;
    }

    /** Epoch ms of hour:00 local time, daysAgo days before today. */
    private static long at(int daysAgo, int hour) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so 7 days back from 3 January lands on 27
        // December of the previous year.
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String format(long time, String pattern) {
        // The English locale keeps day names such as "Mon" independent of the default locale,
        // including while the comma-locale test runs.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(time);
    }
}
