/*
 * Shows short or long toast messages through one shared, screen-centred Toast, and checks that an
 * EditText holds non-blank text. Each show method sets the same instance's text and duration
 * before showing it, so a new message takes over the toast on screen instead of queueing. The
 * isShow flag gates them all.
 */
package com.mirevio.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.mirevio.commonlib.utils.permission.ContextUtils;

public class ToastUtils {
    /**
     * Global switch: when false, every show call returns without touching the toast.
     */
    public static boolean isShow = true;
    /**
     * Built once at class load from the application context, so the first use needs ContextUtils
     * able to supply it.
     */
    private static Toast mToast = Toast.makeText(ContextUtils.getApplicationContext(), "", Toast.LENGTH_SHORT);
    static {
        mToast.setGravity(Gravity.CENTER, 0, 0);
    }

    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showShort(Context context, CharSequence message) {
        if (isShow) {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public static void showShort(Context context, int message) {
        if (isShow) {
            // The int is a string resource id, not a number to display.
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public static void showLong(Context context, CharSequence message) {
        if (isShow) {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    public static void showLong(Context context, int message) {
        if (isShow) {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    public static void show(Context context, CharSequence message, int duration) {
        if (isShow) {
            mToast.setText(message);
            mToast.setDuration(duration);
            mToast.show();
        }
    }

    public static void show(Context context, int message, int duration) {
        if (isShow) {
            mToast.setText(message);
            mToast.setDuration(duration);
            mToast.show();
        }
    }

    /**
     * @param hint 输入字段为空时的提示
     */
    public static boolean checkEditTextEmptyWithHint(Context mContext, EditText editText, String hint) throws Exception {
        if (editText != null) {
            // Whitespace counts as empty: "  " trims to "".
            if (!TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                return false;
            } else {
                // The hint is shown, then the exception thrown.
                show(mContext, hint, Toast.LENGTH_SHORT);
                throw new Exception("empty！");
            }
        } else throw new Exception("EditText should be initialize first");
    }
}
