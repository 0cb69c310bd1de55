/*
 * Declares both sides of the home screen's presenter/view pair: the presenter starts fetches for
 * the home list and the top list, and the view receives each result through its matching show
 * method.
 */
package com.mirevio.peopleheart.home.contract;

import com.mirevio.commonlib.base.BaseView;
import com.mirevio.peopleheart.home.response.homeNewsResponse;
import com.mirevio.peopleheart.home.response.topNewsResponse;

public interface HomeContract {
    interface View extends BaseView{
        void showHomeNews(homeNewsResponse homeNewsResponse);
        void showTopConvenientNews(topNewsResponse topNewsResponse);
    }

    interface  Presenter{
        void getHomeNews();
        void getTopConvenientNews();
    }
}
