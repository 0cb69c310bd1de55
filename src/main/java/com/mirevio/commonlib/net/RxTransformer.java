/*
 * Builds a transformer, applied through compose(), that makes an Observable subscribe and
 * unsubscribe on the io scheduler and deliver its results on the Android main thread.
 */
package com.mirevio.commonlib.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 请求在 io 线程执行，结果回到主线程
 */
public class RxTransformer {

    public static <T> Observable.Transformer<T, T> apply() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
