/*
 * Shows the user's invite code, passed in as the INVITED_CODE extra, together with the points
 * earned and the number of people invited. Tapping the code shares an invitation text through
 * WeChat. Without a code the screen reports an error and closes before any layout or client is set
 * up. Otherwise it loads the layout and requests the current user's invitation history with a
 * handler that holds this activity. bindData then fills the two counters from mInfo.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.model.InvitationInfo;
import com.xalab.app.activity.BaseActivity;

import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;
import unnamed.DialogFactory;
import unnamed.JsonResponseHandler;
import unnamed.ShareHelper;
import unnamed.UserInfoResponseHandler;
import unnamed.UserSession;

public class InvitationActivity extends BaseActivity implements
        View.OnClickListener {

    public static final String INVITED_CODE = "invite_code";
    /**
     * Must be set before bindData runs, because bindData reads it without a null check.
     */
    public InvitationInfo mInfo;
    private AsyncHttpClient mClient;
    private JsonResponseHandler mUserInfoResponseHandler = new UserInfoResponseHandler(this);
    private TextView mInvitedCode;
    private TextView mInviteScore;
    private TextView mInvitedCount;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(getString(R.string.tgs_invitaion));
        Intent intent = getIntent();
        if (intent == null) {
            DialogFactory.showMessage("未知错误");
            finish();
        } else {
            mCode = intent.getStringExtra(INVITED_CODE);
            // A missing or empty code ends the screen here, so mClient stays null and init never
            // runs.
            if (TextUtils.isEmpty(mCode)) {
                DialogFactory.showMessage("未知错误");
                finish();
            } else {
                mClient = new AsyncHttpClient();
                init();
            }
        }

    }

    private void init() {
        setContentView(R.layout.activity_tg_invitation);
        mInvitedCode = (TextView) this.findViewById(R.id.invite_code);

        mInvitedCode.setText(mCode);
        mInvitedCode.setOnClickListener(this);

        mInviteScore = (TextView) this.findViewById(R.id.invited_score);
        mInvitedCount = (TextView) this.findViewById(R.id.invited_count);

        queryUserData();

        ShareHelper.register(this, "YOUR_WECHAT_APP_ID");
    }

    private void queryUserData() {
        // The progress dialog opens before the request, and nothing in this class closes it.
        showProgressDialog("请稍后...");
        mClient.send(
                ApiRequest.create("http://wifi.service.example/app/appUser.action", "selInvirerFiendHistory")
                        .addParam("id", UserSession.getInstance(this).userId).build(),
                mUserInfoResponseHandler);
    }

    /**
     * 绑定数据的方法
     */
    public final void bindData() {
        // The suffixes are the point and person units, so a sumPoint of 30 shows as "30分".
        mInviteScore.setText(mInfo.sumPoint + "分");
        mInvitedCount.setText(mInfo.requestCount + "人");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.invite_code:
            // The invite text is a format string resource filled with the code currently shown. A
            // false result means sharing could not start.
            boolean res = ShareHelper.shareToWeChat(getString(R.string.tg_invitation_text, mInvitedCode.getText().toString()));
            if (!res) {
                DialogFactory.showMessage("邀请微信好友失败，请确认微信是否安装。");
            }
            break;
        }

    }
}
