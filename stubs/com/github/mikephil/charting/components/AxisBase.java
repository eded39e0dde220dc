/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls, written for this project (see README).
 */
package com.github.mikephil.charting.components;

/**
 * Bounds and labels of one axis; a bound that is not set follows the data.
 */
public abstract class AxisBase extends ComponentBase {

    private Float axisMinimum, axisMaximum;
    private int labelCount = 6;
    private boolean drawGridLines = true;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /**
     * The set minimum, or the given data minimum when none is set.
     */
    public float getAxisMinimum(float dataMinimum) {
        // The library's getAxisMinimum takes no argument and returns the set or computed minimum.
        return axisMinimum != null ? axisMinimum : dataMinimum;
    }

    public float getAxisMaximum(float dataMaximum) {
        return axisMaximum != null ? axisMaximum : dataMaximum;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
