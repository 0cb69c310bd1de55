/*
 * Adapts a SuccessCallBack to HttpObserver, sending both server failures and transport errors to
 * its fail method.
 */
package com.mirevio.commonlib.net;

public class CallBackHttpObsetver extends HttpObserver {
    private SuccessCallBack mCallBack;

    public CallBackHttpObsetver(SuccessCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void success(Object data) {
        mCallBack.success(data);
    }

    @Override
    public void fail(String msg) {
        mCallBack.fail(msg);
    }

    @Override
    public void error(String msg) {
        // Errors go to fail as well, so the callback sees no difference between them.
        mCallBack.fail(msg);
    }
}
