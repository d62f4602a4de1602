/*
 * Starts the location lookup and then runs the splash flow; the timing and navigation are left to
 * SplashTask. A firstComeIn request with the device's machine id is sent only when the guide-shown
 * preference is already true, and its response is ignored. SplashTask gets the same flag and
 * preferences either way.
 */
package com.galdedor.android.activity;

import android.os.Bundle;

import com.galdedor.android.R;
import com.galdedor.android.location.LocationManager;
import com.xalab.app.activity.BaseActivity;

import unnamed.ApiRequest;
import unnamed.DeviceInfo;
import unnamed.EmptyResponseHandler;
import unnamed.PrefsHelper;
import unnamed.SplashTask;
import unnamed.AsyncHttpClient;

public class SplashScreenActivity extends BaseActivity {
    private final String BOOLEAN_USER_GUIDE_SHOWN = "_boolean_user_guide_shown";

    private static final int TIMEOUT = 3 * 1000;

    private AsyncHttpClient mClient = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        LocationManager.getInstance().startLocating();

        splash();
    }

    private void splash() {
        PrefsHelper prefs = new PrefsHelper(this);
        boolean preferenceSet = prefs.getBoolean(BOOLEAN_USER_GUIDE_SHOWN, false);
        if (preferenceSet) {
            // Created lazily, so the client exists only when the request is actually sent.
            if (null == mClient) {
                mClient = new AsyncHttpClient();
            }
            mClient.send(ApiRequest.create("http://wifi.example/app/system.action", "firstComeIn")
                    .addParam("machineId", DeviceInfo.getMachineId(this)).build(), new EmptyResponseHandler());
        }
        new SplashTask(SplashScreenActivity.this, preferenceSet, prefs).execute();
    }
}
