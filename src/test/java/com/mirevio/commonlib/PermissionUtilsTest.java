/*
 * Drives PermissionUtils.request end to end in Robolectric and plays the system's part itself. It
 * builds the PermissionRequestActivity that each request starts, then feeds it
 * onRequestPermissionsResult with chosen grant results. Recorder appends every callback it gets to
 * the shared heard list, and the tests compare that list against the expected order. The proceed
 * flag decides whether the rationale step goes on or cancels. initContext runs before every test
 * and points two static context fields at that test's application, so started activities and
 * preferences land where shadowOf(app) can see them.
 */
package com.mirevio.commonlib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.mirevio.commonlib.utils.permission.BasePermissionRequestCallBack;
import com.mirevio.commonlib.utils.permission.ContextUtils;
import com.mirevio.commonlib.utils.permission.GeneralPermissionRequestCallBack;
import com.mirevio.commonlib.utils.permission.PermissionRefusedActivity;
import com.mirevio.commonlib.utils.permission.PermissionRequest;
import com.mirevio.commonlib.utils.permission.PermissionRequestActivity;
import com.mirevio.commonlib.utils.permission.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    /**
     * Callback entries in arrival order, for example "denied [android.permission.CAMERA]", built
     * by Arrays.toString on the varargs; JUnit makes a new test instance per test, so each test
     * starts with it empty.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;
    /**
     * True makes onRationalShow call proceed(), so the request goes on to the system dialog; false
     * calls cancel(), which ends the request at once with a denial.
     */
    private boolean proceed = true;

    /** Records every answer; the rationale step proceeds or cancels as the test says. */
    private class Recorder extends GeneralPermissionRequestCallBack {
        @Override
        public void onPermissionGranted() {
            heard.add("granted");
        }

        @Override
        public void onPermissionDenied(String... permissions) {
            heard.add("denied " + Arrays.toString(permissions));
            // The super call keeps the base behaviour; after a denial the first test finds a
            // PermissionRefusedActivity started, which this call produces.
            super.onPermissionDenied(permissions);
        }

        @Override
        public void onNeverAskAgain(String... permissions) {
            heard.add("never " + Arrays.toString(permissions));
            // Kept so the base class can record the never-ask-again state that
            // neverAskAgainIsKeptUnderThePermissionGroupsName reads from shared preferences.
            super.onNeverAskAgain(permissions);
        }

        @Override
        public void onRationalShow(PermissionRequest permissionRequest) {
            heard.add("rationale");
            if (proceed) permissionRequest.proceed();
            else permissionRequest.cancel();
        }
    }

    @Before
    public void initContext() throws Exception {
        // The library keeps the first application context of the JVM; each test has its own.
        app = RuntimeEnvironment.getApplication();
        // Both fields are private statics, so they are overwritten by reflection; leaving either
        // one pointing at an earlier test's application would send its starts and preferences out
        // of this test's view.
        setStatic(ContextUtils.class, "sApplicationContext", app);
        setStatic(GeneralPermissionRequestCallBack.class, "mContext", app);
    }

    /**
     * getDeclaredField finds only fields declared on owner itself, not inherited ones, and the
     * null receiver works only for static fields; a renamed field throws NoSuchFieldException and
     * fails setup.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the request activity that PermissionUtils started, and answers its system dialog. */
    private PermissionRequestActivity answerRequest(int grantResult) {
        // Pops the next intent started from the application, so it must follow a request that
        // really launched the activity; a request that answered at once leaves nothing queued, and
        // the null intent fails the next line.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get();
        String[] permissions = request.getStringArrayExtra(PermissionRequestActivity.EXTRA_PERMISSIONS);
        // Every permission in the extras gets the same result; with CAMERA alone and
        // PERMISSION_DENIED this gives a one-element array holding PERMISSION_DENIED.
        int[] results = new int[permissions.length];
        Arrays.fill(results, grantResult);
        // The request code read from the intent is passed back so the activity can match the
        // result to its own request; 0 is used if the extra is absent.
        activity.onRequestPermissionsResult(request.getIntExtra(PermissionRequestActivity.EXTRA_PERMISSION_REQUEST_CODE, 0), permissions, results);
        return activity;
    }

    @Test
    public void deniedRequestOpensTheRefusedDialogWithItsSettingsLink() {
        PermissionUtils.request(new String[]{Manifest.permission.CAMERA}, new Recorder());
        // A denied answer makes the request activity close itself.
        assertTrue(answerRequest(PackageManager.PERMISSION_DENIED).isFinishing());
        assertEquals(Arrays.asList("rationale", "denied [android.permission.CAMERA]"), heard);

        // The refused screen is started from the application context, so its intent sits on the
        // application shadow's queue, not the request activity's.
        Intent refused = shadowOf(app).getNextStartedActivity();
        Activity refusedActivity = Robolectric.buildActivity(PermissionRefusedActivity.class, refused).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Checked by substring, so the message may carry more text around the permission-specific
        // phrase.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("请前往设置中打开相机权限后使用"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handling goes through the main looper, so the looper is drained
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(refusedActivity).getNextStartedActivity().getAction());
        // After sending the user to the app's settings screen, the refused activity finishes.
        assertTrue(refusedActivity.isFinishing());
    }

    @Test
    public void grantedOrCancelledRequestsAnswerAtOnce() {
        // With CAMERA already held, request answers synchronously: only "granted" is heard and no
        // rationale is shown.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.request(new String[]{Manifest.permission.CAMERA}, new Recorder());
        assertEquals(Arrays.asList("granted"), heard);

        heard.clear();
        // CAMERA is still granted from above, so of the two permissions only RECORD_AUDIO is
        // outstanding and reaches the rationale, where it is cancelled.
        proceed = false;
        // The override skips super.onPermissionDenied, so no refused screen is started for this
        // denial.
        PermissionUtils.request(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new Recorder() {
            @Override
            public void onPermissionDenied(String... permissions) {
                heard.add("denied " + Arrays.toString(permissions));
            }
        });
        assertEquals(Arrays.asList("rationale", "denied [android.permission.RECORD_AUDIO]"), heard);
    }

    @Test
    public void permissionGrantedInTheDialogIsReportedGranted() {
        // Three requests pending at once each hear their own answer.
        List<Intent> requests = new ArrayList<>();
        // Each request starts its own activity; all three intents are collected before any is
        // answered, so the three requests are pending together.
        for (int i = 0; i < 3; i++) {
            PermissionUtils.request(new String[]{Manifest.permission.CAMERA}, new Recorder());
            requests.add(shadowOf(app).getNextStartedActivity());
        }
        // The package manager already holds the permission when the three results are fed in.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        for (Intent request : requests) {
            Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get().onRequestPermissionsResult(
                    request.getIntExtra(PermissionRequestActivity.EXTRA_PERMISSION_REQUEST_CODE, 0),
                    new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // Each rationale is heard while its request is made, before any activity runs, so the
        // three rationales come first and the grants follow in the order the activities are
        // answered.
        assertEquals(Arrays.asList("rationale", "rationale", "rationale", "granted", "granted", "granted"), heard);
    }

    @Test
    public void neverAskAgainIsKeptUnderThePermissionGroupsName() {
        // The rationale flag is true when the request is made and flipped to false before the
        // denial arrives; the test expects that change to be read as never ask again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, true);
        PermissionUtils.request(new String[]{Manifest.permission.READ_CALENDAR}, new Recorder());
        Intent request = shadowOf(app).getNextStartedActivity();
        // Turned while the system dialog is up: the recreated activity takes the answer.
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().recreate().get();
        // Denied with "don't ask again": no rationale is offered any more.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, false);
        // The result goes to the recreated activity, which must still know the request code and
        // permissions from the intent.
        activity.onRequestPermissionsResult(request.getIntExtra(PermissionRequestActivity.EXTRA_PERMISSION_REQUEST_CODE, 0),
                new String[]{Manifest.permission.READ_CALENDAR}, new int[]{PackageManager.PERMISSION_DENIED});
        // Index 0 holds the "rationale" entry.
        assertEquals("never [android.permission.READ_CALENDAR]", heard.get(1));
        // The flag is stored under the permission group's display name, not under the permission
        // constant.
        assertTrue(app.getSharedPreferences(BasePermissionRequestCallBack.NEVER_ASK_PERMISSIONS, Context.MODE_PRIVATE).getBoolean("日历", false));
    }

    @Test
    public void overlayPermissionGoesThroughItsSettingsScreen() {
        // With overlays not allowed, a denied dialog result sends the activity to the overlay
        // settings screen for a result instead of reporting a denial.
        ShadowSettings.setCanDrawOverlays(false);
        PermissionUtils.request(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, new Recorder());
        PermissionRequestActivity activity = answerRequest(PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // Allowed before the settings result is delivered, so the activity's recheck on that
        // result finds the permission and reports "granted".
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("rationale", "granted"), heard);
        assertTrue(activity.isFinishing());
    }
}
