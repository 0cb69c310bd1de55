/*
 * Connects a CaseFragment to views inside its root view. The constructor looks up four views by
 * id, stores them in the fragment's fields and sends clicks on the back image to onViewClicked.
 * unbind reverses this and may run only once per binding.
 */
package com.mirevio.peopleheart.cases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.mirevio.peopleheart.R;

public class CaseFragment_ViewBinding implements Unbinder {
  private CaseFragment target;

  /**
   * Kept only so unbind can remove the click listener this view was given.
   */
  private View view2131165293;

  @UiThread
  public CaseFragment_ViewBinding(final CaseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is of another class, and the
    // quoted text names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_case, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_case, "field 'ivBackCase' and method 'onViewClicked'");
    target.ivBackCase = Utils.castView(view, R.id.iv_back_case, "field 'ivBackCase'", ImageView.class);
    view2131165293 = view;
    // The debouncing listener filters rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitleCase = Utils.findRequiredViewAsType(source, R.id.tv_title_case, "field 'tvTitleCase'", TextView.class);
    target.llCase = Utils.findRequiredViewAsType(source, R.id.ll_case, "field 'llCase'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseFragment target = this.target;
    // A second unbind fails here, because the first one sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivBackCase = null;
    target.tvTitleCase = null;
    target.llCase = null;

    // Clearing the listener ends the view's hold on the fragment through the anonymous listener.
    view2131165293.setOnClickListener(null);
    view2131165293 = null;
  }
}
