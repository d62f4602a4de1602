/*
 * Follows the news mission end to end. The board row starts the flow for result, the flow starts
 * MissionNewsActivity, and the guide's six steps are clicked through. Each result is handed back
 * up the chain with receiveResult, because Robolectric only records the for-result starts. The
 * board then has the mission completed, marks the row done, and the user's points and the subtitle
 * rise to 10.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class MissionNewsActivityTest extends AppTest {

    /**
     * Returns the resource id the view's background drawable was created from, so it can be
     * compared with R.drawable ids.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void finishingTheGuideMarksTheMissionDone() {
        JSONObject user = login("13800000001", "secret1");
        MissionBoardActivity board = start(MissionBoardActivity.class, new Intent());
        View newsRow = ((LinearLayout) board.findViewById(R.id.mission_board_list)).getChildAt(0);
        // The row's tag is set only once the missions have loaded, so waiting for the tag news
        // means the row is bound to its mission.
        waitFor(() -> "news".equals(newsRow.getTag()));
        newsRow.performClick();
        IntentForResult[] toFlow = new IntentForResult[1];
        waitFor(() -> (toFlow[0] = shadowOf(board).getNextStartedActivityForResult()) != null);

        MissionFlowActivity flow = start(MissionFlowActivity.class, toFlow[0].intent);
        IntentForResult toNews = shadowOf(flow).getNextStartedActivityForResult();
        assertEquals(MissionNewsActivity.class.getName(), toNews.intent.getComponent().getClassName());

        MissionNewsActivity news = start(MissionNewsActivity.class, toNews.intent);
        View main = ((ViewGroup) news.findViewById(android.R.id.content)).getChildAt(0);
        View next = news.findViewById(R.id.next);
        int[] steps = {R.drawable.newstask_backbt1_bg, R.drawable.newstask_backbt2_bg, R.drawable.newstask_backbt3_bg,
                R.drawable.newstask_backbt4_bg, R.drawable.newstask_backbt5_bg, R.drawable.newstask_backbt6_bg};
        // Step i shows steps[i] as the background of the content root; the first step shows
        // without a click, so next is clicked only from i = 1, five times in all.
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                next.performClick();
            }
            assertEquals(steps[i], background(main));
            // the last step changes the button
            assertEquals(i == steps.length - 1, background(next) == R.drawable._newstask_clickbt_bg);
        }
        // After the sixth step the screen is still open; one more click on next finishes it with
        // RESULT_OK.
        assertFalse(news.isFinishing());
        next.performClick();
        assertTrue(news.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(news).getResultCode());

        // The news screen's result intent is passed to the flow as data, matched to the flow's
        // request by toNews.intent.
        shadowOf(flow).receiveResult(toNews.intent, Activity.RESULT_OK, shadowOf(news).getResultIntent());
        assertTrue(flow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());

        shadowOf(board).receiveResult(toFlow[0].intent, Activity.RESULT_OK, shadowOf(flow).getResultIntent());
        waitFor(() -> newsRow.findViewById(R.id.state).getVisibility() == View.VISIBLE);
        // A done row stops taking clicks and its title takes tg_title_color.
        assertFalse(newsRow.isClickable());
        assertEquals(board.getResources().getColor(R.color.tg_title_color),
                ((TextView) newsRow.findViewById(R.id.title)).getCurrentTextColor());
        // The server state records 10 points for the mission, and the board's subtitle follows
        // once its points reload.
        assertEquals(10, state.user(user.getString("userId")).getIntValue("point"));
        waitFor(() -> "草籽：10".equals(String.valueOf(board.getSupportActionBar().getSubtitle())));
    }
}
