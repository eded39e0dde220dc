/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls, written for this project (see README).
 */
package com.github.mikephil.charting.components;

/**
 * Never drawn here; the library draws description text by default.
 */
public class Description extends ComponentBase {
}
