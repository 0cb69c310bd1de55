package com.mirevio.commonlib.utils.permission;

import android.content.Context;

/**
 * 获取的全局Context，初始化需要在APP初始化时调用
 */
public class ContextUtils {
    private static Context sApplicationContext;
    private static boolean sHasInit = false;

    /**
     * Only the first non-null context is kept. Later calls are ignored, and a null call does not
     * count as init.
     */
    public static synchronized void init(Context applicationContext) {
        if (applicationContext == null) {//defend somebody use a "null" context
            return;
        }

        if (sHasInit) {
            return;
        }

        //set application context
        sApplicationContext = applicationContext;

        sHasInit = true;
    }

    /**
     * Get the application context.
     * @return The context.
     */
    public static Context getApplicationContext() {
        // This is null until init has run, and PermissionUtils.request then does nothing.
        return sApplicationContext;
    }

}
