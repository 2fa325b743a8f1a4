// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.components;

/** The value axis on the left of the chart. */
public class YAxis extends AxisBase {

    /** The value axis a data set is drawn against; this chart has the left one only. */
    public enum AxisDependency { LEFT }
}
