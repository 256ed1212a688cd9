/*
 * Formats every chart value label as StringUtils.double2String(value, 2), ignoring the entry, the
 * data set index and the viewport.
 */
package com.garridex.park.common;

import com.garridex.park.utils.StringUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyValueFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return StringUtils.double2String(value, 2);
    }
}
