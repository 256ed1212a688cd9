/*
 * Converts between dp, px and sp using the context's display metrics, and formats doubles to at
 * most a given number of decimals.
 */
package com.garridex.park.utils;

import android.content.Context;

import java.math.BigDecimal;

/**
 * 尺寸换算与数字格式化
 */
public class StringUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 sp
     */
    public static float px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

    /**
     * 保留 digits 位小数（四舍五入），去掉末尾多余的 0
     */
    public static String double2String(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "" + value;
        }
        // valueOf uses the double's shortest decimal form, so 2.50 with 2 digits gives "2.5", and
        // toPlainString turns 1200.0 with 0 digits into "1200", not "1.2E+3".
        BigDecimal result = BigDecimal.valueOf(value).setScale(digits, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Any result that rounds to zero, such as -0.001 with 2 digits, returns "0".
        if (result.signum() == 0) {
            return "0";
        }
        return result.toPlainString();
    }
}
