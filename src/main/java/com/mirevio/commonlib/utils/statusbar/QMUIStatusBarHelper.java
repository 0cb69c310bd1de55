/*
 * Switches an activity's status bar to dark icons; the flag is OR-ed into the decor view's current
 * system UI flags, so flags already set stay set.
 */
package com.mirevio.commonlib.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏工具类
 */
public class QMUIStatusBarHelper {

    /**
     * 设置状态栏为亮色模式（深色图标），仅 Android M 及以上有效
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
