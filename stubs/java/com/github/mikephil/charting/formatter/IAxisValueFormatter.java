// Stand-in for MPAndroidChart 3.0.x (not served by any registry here): own code, only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Formats an axis label for the axis value at its position. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
