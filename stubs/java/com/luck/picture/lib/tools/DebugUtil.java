// Replacement for PictureSelector 2.x's DebugUtil (the served versions lack it): info logging.
package com.luck.picture.lib.tools;

import android.util.Log;

public class DebugUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
