/*
 * Single-method callback that hands a clicked view to its listener.
 */
package com.mirevio.peopleheart.widget.convenientBanner;

import android.view.View;

public interface onItemClick {

    /**
     * item 点击回调
     */
    void onItemClick(View view);
}
