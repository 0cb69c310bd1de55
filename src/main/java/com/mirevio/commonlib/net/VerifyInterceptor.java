/*
 * Adds a token header to each outgoing OkHttp request when a token is stored, reading it from the
 * private SharedPreferences file named token under the key token.
 */
package com.mirevio.commonlib.net;

import android.content.Context;
import android.text.TextUtils;

import com.mirevio.commonlib.utils.permission.ContextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为需要验证的请求加上 token 请求头，token 取自 SharedPreferences "token"
 */
public class VerifyInterceptor implements Interceptor {
    public static final String TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Context context = ContextUtils.getApplicationContext();
        // A null context from ContextUtils gives a null token, and the request is then sent
        // unchanged.
        String token = context == null ? null : context.getSharedPreferences(TOKEN, Context.MODE_PRIVATE).getString(TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any token header already present instead of adding a second one;
            // null or empty tokens skip this step.
            request = request.newBuilder().header(TOKEN, token).build();
        }
        return chain.proceed(request);
    }
}
