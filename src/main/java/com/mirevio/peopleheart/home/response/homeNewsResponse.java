/*
 * Holds the news list reply: resData is a list of dataBean entries, each with an id, title and URL
 * kept as strings and exposed through getters only.
 */
package com.mirevio.peopleheart.home.response;

import java.util.List;

/**
 * showImg：首页新闻列表
 */
public class homeNewsResponse {
    private List<dataBean> resData;

    public List<dataBean> getResData() {
        return resData;
    }

    public static class dataBean {
        private String id;
        private String title;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
