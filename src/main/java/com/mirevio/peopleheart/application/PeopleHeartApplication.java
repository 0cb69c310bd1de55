/*
 * Registers the application with ContextUtils at startup, so VerifyInterceptor can reach
 * preferences without being given a Context.
 */
package com.mirevio.peopleheart.application;

import android.app.Application;

import com.mirevio.commonlib.utils.permission.ContextUtils;

public class PeopleHeartApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 全局 Context 需在 APP 初始化时设置
        ContextUtils.init(this);
    }
}
