/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls, written for this project (see README).
 */
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
