/*
 * Fills a HomeFragment's view fields from its root view. The constructor looks up a banner, two
 * clearable text inputs, a button, a RecyclerView, an image and sixteen LinearLayout entries by
 * id, and unbind sets them all back to null. No click listeners are attached here, so any click
 * handling for these views lives outside this class.
 */
package com.mirevio.peopleheart.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.mirevio.peopleheart.R;
import com.mirevio.peopleheart.widget.ClearEditText;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, and a null value marks the binding as already
   * spent.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the found view is not of
    // the requested class. A layout that lacks any of these ids therefore fails here, when the
    // binding is made, rather than later.
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.cb_images, "field 'mConvenientBanner'", ConvenientBanner.class);
    // Both query inputs are the app's own ClearEditText widget, so the layout must declare that
    // class for these two ids.
    target.query_num = Utils.findRequiredViewAsType(source, R.id.et_query_num, "field 'query_num'", ClearEditText.class);
    target.query_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'query_pass'", ClearEditText.class);
    target.bt_query = Utils.findRequiredViewAsType(source, R.id.bt_query, "field 'bt_query'", Button.class);
    // The field name and the id name differ, so search by R.id.rv_tushuominzhu when changing the
    // layout.
    target.homeRcylerView = Utils.findRequiredViewAsType(source, R.id.rv_tushuominzhu, "field 'homeRcylerView'", RecyclerView.class);
    target.yijiantiwen = Utils.findRequiredViewAsType(source, R.id.iv_home_yijiantiwen, "field 'yijiantiwen'", ImageView.class);
    // Sixteen entry rows follow, each cast to LinearLayout, and turning any of them into another
    // view type in the layout makes its line throw.
    target.minshengqiuzhu = Utils.findRequiredViewAsType(source, R.id.ll_minshengqiuzhu, "field 'minshengqiuzhu'", LinearLayout.class);
    target.tousujubao = Utils.findRequiredViewAsType(source, R.id.ll_tousujubao, "field 'tousujubao'", LinearLayout.class);
    target.zhengcezixun = Utils.findRequiredViewAsType(source, R.id.ll_zhengcezixun, "field 'zhengcezixun'", LinearLayout.class);
    target.jianyanxiance = Utils.findRequiredViewAsType(source, R.id.ll_jianyanxiance, "field 'jianyanxiance'", LinearLayout.class);
    target.tongzhigonggao = Utils.findRequiredViewAsType(source, R.id.ll_tongzhigonggao, "field 'tongzhigonggao'", LinearLayout.class);
    target.minshengxinwen = Utils.findRequiredViewAsType(source, R.id.ll_minshengxinwen, "field 'minshengxinwen'", LinearLayout.class);
    target.minshengshipin = Utils.findRequiredViewAsType(source, R.id.ll_minshengshipin, "field 'minshengshipin'", LinearLayout.class);
    target.hangfengrexian = Utils.findRequiredViewAsType(source, R.id.ll_hangfengrexian, "field 'hangfengrexian'", LinearLayout.class);
    target.bumenliebiao = Utils.findRequiredViewAsType(source, R.id.ll_bumenliebiao, "field 'bumenliebiao'", LinearLayout.class);
    target.huiminzhengce = Utils.findRequiredViewAsType(source, R.id.ll_huiminzhengce, "field 'huiminzhengce'", LinearLayout.class);
    target.youxiubanjian = Utils.findRequiredViewAsType(source, R.id.ll_youxiubanjian, "field 'youxiubanjian'", LinearLayout.class);
    target.shimindianzan = Utils.findRequiredViewAsType(source, R.id.ll_shimindianzan, "field 'shimindianzan'", LinearLayout.class);
    target.manyidu = Utils.findRequiredViewAsType(source, R.id.ll_manyidu, "field 'manyidu'", LinearLayout.class);
    target.huifulv = Utils.findRequiredViewAsType(source, R.id.ll_huifulv, "field 'huifulv'", LinearLayout.class);
    target.dajiaping = Utils.findRequiredViewAsType(source, R.id.ll_dajiaping, "field 'dajiaping'", LinearLayout.class);
    // Here too the id, ll_mianduimianyuyue, does not match the field name.
    target.mianduimian = Utils.findRequiredViewAsType(source, R.id.ll_mianduimianyuyue, "field 'mianduimian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws here, since the first call nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every field below is null, so fragment code that dereferences them after unbind
    // fails with NullPointerException.
    target.mConvenientBanner = null;
    target.query_num = null;
    target.query_pass = null;
    target.bt_query = null;
    target.homeRcylerView = null;
    target.yijiantiwen = null;
    target.minshengqiuzhu = null;
    target.tousujubao = null;
    target.zhengcezixun = null;
    target.jianyanxiance = null;
    target.tongzhigonggao = null;
    target.minshengxinwen = null;
    target.minshengshipin = null;
    target.hangfengrexian = null;
    target.bumenliebiao = null;
    target.huiminzhengce = null;
    target.youxiubanjian = null;
    target.shimindianzan = null;
    target.manyidu = null;
    target.huifulv = null;
    target.dajiaping = null;
    target.mianduimian = null;
  }
}
