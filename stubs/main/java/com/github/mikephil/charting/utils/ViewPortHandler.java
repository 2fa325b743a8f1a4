// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's content area, inside the axis labels, where the data are drawn. */
public class ViewPortHandler {
    /**
     * Never sized here, so it stays empty; MPAndroidChart sizes it with the chart.
     */
    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
