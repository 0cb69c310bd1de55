/*
 * Looks up a result by index and password and shows it on the result view. The call is signed like
 * the other home requests, with method find_handing and a millisecond timestamp, and it posts
 * index and password as separate fields. On failure a locally built result is shown before the
 * error message. The view therefore receives showResearchResult whether or not the request
 * succeeds.
 */
package com.mirevio.peopleheart.home.presenter;

import com.mirevio.commonlib.base.BasePresenter;
import com.mirevio.commonlib.net.HttpClient;
import com.mirevio.commonlib.net.HttpObserver;
import com.mirevio.commonlib.net.RxTransformer;
import com.mirevio.commonlib.utils.LogUtils;
import com.mirevio.commonlib.utils.VerifyUtils;
import com.mirevio.peopleheart.application.Constants;
import com.mirevio.peopleheart.home.contract.researchResultContract;
import com.mirevio.peopleheart.home.response.researchResultResponse;
import com.mirevio.peopleheart.home.services.HomeServices;

import rx.Subscription;

public class researchResultPresenter extends BasePresenter<researchResultContract.View>
        implements researchResultContract.Presenter {


    public researchResultPresenter(researchResultContract.View baseView) {
        super(baseView);
    }

    /**
     * Assigned only in fail, where it is replaced by a new object on every failure.
     */
    researchResultResponse mResearchResultResponse;
    @Override
    public void getResearchResult(String index,String password) {
        long timeStamp = System.currentTimeMillis();
        String sign = VerifyUtils.getSign("find_handing", timeStamp);
        Subscription subscription = HttpClient.getInstance().create(HomeServices.class)
                .getResearchResult("find_handing",timeStamp,Constants.SRC,index,password,sign)
                .compose(RxTransformer.apply())
                .subscribe(new HttpObserver<researchResultResponse>() {
                    @Override
                    public void success(researchResultResponse data) {
                        mView.showResearchResult(data);
                    }

                    @Override
                    public void fail(String e) {
                        // placeholder result shown when the request fails
                        mResearchResultResponse = new researchResultResponse();
                        mResearchResultResponse.setIndex("122");
                        mResearchResultResponse.setCategory("saf");
                        mResearchResultResponse.setContent("asf");
                        mResearchResultResponse.setCount("asf");
                        mResearchResultResponse.setStatus("saf");
                        mResearchResultResponse.setProcess("asfaf");
                        // showResearchResult comes before showError, so a view that resets its
                        // display when handling an error would wipe the result it was just given.
                        mView.showResearchResult(mResearchResultResponse);
                        mView.showError(e);
                        LogUtils.e(e);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
