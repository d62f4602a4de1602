/*
 * Routes a mission to its screen without showing a layout of its own. It reads the mission JSON
 * from the intent, parses it with fastjson and chooses the target activity by code. It then starts
 * that activity for a result and passes the child's result and data back to its own caller before
 * finishing. A missing or unparsable mission ends at once with RESULT_EXCEPTION.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galdedor.android.model.MissionItem;
import com.xalab.app.activity.BaseActivity;

import unnamed.ParamEncryptor;

public class MissionFlowActivity extends BaseActivity {

    /**
     * Value 256 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell bad
     * input apart.
     */
    public static final int RESULT_EXCEPTION = 256;

    /**
     * onActivityResult does not check these codes; it forwards any child result the same way.
     */
    public static final int REQUEST_NEWS = 256;
    public static final int REQUEST_SHARE_MONEY = 272;
    public static final int REQUEST_WANGZHUAN_ATTENTION = 288;
    public static final int REQUEST_INVITATION = 304;

    public static final String INTENT_KEY_MISSION = "intent_key_mission";

    private MissionItem mMission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No content view is set; the root content frame is tinted translucent black so the
        // previous screen shows through.
        int color = Color.parseColor("#6f000000");
        findViewById(android.R.id.content).setBackgroundColor(color);

        String json = getIntent().getStringExtra(INTENT_KEY_MISSION);
        if(TextUtils.isEmpty(json)) {
            setResult(RESULT_EXCEPTION);
            finish();
            return;
        }

        MissionItem item = JSON.parseObject(json, MissionItem.class);
        if(item == null || TextUtils.isEmpty(item.code)) {
            setResult(RESULT_EXCEPTION);
            finish();
            return;
        }

        // Stores the original JSON string on the parsed item.
        item.json = json;

        mMission = item;

        dispatchMission(mMission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the child's result code and data unchanged, so RESULT_OK from
        // MissionNewsActivity reaches the board as RESULT_OK.
        setResult(resultCode, data);
        finish();
    }

    private void dispatchMission(MissionItem mission) {
        // The match ignores case, while fillData on the board compares codes case-sensitively.
        if("news".equalsIgnoreCase(mission.code)) {
            // 新手指南
            Intent intent = new Intent(this, MissionNewsActivity.class);
            // Copies all incoming extras, including the mission JSON, to the child.
            intent.putExtras(getIntent());
            startActivityForResult(intent, REQUEST_NEWS);
        } else if("share".equalsIgnoreCase(mission.code)) {
            // 转发赚钱
            Intent intent = new Intent(this, NetCaseDetailActivity.class);
            intent.putExtras(getIntent());

            // The case id is produced at runtime by ParamEncryptor and passed to the detail
            // screen.
            String id = ParamEncryptor.decryptText("D37b4EF/osE=");
            intent.putExtra(NetCaseDetailActivity.INTENT_KEY_NET_CASE_ID, id);
            startActivityForResult(intent, REQUEST_SHARE_MONEY);
        } else if("attention".equalsIgnoreCase(mission.code)) {
            // 关注赚钱
            Intent intent = new Intent(this, NetCaseDetailActivity.class);
            intent.putExtras(getIntent());

            String id = ParamEncryptor.decryptText("Alj5OQ2EXQQ=");
            intent.putExtra(NetCaseDetailActivity.INTENT_KEY_NET_CASE_ID, id);
            startActivityForResult(intent, REQUEST_WANGZHUAN_ATTENTION);
        } else if("invite".equalsIgnoreCase(mission.code)) {
            // 邀请注册
            Intent intent = new Intent(this, InvitationActivity.class);
            intent.putExtras(getIntent());
            startActivityForResult(intent, REQUEST_INVITATION);
        } else {
            // Unknown codes finish without calling setResult, so the caller receives
            // RESULT_CANCELED and sends no completion request.
            finish();
        }
    }
}
