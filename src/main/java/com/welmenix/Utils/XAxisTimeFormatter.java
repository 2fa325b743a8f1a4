/*
 * Formats chart x-axis positions as clock times: each position indexes a list of epoch-millisecond
 * timestamps, and the chosen timestamp is printed in twelve-hour form.
 */
package com.welmenix.Utils;

import android.content.Context;
import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XAxisTimeFormatter implements IAxisValueFormatter {

    public XAxisTimeFormatter(Context context, List<Long> data) {
        this.context = context;
        this.data = data;
    }

    public Context context;

    public List<Long> data;

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        Log.d("TAG", "getFormatted: " + value);
        { if (value >= 0 && value < data.size()) {
                Log.d("TAG", "getFormattedValue: " + value);
                Date date = new Date(data.get((int) value));
                Log.d("TAG", "getDate: " + date);
                // A new formatter is made on each call, with English AM/PM markers and the
                // device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "hh:mm a",
                        Locale.ENGLISH);
                return sdf.format(date);

            } else {
                return "";
            }

        }
    }

}
