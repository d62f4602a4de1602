/*
 * Keeps the running Application in a static field for code that has no Context, and at startup
 * fills ApiRequest's static version and OS fields once.
 */
package com.galdedor.android;

import android.app.Application;
import android.content.pm.PackageManager;

import unnamed.ApiRequest;

public class TgApplication extends Application {

    private static TgApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static TgApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // every request carries the app's version and OS
        try {
            ApiRequest.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ApiRequest.osName = "android";
    }
}
