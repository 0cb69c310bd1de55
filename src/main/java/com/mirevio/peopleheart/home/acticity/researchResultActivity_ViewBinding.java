/*
 * Binds researchResultActivity's back image and its research_frame LinearLayout, then nulls both
 * in unbind, which may run only once.
 */
package com.mirevio.peopleheart.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirevio.peopleheart.R;

public class researchResultActivity_ViewBinding implements Unbinder {
  private researchResultActivity target;

  @UiThread
  public researchResultActivity_ViewBinding(researchResultActivity target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public researchResultActivity_ViewBinding(researchResultActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the requested class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.research_frame, "field 'mFrameLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    researchResultActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mFrameLayout = null;
  }
}
