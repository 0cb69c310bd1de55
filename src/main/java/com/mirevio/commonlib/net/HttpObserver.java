/*
 * Provides a base RxJava subscriber that turns BaseResponse objects into success or fail calls:
 * code 200 goes to success with the data, any other code to fail with the message. When built with
 * a Context it shows a loading dialog, checks connectivity before the request and runs a
 * once-a-second traffic sampler that reports a slow network. onCompleted closes the dialog and
 * stops the sampler, and onError, the network-unavailable path and the slow-network path all call
 * it.
 */
package com.mirevio.commonlib.net;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.mirevio.commonlib.R;
import com.mirevio.commonlib.base.BaseResponse;
import com.mirevio.commonlib.widget.LoadingDialog;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * 对服务器返回数据进行拦截检查
 **/
public abstract class HttpObserver<T> extends Subscriber<BaseResponse<T>> {
    private Context       mContext;
    private LoadingDialog loadingDialog;

    private RefreshTask refreshTask;
    private Timer timer;

    public static final String NETWORK_NOT_AVAILABLE = "网络不可用";


    /**
     * Dialog and sampler exist only when the Context constructor was used; the no-arg form skips
     * all of this.
     */
    @Override
    public void onStart() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (mContext != null && !NetUtils.isNetworkAvailable(mContext)) {
            onNetWorkNotAvailable();
            // Returning here means the sampler is never started for a request without network.
            return;
        }
        // A TimerTask can be scheduled only once, so the timer is created only when none exists.
        if (refreshTask != null && timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(refreshTask, 0, 1000);
            // An unsubscribe before the answer (a screen closing) stops the timer too.
            final Timer started = timer;
            add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    started.cancel();
                }
            }));
        }
    }

    @Override
    public void onCompleted() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        error(e.getMessage());
        // Reuses onCompleted to close the dialog and stop the timer after an error.
        onCompleted();
    }

    public void error(String msg) {

    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response == null) {
            // A null response is routed through onError, so the error callback and cleanup still
            // run.
            onError(new NullPointerException());
        } else if (response.getCode() == 200) {
            success(response.getData());//成功
        } else {
            fail(response.getMessage());//失败
        }
    }

    public abstract void success(T data);

    public abstract void fail(String msg);

    public void onNetWorkSlow() {
        Toast.makeText(mContext, R.string.network_slow, Toast.LENGTH_SHORT).show();
        // Stops the dialog and timer, then unsubscribe drops the rest of the response.
        onCompleted();
        unsubscribe();
    }

    public void onNetWorkNotAvailable() {
        Toast.makeText(mContext, R.string.network_not_available, Toast.LENGTH_SHORT).show();
        onCompleted();
        unsubscribe();
    }

    public HttpObserver(Context context) {
        this.loadingDialog = new LoadingDialog(context);
        this.mContext = context;
        refreshTask = new RefreshTask();
    }

    public HttpObserver() {
    }

    /**
     * Samples total device traffic each second and counts consecutive slow ticks.
     */
    class RefreshTask extends TimerTask {
        boolean isFirst = true;
        private int time = 0;
        private Handler handler = new Handler();
        private long rxtxTotal = 0;
        private boolean isNetBad = false;
        private DecimalFormat showFloatFormat = new DecimalFormat("0.00");
        private double rxtxSpeed = 1;

        @Override
        public void run() {
            isNetBad = false;
            long rxtxTotal2 = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
            if (isFirst) {
                rxtxTotal = rxtxTotal2;
                isFirst = false;
            }
            // Multiplying and then dividing by 1000 leaves the bytes moved since the last
            // one-second tick.
            long bps = ((rxtxTotal2 - rxtxTotal) * 1000);
            bps /= 1000;
            rxtxTotal = rxtxTotal2;
            // Both this and the previous tick must be under 20 KB: for example, 15360 bytes gives
            // 15.0 and counts as slow only if the prior sample was slow too.
            if (bps / 1024.0 < 20 && rxtxSpeed / 1024.0 < 20) {
                //网络不好，低于 20
                time++;
            } else {
                time = 0;
            }
            rxtxSpeed = bps;//网速
            // Sixteen slow ticks in a row, roughly sixteen seconds, raise the flag, and the
            // counter resets so the next report needs another sixteen.
            if (time >= 16) {
                //出现16秒网络不好弹窗 提示网速
                isNetBad = true;
                Log.d("NetworkSpeedService", "网速差" + " " + isNetBad);
                time = 0;//弹出后清0
            }
            if (isNetBad) {
                // The Handler was made with the observer, so onNetWorkSlow runs on that thread's
                // looper rather than the timer thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onNetWorkSlow();
                    }
                });

            }
        }
    }

}
