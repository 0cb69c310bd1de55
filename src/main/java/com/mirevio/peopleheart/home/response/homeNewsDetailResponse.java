/*
 * Holds one news item's detail from the server, title, content, add time and URL, all kept as
 * strings and read-only.
 */
package com.mirevio.peopleheart.home.response;

/**
 * get_picture_detail：新闻详情
 */
public class homeNewsDetailResponse {
    private String title;
    private String content;
    private String addtime;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getUrl() {
        return url;
    }
}
