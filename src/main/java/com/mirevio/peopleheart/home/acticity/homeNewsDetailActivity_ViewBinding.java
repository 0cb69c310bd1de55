/*
 * Binds homeNewsDetailActivity's six view fields (a back image, four text views and a detail
 * image) from the window or a given view. It nulls them again in unbind, which is allowed once.
 */
package com.mirevio.peopleheart.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirevio.peopleheart.R;

public class homeNewsDetailActivity_ViewBinding implements Unbinder {
  private homeNewsDetailActivity target;

  @UiThread
  public homeNewsDetailActivity_ViewBinding(homeNewsDetailActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public homeNewsDetailActivity_ViewBinding(homeNewsDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, and the quoted field name appears
    // in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'detail_title'", TextView.class);
    target.detail_minxin = Utils.findRequiredViewAsType(source, R.id.tv_detail_minxin, "field 'detail_minxin'", TextView.class);
    target.detail_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'detail_time'", TextView.class);
    target.detail_content = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'detail_content'", TextView.class);
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    homeNewsDetailActivity target = this.target;
    // The first unbind sets target to null just below, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.detail_title = null;
    target.detail_minxin = null;
    target.detail_time = null;
    target.detail_content = null;
    target.iv_detail = null;
  }
}
