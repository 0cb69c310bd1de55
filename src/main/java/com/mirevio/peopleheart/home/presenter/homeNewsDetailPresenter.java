/*
 * Requests the detail of one news item by id and passes it to the detail view. The request is
 * signed like the home lists, from the method name get_picture_detail and a millisecond timestamp,
 * and it is sent with Constants.SRC and the id. Success goes to showHomeNewsDetailResponse;
 * failure goes to showError and the log.
 */
package com.mirevio.peopleheart.home.presenter;

import com.mirevio.commonlib.base.BasePresenter;
import com.mirevio.commonlib.net.HttpClient;
import com.mirevio.commonlib.net.HttpObserver;
import com.mirevio.commonlib.net.RxTransformer;
import com.mirevio.commonlib.utils.LogUtils;
import com.mirevio.commonlib.utils.VerifyUtils;
import com.mirevio.peopleheart.application.Constants;
import com.mirevio.peopleheart.home.contract.homeNewsDetailContract;
import com.mirevio.peopleheart.home.response.homeNewsDetailResponse;
import com.mirevio.peopleheart.home.services.HomeServices;

import rx.Subscription;

public class homeNewsDetailPresenter extends BasePresenter<homeNewsDetailContract.View>
        implements homeNewsDetailContract.Presenter{

    public homeNewsDetailPresenter(homeNewsDetailContract.View baseView) {
        super(baseView);
    }

    @Override
    public void getHomeNewsDetailResponse(String id) {
        long timeStamp = System.currentTimeMillis();
        // Only the method name and timestamp feed the sign; the id travels as a separate field
        // that the sign does not cover.
        String sign = VerifyUtils.getSign("get_picture_detail", timeStamp);
        Subscription subscription = HttpClient.getInstance().create(HomeServices.class)
                .getHomeNewsDetail("get_picture_detail",timeStamp,Constants.SRC,id,sign)
                .compose(RxTransformer.apply())
                .subscribe(new HttpObserver<homeNewsDetailResponse>() {
                    @Override
                    public void success(homeNewsDetailResponse data) {
                        mView.showHomeNewsDetailResponse(data);
                    }

                    @Override
                    public void fail(String e) {
                        mView.showError(e);
                        LogUtils.e(e);
                    }
                });
        // Each call adds a new subscription, so repeated requests for different ids all stay in
        // the collection.
        mSubscriptions.add(subscription);
    }
}
