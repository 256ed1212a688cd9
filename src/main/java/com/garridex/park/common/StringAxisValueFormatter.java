/*
 * Labels an axis from a caller-supplied list of strings, using the axis value as the list index.
 */
package com.garridex.park.common;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class StringAxisValueFormatter implements IAxisValueFormatter {
    private List<String> mStrs;

    public StringAxisValueFormatter(List<String> strs) {
        mStrs = strs;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 2.9 picks element 2; a value outside the list's
        // bounds throws IndexOutOfBoundsException.
        return mStrs.get((int) value);
    }
}
