/*
 * Declares the Retrofit endpoints behind the home screens. Every call is a form-encoded POST to
 * the same path, api.php. The calls differ only in the method string and the extra fields they
 * send. Each call carries method, timestamp, an int source and sign, and emits its body wrapped in
 * BaseResponse as an RxJava Observable.
 */
package com.mirevio.peopleheart.home.services;

import com.mirevio.commonlib.base.BaseResponse;
import com.mirevio.peopleheart.home.response.homeNewsDetailResponse;
import com.mirevio.peopleheart.home.response.homeNewsResponse;
import com.mirevio.peopleheart.home.response.researchResultResponse;
import com.mirevio.peopleheart.home.response.topNewsResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeServices {

    @FormUrlEncoded
    @POST("api.php")
    Observable<BaseResponse<homeNewsResponse>> getHomeNews(@Field("method") String method,
                                                           @Field("timestamp") long timestamp,
                                                           @Field("source") int source,
                                                           @Field("sign") String sign);

    @FormUrlEncoded
    @POST("api.php")
    Observable<BaseResponse<topNewsResponse>> getTopConvenientNews(@Field("method") String method,
                                                                   @Field("timestamp") long timestamp,
                                                                   @Field("source") int source,
                                                                   @Field("sign") String sign);

    /**
     * Besides the four common fields, this call adds index and password; callers compute the sign
     * from method and timestamp only.
     */
    @FormUrlEncoded
    @POST("api.php")
    Observable<BaseResponse<researchResultResponse>> getResearchResult(
                                                                 @Field("method") String method,
                                                                 @Field("timestamp") long timestamp,
                                                                 @Field("source") int source,
                                                                 @Field("index") String index,
                                                                 @Field("password") String password,
                                                                 @Field("sign") String sign);


    /**
     * The extra id field picks the item to fetch; callers unwrap homeNewsDetailResponse from
     * BaseResponse through RxTransformer.
     */
    @FormUrlEncoded
    @POST("api.php")
    Observable<BaseResponse<homeNewsDetailResponse>> getHomeNewsDetail(
                                                                 @Field("method") String method,
                                                                 @Field("timestamp") long timestamp,
                                                                 @Field("source") int source,
                                                                 @Field("id") String id,
                                                                 @Field("sign") String sign);

}
