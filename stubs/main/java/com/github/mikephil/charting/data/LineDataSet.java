// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** A list of entries drawn as one straight-segment line, with its drawing settings. */
public class LineDataSet implements ILineDataSet {

    /** How the points are joined; this chart draws straight segments only. */
    public enum Mode { LINEAR }

    private final List<Entry> mEntries;
    private int mColor = Color.DKGRAY;
    private int mCircleColor = Color.DKGRAY;
    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mVisible = true;
    private boolean mHighlightEnabled = true;

    public LineDataSet(List<Entry> entries, String label) {
        // The label is dropped; the library keeps it for the legend.
        mEntries = entries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    /** This chart draws no value texts at the points, so there is nothing to switch. */
    public void setDrawValues(boolean enabled) {
    }

    /** Only straight segments are drawn, the one mode there is. */
    public void setMode(Mode mode) {
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public Entry getEntryForXValue(float x, float closestToY) {
        // A scan of every entry, so unsorted entries work; the library binary-searches entries it
        // expects sorted by x.
        Entry best = null;
        for (Entry e : mEntries) {
            float dx = Math.abs(e.getX() - x);
            if (best == null || dx < Math.abs(best.getX() - x)
                    || e.getX() == best.getX() && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY)) {
                best = e;
            }
        }
        return best;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }
}
