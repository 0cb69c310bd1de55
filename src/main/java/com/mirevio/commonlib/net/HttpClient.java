/*
 * Holds one lazily built singleton with three Retrofit instances that share a lenient Gson
 * converter and RxJava call adapter. The normal instance uses the base URL from a system property,
 * falling back to BASE_URL. The mock one copies it with BASE_NET_URL, and the verify one copies it
 * with a client that adds VerifyInterceptor. The create methods build service interfaces from the
 * matching instance.
 */
package com.mirevio.commonlib.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    public static final String BASE_URL     = "http://www.service-one.example/api/v1.0/";
    public static final String BASE_NET_URL = "http://www.service-two.example/";
    /**
     * 设置此系统属性可把 api 指向其他服务器（如本机的测试服务器），未设置时用 BASE_URL
     */
    public static final String BASE_URL_PROPERTY = "peopleheart.api.url";

    /**
     * Volatile is needed for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile HttpClient mHttpClientInstance = null;

    private Retrofit retrofit;
    private Retrofit mockRetrofit;
    private Retrofit verifyRetrofit;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        if (mHttpClientInstance == null) {
            synchronized (HttpClient.class) {
                if (mHttpClientInstance == null) {
                    // Published only once its clients are built, so no thread sees it half made.
                    HttpClient client = new HttpClient();

                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .addInterceptor(new LoggingInterceptor());

                    OkHttpClient.Builder verifyBuilder = new OkHttpClient.Builder()
                            .addInterceptor(new LoggingInterceptor())
                            .addInterceptor(new VerifyInterceptor());//token

                    // Lenient parsing accepts JSON that strict Gson would reject.
                    final Gson gson = new GsonBuilder()
                            .setLenient()
                            .create();
                    String baseUrl = System.getProperty(BASE_URL_PROPERTY, BASE_URL);
                    //正常的请求使用的
                    client.retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(builder.build())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build();
                    // newBuilder keeps the client, converter and adapter factories, so only the
                    // base URL differs.
                    client.mockRetrofit = client.retrofit.newBuilder()
                            .baseUrl(BASE_NET_URL)
                            .build();
                    //需要验证的请求使用的
                    client.verifyRetrofit = client.retrofit.newBuilder()
                            .client(verifyBuilder.build())
                            .build();
                    mHttpClientInstance = client;
                }
            }
        }
        return mHttpClientInstance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createMock(Class<T> service) {
        return mockRetrofit.create(service);
    }

    public <T> T createVerify(Class<T> service) {
        return verifyRetrofit.create(service);
    }


}
