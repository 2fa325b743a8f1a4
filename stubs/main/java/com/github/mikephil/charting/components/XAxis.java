// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.components;

/** The x axis, labelled below the chart. */
public class XAxis extends AxisBase {
}
