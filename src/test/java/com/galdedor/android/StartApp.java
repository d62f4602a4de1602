/*
 * Runs the app from its launcher screen against a local API server and prints the screen it ends
 * up on. The server starts first, and the HTTP proxy properties point at its port so the app's
 * requests reach it. The splash activity is built, and the main looper is then advanced until the
 * splash starts another activity. That activity is built from the same intent, and its visible
 * text is printed by walking its view tree.
 */
package com.galdedor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import com.galdedor.android.activity.SplashScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of the app as its host does it (README: mvn -q test -Dtest=StartApp): the API
 * stand-in on this machine, then the launcher screen; the clock goes past the splash and the
 * screen it lands on is printed with its visible text. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.out.println("API stand-in on 127.0.0.1:" + server.port());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // Each round runs at most 100 ms of looper time, so the splash gets up to 10 seconds of
        // simulated time. The real 10 ms sleep gives work running off the main thread time to
        // answer between rounds.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The class is loaded by the name in the started intent, so whatever screen the splash
        // picks is built, with that intent as its launch intent.
        Activity screen = Robolectric.buildActivity(splash.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with its whole
     * subtree. A TextView with text prints one indented line and its children are not visited. A
     * group visits its children in order. An empty TextView prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
