// Stand-in for MPAndroidChart 3.0.x (not served by any registry here): own code, only the members the app calls.
package com.github.mikephil.charting.data;

/** One bar: x position and height. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
