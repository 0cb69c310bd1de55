/*
 * Launches MainActivity through the manifest's launcher intent before every test and checks its
 * three tabs, whose fragments each host an X5 WebView. systemWebView reaches the
 * android.webkit.WebView inside that view. Robolectric loads no pages, so the tests read the
 * loaded URL from the shadow and fire the client callbacks themselves, as pageFinished does.
 * shown() fails when more than one fragment is visible and returns the visible one. The
 * file-chooser tests collect what the page's callback receives in chosen, and noX5Requests, idle,
 * systemWebView and pageFinished are static so that other tests can reuse them.
 */
package com.mirevio.peopleheart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mirevio.peopleheart.cases.CaseFragment;
import com.mirevio.peopleheart.home.HomeNewFragment;
import com.mirevio.peopleheart.info.InfoFragment;
import com.lwkandroid.imagepicker.ImagePickerActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Start pages the tabs are expected to load, compared against the shadow's last loaded URL.
     */
    static final String PORTAL = "http://www.portal.example/weixinMinxin/app_index.php";
    static final String CASES = "http://service.example/weixinMinxin/indexToYxhanding.php";
    static final String POLICY_NEWS = "http://news.example/weixinMinxin/policyNews.php";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Keeps the X5 SDK from sending its own requests and reports: there is no network here. */
    static void noX5Requests() {
        // The single map entry turns the SDK's request-and-upload setting off.
        QbSdk.initTbsSettings(Collections.singletonMap(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false"));
    }

    @Before
    public void launch() {
        noX5Requests();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry stops naming MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start and resume; the controller is kept for recreate, newIntent and
        // the closing lifecycle calls.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null if every fragment is hidden; a second visible fragment fails the assertion.
     */
    private Fragment shown() {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals("one tab at a time", null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private void tap(int tabId) {
        activity.findViewById(tabId).performClick();
        idle();
    }

    /** The system web view that the tab's X5 WebView wraps. */
    static android.webkit.WebView systemWebView(Fragment fragment, int id) {
        // The X5 WebView's getView gives the system view it wraps; the cast fails if it is any
        // other kind of view.
        return (android.webkit.WebView) ((WebView) fragment.getView().findViewById(id)).getView();
    }

    /** What the X5 WebView's clients hear when a page is loaded: Robolectric loads none itself. */
    static void pageFinished(android.webkit.WebView web) {
        // Progress 100 comes first, then onPageFinished with the current URL, and the looper is
        // drained so posted reactions run.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        idle();
    }

    @Test
    public void startShowsHomePageAndThreeTabButtonsWithIcons() {
        assertTrue(shown() instanceof HomeNewFragment);
        assertEquals(PORTAL, shadowOf(systemWebView(shown(), R.id.wv_home_net)).getLastLoadedUrl());
        for (int id : new int[]{R.id.tab_main_home, R.id.tab_main_case, R.id.tab_main_info}) {
            RadioButton tab = activity.findViewById(id);
            assertTrue(tab.isShown());
            assertNotNull(tab.getCompoundDrawables()[1]);
        }
        assertTrue(((RadioButton) activity.findViewById(R.id.tab_main_home)).isChecked());
    }

    @Test
    public void tabsShowTheirFragmentAndRetapReloadsTheStartPage() {
        tap(R.id.tab_main_case);
        // The info tab's fragment uses the same wv_case view id, so the case tab is told apart by
        // ruling out InfoFragment as well.
        assertTrue(shown() instanceof CaseFragment && !(shown() instanceof InfoFragment));
        assertEquals(CASES, shadowOf(systemWebView(shown(), R.id.wv_case)).getLastLoadedUrl());
        tap(R.id.tab_main_info);
        Fragment info = shown();
        assertTrue(info instanceof InfoFragment);
        android.webkit.WebView web = systemWebView(info, R.id.wv_case);
        assertEquals(POLICY_NEWS, shadowOf(web).getLastLoadedUrl());

        // After navigating to another page, tapping the tab that is already shown reloads its
        // start page.
        web.loadUrl("http://news.example/weixinMinxin/article.php?id=3");
        tap(R.id.tab_main_info);
        assertEquals(info, shown());
        assertEquals(POLICY_NEWS, shadowOf(web).getLastLoadedUrl());
        pageFinished(web);
        // Once that reload finishes, the history is cleared, so back no longer returns to the
        // article.
        assertTrue(shadowOf(web).wasClearHistoryCalled());

        tap(R.id.tab_main_home);
        assertTrue(shown() instanceof HomeNewFragment);

        // Recreated (turned, or restored): the three tabs' fragments are taken up again, not added twice.
        activity = controller.recreate().get();
        idle();
        // Exactly three fragments after recreation.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(shown() instanceof HomeNewFragment);
    }

    @Test
    public void startWithFragmentIdOpensThatTab() {
        // start puts the tab number in the "fragment_id" extra; newIntent delivers it to the
        // running activity, which switches tab and checks the matching button.
        MainActivity.start(activity, MainActivity.FRAGMENT_INFO);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.FRAGMENT_INFO, started.getIntExtra("fragment_id", -1));
        controller.newIntent(started);
        idle();
        assertTrue(shown() instanceof InfoFragment);
        assertTrue(((RadioButton) activity.findViewById(R.id.tab_main_info)).isChecked());

        // setCheck switches tabs directly; the exact class is compared because InfoFragment also
        // uses the case layout's ids.
        activity.setCheck(MainActivity.FRAGMENT_CASE);
        idle();
        assertEquals(CaseFragment.class, shown().getClass());
    }

    @Test
    public void backStepsBackInWebHistoryThenClosesTheApp() {
        android.webkit.WebView home = systemWebView(shown(), R.id.wv_home_net);
        shadowOf(home).setCanGoBack(true);
        // With web history, back steps the web view back once and the activity stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(home).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(home).setCanGoBack(false);
        // Without history, the same key closes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // Closed: the tab's web view is let go with it, and calls back no more.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(home).wasDestroyCalled());
    }

    @Test
    public void caseBackIconStepsBackThenCloses() {
        tap(R.id.tab_main_case);
        android.webkit.WebView web = systemWebView(shown(), R.id.wv_case);
        shadowOf(web).setCanGoBack(true);
        // The case tab's back icon follows the same rule: back in history first, then close.
        shown().getView().findViewById(R.id.iv_back_case).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        idle();
        shown().getView().findViewById(R.id.iv_back_case).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homePageTitleGoesToTitleBarAndPolicyNewsSwitchesToInfo() {
        Fragment home = shown();
        android.webkit.WebView web = systemWebView(home, R.id.wv_home_net);
        // The start page finishing and the full load are both signalled before the title is read.
        shadowOf(web).getWebViewClient().onPageFinished(web, PORTAL);
        pageFinished(web);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        TextView title = home.getView().findViewById(R.id.tv_title_home_net);
        // The title bar shows the web view's page title, and the back icon stays hidden on the
        // start page.
        assertEquals(web.getTitle(), title.getText().toString());
        assertFalse(home.getView().findViewById(R.id.iv_back_home_net).isShown());

        // Loading the policy news page inside the home tab switches to the info tab once the page
        // finishes.
        web.loadUrl(POLICY_NEWS);
        pageFinished(web);
        assertTrue(shown() instanceof InfoFragment);
    }

    /**
     * One entry per file-chooser answer: the picked URIs, or null when nothing was chosen.
     */
    private final List<Uri[]> chosen = new ArrayList<>();

    /** The page asks for a file; the chooser dialog's item `which` is tapped. */
    private Intent chooseFileFromPage(int which) {
        android.webkit.WebView web = systemWebView(shown(), R.id.wv_home_net);
        // chosen::add serves as the page's ValueCallback; the chooser parameters are null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the camera entry and item 1 leads to the system chooser.
        assertEquals("相机", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(which);
        idle();
        // Either choice ends in a start for result from the activity, whose intent is returned.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void pageFileChooserGetsThePickedFileOrNullWhenCancelled() throws Exception {
        Intent chooser = chooseFileFromPage(1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent getContent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The inner intent takes any type, narrowed by EXTRA_MIME_TYPES to images and videos.
        assertEquals("*/*", getContent.getType());
        assertArrayEquals(new String[]{"image/*", "video/*"}, getContent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked URI from the result data reaches the page as a one-element array.
        assertArrayEquals(new Uri[]{picked}, chosen.get(0));

        chooser = chooseFileFromPage(1);
        // Cancelling hands the page null, which is checked after a pause and resume.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));

        // The source dialog closed with no choice also hands back null.
        android.webkit.WebView web = systemWebView(shown(), R.id.wv_home_net);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null);
        // Closing the source dialog without a choice also answers the page with null.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals(3, chosen.size());
        assertNull(chosen.get(2));
    }

    @Test
    public void pageCameraChoiceTakesAPhotoThroughTheImagePicker() throws Exception {
        Intent pickerIntent = chooseFileFromPage(0);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app (a device) writes its photo where it was asked to.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content URI to write to, not a file path.
        assertEquals("content", output.getScheme());
        // The test writes three bytes into the picker's cache camera folder under the URI's last
        // path segment, the file that URI refers to.
        try (OutputStream out = new FileOutputStream(new File(new File(picker.getCacheDir(), "camera"), output.getLastPathSegment()))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result makes the picker finish, and its result is forwarded to the main
        // activity.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Uri photo = chosen.get(0)[0];
        // The page receives a file URI whose file holds the three bytes written above.
        assertEquals("file", photo.getScheme());
        assertEquals(3, new File(photo.getPath()).length());
    }
}
