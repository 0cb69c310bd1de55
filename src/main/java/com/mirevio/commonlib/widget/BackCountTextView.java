/*
 * Counts down inside a TextView: a java.util.Timer fires every mOneTime ms on its own thread, its
 * task only posts a message, and the Handler redraws the remaining whole seconds and subtracts one
 * step. Below zero the finish text replaces the count, the timer is cancelled and onFinish is
 * called. Stopping, or detaching the view, keeps the remaining time, so the next startCountTime
 * resumes; attributes give the starting values, which setters may replace.
 */
package com.mirevio.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirevio.commonlib.R;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class BackCountTextView extends TextView {
    // 一秒
    private static final int ONETIME = 1 * 1000;
    // 计时 3分钟
    private static final int TOTALTIME = 3 * 60 * 1000;
    // 结束文案
    private static final String FINISHTEXT = "\u70b9\u51fb\u91cd\u65b0\u83b7\u53d6";
    // 色彩
    private final static int COLOR = R.color.white;
    /**
     * Message code the timer task posts; handleMessage ignores any other what value.
     */
    private static final int COUNTTIME = 1;
    // 递减文案前缀
    private static final String PREFIXRUNTEXT = "";
    /**
     * Both are recreated on every start, because a cancelled Timer accepts no new tasks and a
     * TimerTask can be scheduled only once.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Runs on the looper of the thread that created the view, as the timer thread must not touch
     * the view. Example with total 3000 and step 1000: ticks show 03, 02, 01, then 00 with the
     * time becoming -1000, so that same message swaps in the finish text and calls onTimeCounting
     * before onFinish.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == COUNTTIME) {
                // Whole seconds, at least two digits: 5000 ms gives 05, 180000 ms gives 180, and
                // integer division drops part seconds, so 2500 ms shows 02.
                DecimalFormat format = new DecimalFormat("#00");
                String time = format.format(mTotalTime / 1000);
                String curTime = mPrefixRunText + " " + time;
                Spannable spannable = new SpannableString(curTime);
                // Colors only the space and the digits, from the end of the prefix to the end of
                // the string; the prefix keeps the view's own text color.
                spannable.setSpan(new ForegroundColorSpan(mColor), mPrefixRunText.length(), mPrefixRunText.length() + " ".length() + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannable);

                mTotalTime = mTotalTime - mOneTime;
                if (onCountTimeListener != null) {
                    onCountTimeListener.onTimeCounting();
                }
                if (mTotalTime < 0) {
                    setText(mFinishText);
                    clearTimer();
                    if (onCountTimeListener != null) {
                        onCountTimeListener.onFinish();
                    }
                }
            }
        }
    };
    private int mColor;
    private int mTotalTime;
    // the total from the attribute or setter, where a finished count starts again
    private int mSetTotalTime;
    /**
     * Used both as the Timer period and as the amount taken off mTotalTime per tick, which keeps
     * the shown seconds in step with real time.
     */
    private int mOneTime;
    private String mFinishText;
    private String mPrefixRunText;
    private OnCountTimeListener onCountTimeListener;

    public BackCountTextView(Context context) {
        super(context);
        init(context, null);
    }

    public BackCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BackCountTextView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BackCountTextView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountTimeView);
        // Without attributes (the one-argument constructor passes null) each getter returns its
        // default: three minutes, one second, null texts and the white color resource.
        mTotalTime = mSetTotalTime = typedArray.getInt(R.styleable.CountTimeView_total_time, TOTALTIME);
        mOneTime = typedArray.getInt(R.styleable.CountTimeView_one_time, ONETIME);
        mFinishText = typedArray.getString(R.styleable.CountTimeView_finish_text);
        mPrefixRunText = typedArray.getString(R.styleable.CountTimeView_prefix_run_text);
        mColor = typedArray.getColor(R.styleable.CountTimeView_color, getResources().getColor(COLOR));
        typedArray.recycle();
        initData();
    }

    /**
     * Runs again on every start, so values passed through the setters are checked too. Empty texts
     * and negative times get defaults; a finished count (below zero) goes back to the total set by
     * attribute or setter. Zero is kept, and Timer.schedule rejects a zero period with
     * IllegalArgumentException.
     */
    private void initData() {
        if (TextUtils.isEmpty(mFinishText)) {
            mFinishText = FINISHTEXT;
        }
        if (TextUtils.isEmpty(mPrefixRunText)) {
            mPrefixRunText = PREFIXRUNTEXT;
        }
        if (mTotalTime < 0) {
            mTotalTime = mSetTotalTime < 0 ? TOTALTIME : mSetTotalTime;
        }
        if (mOneTime < 0) {
            mOneTime = ONETIME;
        }
    }

    public void startCountTime() {
        // A countdown still running is stopped first, so only one timer ticks.
        clearTimer();
        initData();
        initTimer();
        // A delay of 0 shows the first value right away, then repeats every mOneTime ms.
        // A stopped count continues from what is left; a finished one starts from the full total.
        mTimer.schedule(mTimerTask, 0, mOneTime);
    }

    public void stopCouneTime() {
        clearTimer();
    }

    private void initTimer() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(COUNTTIME);
            }
        };
    }

    /**
     * Does nothing when no countdown runs, since both fields are then null; mTotalTime is left as
     * it is, which is why a stopped count resumes.
     */
    private void clearTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view leaves the window; the remaining time is kept.
        clearTimer();
    }

    public void setOnCountTimeListener(OnCountTimeListener onCountTimeListener) {
        this.onCountTimeListener = onCountTimeListener;
    }

    public void setmPrefixRunText(String mPrefixRunText) {
        this.mPrefixRunText = mPrefixRunText;
    }

    public void setmColor(int mColor) {
        // Read on every tick, so a new color shows from the next second.
        this.mColor = mColor;
    }

    public void setmTotalTime(int mTotalTime) {
        // Sets both the current and the restart total; while a count runs, the next tick already
        // shows the new value.
        this.mTotalTime = mSetTotalTime = mTotalTime;
    }

    public void setmOneTime(int mOneTime) {
        // A negative value becomes one second at the next start; while counting, the Timer keeps
        // its old period but the handler subtracts the new step at once.
        this.mOneTime = mOneTime;
    }

    public void setmFinishText(String mFinishText) {
        this.mFinishText = mFinishText;
    }

    /**
     * This and setmTimerTask only store the object; the next startCountTime cancels it and creates
     * its own.
     */
    public void setmTimer(Timer mTimer) {
        this.mTimer = mTimer;
    }

    public void setmTimerTask(TimerTask mTimerTask) {
        this.mTimerTask = mTimerTask;
    }

    public void setmHandler(Handler mHandler) {
        // The timer task reads mHandler on each run, so ticks go to the new handler from then on.
        this.mHandler = mHandler;
    }

    public interface OnCountTimeListener {
        void onFinish();

        void onTimeCounting();
    }
}
