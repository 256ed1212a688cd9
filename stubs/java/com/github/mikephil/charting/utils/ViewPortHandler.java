// Stand-in for MPAndroidChart 3.0.x (not served by any registry here): own code, only the members the app calls.
package com.github.mikephil.charting.utils;

/** Handed to value formatters; this stand-in keeps no view-port state. */
public class ViewPortHandler {
}
