/*
 * Drives MainActivity under Robolectric in two tests. The first seeds the shadow WifiManager with
 * two scan results and Wi-Fi turned off, then checks the scan text and the state toasts as the
 * check, start and stop buttons switch the radio. The second seeds the secure ANDROID_ID and reads
 * the JSON device info. It then clicks every button from the login button to the end of its parent
 * and matches each started activity, in order. Both tests use AppTest's start to create the
 * activity, and Robolectric's application-wide record of started activities and of the latest
 * toast.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * Performs the click, then takes the next started activity from the application's shadow, so
     * the intent returned is the one the click launched; a click that launches nothing gives null,
     * and the caller's getComponent would then throw.
     */
    private static Intent click(View view) {
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the latest toast rather than counting toasts, so each use needs the click to show a
     * new toast; a click that shows none would return the previous text.
     */
    private static String toastOf(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wifiScanAndState() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        // newInstance takes SSID, BSSID, capabilities, level and frequency, while the expected
        // text orders them as BSSID, SSID, capabilities, frequency, level; for example, the first
        // entry prints its BSSID, then cafe, [WPA2-PSK], 2412 and -40, with each network followed
        // by a blank line.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("cafe", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412),
                ShadowScanResult.newInstance("home", "66:77:88:99:aa:bb", "[ESS]", -70, 5180)));
        // Wi-Fi starts disabled, so the check button first reports WIFI_STATE_DISABLED and the
        // start button has a real change to make.
        wifi.setWifiEnabled(false);
        MainActivity main = start(MainActivity.class, new Intent());

        main.findViewById(R.id.scan).performClick();
        assertEquals("扫描到的wifi网络：\n"
                + "00:11:22:33:44:55  cafe   [WPA2-PSK]   2412   -40\n\n"
                + "66:77:88:99:aa:bb  home   [ESS]   5180   -70\n\n",
                ((TextView) main.findViewById(R.id.allNetWork)).getText().toString());

        assertEquals("当前wifi状态为：" + WifiManager.WIFI_STATE_DISABLED, toastOf(main, R.id.check));
        // The start and stop toasts carry the state after the change, which is why start reports
        // ENABLED and isWifiEnabled agrees right after.
        assertEquals("当前wifi状态为：" + WifiManager.WIFI_STATE_ENABLED, toastOf(main, R.id.start));
        assertTrue(wifi.isWifiEnabled());
        assertEquals("当前wifi状态为：" + WifiManager.WIFI_STATE_DISABLED, toastOf(main, R.id.stop));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void deviceInfoAndEveryButtonOpensItsScreen() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "machine-42");
        MainActivity main = start(MainActivity.class, new Intent());
        JSONObject info = JSON.parseObject(((TextView) main.findViewById(R.id.info)).getText().toString());
        assertEquals("machine-42", info.getString("machineId"));
        assertEquals(Build.MODEL, info.getString("model"));

        // The order must follow the buttons' layout order from login onward; NetCaseListActivity
        // appears twice because two buttons at those positions open it.
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class, AddBankAccountActivity.class,
                UserGuideActivity.class, MissionBoardActivity.class, CheckInActivity.class,
                NetCaseListActivity.class, NetCaseDetailActivity.class, IndexActivity.class,
                NotificationCenterActivity.class, InvitationActivity.class, SettingsActivity.class,
                UserCenterActivity.class, NetCaseListActivity.class, MerchantRegisterActivity.class,
                MissionNewsActivity.class};
        // The buttons are found as the login button's later siblings; the count check makes an
        // added or removed button fail the test instead of shifting every later match by one.
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.login).getParent();
        int first = buttons.indexOfChild(main.findViewById(R.id.login));
        assertEquals(screens.length, buttons.getChildCount() - first);
        for (int i = 0; i < screens.length; i++) {
            Intent intent = click(buttons.getChildAt(first + i));
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // None of the buttons sets the forgot-password extra to true, so RegisterActivity is
            // always reached for plain registration.
            assertFalse(intent.getBooleanExtra(RegisterActivity.INTENT_KEY_FORGOT_PASSWORD, false));
        }
    }
}
