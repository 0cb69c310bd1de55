/*
 * Exercises commonlib widgets and helpers inside a FragmentActivity that startActivity builds
 * fresh before every test. The areas covered include toasts, Glide image loading, a countdown text
 * view, the top bar, an edit text with a clear icon, list decoration, the privacy dialog, the log
 * delegate, and child fragment switching in BaseMvpFragment. Work posted to the main looper is run
 * with idle, and work that finishes on other threads is waited out with await from
 * HomeScreensTest, which polls a condition. Listeners write to the heard list, which is compared
 * as a string so that both order and count are checked.
 */
package com.mirevio.commonlib;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.mirevio.commonlib.base.BaseMvpFragment;
import com.mirevio.commonlib.utils.CommonUtils;
import com.mirevio.commonlib.utils.Decoration.WideLineDecoration;
import com.mirevio.commonlib.utils.ToastUtils;
import com.mirevio.commonlib.utils.image.ImgLoader;
import com.mirevio.commonlib.utils.statusbar.QMUILog;
import com.mirevio.commonlib.widget.BackCountTextView;
import com.mirevio.commonlib.widget.TopBar;
import com.mirevio.peopleheart.widget.ClearEditText;
import com.mirevio.peopleheart.widget.privacy.PrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mirevio.peopleheart.home.HomeScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private FragmentActivity activity;
    /**
     * Listener calls in order; a new list per test instance.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Runs what has been posted to the main looper so that posted UI work is done before an
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toastsFollowTheSwitchAndEmptyInputGivesTheHint() throws Exception {
        ToastUtils.showShort(activity, "已提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        // isShow is a static switch; while false, showLong puts up nothing and the latest toast
        // stays the earlier one.
        ToastUtils.isShow = false;
        ToastUtils.showLong(activity, "不显示");
        // Restored at once so later toasts, in this and other tests, are shown.
        ToastUtils.isShow = true;
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());

        EditText input = new EditText(activity);
        // Both the empty and the whitespace-only text throw, and the hint is toasted before the
        // throw, so blank input counts as empty.
        for (String text : new String[]{"", "   "}) {
            input.setText(text);
            try {
                ToastUtils.checkEditTextEmptyWithHint(activity, input, "请输入索引号");
                fail("empty input must throw");
            } catch (Exception expected) {
                assertEquals("请输入索引号", ShadowToast.getTextOfLatestToast());
            }
        }
        input.setText("2026");
        // For non-blank input the check returns false, meaning "not empty", and throws nothing.
        assertFalse(ToastUtils.checkEditTextEmptyWithHint(activity, input, "请输入索引号"));
    }

    @Test
    public void imagesShowPlaceholderThenErrorAndBlurredBackgrounds() throws Exception {
        ImageView image = new ImageView(activity);
        // Glide starts once it knows the target's size.
        image.setLayoutParams(new ViewGroup.LayoutParams(48, 48));
        // With the application context Glide starts at once; an activity's requests wait for its
        // lifecycle.
        ImgLoader.loadAvatar(activity.getApplicationContext(), new File(activity.getCacheDir(), "missing.png").getPath(), image, R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused);
        // The placeholder is set synchronously by the load call; the error drawable replaces it
        // only after the missing file fails to load, hence the polling.
        assertEquals(R.drawable.ic_page_indicator, shadowOf(image.getDrawable()).getCreatedFromResId());
        await(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.ic_page_indicator_focused);

        View background = new View(activity);
        ImgLoader.loadBlurBackground(activity.getApplicationContext(), R.drawable.tab_home_checked, background);
        await(() -> background.getBackground() != null);
        // The solid circle's hard edge comes back soft: some pixels are part transparent.
        Bitmap blurred = ((GlideBitmapDrawable) background.getBackground()).getBitmap();
        // One int per pixel; a stride equal to the width packs the rows without gaps.
        int[] pixels = new int[blurred.getWidth() * blurred.getHeight()];
        blurred.getPixels(pixels, 0, blurred.getWidth(), 0, 0, blurred.getWidth(), blurred.getHeight());
        // p >>> 24 takes the alpha byte as 0 to 255; a signed shift would turn opaque pixels
        // negative, and the check would then miss them.
        assertTrue(Arrays.stream(pixels).anyMatch(p -> (p >>> 24) > 0 && (p >>> 24) < 255));
    }

    @Test
    public void countdownTicksThenShowsTheFinishTextOnce() throws Exception {
        // Total 300 ms counted in 100 ms steps, with a custom finish text.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.total_time, "300").addAttribute(R.attr.one_time, "100")
                .addAttribute(R.attr.finish_text, "重新获取").build();
        BackCountTextView countdown = new BackCountTextView(activity, attrs);
        countdown.setOnCountTimeListener(new BackCountTextView.OnCountTimeListener() {
            @Override
            public void onFinish() {
                // The text is read at finish, so the entry shows what the view displays once the
                // count has ended.
                heard.add("finish " + countdown.getText());
            }

            @Override
            public void onTimeCounting() {
                heard.add("tick");
            }
        });
        for (int round = 1; round <= 2; round++) {
            // The second round starts the finished count again, twice over: one timer counts the
            // set total (not the built-in three minutes) once more.
            heard.clear();
            // In round 2 startCountTime is called twice in a row on the already finished counter.
            for (int start = 0; start < round; start++) {
                countdown.startCountTime();
            }
            await(() -> heard.contains("finish 重新获取"));
            // 300, 200, 100 and 0 ms left are shown; the fourth tick goes below zero and finishes.
            assertEquals("[tick, tick, tick, tick, finish 重新获取]", heard.toString());
            // Real time is allowed to pass beyond the 300 ms total and the looper is drained; five
            // entries still means no second timer from the double start keeps ticking.
            Thread.sleep(250);
            idle();
            assertEquals(5, heard.size());
        }
    }

    @Test
    public void topBarShowsOneCentreAtATimeAndOneButtonASide() {
        TopBar bar = new TopBar(activity);
        // setTitle and setImageTitle return the views they fill, so their visibility can be
        // checked as the centre changes.
        TextView title = bar.setTitle("办件查询");
        ImageView imageTitle = bar.setImageTitle(R.drawable.ic_page_indicator);
        assertEquals(View.GONE, title.getVisibility());
        TextView centre = new TextView(activity);
        bar.setCenterView(centre);
        assertEquals(View.GONE, imageTitle.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        // Setting a text title again hides the custom centre view and makes the text title visible
        // once more.
        bar.setTitle("办件查询");
        assertEquals(View.GONE, centre.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());

        bar.setLeftButton(R.drawable.ic_page_indicator);
        TextView back = bar.setLeftButton("返回", R.drawable.ic_page_indicator);
        // The left button was set twice, yet the layout holds one child: each set replaces the
        // previous button.
        assertEquals(1, bar.getLeftLayout().getChildCount());
        // Index 1 of getCompoundDrawables is the top drawable, so the icon sits above the text.
        assertNotNull(back.getCompoundDrawables()[1]);
        TextView more = bar.setRightButton("更多");
        assertEquals("更多", more.getText().toString());
        // A button set with text only has no top drawable.
        assertNull(more.getCompoundDrawables()[1]);
        bar.hideDivider();
        assertEquals(View.GONE, bar.findViewById(R.id.top_bar_divider).getVisibility());
    }

    @Test
    public void clearEditTextTakesItsAttributesAndShowsTheClearIconOnlyWhenUseful() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.mirevio.peopleheart.R.attr.hint, "查询密码")
                .addAttribute(com.mirevio.peopleheart.R.attr.text, "8866")
                .addAttribute(com.mirevio.peopleheart.R.attr.inputType, String.valueOf(InputType.TYPE_CLASS_NUMBER))
                .addAttribute(android.R.attr.textColor, "#FF0000").build();
        ClearEditText field = new ClearEditText(activity, attrs);
        EditText input = field.getEditText();
        ImageView clear = field.findViewById(com.mirevio.peopleheart.R.id.clear);
        assertEquals("查询密码", field.getHint().toString());
        assertEquals("8866", field.getText());
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        // "#FF0000" has no alpha, so the parsed colour is fully opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, input.getCurrentTextColor());
        // The clear icon starts hidden although the text is "8866", because the field has no focus
        // yet.
        assertEquals(View.INVISIBLE, clear.getVisibility());

        // The field is put in the window first so requestFocus can take effect.
        activity.setContentView(field);
        field.setExtFocusListener((v, focus) -> heard.add("focus " + focus));
        input.requestFocus();
        // Focus plus text shows the icon; clearing empties the text and hides it, new text shows
        // it again, and turning editing off hides it.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", field.getText());
        assertEquals(View.INVISIBLE, clear.getVisibility());
        field.setText("1");
        assertEquals(View.VISIBLE, clear.getVisibility());
        field.setEditable(false);
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // The external listener heard only the one focus gain.
        assertEquals("[focus true]", heard.toString());
        try {
            // Focus changes go through setExtFocusListener; setting the plain listener throws a
            // RuntimeException.
            field.setOnFocusChangeListener((v, focus) -> { });
            fail("the outer focus listener is refused");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void wideLineDecorationGapsFollowTheOrientation() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rect gap = new Rect();
        // Horizontal lists get the gap on the right and vertical lists on the bottom, each
        // dp2px(8) wide.
        new WideLineDecoration(activity, WideLineDecoration.HORIZONTAL_LIST, 8).getItemOffsets(gap, new View(activity), list, null);
        assertEquals(new Rect(0, 0, CommonUtils.dp2px(8), 0), gap);
        // The same Rect is reused, so the expected zeros also show that each call sets all four
        // sides, not only the one it widens.
        new WideLineDecoration(activity, WideLineDecoration.VERICAL_LIST, 8).getItemOffsets(gap, new View(activity), list, null);
        assertEquals(new Rect(0, 0, 0, CommonUtils.dp2px(8)), gap);
        try {
            // An unknown orientation value is rejected in the constructor with
            // IllegalArgumentException.
            new WideLineDecoration(activity, 7, 8);
            fail("bad orientation");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void privacyDialogListsSixSectionsAndOnlyItsHookMayClose() {
        // The convert listener runs once when the dialog binds its view; show goes through a
        // fragment transaction, which idle completes.
        PrivacyDialog.init().setConvertListener((holder, dialog) -> heard.add("converted"))
                .show(activity.getSupportFragmentManager(), "privacy");
        idle();
        ShadowDialog dialog = shadowOf(ShadowDialog.getLatestDialog());
        // A touch outside the dialog does not cancel it.
        assertFalse(dialog.isCancelableOnTouchOutside());
        // The window size is set in dp: 270 wide and 520 high.
        assertEquals(CommonUtils.dp2px(270), ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
        assertEquals(CommonUtils.dp2px(520), ShadowDialog.getLatestDialog().getWindow().getAttributes().height);
        RecyclerView sections = ShadowDialog.getLatestDialog().findViewById(com.mirevio.peopleheart.R.id.rv_privacy_content);
        assertEquals(6, sections.getAdapter().getItemCount());
        assertEquals("[converted]", heard.toString());
    }

    @Test
    public void logGoesToTheDelegateOnlyOnceSet() {
        // With no delegate set, the message goes nowhere, so "dropped" never reaches heard.
        QMUILog.e("tag", "dropped");
        QMUILog.setDelegete(new QMUILog.QMUILogDelegate() {
            public void e(String tag, String msg, Object... args) {
                heard.add("e " + msg);
            }

            public void w(String tag, String msg, Object... args) {
                heard.add("w " + msg);
            }

            public void i(String tag, String msg, Object... args) {
            }

            public void d(String tag, String msg, Object... args) {
            }

            public void printErrStackTrace(String tag, Throwable throwable, String format, Object... args) {
                heard.add("trace " + throwable.getMessage());
            }
        });
        QMUILog.e("tag", "kept");
        QMUILog.w("tag", "warned");
        QMUILog.printErrStackTrace("tag", new Exception("boom"), "");
        // The delegate is static; resetting it to null keeps this listener out of other tests that
        // log.
        QMUILog.setDelegete(null);
        assertEquals("[e kept, w warned, trace boom]", heard.toString());
    }

    /** A screen that swaps a child fragment in and out, as BaseMvpFragment offers. */
    public static class ParentFragment extends BaseMvpFragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(R.id.center);
            return frame;
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        protected void initViews() {
        }

        protected void initListeners() {
        }

        protected void initData() {
        }

        protected void attach() {
        }

        protected void detach() {
        }

        public void onClick(View view) {
        }

        /**
         * Calls showChildFragment and then drains the main looper, so the transaction it made is
         * done before the caller checks fragment state.
         */
        void show(boolean inActivity, Fragment child, int container, boolean show) {
            showChildFragment(inActivity, child, container, show);
            idle();
        }
    }

    @Test
    public void childFragmentsAreAddedShownHiddenAndRemoved() {
        ParentFragment parent = new ParentFragment();
        // commitNow attaches the parent at once, before any child transaction.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        Fragment child = new Fragment();
        // With inActivity false the child goes into the parent's own container, so its parent
        // fragment is the parent.
        parent.show(false, child, R.id.center, true);
        assertSame(parent, child.getParentFragment());
        // Showing false takes the child out again.
        parent.show(false, child, R.id.center, false);
        assertFalse(child.isAdded());

        Fragment page = new ParentFragment();
        // With inActivity true the page goes into the activity's content and the parent is hidden.
        parent.show(true, page, android.R.id.content, true);
        assertTrue(page.isAdded() && parent.isHidden());
        // Hiding the page shows the parent again; showing it once more swaps back without adding
        // it a second time.
        parent.show(true, page, android.R.id.content, false);
        assertTrue(page.isHidden() && !parent.isHidden());
        parent.show(true, page, android.R.id.content, true);
        assertTrue(!page.isHidden() && parent.isHidden());
    }
}
