package com.galdedor.android.activity;

import android.os.Bundle;
import android.view.View;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

/**
 * Shows the activity_mission_mask overlay; any view wired to onClick closes it, with the
 * transition animation turned off.
 */
public class MissionMaskActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_mask);
    }

    public void onClick(View v) {
        finish();
        overridePendingTransition(0, 0);
    }
}
