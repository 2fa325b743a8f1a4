// Small replacement written for this app (MPAndroidChart 3.0.x API subset), not the library's code.
package com.github.mikephil.charting.highlight;

/** A highlighted value of one data set, and where it was drawn. */
public class Highlight {
    private float mX;
    private float mY;
    private int mDataSetIndex;
    private float mDrawX;
    private float mDrawY;

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }
}
