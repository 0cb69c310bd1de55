/*
 * Plain holder for one section of the privacy terms, a title and its body text, both read and
 * written through getters and setters.
 */
package com.mirevio.peopleheart.widget.privacy;

/**
 * 隐私条款的一节：标题和内容
 */
public class PrivacyContent {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
