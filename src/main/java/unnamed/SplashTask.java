/*
 * Splash-screen delay. In the background it gets the session singleton and then waits a fixed
 * three seconds. Back on the main thread, it opens either the index screen or, when toIndex is
 * false, marks the guide as shown and opens the user guide.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.galdedor.android.activity.IndexActivity;
import com.galdedor.android.activity.SplashScreenActivity;
import com.galdedor.android.activity.UserGuideActivity;

public final class SplashTask extends AsyncTask<Object, Object, Object> {

    private SplashScreenActivity splashActivity;

    private final boolean toIndex;

    private final PrefsHelper prefs;

    public SplashTask(SplashScreenActivity activity, boolean toIndex, PrefsHelper prefs) {
        splashActivity = activity;
        this.toIndex = toIndex;
        this.prefs = prefs;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Called only for its side effect of getting the session singleton early; the result is
        // not kept.
        UserSession.getInstance(splashActivity);
        // 3 * 1000 ms, which blocks only the background thread.
        SystemClock.sleep(3 * 1000);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        Intent i = new Intent();
        if (toIndex) {
            i.setClass(splashActivity, IndexActivity.class);
        } else {
            // The flag is committed before leaving, so later launches can read that the guide was
            // shown.
            prefs.edit().putBoolean("_boolean_user_guide_shown", true).commit();
            i.setClass(splashActivity, UserGuideActivity.class);
        }
        splashActivity.startActivity(i);
        // finish() takes the splash screen off the back stack.
        splashActivity.finish();
    }
}
