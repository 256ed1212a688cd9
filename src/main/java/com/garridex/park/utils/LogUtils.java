/*
 * Forwards tag and message to android.util.Log at debug, error, info or verbose level. The
 * two-argument forms prefix the message with "", so a null message is logged as the text "null".
 * The three-argument forms join title and message with a space, and syso logs any object at info
 * level through String.valueOf.
 */
package com.garridex.park.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used across the app.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void d(String tag, String title, String msg) {
        Log.d(tag, title + " " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void e(String tag, String title, String msg) {
        Log.e(tag, title + " " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, "" + msg);
    }

    public static void v(String tag, String title, String msg) {
        Log.v(tag, title + " " + msg);
    }

    public static void syso(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
