// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.animation;

/** Animation phase of a chart; this chart does not animate, so lines are always at full height. */
public class ChartAnimator {

    /**
     * Always 1, unlike the library, where an animation changes it.
     */
    public float getPhaseY() {
        return 1f;
    }
}
