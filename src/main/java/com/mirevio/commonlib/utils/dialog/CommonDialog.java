/*
 * Base DialogFragment whose subclass names a layout and fills it: onCreateView inflates the layout
 * and calls convertView with a view finder and the dialog itself, so bound handlers can dismiss
 * it. onStart then applies the outside-touch setting and sizes the window, so setter values take
 * effect at the next start.
 */
package com.mirevio.commonlib.utils.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mirevio.commonlib.utils.CommonUtils;

/**
 * 通用弹窗：子类给出布局 intLayoutId()，在 convertView 中绑定内容；宽高以 dp 计
 */
public abstract class CommonDialog extends DialogFragment {
    private int mWidth;
    private int mHeight;
    private boolean mOutCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, CommonDialog dialog);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(mOutCancel);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Zero, the default, wraps content; any other value is dp, so a width of 300 at density
        // 2.0 becomes 600 pixels.
        params.width = mWidth == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : CommonUtils.dp2px(mWidth);
        params.height = mHeight == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : CommonUtils.dp2px(mHeight);
        getDialog().getWindow().setAttributes(params);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * @param outCancel 点击弹窗外部是否关闭
     */
    public void setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
    }
}
