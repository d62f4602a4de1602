/*
 * Shows the user's mission list and drives each mission from claim to completion over HTTP.
 * refresh() requests the mission list (selJob) and the user's points, and fillData paints the
 * rows. A tapped row reaches startMission, which records the item in mRequestMission and posts
 * doReceiveJob. openMission launches MissionFlowActivity for a result, using a request code that
 * carries REQUEST_MISSION_MASK. When that screen returns RESULT_OK, onActivityResult posts
 * doUserNewsJobFinished for the recorded item, and each reply goes to a handler object built with
 * this activity.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.model.MissionItem;
import com.galdedor.android.model.UserInfo;
import com.xalab.app.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MissionCompleteResponseHandler;
import unnamed.MissionReceiveResponseHandler;
import unnamed.MissionResponseHandler;
import unnamed.PointResponseHandler;
import unnamed.UserInfoResponseHandler;
import unnamed.GrassApi;
import unnamed.UserSession;
import unnamed.JsonResponseHandler;
import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;

public class MissionBoardActivity extends BaseActivity {

    /**
     * OR'd into every mission request code so onActivityResult can tell mission results from other
     * results; 0x8000 is bit 15.
     */
    private static final int REQUEST_MISSION_MASK = 0x8000;

    /**
     * Created lazily in refresh(); startMission, onInvitationClick and onActivityResult use it
     * without a null check, so they rely on refresh() having run, which onCreate ensures.
     */
    private AsyncHttpClient mClient;

    /**
     * One handler per call type, each built with this activity; the handler passed to send decides
     * how that reply is processed.
     */
    private JsonResponseHandler mMissionResponseHandler = new MissionResponseHandler(this);
    private JsonResponseHandler mPointResponseHandler = new PointResponseHandler(this,this);
    private JsonResponseHandler mMissionReceiveResponseHandler = new MissionReceiveResponseHandler(this);
    private JsonResponseHandler mMissionCompleteResponseHandler = new MissionCompleteResponseHandler(this);
    private JsonResponseHandler mUserInfoResponseHandler = new UserInfoResponseHandler(this);

    /**
     * Keyed by mission code, the same value fillData stores as each row's tag, so startMission can
     * look up the tapped row; nothing in this class assigns it, so it stays null until set
     * elsewhere.
     */
    public HashMap<String, MissionItem> mMissions; // map<code, MissionItem>
    /**
     * Nothing in this class assigns it; onInvitationClick treats null as "not loaded yet" and
     * requests the user info instead of sending the invitation.
     */
    public UserInfo mUserInfo;
    /**
     * Holds at most one entry because startMission clears it before each put, so onActivityResult
     * can simply read the only value.
     */
    public HashMap<String, MissionItem> mRequestMission = new HashMap<String, MissionItem>(); // map<id, MissionItem>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mission_board);

        showActionBar(getString(R.string.mission_board));

        refresh();
    }

    /**
     * Reuses one client across calls; the mission request and the points request are sent together
     * under a single progress dialog.
     */
    public final void refresh() {
        if (mClient == null)
            mClient = new AsyncHttpClient();

        showProgressDialog(getString(R.string.doing_text));

        mClient.send(
                ApiRequest.create(
                        "http://api.example/app/userJob.action", "selJob")
                        .addParam("userId", UserSession.getInstance(this).userId)
                        .build()
                , mMissionResponseHandler);

        // 金币
        GrassApi.requestUserIntegral(mClient, mPointResponseHandler, UserSession.getInstance(this).userId);
    }

    /**
     * Returns without touching any view on a null or empty list, so rows keep whatever they showed
     * before.
     */
    public final void fillData(List<MissionItem> missions) {
        if(missions == null || missions.isEmpty())
            return;

        LinearLayout container = (LinearLayout)findViewById(R.id.mission_board_list);

        for (int i = 0; i < missions.size(); i++) {
            MissionItem item = missions.get(i);

            // Mission rows sit at even child indexes, so mission 2 maps to child 4 and odd
            // children are skipped; the container must have at least 2*(n-1)+1 children for n
            // missions.
            View entry = container.getChildAt(i<<1);
            // The tag is the code onMissionClick reads back and passes to startMission.
            entry.setTag(item.code);

            ImageView logo = entry.findViewById(R.id.image);
            // Codes other than these three keep the layout's default image.
            if("news".equals(item.code)) {
                logo.setImageResource(R.drawable.tg_ic_beginner);
            } else if("share".equals(item.code)) {
                logo.setImageResource(R.drawable.tg_ic_share);
            } else if("attention".equals(item.code)) {
                logo.setImageResource(R.drawable.tg_ic_attention);
            }

            TextView title = entry.findViewById(R.id.title);
            title.setText(item.name);

            // Only doneMark "1" changes the row: it hides the entrance, shows the state view,
            // disables clicks and recolours the title. There is no else branch, so a row already
            // marked done is never reset.
            if("1".equals(item.doneMark)) {
                entry.findViewById(R.id.enterance).setVisibility(View.INVISIBLE);
                entry.findViewById(R.id.state).setVisibility(View.VISIBLE);
                entry.setClickable(false);

                title.setTextColor(getResources().getColor(R.color.tg_title_color));
            }
        }
    }

    public void onMissionClick(View v) {
        String code = null;
        // A null view or a missing tag leaves code null, which startMission ignores.
        if(v != null && v.getTag() != null) {
            code = v.getTag().toString();
        }

        startMission(code);
    }

    public void onInvitationClick(View v) {
        // With user info loaded, opens the SMS composer with invitation text that embeds
        // requestCode; without it, only the user-info request is sent.
        if(mUserInfo != null) {
            String content = getString(R.string.tg_invitation_text, mUserInfo.requestCode);
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sms.putExtra("sms_body", content);
            startActivity(sms);

            return;
        }

        showProgressDialog(getString(R.string.doing_text));
        GrassApi.requestUserInfoById(mClient, mUserInfoResponseHandler, UserSession.getInstance(this).userId);
    }

    /**
     * Does nothing for an empty code, an unloaded mission map, an unknown code or a null item. It
     * only asks the server to receive the job and does not open the mission screen itself.
     */
    private void startMission(String code) {
        if(TextUtils.isEmpty(code) || mMissions == null)
            return;

        if(mMissions.containsKey(code)) {
            MissionItem item = mMissions.get(code);
            if(item == null)
                return;

            mRequestMission.clear();
            mRequestMission.put(item.id, item);

            showProgressDialog(getString(R.string.doing_text));

            mClient.send(
                    ApiRequest.create(
                            "http://api.example/app/userJob.action", "doReceiveJob")
                            .addParam("userId", UserSession.getInstance(this).userId)
                            .addParam("id", item.id)
                            .build()
                    , mMissionReceiveResponseHandler);
        }
    }

    public final void openMission(MissionItem item) {
        if(item != null) {
            // For example, a hashCode of 5 gives 0x8005 = 32773. A negative hashCode already has
            // bit 15 set, and the OR keeps it set either way.
            int requestCode = REQUEST_MISSION_MASK | (item.id.hashCode());
            Intent mission = new Intent(this, MissionFlowActivity.class);
            // Passes the raw JSON through, and MissionFlowActivity parses it again.
            mission.putExtra(MissionFlowActivity.INTENT_KEY_MISSION, item.json);
            startActivityForResult(mission, requestCode);
            overridePendingTransition(R.anim.abc_fade_in,0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // True whenever bit 15 of the request code is set, as it is for every code openMission
        // builds.
        if((REQUEST_MISSION_MASK & requestCode) > 0) {
            // 任务完成
            MissionItem item = null;

            // The map holds at most one entry, so the loop leaves item as that entry or null when
            // the map is empty.
            for (Map.Entry<String, MissionItem> entry : mRequestMission.entrySet()) {
                item = entry.getValue();
            }

            // A cancelled or failed result, or no recorded mission, sends no completion request.
            if(item != null && RESULT_OK == resultCode) {

                showProgressDialog(getString(R.string.doing_text));

                mClient.send(
                        ApiRequest.create(
                                "http://api.example/app/userJob.action", "doUserNewsJobFinished")
                                .addParam("userId", UserSession.getInstance(this).userId)
                                .addParam("id", item.id)
                                .build()
                        , mMissionCompleteResponseHandler);
            }
        }
    }
}
