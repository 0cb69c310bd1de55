/*
 * Fills commonActivity's four @BindView fields from a view tree and clears them in unbind, which
 * may be called only once.
 */
package com.mirevio.peopleheart.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirevio.peopleheart.R;

public class commonActivity_ViewBinding implements Unbinder {
  private commonActivity target;

  @UiThread
  public commonActivity_ViewBinding(commonActivity target) {
    // With no source given, the window's decor view is searched, and it holds the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public commonActivity_ViewBinding(commonActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the quoted text
    // names the field in that message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_common, "field 'mWebView'", WebView.class);
    target.ivBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'ivBackCommon'", ImageView.class);
    target.tvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'tvTitleCommon'", TextView.class);
    target.llCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'llCommon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    commonActivity target = this.target;
    // target is nulled just below, so a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivBackCommon = null;
    target.tvTitleCommon = null;
    target.llCommon = null;
  }
}
