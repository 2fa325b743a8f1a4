/*
 * Labels an hours axis: the values 0, 12 and 24 get fixed clock labels, and any other value prints
 * as whole hours and minutes without AM or PM.
 */
package com.welmenix.Utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxisHourFormatter implements IAxisValueFormatter {

    public XAxisHourFormatter() {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (value==0) {
            return "12:00 AM";
        }else if (value==12){
            return "12:00 PM";
        }else if (value==24){
            return "11:59 PM";
        }else {
            // The cast truncates toward zero, so 13.25 gives 13 hours and prints "13:15".
            int hours = (int) value;
            // The fraction of the hour is shown as two-digit minutes; 6.5 prints "6:30".
            int minutes = Math.round((value - hours) * 60);
            return hours + ":" + (minutes < 10 ? "0" : "") + minutes;
        }
    }

}
