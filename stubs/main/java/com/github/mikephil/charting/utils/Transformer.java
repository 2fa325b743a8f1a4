// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

import com.github.mikephil.charting.components.AxisBase;

/** Maps values to pixels: the axis ranges onto the content area, y growing upwards. */
public class Transformer {
    private final AxisBase mXAxis;
    private final AxisBase mYAxis;
    private final ViewPortHandler mViewPortHandler;

    public Transformer(AxisBase xAxis, AxisBase yAxis, ViewPortHandler viewPortHandler) {
        mXAxis = xAxis;
        mYAxis = yAxis;
        mViewPortHandler = viewPortHandler;
    }

    public MPPointD getPixelForValues(float x, float y) {
        RectF r = mViewPortHandler.getContentRect();
        float xMin = mXAxis.getAxisMinimum();
        float yMin = mYAxis.getAxisMinimum();
        return new MPPointD(r.left + (x - xMin) / (mXAxis.getAxisMaximum() - xMin) * r.width(),
                r.bottom - (y - yMin) / (mYAxis.getAxisMaximum() - yMin) * r.height());
    }
}
