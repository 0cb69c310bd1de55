/*
 * Holds a view reference and a CompositeSubscription for one presenter. toSubscribe runs a request
 * on the io scheduler and delivers results on the Android main thread to an HttpObserver. detach
 * drops the view and clears the subscription set.
 */
package com.mirevio.commonlib.base;

import com.mirevio.commonlib.net.HttpObserver;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T> {
    protected T                 mView;
    protected CompositeSubscription mSubscriptions;

    /**
     * 构造
     * @param view View
     */
    public BasePresenter(T view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 清除
     */
    public void detach() {
        mView = null;
        // Only unsubscribes what callers added to mSubscriptions; the Subscription from
        // toSubscribe is not added here.
        mSubscriptions.clear();
    }

    /**
     * 订阅事件
     * @param observable
     * @param callback
     * @param <K>
     * @return
     */
    public  <K> Subscription toSubscribe(Observable<BaseResponse<K>> observable, HttpObserver<K> callback) {

        return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);

    }
}
