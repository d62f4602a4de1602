/*
 * Shows a share panel for the title, description, bitmap and URL passed in as intent extras, and
 * hands them to ShareHelper with a scene number set by the button tapped. ShareHelper is
 * registered with an app id in onCreate, before any share call can happen. A broadcast receiver
 * for the share response is registered once and unregistered in onDestroy. The result field is
 * reported to the caller when the panel finishes.
 */
package com.galdedor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.ShareHelper;
import unnamed.WxResponseReceiver;

public class SharePanelActivity extends BaseActivity {
    /**
     * 标题
     */
    public static final String INTENT_KEY_TITLE = "intent_key_title";
    /**
     * 详细描述
     */
    public static final String INTENT_KEY_DESCRIPTION = "intent_key_descritpion";
    /**
     * 图片的Bitmap
     */
    public static final String INTENT_KEY_BITMAP = "intent_key_bitmap";
    public static final String INTENT_KEY_URL = "intent_key_url";

    public static final String SP_KEY_LAST_SHARE_TIME = "last_share_time";

    private String mTitle;
    private String mDescription;
    private String mUrl;
    private Bitmap mBitmap;
    /**
     * Ensures the receiver is registered at most once and unregistered only if it was registered;
     * unregistering a receiver that was never registered throws.
     */
    private boolean hasRegister = false;
    /**
     * Whatever value this holds when finish runs becomes the activity result; it stays cancelled
     * unless something changes it.
     */
    public int result = RESULT_CANCELED;

    private BroadcastReceiver mWxBroadcastReceiver = new WxResponseReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_panel);
        ShareHelper.register(this, "YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();
        mTitle = intent.getStringExtra(INTENT_KEY_TITLE);
        mDescription = intent.getStringExtra(INTENT_KEY_DESCRIPTION);
        mUrl = intent.getStringExtra(INTENT_KEY_URL);
        // Stays null when the caller passed no bitmap.
        mBitmap = intent.getParcelableExtra(INTENT_KEY_BITMAP);

        if (!hasRegister) {
            registerReceiver(mWxBroadcastReceiver, new IntentFilter("wx_response_success"));
            hasRegister = true;
        }
    }

    // 分享场景：0 好友会话，1 朋友圈，2 收藏
    public void onMessageClick(View view) {
        // share returns false when the request could not be made. That case is reported with a
        // toast, and the panel stays open.
        if (!ShareHelper.share(mTitle, mDescription, mBitmap, mUrl, 0)) {
            Toast.makeText(this, "请求微信失败，请确认微信是否安装", Toast.LENGTH_SHORT).show();
        }
    }

    public void onMoumentClick(View view) {
        if (!ShareHelper.share(mTitle, mDescription, mBitmap, mUrl, 1)) {
            Toast.makeText(this, "请求微信失败，请确认微信是否安装", Toast.LENGTH_SHORT).show();
        }
    }

    public void onFavoriteClick(View view) {
        if (!ShareHelper.share(mTitle, mDescription, mBitmap, mUrl, 2)) {
            Toast.makeText(this, "请求微信失败，请确认微信是否安装", Toast.LENGTH_SHORT).show();
        }
    }

    public void onCancelClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (hasRegister) {
            unregisterReceiver(mWxBroadcastReceiver);
            hasRegister = false;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result must be set before super.finish for the caller to receive it. The transition
        // override comes right after finish, so the panel fades out instead of using the default
        // exit animation.
        setResult(result);
        super.finish();
        overridePendingTransition(0, R.anim.abc_fade_out);
    }
}
