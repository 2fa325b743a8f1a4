/*
 * Formats chart x-axis positions as day names through two lookups: the position picks an entry of
 * the given integer list, and that entry picks a name from the days string array resource.
 */
package com.welmenix.Utils;

import android.content.Context;
import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.welmenix.R;

import java.util.List;

public class XAxisDAYFormatter implements IAxisValueFormatter {
    private String[] mDays;
    private List<Integer> data;

    public XAxisDAYFormatter(Context context, List<Integer> data) {
        mDays = ResourceTool.getArray(context, R.array.days);
        this.data = data;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        Log.d("TAG", "getFormattedValue: " + value);
        // Fractional positions truncate, so 1.7 with data [3, 5] gives mDays[5]; positions outside
        // the list give an empty label.
        if (value >= 0  && value < data.size())
            return mDays[data.get((int) value)];
        else {
            return "";
        }
    }
}
