/*
 * Keeps a dialog's inflated root view and finds its children by id, cast to the View type the
 * caller expects.
 */
package com.mirevio.commonlib.utils.dialog;

import android.view.View;

/**
 * CommonDialog 的布局查找器
 */
public class ViewHolder {
    private View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public <T extends View> T getView(int viewId) {
        return mConvertView.findViewById(viewId);
    }
}
