package com.mirevio.commonlib.base;

import android.os.Bundle;

/**
 * Mvp Activity 基类：attach() 在界面初始化前创建 presenter，销毁时 detach()
 */
public abstract class BaseMvpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData() runs inside super.onCreate and uses the presenter, so attach comes first.
        attach();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        detach();
        super.onDestroy();
    }

    protected abstract void attach();

    protected abstract void detach();
}
