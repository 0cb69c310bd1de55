/*
 * Starts whichever activity the manifest marks as launcher, after muting the X5 SDK's requests and
 * pointing the HTTP client's base URL at the local ApiServer. Once the main looper has drained, it
 * prints the application class, the launcher activity, each support fragment with its hidden
 * state, and a tree of visible views built by print.
 */
package com.mirevio.peopleheart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as Android does from the manifest's launcher entry and prints what
 * the first screen shows: `mvn -q test -Dtest=AppLauncher`. Not a test (surefire doesn't pick it
 * up by its name); the api stand-in in stubs/apiserver answers its requests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Set before the launcher is built, so the SDK setting is already in force during startup.
        MainActivityTest.noX5Requests();
        System.setProperty(com.mirevio.commonlib.net.HttpClient.BASE_URL_PROPERTY, apiserver.ApiServer.start());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast to FragmentActivity below needs the launcher activity to be one.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Launcher activity: " + activity.getClass().getName());
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            System.out.println("Fragment: " + fragment.getClass().getSimpleName() + (fragment.isHidden() ? " (hidden)" : " (shown)"));
        }
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        // A line is printed only for views with an id or text, but children of unprinted
        // containers are still walked, two spaces deeper per level.
        if (view.getId() != View.NO_ID || view instanceof TextView) System.out.println(line);
        // Descent stops at views whose classes are in com.tencent packages.
        if (view instanceof ViewGroup && !view.getClass().getName().startsWith("com.tencent")) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
