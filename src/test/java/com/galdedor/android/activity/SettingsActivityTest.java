/*
 * Tests the settings screen: its version label, the screens its rows open, the picture-mode
 * checkbox, and the About link. The picture-mode setting is stored as the inverse of the checkbox
 * in the "show_images" preference, and ImageLoadSettings combines that preference with the active
 * network type. The About link is the server's URL once SystemUrls has loaded it, otherwise a
 * fixed default. The helpers read started activities from the application shadow and fake a
 * connected network of a given type.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;
import com.galdedor.android.model.SystemUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.ImageLoadSettings;
import unnamed.PrefsHelper;

public class SettingsActivityTest extends AppTest {

    private static Intent click(SettingsActivity settings, int id) {
        settings.findViewById(id).performClick();
        // Reading from the application shadow catches activities started through either context,
        // and returns null if the click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the network as connected and available with the given type and subtype 0, so type
        // checks see exactly that network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void settingsFromTheHomeScreen() {
        login("13800000001", "secret1");
        IndexActivity index = start(IndexActivity.class, new Intent());
        // Waiting until the index screen has fetched the system URLs makes About use the server's
        // address.
        waitFor(() -> SystemUrls.getInstance().getSys_pageUrlAboutUs() != null);
        index.findViewById(R.id.tg_settings).performClick();
        // Settings is started from the intent the home screen fired, as a user would reach it.
        SettingsActivity settings = start(SettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals("当前版本  1.0 ", ((TextView) settings.findViewById(R.id.settings_version)).getText().toString());
        assertEquals(InvitationActivity.class.getName(),
                click(settings, R.id.settings_invitation).getComponent().getClassName());
        assertEquals(NotificationCenterActivity.class.getName(),
                click(settings, R.id.settings_notification).getComponent().getClassName());
        Intent about = click(settings, R.id.settings_about);
        assertEquals(HtmlViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://wifi.example/page/about.html", about.getDataString());
    }

    @Test
    public void pictureModeStoresTheInvertedShowImagesAndAboutFallsBackToItsDefault() {
        // On a mobile network with no stored preference, the box starts checked and images are not
        // loaded.
        network(ConnectivityManager.TYPE_MOBILE);
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        CheckBox pictureMode = (CheckBox) settings.findViewById(R.id.settings_picture_mode);
        assertTrue(pictureMode.isChecked());
        assertFalse(ImageLoadSettings.getInstance().shouldLoadImages());
        // Nothing here fetched SystemUrls, so About falls back to its default address.
        assertEquals("http://wifi.example/app/zSystem.action?method=aboutUs",
                click(settings, R.id.settings_about).getDataString());

        // Unchecking stores show_images as true, the inverse of the box, and images load at once.
        pictureMode.performClick();
        assertTrue(new PrefsHelper(settings).getBoolean("show_images", false));
        assertTrue(ImageLoadSettings.getInstance().shouldLoadImages());

        // A fresh screen reads the stored value back, so its box starts unchecked.
        pictureMode = (CheckBox) start(SettingsActivity.class, new Intent()).findViewById(R.id.settings_picture_mode);
        assertFalse(pictureMode.isChecked());
        pictureMode.performClick();
        assertFalse(new PrefsHelper(settings).getBoolean("show_images", true));
        assertFalse(ImageLoadSettings.getInstance().shouldLoadImages());
        // On Wi-Fi images load even though show_images is false.
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(ImageLoadSettings.getInstance().shouldLoadImages());
    }
}
