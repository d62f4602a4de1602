/*
 * Tests the splash screen on a first run and a later run. On the first run the screen takes the
 * device's city from the last known network location through the geocoder, shows for at least
 * three seconds and opens the user guide. On later runs it reports the device's ANDROID_ID to the
 * server and opens the index. CityGeocoder shadows the platform geocoder so that any location
 * resolves to the city fix sets.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedor.android.AppTest;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.GrassApi;
import unnamed.PrefsHelper;

@Config(shadows = SplashScreenActivityTest.CityGeocoder.class)
public class SplashScreenActivityTest extends AppTest {

    /** The device's geocoder: every place lies in {@link #city}. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so fix sets it for the shadow instance the app creates, and it carries over
         * between tests unless reset.
         */
        static String city;

        /**
         * Ignores the coordinates and maxResults and always returns one address with only its
         * locality set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            return Collections.singletonList(address);
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void fix(String city) {
        CityGeocoder.city = city;
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled and have a last known location for the screen to find a
        // position.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        // The fix is stamped with the current time and leaves latitude and longitude at their
        // defaults, which the shadow geocoder ignores.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @Test
    public void firstRunLocatesShowsTheSplashThenTheGuide() {
        fix("西安市");
        long startedAt = SystemClock.uptimeMillis();
        SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent());
        // The splash layout is an image followed by the app name text.
        ViewGroup content = (ViewGroup) splash.getTopView();
        assertTrue(content.getChildAt(0) instanceof ImageView);
        assertEquals("小草", ((TextView) content.getChildAt(1)).getText().toString());

        // GrassApi.defaultCity takes the geocoded locality once lookup finishes.
        waitFor(() -> "西安市".equals(GrassApi.defaultCity));
        waitFor(splash::isFinishing);
        // The splash finishes no sooner than 3000 ms of uptime after it started.
        assertTrue(SystemClock.uptimeMillis() - startedAt >= 3000);
        assertEquals(UserGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Showing the guide stores the flag, so later runs skip it.
        assertTrue(new PrefsHelper(splash).getBoolean("_boolean_user_guide_shown", false));
        // The first run reports no machine to the server.
        assertTrue(state.machines.isEmpty());
    }

    @Test
    public void laterRunTellsTheServerTheMachineAndOpensTheIndex() {
        // Setting the guide flag beforehand makes this start a later run.
        new PrefsHelper(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("_boolean_user_guide_shown", true).commit();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "machine-42");
        SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent());
        waitFor(splash::isFinishing);
        assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The machine report comes back asynchronously and may land after the splash has finished.
        waitFor(() -> state.machines.contains("machine-42"));
    }
}
