/*
 * Opening a net case detail with a share mission extra makes the detail screen start
 * MissionMaskActivity, and a tap on the mask's root view closes it. The test logs in before
 * opening the detail.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.galdedor.android.AppTest;

import org.junit.Test;

public class MissionMaskActivityTest extends AppTest {

    @Test
    public void theMaskOverAMissionsDetailClosesOnATap() {
        login("13800000001", "secret1");
        NetCaseDetailActivity detail = start(NetCaseDetailActivity.class, new Intent()
                .putExtra(NetCaseDetailActivity.INTENT_KEY_NET_CASE_ID, "1")
                .putExtra(NetCaseDetailActivity.INTENT_KEY_MISSION, "{\"id\":\"2\",\"code\":\"share\"}"));
        // The mask must be the first activity the detail starts; its class is checked before it is
        // started from that same intent.
        Intent toMask = shadowOf(detail).getNextStartedActivity();
        assertEquals(MissionMaskActivity.class.getName(), toMask.getComponent().getClassName());
        MissionMaskActivity mask = start(MissionMaskActivity.class, toMask);
        ((ViewGroup) mask.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(mask.isFinishing());
    }
}
