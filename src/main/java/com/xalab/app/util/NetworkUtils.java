/*
 * Reports whether the active network is cellular, reaching the system service through
 * TgApplication's singleton. Before TgApplication.onCreate has run, that instance is null and the
 * call throws.
 */
package com.xalab.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdedor.android.TgApplication;

public final class NetworkUtils {

    /**
     * True when the active network is a mobile (cellular) one.
     */
    public static boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) TgApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, and so does Wi-Fi or any other type.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
