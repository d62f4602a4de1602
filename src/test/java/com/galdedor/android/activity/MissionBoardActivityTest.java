/*
 * Exercises the mission board. Missions and the points subtitle load asynchronously after start,
 * so each test waits on mMissions or the subtitle before reading rows. Mission rows sit at even
 * child indexes of the list layout, in the order news, share, attention, invite. The invitation
 * button is taken by position from the list's parent. The tests cover rows and points, the SMS
 * invitation built from the user's requestCode, the login refusal with no user, and a second board
 * whose mission result arrives after the first board already completed that mission.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class MissionBoardActivityTest extends AppTest {

    private static View row(MissionBoardActivity board, int i) {
        // Every other child of the list is a mission row, so mission i is child 2i; for example,
        // the share row (i = 1) is child 2.
        return ((LinearLayout) board.findViewById(R.id.mission_board_list)).getChildAt(i * 2);
    }

    private static View invitationButton(MissionBoardActivity board) {
        // The invitation button is the second child of the list's parent, taken by position, so
        // reordering that layout breaks this lookup.
        return ((ViewGroup) board.findViewById(R.id.mission_board_list).getParent()).getChildAt(1);
    }

    @Test
    public void boardShowsTheMissionsAndPoints() {
        JSONObject user = login("13800000001", "secret1");
        // Crediting 30 points makes the subtitle read the points label with 30.
        state.credit(user, 30);
        MissionBoardActivity board = start(MissionBoardActivity.class, new Intent());
        waitFor(() -> board.mMissions != null && board.getSupportActionBar().getSubtitle() != null);
        String[] codes = {"news", "share", "attention", "invite"};
        for (int i = 0; i < 4; i++) {
            assertEquals(codes[i], row(board, i).getTag());
        }
        assertEquals("转发赚钱", ((TextView) row(board, 1).findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.tg_ic_share,
                shadowOf(((ImageView) row(board, 1).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        assertEquals("草籽：30", board.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void invitationOpensTheSmsComposerWithTheRequestCode() {
        JSONObject user = login("13800000001", "secret1");
        MissionBoardActivity board = start(MissionBoardActivity.class, new Intent());
        View button = invitationButton(board);
        // The expected SMS body is the tg_invitation_text string formatted with the logged-in
        // user's requestCode.
        String text = board.getString(R.string.tg_invitation_text, user.getString("requestCode"));
        for (int i = 0; i < 2; i++) {
            // the first time the user's info loads, the second time it is there
            button.performClick();
            // The one-element array lets the lambda keep the intent it polls;
            // getNextStartedActivity removes each intent it returns, so intents other than
            // ACTION_SENDTO are passed over until the SMS one appears.
            Intent[] sms = new Intent[1];
            waitFor(() -> (sms[0] = shadowOf(board).getNextStartedActivity()) != null
                    && Intent.ACTION_SENDTO.equals(sms[0].getAction()));
            // The data is smsto: with no number, so the recipient is left to the user.
            assertEquals("smsto:", sms[0].getDataString());
            assertEquals(text, sms[0].getStringExtra("sms_body"));
        }
    }

    @Test
    public void withoutLoginTheServersRefusalShows() {
        MissionBoardActivity board = start(MissionBoardActivity.class, new Intent());
        // the missions' and the points' answers
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(board.mMissions);
        // Reset so that waitForToast sees only the toast from the invitation button.
        ShadowToast.reset();
        invitationButton(board).performClick();
        assertEquals("请先登录", waitForToast());
        assertNull(shadowOf(board).getNextStartedActivity());
    }

    /**
     * Taps the news row (index 0), waits for the board to start the mission flow for result, and
     * returns that intent so the caller can answer it through receiveResult.
     */
    private static Intent takeTheGuide(MissionBoardActivity board) {
        row(board, 0).performClick();
        IntentForResult[] toFlow = new IntentForResult[1];
        waitFor(() -> (toFlow[0] = shadowOf(board).getNextStartedActivityForResult()) != null);
        return toFlow[0].intent;
    }

    @Test
    public void aMissionDoneOnAnotherBoardIsRefused() {
        login("13800000001", "secret1");
        MissionBoardActivity board = start(MissionBoardActivity.class, new Intent());
        // Both boards load before either mission completes, so the second board still shows the
        // news mission as open.
        MissionBoardActivity stale = start(MissionBoardActivity.class, new Intent());
        waitFor(() -> board.mMissions != null && stale.mMissions != null);
        Intent flow = takeTheGuide(board);
        Intent staleFlow = takeTheGuide(stale);
        // Answering RESULT_OK makes the first board complete the mission; its row's state view
        // turning visible shows the server accepted it.
        shadowOf(board).receiveResult(flow, Activity.RESULT_OK, null);
        waitFor(() -> row(board, 0).findViewById(R.id.state).getVisibility() == View.VISIBLE);

        ShadowToast.reset();
        // The second board's result for the same mission is refused with the mission-done toast,
        // and tapping its row again gives the same toast without starting a flow.
        shadowOf(stale).receiveResult(staleFlow, Activity.RESULT_OK, null);
        assertEquals("任务已完成", waitForToast());
        ShadowToast.reset();
        row(stale, 0).performClick();
        assertEquals("任务已完成", waitForToast());
        assertNull(shadowOf(stale).getNextStartedActivityForResult());
    }
}
