/*
 * A plain dialog whose whole content is an indeterminate ProgressBar; touching outside does not
 * close it.
 */
package com.mirevio.commonlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中弹窗：一个转圈的进度条
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
