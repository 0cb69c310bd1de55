/*
 * Robolectric tests for the HTTP layer: how HttpObserver subclasses sort replies into success,
 * fail and error, how HomeServices requests travel through HttpClient with a VerifyUtils
 * signature, how an observer given a Context shows a loading dialog and stops when offline, and
 * how a BasePresenter subclass delivers on the main thread and cancels on detach. Every observer
 * writes what it hears into the shared heard list, and each test asserts on that list, using await
 * where replies come back later.
 */
package com.mirevio.commonlib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.mirevio.commonlib.base.BasePresenter;
import com.mirevio.commonlib.base.BaseResponse;
import com.mirevio.commonlib.net.CallBackHttpObsetver;
import com.mirevio.commonlib.net.HttpClient;
import com.mirevio.commonlib.net.HttpObserver;
import com.mirevio.commonlib.net.RxTransformer;
import com.mirevio.commonlib.net.SuccessCallBack;
import com.mirevio.commonlib.utils.VerifyUtils;
import com.mirevio.peopleheart.home.response.homeNewsDetailResponse;
import com.mirevio.peopleheart.home.services.HomeServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

import static com.mirevio.peopleheart.home.HomeScreensTest.await;
import static com.mirevio.peopleheart.home.HomeScreensTest.useLocalApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    /**
     * Shared record of every callback in arrival order; comparing its toString checks order and
     * content at once.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Records each outcome as a prefixed line, success with the data, fail or error with the
     * message; the Context constructor is the form the third test expects to show loading and
     * check the network.
     */
    private class Recorder<T> extends HttpObserver<T> {
        Recorder() {
        }

        Recorder(Context context) {
            super(context);
        }

        @Override
        public void success(T data) {
            heard.add("success " + data);
        }

        @Override
        public void fail(String msg) {
            heard.add("fail " + msg);
        }

        @Override
        public void error(String msg) {
            heard.add("error " + msg);
        }
    }

    /**
     * Parses JSON into a BaseResponse of the given payload type with Gson, building the generic
     * type at run time so data comes back typed as T rather than as a map.
     */
    private static <T> BaseResponse<T> response(String json, Class<T> type) {
        return new com.google.gson.Gson().fromJson(json, com.google.gson.reflect.TypeToken.getParameterized(BaseResponse.class, type).getType());
    }

    @Before
    public void localApi() throws Exception {
        // Calls HomeScreensTest.useLocalApi before each test; the request tests depend on it.
        useLocalApi();
    }

    @Test
    public void observerSortsAnswersByCode() {
        // Expected sorting: code 200 gives success with data ok, code 404 gives fail with its
        // message, a thrown IOException gives error with its message, and a null reply gives error
        // null.
        Observable.just(response("{\"code\":200,\"data\":\"ok\"}", String.class),
                response("{\"code\":404,\"message\":\"无此记录\"}", String.class)).subscribe(new Recorder<String>());
        Observable.<BaseResponse<String>>error(new java.io.IOException("timeout")).subscribe(new Recorder<String>());
        Observable.just((BaseResponse<String>) null).subscribe(new Recorder<String>());
        // A callback observer hears an error as a failure.
        Observable.<BaseResponse<String>>error(new java.io.IOException("refused")).subscribe(new CallBackHttpObsetver(new SuccessCallBack<String>() {
            @Override
            public void success(String data) {
                heard.add("success " + data);
            }

            @Override
            public void fail(String msg) {
                heard.add("fail " + msg);
            }
        }));
        // The expected order matches subscription order, which holds because just and error emit
        // synchronously on subscribe with no scheduler involved.
        assertEquals("[success ok, fail 无此记录, error timeout, error null, fail refused]", heard.toString());
    }

    @Test
    public void apiAnswersThroughTheClientWithSignChecked() throws Exception {
        // Three calls share one timestamp; the two signed detail calls expect a title and a
        // not-found failure, while the showImg call carries the string forged and no computed sign
        // and is expected to fail with 签名错误.
        HomeServices api = HttpClient.getInstance().create(HomeServices.class);
        long now = System.currentTimeMillis();
        api.getHomeNewsDetail("get_picture_detail", now, 2, "11", VerifyUtils.getSign("get_picture_detail", now))
                .compose(RxTransformer.apply()).subscribe(new CallBackHttpObsetver(new SuccessCallBack<homeNewsDetailResponse>() {
                    @Override
                    public void success(homeNewsDetailResponse news) {
                        heard.add(news.getTitle());
                    }

                    @Override
                    public void fail(String msg) {
                        heard.add("fail " + msg);
                    }
                }));
        api.getHomeNews("showImg", now, 2, "forged").compose(RxTransformer.apply()).subscribe(new Recorder<>());
        api.getHomeNewsDetail("get_picture_detail", now, 2, "404", VerifyUtils.getSign("get_picture_detail", now))
                .compose(RxTransformer.apply()).subscribe(new Recorder<>());
        // Replies come back asynchronously and in no fixed order, so the test waits for three
        // entries and then checks membership, not order.
        await(() -> heard.size() == 3);
        assertTrue(heard.contains("公交线路优化调整"));
        assertTrue(heard.contains("fail 签名错误"));
        assertTrue(heard.contains("fail 新闻不存在"));

        // The verifying client (token header) reaches the same api.
        heard.clear();
        // createVerify builds the service on the client that adds the token header, and the
        // expected success shows it reaches the same API; createMock is only checked to return a
        // service.
        HttpClient.getInstance().createVerify(HomeServices.class)
                .getHomeNewsDetail("get_picture_detail", now, 2, "1", VerifyUtils.getSign("get_picture_detail", now))
                .compose(RxTransformer.apply()).subscribe(new Recorder<>());
        await(() -> heard.size() == 1);
        assertTrue(heard.get(0).startsWith("success"));
        assertTrue(HttpClient.getInstance().createMock(HomeServices.class) != null);
    }

    @Test
    public void observerWithContextShowsLoadingAndStopsWithoutNetwork() throws Exception {
        // A started Activity gives the observer a Context for its dialog and toast.
        Context activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Observable.just(response("{\"code\":200,\"data\":\"ok\"}", String.class)).subscribe(new Recorder<String>(activity) {
            @Override
            public void success(String data) {
                // Checked inside success: the loading dialog is still up during delivery, and the
                // check after subscribe expects it dismissed once delivery ends.
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                super.success(data);
            }
        });
        assertEquals("[success ok]", heard.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the device look offline; the observer is then expected
        // to unsubscribe before any reply is recorded and to toast the network_not_available
        // string.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        heard.clear();
        Subscription subscription = Observable.just(response("{\"code\":200,\"data\":\"ok\"}", String.class))
                .subscribe(new Recorder<String>(activity));
        assertTrue(subscription.isUnsubscribed());
        assertEquals("[]", heard.toString());
        assertEquals(activity.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
    }

    /** A presenter the way the app's presenters keep their requests. */
    private class Presenter extends BasePresenter<List<String>> {
        Presenter() {
            // Passes heard as the presenter's view argument.
            super(heard);
        }

        Subscription load(Observable<BaseResponse<String>> request, HttpObserver<String> callback) {
            // Adding the subscription to mSubscriptions is what lets detach cancel it, as the last
            // test checks.
            Subscription subscription = toSubscribe(request, callback);
            mSubscriptions.add(subscription);
            return subscription;
        }
    }

    @Test
    public void presenterDeliversOnTheMainThreadUntilDetached() throws Exception {
        Presenter presenter = new Presenter();
        presenter.load(Observable.just(response("{\"code\":200,\"data\":\"ok\"}", String.class)), new Recorder<String>() {
            @Override
            public void success(String data) {
                // Records whether success ran on the main looper, so the expected true ok shows
                // delivery came back to the main thread.
                heard.add((Looper.myLooper() == Looper.getMainLooper()) + " " + data);
            }
        });
        await(() -> heard.size() == 1);
        assertEquals("true ok", heard.get(0));

        // never() keeps the request open, so only detach can end it; the checks before and after
        // detach show that it does.
        Subscription pending = presenter.load(Observable.<BaseResponse<String>>never(), new Recorder<String>());
        assertFalse(pending.isUnsubscribed());
        presenter.detach();
        assertTrue(pending.isUnsubscribed());
    }
}
