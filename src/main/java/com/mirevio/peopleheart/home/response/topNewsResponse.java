/*
 * Holds the banner news reply: total arrives as a string rather than a number, and resData lists
 * dataBean entries carrying only an id and a URL.
 */
package com.mirevio.peopleheart.home.response;

import java.util.List;

/**
 * showImg_top：轮播图新闻，total 为条数
 */
public class topNewsResponse {
    private String total;
    private List<dataBean> resData;

    public String getTotal() {
        return total;
    }

    public List<dataBean> getResData() {
        return resData;
    }

    public static class dataBean {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
