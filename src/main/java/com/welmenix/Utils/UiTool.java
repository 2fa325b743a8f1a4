package com.welmenix.Utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.welmenix.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shared look of the charts and number formats.
 */
public class UiTool {

    /**
     * Gives a new chart the app's axis text colour; each screen then sets its own labels, range
     * and data.
     */
    public static void customLineChart(Context context, LineChart chart) {
        int color = ContextCompat.getColor(context, R.color.gray);
        chart.getXAxis().setTextColor(color);
        // Only the x axis and the left axis are coloured.
        chart.getAxisLeft().setTextColor(color);
    }

    /**
     * A DecimalFormat for pattern with English symbols, so grouping reads the same on every
     * device.
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        // With "#,##0.0", 1234.5 becomes "1,234.5" even on a device whose locale writes a decimal
        // comma.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }
}
