/*
 * MissionFlowActivity reads the mission JSON extra, picks a screen by the mission's code, and
 * starts that screen for result with the same extra. The first test walks each board row through
 * the flow and checks the screen chosen. The second checks that a missing mission or a missing
 * code ends with RESULT_EXCEPTION, while an unknown code cancels without starting anything.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class MissionFlowActivityTest extends AppTest {

    @Test
    public void aTappedMissionOpensItsScreen() {
        login("13800000001", "secret1");
        MissionBoardActivity board = start(MissionBoardActivity.class, new Intent());
        waitFor(() -> board.mMissions != null);
        // The order follows the board rows news, share, attention, invite; share and attention
        // both open NetCaseDetailActivity.
        Class<?>[] screens = {MissionNewsActivity.class, NetCaseDetailActivity.class, NetCaseDetailActivity.class,
                InvitationActivity.class};
        for (int i = 0; i < screens.length; i++) {
            ((LinearLayout) board.findViewById(R.id.mission_board_list)).getChildAt(i * 2).performClick();
            IntentForResult[] toFlow = new IntentForResult[1];
            waitFor(() -> (toFlow[0] = shadowOf(board).getNextStartedActivityForResult()) != null);
            // The flow is started with the intent the board sent, because the board's
            // startActivityForResult is only recorded, not carried out.
            MissionFlowActivity flow = start(MissionFlowActivity.class, toFlow[0].intent);
            Intent mission = shadowOf(flow).getNextStartedActivityForResult().intent;
            assertEquals(screens[i].getName(), mission.getComponent().getClassName());
            // The mission JSON reaches the mission screen unchanged from the board's intent.
            assertEquals(toFlow[0].intent.getStringExtra(MissionFlowActivity.INTENT_KEY_MISSION),
                    mission.getStringExtra(MissionFlowActivity.INTENT_KEY_MISSION));
            if (screens[i] == NetCaseDetailActivity.class) {
                // the ids the code carries don't decode with the key as given
                ShadowToast.reset();
                // finishing in onCreate, it goes no further (as on a device)
                NetCaseDetailActivity detail = Robolectric.buildActivity(NetCaseDetailActivity.class, mission)
                        .create().get();
                // The detail screen shows the bad net case toast and is finishing after onCreate
                // alone.
                assertEquals("错误的网赚信息", ShadowToast.getTextOfLatestToast());
                assertTrue(detail.isFinishing());
            }
        }
    }

    @Test
    public void aMissionWithoutCodeAnswersException() {
        // Both a null extra and a JSON object without a code field lead to RESULT_EXCEPTION, a
        // result code separate from RESULT_CANCELED.
        for (String json : new String[] {null, "{\"id\":\"1\",\"name\":\"新手指南\"}"}) {
            MissionFlowActivity flow = start(MissionFlowActivity.class,
                    new Intent().putExtra(MissionFlowActivity.INTENT_KEY_MISSION, json));
            assertTrue(flow.isFinishing());
            assertEquals(MissionFlowActivity.RESULT_EXCEPTION, shadowOf(flow).getResultCode());
        }
        // A code that matches no screen finishes the flow with RESULT_CANCELED and starts nothing.
        MissionFlowActivity flow = start(MissionFlowActivity.class,
                new Intent().putExtra(MissionFlowActivity.INTENT_KEY_MISSION, "{\"id\":\"9\",\"code\":\"other\"}"));
        assertTrue(flow.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(flow).getResultCode());
        assertNull(shadowOf(flow).getNextStartedActivity());
    }
}
