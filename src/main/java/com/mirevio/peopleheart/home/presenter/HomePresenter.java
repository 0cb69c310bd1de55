/*
 * Fetches the home news list and the top news list for the home view. Each method takes the
 * current time in milliseconds and derives a sign from the request's method name and that time. It
 * then posts both, with Constants.SRC, through HomeServices. The decoded body goes to the view on
 * success; the error text goes to showError and the log on failure. Each subscription is kept in
 * the inherited mSubscriptions collection.
 */
package com.mirevio.peopleheart.home.presenter;

import com.mirevio.commonlib.base.BasePresenter;
import com.mirevio.commonlib.net.HttpClient;
import com.mirevio.commonlib.net.HttpObserver;
import com.mirevio.commonlib.net.RxTransformer;
import com.mirevio.commonlib.utils.LogUtils;
import com.mirevio.commonlib.utils.VerifyUtils;
import com.mirevio.peopleheart.application.Constants;
import com.mirevio.peopleheart.home.contract.HomeContract;
import com.mirevio.peopleheart.home.response.homeNewsResponse;
import com.mirevio.peopleheart.home.response.topNewsResponse;
import com.mirevio.peopleheart.home.services.HomeServices;

import rx.Subscription;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter{

    public HomePresenter(HomeContract.View baseView) {
        super(baseView);
    }

    @Override
    public void getTopConvenientNews() {
        long timeStamp = System.currentTimeMillis();
        // The method name and timestamp given to getSign are the same values sent in the request
        // fields, so change them together or the sign will cover different values than those sent.
        String sign = VerifyUtils.getSign("showImg_top", timeStamp);
        Subscription subscription = HttpClient.getInstance().create(HomeServices.class)
                .getTopConvenientNews("showImg_top",timeStamp,Constants.SRC,sign)
                .compose(RxTransformer.apply())
                .subscribe(new HttpObserver<topNewsResponse>() {
                    @Override
                    public void success(topNewsResponse data) {
                        // RxTransformer.apply() turns the service's BaseResponse<topNewsResponse>
                        // into the bare topNewsResponse that this HttpObserver is typed for, so
                        // success receives the unwrapped body.
                        mView.showTopConvenientNews(data);
                    }

                    @Override
                    public void fail(String e) {
                        mView.showError(e);
                        LogUtils.e(e);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getHomeNews() {
        long timeStamp = System.currentTimeMillis();
        // Same scheme as the top list, but with method "showImg". Source is Constants.SRC in every request.
        String sign = VerifyUtils.getSign("showImg", timeStamp);
        Subscription subscription = HttpClient.getInstance().create(HomeServices.class)
                .getHomeNews("showImg",timeStamp,Constants.SRC,sign)
                .compose(RxTransformer.apply())
                .subscribe(new HttpObserver<homeNewsResponse>() {
                    @Override
                    public void success(homeNewsResponse data) {
                        mView.showHomeNews(data);
                    }

                    @Override
                    public void fail(String e) {
                        mView.showError(e);
                        LogUtils.e(e);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
