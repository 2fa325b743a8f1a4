// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.data;

/** A point with a high and a low value; open and close are not read by this app and are not kept. */
public class CandleEntry extends Entry {
    private final float mHigh;
    private final float mLow;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        // Y stays 0 here; the library sets it to the midpoint of high and low.
        setX(x);
        mHigh = shadowH;
        mLow = shadowL;
    }

    public float getHigh() {
        return mHigh;
    }

    public float getLow() {
        return mLow;
    }
}
