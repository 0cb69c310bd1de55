/*
 * Logs each OkHttp request's method and URL under the tag http, passes the request on, then logs
 * the response code, URL and elapsed time.
 */
package com.mirevio.commonlib.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求地址、响应码和耗时
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Log.d("http", request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Nanoseconds are divided by 1,000,000 with integer division, so 2,500,000 ns logs as 2ms.
        Log.d("http", response.code() + " " + request.url() + " " + (System.nanoTime() - start) / 1000000 + "ms");
        return response;
    }
}
