/*
 * Common server reply envelope: an int code, a message and a typed data payload, exposed through
 * getters only.
 */
package com.mirevio.commonlib.base;

/**
 * 服务器返回数据的统一格式：code、message、data
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
