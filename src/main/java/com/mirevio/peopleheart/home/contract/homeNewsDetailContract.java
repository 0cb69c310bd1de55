/*
 * Pairs a presenter call that fetches one news item's detail by id with the view callback that
 * receives that detail.
 */
package com.mirevio.peopleheart.home.contract;

import com.mirevio.commonlib.base.BaseView;
import com.mirevio.peopleheart.home.response.homeNewsDetailResponse;

public interface homeNewsDetailContract {
    interface View extends BaseView{
        void showHomeNewsDetailResponse(homeNewsDetailResponse homeNewsDetailResponse);
    }

    interface  Presenter{
        void getHomeNewsDetailResponse(String id);
    }
}
