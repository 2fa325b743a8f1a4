// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A line chart view: keeps its data and axes, and draws the visible data sets with the y grid and
 * the axis labels. Without entries it shows a no-data text.
 */
public class LineChart extends View implements LineDataProvider {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTransformer = new Transformer(mXAxis, mAxisLeft, mViewPortHandler);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private LineData mData;

    public LineChart(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10 * mDensity);
    }

    /** This chart has no touch gestures, so there is nothing to switch. */
    public void setTouchEnabled(boolean enabled) {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        // The axis argument is ignored here and the single transformer is returned; the library
        // keeps separate left and right transformers.
        return mTransformer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = mDensity;
        // The data range over every set, hidden ones too: it is the axis range where none is set.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (int i = 0; mData != null && i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin, yMax);
        RectF r = mViewPortHandler.getContentRect();
        // The content area gets fixed margins of 44, 10, 24 and 20 dp whatever the label widths,
        // whereas the library works out its offsets from the axis label sizes.
        r.set(44 * d, 10 * d, getWidth() - 24 * d, getHeight() - 20 * d);

        mPaint.setStrokeWidth(d);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v : mAxisLeft.getLabelPositions()) {
            float y = (float) mTransformer.getPixelForValues(mXAxis.getAxisMinimum(), v).y;
            mPaint.setColor(Color.LTGRAY);
            canvas.drawLine(r.left, y, r.right, y, mPaint);
            mPaint.setColor(mAxisLeft.getTextColor());
            canvas.drawText(mAxisLeft.getFormattedLabel(v), r.left - 4 * d, y + mPaint.getTextSize() / 3, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mXAxis.getTextColor());
        for (float v : mXAxis.getLabelPositions()) {
            float x = (float) mTransformer.getPixelForValues(v, mAxisLeft.getAxisMinimum()).x;
            canvas.drawText(mXAxis.getFormattedLabel(v), x, r.bottom + mPaint.getTextSize() + 4 * d, mPaint);
        }

        // Values outside the axis range are cut off at the content area (with room for the circles).
        canvas.save();
        canvas.clipRect(r.left - 4 * d, r.top - 4 * d, r.right + 4 * d, r.bottom + 4 * d);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isVisible()) continue;
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                MPPointD p = mTransformer.getPixelForValues(e.getX(), e.getY());
                if (j == 0) path.moveTo((float) p.x, (float) p.y);
                else path.lineTo((float) p.x, (float) p.y);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; set.isDrawCirclesEnabled() && j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                MPPointD p = mTransformer.getPixelForValues(e.getX(), e.getY());
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle((float) p.x, (float) p.y, 4 * d, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle((float) p.x, (float) p.y, 2 * d, mPaint);
                }
            }
        }
        canvas.restore();
    }
}
