package com.mirevio.commonlib.base;

/**
 * Mvp mView 公共函数
 */
public interface BaseView {
    /* 显示错误信息 */
    void showError(String msg);

    /* 显示空 */
    void showEmpty();
}
