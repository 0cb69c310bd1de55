/*
 * Provides a base screen that fixes the window to portrait with no title bar and a light status
 * bar, inflates the layout from getLayoutId and binds its views with ButterKnife. onCreate then
 * drives the subclass hooks in a fixed order: handleIntent, initViews, initListeners, initData.
 * The binding made in onCreate is released in onDestroy.
 */
package com.mirevio.commonlib.base;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirevio.commonlib.utils.statusbar.QMUIStatusBarHelper;

/**
 * Activity 基类
 **/
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected int          mLayoutId;//布局id
    private   Unbinder     mUnbinder;//布局控件绑定
    protected String TAG = getClass().getSimpleName();//Tag

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * activity 请求时附带的参数
     */
    protected void handleIntent() {
    }

    /**
     * 初始化界面
     */
    protected abstract void initViews();

    /**
     * 初始化监听
     */
    protected abstract void initListeners();

    /**
     * 加载数据
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since a window feature cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mLayoutId = getLayoutId();
        setContentView(mLayoutId);
        // Binding needs the content view set just above; bound fields are usable from init()
        // onward.
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Intent data is read first so views, listeners and data loading can all use it.
        handleIntent();
        initViews();
        initListeners();
        initData();
    }

    /**
     * 查找控件
     *
     * @param id
     * @param <T>
     * @return
     */
    protected <T extends View> T getView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreate so the bound views are no longer
        // referenced.
        mUnbinder.unbind();
    }

    /**
     * 实现沉浸式状态栏的函数
     */
    @TargetApi(21)
    public void setTranslucentStatus() {
        Window window = getWindow();
        // setStatusBarColor needs API 21, hence the TargetApi mark; the layout flags let content
        // draw under the now transparent bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

}
