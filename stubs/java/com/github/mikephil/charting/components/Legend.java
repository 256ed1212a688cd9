// Stand-in for MPAndroidChart 3.0.x (not served by any registry here): own code, only the members the app calls.
package com.github.mikephil.charting.components;

/** When enabled, the chart draws a colour square and the label of each data set with a label. */
public class Legend extends ComponentBase {
}
