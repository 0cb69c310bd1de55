/*
 * Holds one case lookup result as six string fields: index, category, content, count, status and
 * process. Each field has a setter, while index alone also has a getter, so it is the only value
 * other code can read back from this class.
 */
package com.mirevio.peopleheart.home.response;

/**
 * find_handing：按索引号和密码查询的办件结果
 */
public class researchResultResponse {
    private String index;
    private String category;
    private String content;
    private String count;
    private String status;
    private String process;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProcess(String process) {
        this.process = process;
    }
}
