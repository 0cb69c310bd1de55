/*
 * Title bar built from an inflated layout: the left and right slots each hold one button made by
 * newButton, and the center shows a text title, an image title or a caller's view, where choosing
 * one hides the other two. The button and title setters return the view they filled so callers can
 * add listeners or styling. On Lollipop and later a 25 dp top padding is applied.
 */
package com.mirevio.commonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevio.commonlib.R;
import com.mirevio.commonlib.utils.CommonUtils;

/**
 * 修改标题栏样式
 */

public class TopBar extends LinearLayout {

    private Context mContext;

    private LinearLayout mLeft;
    private LinearLayout mRight;
    private LinearLayout mCenter;
    private TextView mTvTitle;
    private ImageView mIvTitle;

    private View mCenterView;

    private View mDivider;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attaching to this makes the layout's views children of the bar, so the findViewById
        // calls in initViews must run after it.
        LayoutInflater.from(context).inflate(R.layout.layout_topbar, this);
        initViews();
    }

    private void initViews() {
        mLeft = findViewById(R.id.left);
        mRight = findViewById(R.id.right);
        mCenter = findViewById(R.id.center);
        mTvTitle = findViewById(R.id.tv_title);
        mIvTitle = findViewById(R.id.iv_title);
        mDivider = findViewById(R.id.top_bar_divider);
        // 使内容不被状态栏遮挡
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setPadding(0, CommonUtils.dp2px(25), 0, 0);
        }
    }

    public TextView setLeftButton(int iconId) {
        return setLeftButton("", iconId);
    }

    /**
     * Removes whatever the slot held before, so each call replaces the button instead of adding a
     * second one.
     */
    public TextView setLeftButton(String text, int iconId) {
        TextView btn = newButton(text, iconId);
        mLeft.removeAllViews();
        mLeft.addView(btn);
        return btn;
    }

    public TextView setRightButton(int iconId) {
        return setRightButton("", iconId);
    }

    /**
     * -1 fails the iconId > 0 check in newButton, giving a text-only button.
     */
    public TextView setRightButton(String text) {
        return setRightButton(text, -1);
    }

    public TextView setRightButton(String text, int iconId) {
        TextView btn = newButton(text, iconId);
        mRight.removeAllViews();
        mRight.addView(btn);
        return btn;
    }

    private TextView newButton(String text, int iconId) {
        TextView btn = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        btn.setLayoutParams(params);
        btn.setGravity(Gravity.CENTER_VERTICAL);
        // Null or empty text gives text size 0, so an icon-only button reserves no room for text.
        if(text != null && !"".equals(text)) {

            btn.setTextColor(Color.GRAY);
            btn.setText(text);
            btn.setTextSize(10);
        } else {
            btn.setTextSize(0);
        }
        if (iconId > 0) {
            Drawable drawable = ContextCompat.getDrawable(mContext, iconId);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size; the icon sits above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn.setCompoundDrawables(null, drawable, null, null);
        }
        return btn;
    }

    public TextView setTitle(String title) {
        // Only the last view given to setCenterView is tracked and hidden here.
        if (mCenterView != null) {
            mCenterView.setVisibility(View.GONE);
        }
        mIvTitle.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        return mTvTitle;
    }

    public ImageView setImageTitle(int imgRes) {
        if (mCenterView != null) {
            mCenterView.setVisibility(View.GONE);
        }
        mTvTitle.setVisibility(View.GONE);
        mIvTitle.setVisibility(View.VISIBLE);
        mIvTitle.setImageResource(imgRes);
        return mIvTitle;
    }

    /**
     * Views added straight into this container are not tracked in mCenterView, so setTitle and
     * setImageTitle leave them visible.
     */
    public LinearLayout getCenter() {
        return mCenter;
    }

    public void setCenterView(View view) {
        mCenterView = view;
        // Adds without removing earlier children, so repeated calls stack views in the center;
        // both title views are hidden to make room.
        mCenter.addView(view);

        mIvTitle.setVisibility(GONE);
        mTvTitle.setVisibility(View.GONE);
    }

    public void hideDivider() {
        mDivider.setVisibility(GONE);
    }

    public LinearLayout getLeftLayout(){
        return mLeft;
    }

    public LinearLayout getRightLayout(){
        return mRight;
    }
}
