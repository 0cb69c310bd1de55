/*
 * Declares the success and failure callbacks that CallBackHttpObsetver forwards to.
 */
package com.mirevio.commonlib.net;

/**
 * 请求成功回调
 **/
public interface SuccessCallBack<T> {
    void success(T data);
    void fail(String msg);
}
