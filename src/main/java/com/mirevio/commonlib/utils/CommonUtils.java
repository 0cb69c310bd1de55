/*
 * Converts dp to pixels; at density 2.0, 10.3dp becomes 20.6 + 0.5 = 21.1, truncated to 21.
 */
package com.mirevio.commonlib.utils;

import android.content.res.Resources;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * dp 转 px，按系统屏幕密度四舍五入
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
