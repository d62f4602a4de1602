/*
 * Shared base for the app's Robolectric tests. Before each test it clears the app's static
 * singletons by reflection, starts a fresh API server and routes HTTP through it with proxy
 * properties. Helpers then log users in, seed server data, drive the main looper until answers
 * arrive, simulate touches and move between screens. Tests must call waitFor or waitForToast after
 * starting a request, because server answers are delivered through the main looper.
 */
package com.galdedor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import apistub.ApiServer;
import apistub.ApiState;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.location.LocationManager;
import com.galdedor.android.model.SystemUrls;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.GrassApi;
import unnamed.ImageLoadSettings;
import unnamed.ParamEncryptor;
import unnamed.PrefsHelper;
import unnamed.ShareHelper;
import unnamed.UserSession;

/**
 * Base of the app's tests: a fresh API stand-in per test, reached through the proxy settings
 * the app's client follows, and the app's singletons cleared, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;
    protected ApiState state;

    @Before
    public void startServer() throws Exception {
        // Only static, non-final fields whose type is neither String nor primitive are reset to
        // null. String and primitive statics keep the values earlier tests left in them.
        for (Class<?> c : new Class<?>[] {UserSession.class, ImageLoadSettings.class, PrefsHelper.class,
                ShareHelper.class, LocationManager.class, SystemUrls.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() != String.class
                        && !f.getType().isPrimitive() && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Cleared separately from the reflected classes, since GrassApi is not in that list.
        GrassApi.defaultCity = null;
        server = ApiServer.start();
        state = server.state;
        // The app's HTTP client follows these standard proxy properties, so every request goes to
        // the local server whatever host the app names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A user the server knows, logged in as the app keeps it. */
    protected JSONObject login(String phone, String password) {
        // Writes only _user_id to preferences and the in-memory session, unlike a real login,
        // which also stores the name and phone.
        JSONObject user = state.addUser(phone, password);
        new PrefsHelper(RuntimeEnvironment.getApplication()).edit()
                .putString("_user_id", user.getString("userId")).commit();
        UserSession.getInstance(RuntimeEnvironment.getApplication()).userId = user.getString("userId");
        return user;
    }

    /** A payout account of the user in the server; gives its id. */
    protected String addAccount(JSONObject user, String type, String bankName, String account) {
        String userId = user.getString("userId");
        // Adds the account through the server state directly, then lists the user's accounts to
        // learn its id.
        state.call("point.doAddUserBankAccount", Map.of("userId", userId, "bankType", type, "bankName", bankName,
                "realName", user.getString("realName"), "account", account));
        JSONArray all = state.call("point.selUserBankAccount", Map.of("userId", userId)).getJSONObject("data")
                .getJSONArray("array");
        // Takes the last account in the list as the new one, and decrypts its id with
        // ParamEncryptor.decryptText.
        return ParamEncryptor.decryptText(all.getJSONObject(all.size() - 1).getString("id"));
    }

    /**
     * Runs the main looper, its clock going on with the real one, until the condition holds
     * (answers from the server come there).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds of real time, measured with nanoTime, so a missing answer
        // fails the test instead of hanging it.
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out");
            }
            // Each round advances the looper clock by 10 ms and sleeps 10 ms in real time.
            // Background threads get time to post results, and posted delays come due at about
            // real speed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast shows, and gives its text. */
    protected static String waitForToast() {
        // The toast must be new since the last reset of ShadowToast. An earlier toast in the same
        // test already satisfies the wait.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Pulls the view down past the refresh threshold and lets go, as a finger does. */
    protected static void pullToRefresh(View view) {
        long time = SystemClock.uptimeMillis();
        // The finger goes down at y=10, moves through y=20, 60, 150 and 250, and lifts at 250: a
        // 240-pixel drag made in steps, as the pull-to-refresh view expects.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y : new int[] {20, 60, 150, 250}) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 50, 250, 0));
    }

    /** Holds a finger on the list's row at the position past the long-press time, then lets go. */
    protected static void longPress(AbsListView list, int position) {
        // Child views are indexed from the first visible row, so the list position is turned into
        // a child index; position 5 with row 3 at the top is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        int x = row.getLeft() + row.getWidth() / 2;
        int y = row.getTop() + row.getHeight() / 2;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the looper past the long-press timeout plus 200 ms, so the long-press callback
        // fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * setup runs the activity through create, start, resume and its first layout.
     */
    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the next screen that was started for a result (one queue for all screens) with its intent. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        // Takes the next entry from the queue, so each call consumes one started screen. The check
        // fails if that screen is not of the expected class.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Types the text into the screen's text field. */
    protected static void type(Activity screen, int id, String text) {
        ((android.widget.TextView) screen.findViewById(id)).setText(text);
    }

    /** The text that the screen's view shows. */
    protected static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected static void returnResult(Activity to, Activity finished) {
        // The finished screen's own intent is the request intent, and its result code and data are
        // delivered to the starting screen.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }
}
