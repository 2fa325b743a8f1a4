// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws highlight cross-hairs on a line chart. */
public class LineChartRenderer {
    protected LineDataProvider mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        // One grey for every set, where the library uses each set's highlight colour.
        mHighlightPaint.setColor(Color.GRAY);
    }

    /** Draws the lines through each highlighted entry of a set that allows highlighting. */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight high : indices) {
            ILineDataSet set = mChart.getLineData().getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    /** Whether the entry exists and its x falls inside the content area. */
    protected boolean isInBoundsX(Entry e, ILineDataSet set) {
        if (e == null) return false;
        double x = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY()).x;
        RectF r = mViewPortHandler.getContentRect();
        return x >= r.left && x <= r.right;
    }

    /** A vertical and a horizontal line across the content area through (x, y). */
    protected void drawHighlightLines(Canvas c, float x, float y, ILineDataSet set) {
        RectF r = mViewPortHandler.getContentRect();
        c.drawLine(x, r.top, x, r.bottom, mHighlightPaint);
        c.drawLine(r.left, y, r.right, y, mHighlightPaint);
    }
}
