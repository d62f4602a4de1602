/*
 * Runs the settings screen: it sends row taps to other screens, shows the installed version name
 * and mirrors a no-picture check box onto the shared ImageLoadSettings. The check box is the
 * inverse of the image setting in both directions, so checked means images are off. The about row
 * takes its page address from SystemUrls and falls back to a fixed address when none is set.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.TgApplication;
import com.galdedor.android.model.SystemUrls;
import com.xalab.app.activity.BaseActivity;

import unnamed.ImageLoadSettings;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showActionBar(getString(R.string.system_settings));
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_tg_system_settings);
        findViewById(R.id.settings_share).setOnClickListener(this);
        findViewById(R.id.settings_invitation).setOnClickListener(this);
        findViewById(R.id.settings_notification).setOnClickListener(this);

        // The listener is attached before setChecked, so the initial setChecked also goes through
        // onCheckedChanged whenever it flips the box, writing back the value just read.
        CheckBox noPictureMode = (CheckBox) findViewById(R.id.settings_picture_mode);
        noPictureMode.setOnCheckedChangeListener(this);
        noPictureMode.setChecked(!ImageLoadSettings.getInstance().isShowImagesEnabled());

        findViewById(R.id.settings_feedback).setOnClickListener(this);
        String versionName = null;
        // Flags 0 asks only for basic package info. If the lookup fails, versionName stays null
        // and the version label keeps its layout text.
        try {
            PackageManager packageManager = TgApplication.getInstance().getPackageManager();
            versionName = packageManager.getPackageInfo(TgApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(versionName)) {
            TextView version = (TextView) findViewById(R.id.settings_version);
            version.setText("当前版本  " + versionName + " ");
        }
        findViewById(R.id.settings_update_check).setOnClickListener(this);
        findViewById(R.id.settings_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_invitation: {
                Intent intent = new Intent(this, InvitationActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.settings_notification: {
                Intent intent = new Intent(this, NotificationCenterActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.settings_about:
                Intent intent = new Intent(this, HtmlViewActivity.class);
                intent.putExtra(HtmlViewActivity.TITLE, "小草介绍");
                // A relative path from the server is joined to the fixed host: "/a/b" is appended
                // as it is, while "a/b" gets a "/" inserted first. Both end up as the host
                // followed by "/a/b".
                String url = SystemUrls.getInstance().getSys_pageUrlAboutUs();
                if (TextUtils.isEmpty(url)) {
                    url = "http://wifi.example/app/zSystem.action?method=aboutUs";
                } else if (url.startsWith("/")) {
                    url = "http://wifi.example" + url;
                } else {
                    url = "http://wifi.example/" + url;
                }
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Inverted, so checking the box turns images off.
        ImageLoadSettings.getInstance().setShowImages(!isChecked);
    }
}
