package com.galdedor.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

/**
 * Pages through six guide backgrounds, one per tap on the next button. After the last page, the
 * next tap returns RESULT_OK with the original intent, which MissionFlowActivity relays to the
 * board.
 */
public class MissionNewsActivity extends BaseActivity {

    private View mMainView;
    private int mCurrent = 0;

    static final int[] STEP_INTRO_ARRAY = {
            R.drawable.newstask_backbt1_bg,
            R.drawable.newstask_backbt2_bg,
            R.drawable.newstask_backbt3_bg,
            R.drawable.newstask_backbt4_bg,
            R.drawable.newstask_backbt5_bg,
            R.drawable.newstask_backbt6_bg
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMainView = LayoutInflater.from(this).inflate(R.layout.activity_mission_news, null);
        setContentView(mMainView);

        mMainView.setBackgroundResource(STEP_INTRO_ARRAY[mCurrent]);
    }

    /**
     * Trace: taps one to five move mCurrent from 1 to 5. On the fifth tap the last index also
     * switches the button art and bumps mCurrent to 6. On the sixth tap the first check fails, so
     * no array index is read, and the second branch finishes with RESULT_OK.
     */
    public void onNextClick(View v) {
        if(mCurrent < STEP_INTRO_ARRAY.length) {
            mCurrent++;
            mMainView.setBackgroundResource(STEP_INTRO_ARRAY[mCurrent]);
        }

        if(mCurrent == STEP_INTRO_ARRAY.length - 1) {

            findViewById(R.id.next).setBackgroundResource(R.drawable._newstask_clickbt_bg);

            mCurrent++;
        } else if(mCurrent > STEP_INTRO_ARRAY.length - 1) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
