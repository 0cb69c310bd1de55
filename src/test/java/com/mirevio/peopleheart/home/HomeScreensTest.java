/*
 * Runs Robolectric tests that host HomeFragment in a bare FragmentActivity and point HttpClient at
 * the local ApiServer through a system property. Before each test they wait until the fragment's
 * news grid and banner hold data. Server answers reach the app through the main looper, so await
 * and nextStarted idle it before any view or started Intent is checked. Some tests tap banner
 * pages, grid rows, shortcut tiles and the query button and check the started activity's class and
 * extras. Others build the detail, result and web-page activities directly with the extras those
 * taps would carry.
 */
package com.mirevio.peopleheart.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.mirevio.commonlib.net.HttpClient;
import com.mirevio.peopleheart.R;
import com.mirevio.peopleheart.home.acticity.commonActivity;
import com.mirevio.peopleheart.home.acticity.homeNewsDetailActivity;
import com.mirevio.peopleheart.home.acticity.researchResultActivity;
import com.mirevio.peopleheart.widget.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The native home screen and the screens it opens, against the api stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Rebuilt for each test by addHomeFragment; its shadow records every activity the fragment
     * starts, which nextStarted reads.
     */
    private FragmentActivity host;
    private HomeFragment home;

    /** Points HttpClient at the api stand-in; call before the first request of the run. */
    public static void useLocalApi() throws IOException {
        // ApiServer.start creates the server only while sBaseUrl is null and returns the same URL
        // after that, so calling this before every test reuses one server for the whole run.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, ApiServer.start());
    }

    /** Idles the main looper until the condition holds (responses arrive through it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks first, so a condition that already holds returns without sleeping. Otherwise it
        // runs up to 500 rounds of a 10 ms sleep and a looper idle, about 5 s in all, before
        // failing with "timed out". The sleep gives the server thread time to answer before idle
        // runs what was posted.
        boolean done = condition.getAsBoolean();
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            done = condition.getAsBoolean();
        }
        assertTrue("timed out", done);
    }

    @Before
    public void addHomeFragment() throws Exception {
        useLocalApi();
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a resumed activity.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new HomeFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when await first
        // reads its adapters.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Both parts must be ready, so that no test starts on an empty grid or a banner that has
        // no pager adapter yet.
        await(() -> home.mHomeRcylerAdapter.getItemCount() > 0 && pager().getAdapter() != null);
    }

    private ViewPager pager() {
        // The banner stub adds its ViewPager as child 0 and its dot row as child 1; this cast and
        // the one on dots depend on that order.
        return (ViewPager) ((ConvenientBanner) home.getView().findViewById(R.id.cb_images)).getChildAt(0);
    }

    private Intent nextStarted() {
        // Idling first runs click work posted to the looper. getNextStartedActivity then takes the
        // oldest recorded Intent, or gives null when nothing was started, as the shortcut test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void bannerShowsTopNewsTurnsAndOpensTheTappedOnesDetail() {
        ConvenientBanner banner = home.getView().findViewById(R.id.cb_images);
        assertEquals(3, pager().getAdapter().getCount());
        LinearLayout dots = (LinearLayout) banner.getChildAt(1);
        // setPageIndicator makes one dot per data item, so the dot count matches the page count.
        assertEquals(3, dots.getChildCount());
        assertEquals(0, pager().getCurrentItem());
        // The turn task first runs after the turning interval t and then reposts itself, so 2000
        // ms gives floor(2000 / t) turns. Landing on page 1 therefore needs t above 1000 ms and at
        // most 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, pager().getCurrentItem());

        // Child 0 is the view the pager instantiated first, which is position 0. The banner's
        // click listener reports position 0, and the detail is expected for record id "1".
        pager().getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(homeNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void newsGridSettlesOnAFullPageLoadsMoreAtItsEndAndOpensTheTappedItem() throws Exception {
        RecyclerView grid = home.getView().findViewById(R.id.rv_tushuominzhu);
        // A full first page (6 >= PER_PAGE) keeps load-more on, yet only the rows on screen are
        // bound, so nothing asks for more until the grid is scrolled to its end.
        Thread.sleep(300);
        // Lets responses that came in during the sleep reach the grid before its row count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("公交线路优化调整", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_tushuominzhu)).getText().toString());
        // Taps the second row. The next started Intent must carry that row's record id.
        grid.getChildAt(1).performClick();
        assertEquals("12", nextStarted().getStringExtra("id"));

        // Brings the last of the six rows on screen. Binding it is what asks for the next page,
        // which makes 12 rows (two pages of 6).
        grid.scrollToPosition(5);
        await(() -> grid.getAdapter().getItemCount() == 12);
        // After another pause, the count must still be 12, so no further page is appended after
        // the second.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void shortcutTilesOpenTheCommonWebPage() {
        assertEquals("通知公告", ((TextView) ((LinearLayout) home.getView().findViewById(R.id.ll_tongzhigonggao)).getChildAt(0)).getText().toString());
        home.getView().findViewById(R.id.ll_tongzhigonggao).performClick();
        Intent page = nextStarted();
        assertEquals(commonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://service.example/weixinMinxin/indexToNotice.php", page.getStringExtra("webUrl"));
        assertEquals("通知公告", page.getStringExtra("title"));

        // The ll_minshengqiuzhu tile starts no activity, so nextStarted gives null.
        home.getView().findViewById(R.id.ll_minshengqiuzhu).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void queryOpensTheResultScreenWithWhatWasTyped() {
        ((ClearEditText) home.getView().findViewById(R.id.et_query_num)).setText("20261201001");
        ((ClearEditText) home.getView().findViewById(R.id.et_pass)).setText("8866");
        home.getView().findViewById(R.id.bt_query).performClick();
        Intent result = nextStarted();
        assertEquals(researchResultActivity.class.getName(), result.getComponent().getClassName());
        // The typed query number and password go into the extras unchanged, under index and
        // password.
        assertEquals("20261201001", result.getStringExtra("index"));
        assertEquals("8866", result.getStringExtra("password"));
    }

    @Test
    public void newsDetailShowsTheRecordOrTheApisMessage() throws Exception {
        homeNewsDetailActivity detail = Robolectric.buildActivity(homeNewsDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        TextView title = detail.findViewById(R.id.tv_detail_title);
        // The record is fetched in the background, so the title is empty until the answer has been
        // idled through.
        await(() -> title.getText().length() > 0);
        assertEquals("冬季供暖热线开通", title.getText().toString());
        assertEquals("2026-11-20 08:30", ((TextView) detail.findViewById(R.id.tv_detail_time)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_detail_content)).getText().toString().startsWith("供暖期间"));

        // No top or news record has id 999, so ApiServer's get_picture_detail answers 404 with
        // 新闻不存在, and the activity is expected to show that message as a toast.
        Robolectric.buildActivity(homeNewsDetailActivity.class, new Intent().putExtra("id", "999")).setup();
        await(() -> "新闻不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resultScreenAppendsTheIndexRowOnItsBackIcon() throws Exception {
        // Only create() is run. The await below passes only if the lookup is sent from onCreate.
        researchResultActivity result = Robolectric.buildActivity(researchResultActivity.class,
                new Intent().putExtra("index", "20261205002").putExtra("password", "1357")).create().get();
        LinearLayout rows = result.findViewById(R.id.research_frame);
        View back = result.findViewById(R.id.iv_back);
        // Tapped before the answer has come: no row, and no crash.
        back.performClick();
        assertEquals(0, rows.getChildCount());
        // The row is appended on a back tap only after the answer has come, so each round taps
        // once more. The loop stops at the first tap that adds a row, which is why exactly one row
        // is expected.
        await(() -> {
            back.performClick();
            return rows.getChildCount() > 0;
        });
        assertEquals(1, rows.getChildCount());
        assertEquals("索引号", ((TextView) rows.getChildAt(0).findViewById(R.id.item_research_title)).getText().toString());
        assertEquals("20261205002", ((TextView) rows.getChildAt(0).findViewById(R.id.item_research_content)).getText().toString());

        // A failed lookup is told to the user.
        Robolectric.buildActivity(researchResultActivity.class, new Intent().putExtra("index", "20261205002").putExtra("password", "0000")).setup();
        // The 0000 built above differs from the stored password, so find_handing answers 403 with
        // 查询密码错误, which should surface as a toast.
        await(() -> "查询密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commonWebPageShowsItsUrlAndTitleAndStepsBackBeforeClosing() {
        String url = "http://service.example/weixinMinxin/indexToHotline.php";
        commonActivity page = Robolectric.buildActivity(commonActivity.class,
                new Intent().putExtra("webUrl", url).putExtra("title", "行风热线")).setup().get();
        assertEquals("行风热线", ((TextView) page.findViewById(R.id.tv_title_common)).getText().toString());
        WebView web = page.findViewById(R.id.wv_common);
        // The shadow records the URL handed to loadUrl, so this checks that the webUrl extra was
        // loaded as given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // With back history present, the back icon must call goBack once and leave the activity
        // open.
        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.iv_back_common).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // With no history left, onBackPressed is expected to finish the activity.
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
