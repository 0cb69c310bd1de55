/*
 * Binds a HomeNewFragment to three views in its root view: a com.tencent.smtt.sdk WebView, a back
 * image and a title. Clicks on the back image are routed to the fragment's onViewClicked. unbind
 * undoes each step and can run only once.
 */
package com.mirevio.peopleheart.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.mirevio.peopleheart.R;

public class HomeNewFragment_ViewBinding implements Unbinder {
  private HomeNewFragment target;

  /**
   * Held only so unbind can detach the listener set on the back image.
   */
  private View view2131165295;

  @UiThread
  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_home_net, "field 'mWebView'", WebView.class);
    // The back image is fetched as a plain View and cast afterwards, because the same view also
    // gets the click listener below.
    view = Utils.findRequiredView(source, R.id.iv_back_home_net, "field 'ivBackHomeNet' and method 'onViewClicked'");
    target.ivBackHomeNet = Utils.castView(view, R.id.iv_back_home_net, "field 'ivBackHomeNet'", ImageView.class);
    view2131165295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitleHomeNet = Utils.findRequiredViewAsType(source, R.id.tv_title_home_net, "field 'tvTitleHomeNet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivBackHomeNet = null;
    target.tvTitleHomeNet = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131165295.setOnClickListener(null);
    view2131165295 = null;
  }
}
