/*
 * One screen serves two edits, chosen by the change_type extra: 1, the default when the extra is
 * missing, edits the name, and any other value edits the invitation code. Submit shows a progress
 * dialog and sends the input through GrassApi.requestUpdateUserInfo in the slot for the current
 * type, with null in the other slot. ChangeInfoCallback gets the answer.
 */
package com.galdedor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.AsyncHttpClient;
import unnamed.ChangeInfoCallback;
import unnamed.GrassApi;
import unnamed.UserSession;

/**
 * 修改昵称（change_type 1）或填写好友邀请码（change_type 2）
 */
public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener {

    public int mType;
    private EditText mInput;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        mType = getIntent().getIntExtra("change_type", 1);
        // Any value other than 1, not only 2, takes the invitation-code title and path.
        showActionBar(getString(mType == 1 ? R.string.change_name : R.string.change_invitation_code));
        mInput = (EditText) findViewById(R.id.change_info_input);
        if (mType == 1) {
            // Only the name is prefilled, from update_name; the code input starts empty.
            mInput.setText(getIntent().getStringExtra("update_name"));
        }
        findViewById(R.id.change_info_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String value = mInput.getText().toString();
        showProgressDialog(getString(R.string.doing_text));
        // For example, with mType 2 and input "AB12", the fourth argument is null and the fifth is
        // "AB12". The text is sent as typed, even when empty.
        GrassApi.requestUpdateUserInfo(mClient, new ChangeInfoCallback(this), UserSession.getInstance(this).userId,
                mType == 1 ? value : null, mType == 1 ? null : value);
    }
}
