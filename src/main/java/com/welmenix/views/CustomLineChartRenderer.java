/*
 * Replaces the chart library's highlight drawing so that each selected point gets a filled circle
 * of radius 10 pixels in one fixed color, drawn under the usual highlight lines. For each
 * Highlight, drawHighlighted looks up the data set, finds the entry at the highlighted x and y,
 * converts that entry to screen pixels and draws there.
 */
package com.welmenix.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomLineChartRenderer extends LineChartRenderer {

    /**
     * Anti-aliasing smooths the circle's edge. The paint is built once and reused on every draw.
     */
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

        // Custom color
        mCirclePaint.setColor(Color.parseColor("#fff574"));
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        LineData lineData = mChart.getLineData();

        for (Highlight high : indices) {

            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());

            // Skips highlights whose data set index matches no set, or whose set has highlighting
            // turned off.
            if (set == null || !set.isHighlightEnabled())
                continue;

            Entry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;

            // Y is scaled by the animator's phase so the circle follows the partly drawn line
            // during an animation. At phase 0.5, an entry of 80 is placed at 40.
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());

            // Stores the pixel position in the Highlight, where the chart reads it to place a
            // marker.
            high.setDraw((float) pix.x, (float) pix.y);

            c.drawCircle((float) pix.x, (float) pix.y, 10.0F, mCirclePaint);

            // Lines are drawn after the circle, so they paint over it where they cross.
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }


}
