/*
 * Stand-in for the unserved com.bigkoo ConvenientBanner library: one banner page's view.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
