/*
 * Hosts three tab fragments under a bottom RadioGroup: a check change maps the button id to a tab
 * constant, and setFragment adds that tab's fragment once, hides every fragment the manager holds
 * and shows the chosen one in a single transaction. Fragments are cached in fields and tagged with
 * their tab id, so instances restored with the activity are reused. Other screens pick a tab
 * through start and onNewIntent, or setCheck; the back key goes to the shown fragment, and tapping
 * the tab already shown makes onClick call that fragment's onHiddenChanged(true).
 */
package com.mirevio.peopleheart;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mirevio.commonlib.base.BaseActivity;
import com.mirevio.commonlib.utils.CommonUtils;
import com.mirevio.peopleheart.cases.CaseFragment;
import com.mirevio.peopleheart.home.HomeNewFragment;
import com.mirevio.peopleheart.info.InfoFragment;

import java.util.List;

/**
 * 主界面，通过底部选项卡切换各Fragment
 */

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /*选项卡ID*/
    public static final int FRAGMENT_HOME_NET = 0, FRAGMENT_CASE = 1, FRAGMENT_INFO = 2;

    private RadioGroup mRgBottom;
    private FrameLayout mContainer;
    /*当前显示的fragment的id*/
    private int mCurFragmentId = -1;

    private RadioButton homeBtn, caseBtn, infoBtn;

    /**
     * Set by onCheckedChanged. A RadioButton's check change fires before its click listener, so
     * onClick reads this flag to tell a tab switch from a tap on the tab already shown. A change
     * made in code (onNewIntent, setCheck) clears it again, as no click follows.
     */
    private boolean setChecked = false;

    /**
     * Filled lazily by getFragment and never cleared, so each tab keeps one instance for the
     * activity's life.
     */
    private HomeNewFragment mHomeFragment;
    private CaseFragment mCaseFragment;
    private InfoFragment mInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        mContainer = getView(R.id.fl_main_container);
        mRgBottom = getView(R.id.rg_main_bottom);
        // Keeps the button state in line with the home fragment shown at the end of this method.
        mRgBottom.check(R.id.tab_main_home);
        homeBtn = getView(R.id.tab_main_home);
        caseBtn = getView(R.id.tab_main_case);
        infoBtn = getView(R.id.tab_main_info);
        // 初始化底部导航栏RadioButton图标
        Drawable drawable = getResources().getDrawable(R.drawable.tab_home);
        // setCompoundDrawables uses the drawable's own bounds, so each icon is given a 29 dp
        // square before being placed above the button text.
        drawable.setBounds(0, 0, CommonUtils.dp2px(29), CommonUtils.dp2px(29));
        homeBtn.setCompoundDrawables(null, drawable, null, null);
        drawable = getResources().getDrawable(R.drawable.tab_case);
        drawable.setBounds(0, 0, CommonUtils.dp2px(29), CommonUtils.dp2px(29));
        caseBtn.setCompoundDrawables(null, drawable, null, null);
        drawable = getResources().getDrawable(R.drawable.tab_info);
        drawable.setBounds(0, 0, CommonUtils.dp2px(29), CommonUtils.dp2px(29));
        infoBtn.setCompoundDrawables(null, drawable, null, null);
        // The home tab is shown at start.
        setFragment(FRAGMENT_HOME_NET);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListeners() {
        // The check listener switches tabs; the click listeners act only on taps on the tab
        // already shown, see onClick.
        mRgBottom.setOnCheckedChangeListener(this);
        homeBtn.setOnClickListener(this);
        infoBtn.setOnClickListener(this);
        caseBtn.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        setChecked = true;
        Log.d(TAG, "onCheckedChanged: " + checkedId);
        // Ids other than the three tabs change nothing.
        if (checkedId == R.id.tab_main_home) {
            setFragment(FRAGMENT_HOME_NET);
        } else if (checkedId == R.id.tab_main_case) {
            setFragment(FRAGMENT_CASE);
        } else if (checkedId == R.id.tab_main_info) {
            setFragment(FRAGMENT_INFO);
        }
    }

    private void setFragment(int id) {
        // Repeated requests for the shown tab do nothing; -1 as the start value makes the first
        // call always run.
        if (mCurFragmentId != id) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = getFragment(id);
            // The cached instance is added only once, tagged with its id so that getFragment finds
            // it again when the activity is recreated.
            if (fragment != null && !fragment.isAdded()) {
                transaction.add(R.id.fl_main_container, fragment, String.valueOf(id));
            }
            // 遍历出所有Fragment
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment tmp : fragments) {
                    transaction.hide(tmp);
                }
            }
            // 显示当前Fragment
            transaction.show(fragment);
            mCurFragmentId = id;
            // Allows committing after the state has been saved without the IllegalStateException
            // that commit would throw; such a change may be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * Creates one instance per tab on first use, or takes the one restored with the activity, and
     * reuses it afterwards. Unknown ids return null.
     */
    private Fragment getFragment(int id) {
        // Tags are the id as text, e.g. FRAGMENT_CASE gives "1", matching the tag used in
        // setFragment.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
        switch (id) {
            case FRAGMENT_HOME_NET:
                if (mHomeFragment == null) {
                    // A restored fragment is taken only while the field is still null, such as
                    // after recreation; the cast relies on each tag holding the matching fragment
                    // class.
                    mHomeFragment = restored != null ? (HomeNewFragment) restored : new HomeNewFragment();
                }
                return mHomeFragment;
            case FRAGMENT_CASE:
                if (mCaseFragment == null) {
                    mCaseFragment = restored != null ? (CaseFragment) restored : new CaseFragment();
                }
                return mCaseFragment;
            case FRAGMENT_INFO:
                if (mInfoFragment == null) {
                    Log.d(TAG, "getFragment: info");
                    mInfoFragment = restored != null ? (InfoFragment) restored : new InfoFragment();
                }
                return mInfoFragment;
        }
        return null;
    }

    /**
     * 根据 Intent 中的 fragment_id 切换到对应选项卡
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to the home tab. Other values leave the current tab. check()
        // triggers onCheckedChanged, which switches the fragment.
        int type = intent.getIntExtra("fragment_id", FRAGMENT_HOME_NET);
        // RadioGroup.check ignores the id already checked, so asking for the current tab fires no
        // listener and leaves the fragment as it is.
        if (type == FRAGMENT_HOME_NET) {
            mRgBottom.check(R.id.tab_main_home);
        } else if (type == FRAGMENT_CASE) {
            mRgBottom.check(R.id.tab_main_case);
        } else if (type == FRAGMENT_INFO) {
            mRgBottom.check(R.id.tab_main_info);
        }
        // No click follows a change made here, so the next tap on this tab is a re-tap.
        setChecked = false;
    }

    /*切换到指定选项卡*/
    public void setCheck(int fragmentId) {
        // Unknown ids change no tab but still clear the flag below.
        switch (fragmentId) {
            case FRAGMENT_HOME_NET:
                mRgBottom.check(R.id.tab_main_home);
                break;
            case FRAGMENT_CASE:
                mRgBottom.check(R.id.tab_main_case);
                break;
            case FRAGMENT_INFO:
                mRgBottom.check(R.id.tab_main_info);
                break;
        }
        // No click follows a change made here, so the next tap on this tab is a re-tap.
        setChecked = false;
    }

    /**
     * Puts the tab constant under fragment_id, the key onNewIntent reads when an existing instance
     * receives this intent.
     */
    public static void start(Context context, int fragment_id) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fragment_id", fragment_id);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled; while a tab is shown, back goes to that
        // fragment and returns true, so super.onKeyDown is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mCurFragmentId == FRAGMENT_CASE) {
                mCaseFragment.onBackPressed();
                return true;
            } else if (mCurFragmentId == FRAGMENT_INFO) {
                mInfoFragment.onBackPressed();
                return true;
            } else if (mCurFragmentId == FRAGMENT_HOME_NET) {
                mHomeFragment.onBackPressed();
                return true;
            }
        }
        // Reached for other keys, or for back while mCurFragmentId is still -1.
        return super.onKeyDown(keyCode, event);
    }

    // 重复点击当前选项卡时，回调对应Fragment的onHiddenChanged
    @Override
    public void onClick(View view) {
        // Example: on home, tapping case runs onCheckedChanged first, which switches and sets the
        // flag, so this branch only clears it. A second tap on case changes no check, leaves the
        // flag false and reaches mCaseFragment.onHiddenChanged(true).
        if (setChecked) {
            setChecked = false;
        } else {
            switch (view.getId()) {
                case R.id.tab_main_case:
                    // The id test keeps a tap from reaching a fragment other than the one shown.
                    if (mCurFragmentId == FRAGMENT_CASE && mCaseFragment != null) {
                        mCaseFragment.onHiddenChanged(true);
                    }
                    break;
                case R.id.tab_main_home:
                    if (mCurFragmentId == FRAGMENT_HOME_NET && mHomeFragment != null) {
                        mHomeFragment.onHiddenChanged(true);
                    }
                    break;
                case R.id.tab_main_info:
                    if (mCurFragmentId == FRAGMENT_INFO && mInfoFragment != null) {
                        mInfoFragment.onHiddenChanged(true);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
