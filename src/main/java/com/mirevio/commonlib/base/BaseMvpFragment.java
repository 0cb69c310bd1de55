/*
 * Adds presenter wiring to BaseFragment: attach runs before the base onCreate and detach before
 * the base onDestroy, so a presenter exists from the first lifecycle hook until teardown.
 * showChildFragment shows or hides another fragment either as a child of this one or in the host
 * activity, swapping visibility with this fragment.
 */
package com.mirevio.commonlib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

public abstract class BaseMvpFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the presenter already exists when the base class
        // restores state and later calls initData.
        attach();
        super.onCreate(savedInstanceState);
        Log.d("life", getClass().getName() + "on Cerate");
    }

    @Override
    public void onDestroy() {
        // Detaches before the base teardown so no presenter callback reaches a fragment being
        // destroyed.
        detach();
        Log.d("life", getClass().getName() + "on destroy");
        super.onDestroy();
    }

    protected abstract void attach();

    protected abstract void detach();

    /**
     * 显示隐藏 Fragment
     *
     * @param inActivity  是否在activity显示
     * @param showFragment 显示的Fragment
     * @param containerViewId 容器
     * @param show 显示/隐藏
     */
    protected void showChildFragment(boolean inActivity, @NonNull Fragment showFragment, int containerViewId, boolean show) {
        // Child branch: adds when asked to show and not yet added, removes when asked to hide and
        // added; otherwise the commit is empty.
        if (!inActivity) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            if (!showFragment.isAdded() && show) {
                transaction.add(containerViewId, showFragment);
            } else {
                if (!show && showFragment.isAdded()) {
                    transaction.remove(showFragment);
                }
            }
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Activity branch: first show adds and hides this fragment, later shows unhide it, and
            // a hide request on a visible fragment swaps back to this one.
            if (show && !showFragment.isAdded()) {
                transaction.add(containerViewId, showFragment);
                transaction.hide(this);
            } else if (show && !showFragment.isVisible()) {
                transaction.show(showFragment);
                transaction.hide(this);
            } else if (showFragment.isAdded() && showFragment.isVisible()) {
                transaction.hide(showFragment);
                transaction.show(this);
            }
            // The back stack entry lets Back reverse the swap; commitAllowingStateLoss lets it
            // commit even after state is saved.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }

    }
}
