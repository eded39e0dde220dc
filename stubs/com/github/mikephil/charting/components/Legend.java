/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls, written for this project (see README).
 */
package com.github.mikephil.charting.components;

import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * One entry a data set, with its label and line colour; the chart rebuilds them on new data.
 */
public class Legend extends ComponentBase {

    private LegendEntry[] entries = new LegendEntry[0];
    private boolean wordWrapEnabled;

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    public LegendEntry[] getEntries() {
        return entries;
    }

    public void computeEntries(List<ILineDataSet> dataSets) {
        entries = new LegendEntry[dataSets.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new LegendEntry(dataSets.get(i).getLabel(), dataSets.get(i).getColor());
        }
    }
}
