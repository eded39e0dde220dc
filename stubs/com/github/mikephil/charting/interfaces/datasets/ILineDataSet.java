/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls, written for this project (see README).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Unlike MPAndroidChart, where this interface extends ILineRadarDataSet<Entry>, this stub extends
 * nothing.
 */
public interface ILineDataSet {

    String getLabel();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
