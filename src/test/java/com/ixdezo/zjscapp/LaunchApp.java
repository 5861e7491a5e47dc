/*
 * Starts the app under Robolectric from its launcher intent and follows, for up to five hops, each
 * activity that the previous screen starts on its own. It then prints the class of the last screen
 * reached and the texts of its visible views. The address and port are written to the preferences
 * before AppConstant.load(), so whatever load reads from them already holds the local values.
 */
package com.ixdezo.zjscapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app (README): under Robolectric, from the launcher intent, against
 * the stand-in server already running on this machine (port from -Dlaunch.port, default 8080); follows
 * the screens the app opens by itself and prints the one it reaches. Not part of the test suite
 * (its name is outside surefire's patterns): mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.getInstance().put("address", "127.0.0.1");
        // With no -Dlaunch.port system property, the stored port is "8080".
        SharedPreferencesUtil.getInstance().put("port", System.getProperty("launch.port", "8080"));
        AppConstant.load();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The loop stops when a screen starts nothing, because getNextStartedActivity returns
        // null, or after five hops. A redirect loop therefore cannot run forever: splash to login
        // ends after two hops if login starts nothing.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start and resume and makes it visible,
            // so its views exist before the looper is advanced.
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // Advancing the paused main looper's clock by 3 s runs the messages posted with a
            // delay, such as a timed redirect, before the started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(screen).getNextStartedActivity();
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getName() + "\n" + texts);
    }

    /**
     * Walks the view tree depth-first, in child order. A view that is INVISIBLE or GONE is skipped
     * together with its whole subtree, and TextViews with empty text are left out.
     */
    private static void collectTexts(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
