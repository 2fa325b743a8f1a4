// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/** What a renderer asks of a line data set. */
public interface ILineDataSet {
    boolean isHighlightEnabled();

    /** The entry nearest x; among entries at that x, the one nearest closestToY. */
    Entry getEntryForXValue(float x, float closestToY);

    YAxis.AxisDependency getAxisDependency();
}
