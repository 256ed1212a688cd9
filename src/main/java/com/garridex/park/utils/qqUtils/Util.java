/*
 * Helpers for the sharing code: one turns a bitmap into PNG bytes, and the other shows a short
 * toast on an activity's UI thread and can also write the message to the log.
 */
package com.garridex.park.utils.qqUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.garridex.park.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * QQ / 微信分享用到的工具方法
 */
public class Util {

    private static final String TAG = "qqUtils.Util";

    /**
     * 图片转为 PNG 字节（分享缩略图）
     *
     * @param needRecycle 转换后是否回收 bitmap
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect, and the whole image goes
        // into the in-memory stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bytes are already in the stream, so recycling does not change the result. After
        // this, the caller can no longer draw bmp.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the catch is there only because close
            // declares IOException.
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 在界面线程弹出泡泡
     */
    public static void toastMessage(final Activity activity, final String message) {
        toastMessage(activity, message, null);
    }

    /**
     * 在界面线程弹出泡泡，logLevel 不为空时同时写日志（"e"/"uiError" 写错误日志）
     */
    public static void toastMessage(final Activity activity, final String message, String logLevel) {
        // A null level writes no log. The two error names go to the error log and any other value
        // goes to the debug log. Logging happens even when activity is null, before the early
        // return.
        if (logLevel != null) {
            if ("e".equals(logLevel) || "uiError".equals(logLevel)) {
                LogUtils.e(TAG, message);
            } else {
                LogUtils.d(TAG, message);
            }
        }
        if (activity == null) {
            return;
        }
        // Posting to the UI thread lets the method be called from any thread, because Toast must
        // be shown from the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
