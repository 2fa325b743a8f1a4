/*
 * Formats y-axis values as whole numbers with comma grouping; zero prints alone, and any other
 * value is followed by a space and the unit text.
 */
package com.welmenix.Utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxisLineFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;
    private String displayUnity = "";

    public YAxisLineFormatter(int type) {
        // The pattern has no fraction digits, so 1234.0 prints as "1,234".
        mFormat = UiTool.getDecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (value==0){
            return mFormat.format(value);
        }else {
            return mFormat.format(value)+" "+displayUnity;
        }
    }
}
