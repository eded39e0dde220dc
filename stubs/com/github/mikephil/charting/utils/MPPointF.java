/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls, written for this project (see README).
 */
package com.github.mikephil.charting.utils;

/**
 * This stub has no object pool, unlike MPAndroidChart, whose getInstance and recycleInstance reuse
 * points.
 */
public class MPPointF {

    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
