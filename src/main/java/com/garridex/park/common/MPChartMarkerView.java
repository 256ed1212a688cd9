/*
 * Shows the highlighted chart value in an ArrowTextView bubble placed centred above the touched
 * point: the number is formatted by StringUtils.double2String and followed by the unit string,
 * which is empty unless the three-argument constructor supplies one.
 */
package com.garridex.park.common;

import android.content.Context;

import com.garridex.park.R;
import com.garridex.park.utils.StringUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MPChartMarkerView extends MarkerView {
    private MPPointF mOffset;
    private ArrowTextView tvContent;
    private String unit = "";

    public MPChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (ArrowTextView) findViewById(R.id.tvContent);
    }

    public MPChartMarkerView(Context context, int layoutResource, String unit) {
        super(context, layoutResource);
        tvContent = (ArrowTextView) findViewById(R.id.tvContent);
        this.unit = unit;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show their high value; every other entry shows its y value.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            tvContent.setText(StringUtils.double2String(ce.getHigh(), 2) +unit);
        } else {
            tvContent.setText(StringUtils.double2String(e.getY(), 2) +unit);
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset is computed once, from the width and height at the first call, and then
        // cached. Minus half the width and minus the full height shift the marker left and up, so
        // its bottom centre lands on the point.
        if (mOffset == null) {
            // center the marker horizontally, above the point
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return mOffset;
    }
}
