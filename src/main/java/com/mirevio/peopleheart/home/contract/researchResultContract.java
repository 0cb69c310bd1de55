/*
 * Pairs a presenter call that looks up a result by index and password with the view callback that
 * displays it.
 */
package com.mirevio.peopleheart.home.contract;

import com.mirevio.commonlib.base.BaseView;
import com.mirevio.peopleheart.home.response.researchResultResponse;

public interface researchResultContract {
    interface View extends BaseView{
        void showResearchResult(researchResultResponse researchResultResponse);
    }

    interface  Presenter{
        void getResearchResult(String index, String password);
    }
}
