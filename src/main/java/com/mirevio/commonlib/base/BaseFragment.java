/*
 * Provides a base fragment that inflates its layout once, binds it with ButterKnife and calls
 * initViews and initListeners only on that first inflation, while initData runs on every
 * onCreateView. It keeps the host activity from onAttach to onDetach for starting other
 * activities. It also saves whether the fragment was hidden and, when recreated, replays that hide
 * or show in onCreate.
 */
package com.mirevio.commonlib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 1. load layout
 * 2. init view
 * 3. init listener
 * 4. init data
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    protected Activity mActivity;
    private Unbinder mUnbinder;
    /**
     * Kept across view recreation, so a returning fragment reuses the same view tree.
     */
    protected View mContentView = null;
    /**
     * 布局id
     */
    protected int mLayoutId = 0;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are handed over before getLayoutId, so a subclass may choose its layout from
        // them.
        handleArguments(getArguments());
        mLayoutId = getLayoutId();
        // With a layout id of 0 nothing is inflated and the fragment returns whatever mContentView
        // the subclass has set, possibly null.
        if (mLayoutId != 0 && mContentView == null) {
            mContentView = inflater.inflate(mLayoutId, container, false);
            mUnbinder = ButterKnife.bind(this, mContentView);
            initViews();
            initListeners();
        }
        // Outside the if, so data reloads each time the view is asked for again, even when the
        // cached view is reused.
        initData();
        return mContentView;
    }


    /**
     * here you can read arguments passed to fragment
     *
     * @param bundle
     */
    protected void handleArguments(Bundle bundle) {

    }

    /**
     * 这里return 0 代表需要自己加载view
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * 查找控件
     *
     * @param id
     * @param <T>
     * @return
     */
    protected <T extends View> T findView(int id) {
        // Searches only the cached content view, so it needs onCreateView to have set mContentView
        // first.
        return mContentView.findViewById(id);
    }

    /**
     * 跳转页面
     *
     * @param clazz
     */
    protected void moveToActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(mActivity, clazz);
        startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only on recreation; the flag was written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            //重建 恢复之前 hide show 状态
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }
}
