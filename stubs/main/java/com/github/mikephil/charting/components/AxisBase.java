// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** Axis settings: label formatter, label count, range and text colour. */
public abstract class AxisBase {
    private IAxisValueFormatter mFormatter;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private Float mCustomMin, mCustomMax;
    private float mMin, mMax;
    private int mTextColor = Color.BLACK;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread from end to end; without, at most count on round steps. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = max;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getAxisMinimum() {
        return mMin;
    }

    public float getAxisMaximum() {
        return mMax;
    }

    /** Sets the range: the ends set by the caller, else the data's; an empty range is widened by 1 each way. */
    public void calculate(float dataMin, float dataMax) {
        // No 10% space is added above and below the data, unlike the library's YAxis, which adds
        // it by default.
        mMin = mCustomMin != null ? mCustomMin : dataMin;
        mMax = mCustomMax != null ? mCustomMax : dataMax;
        if (mMax <= mMin) {
            mMin -= 1f;
            mMax += 1f;
        }
    }

    /** The values that get a label, in the range last calculated. */
    public float[] getLabelPositions() {
        int n = Math.max(mLabelCount, 2);
        float[] positions;
        if (mForceLabels) {
            positions = new float[n];
            for (int i = 0; i < n; i++) positions[i] = mMin + i * (mMax - mMin) / (n - 1);
            return positions;
        }
        double raw = (mMax - mMin) / (n - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double step = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude;
        double first = Math.ceil(mMin / step) * step;
        positions = new float[(int) Math.floor((mMax - first) / step + 1e-6) + 1];
        for (int i = 0; i < positions.length; i++) positions[i] = (float) (first + i * step);
        return positions;
    }

    public String getFormattedLabel(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value, this) : new DecimalFormat("0.##").format(value);
    }
}
