/*
 * Withdrawal log screen with two action bar tabs, in-progress and done. The tabs use
 * WithdrawLogFragment instances from getInstance(0) and getInstance(1). No layout is set here;
 * each tab's TabListener is given this activity, a tag and its fragment. The first tab is selected
 * at the end of setup.
 */
package com.galdedor.android.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.galdedor.android.R;
import com.galdedor.android.fragment.WithdrawLogFragment;
import com.xalab.app.activity.BaseActivity;
import com.xalab.app.view.TabListener;

/**
 * 提现日志页面
 */
public class WithdrawLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

        ActionBar actionBar = showActionBar(getString(R.string.withdraw_log_page));

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // The tag strings TAB_DOING and TAB_DONE tell the two fragment instances apart.
        actionBar.addTab(actionBar.newTab()
                .setText(R.string.withdraw_log_doing)
                .setTabListener(
                        new TabListener<WithdrawLogFragment>(this, "TAB_DOING", WithdrawLogFragment.getInstance(0))));

        actionBar.addTab(actionBar.newTab()
                .setText(R.string.withdraw_log_done)
                .setTabListener(
                        new TabListener<WithdrawLogFragment>(this, "TAB_DONE", WithdrawLogFragment.getInstance(1))));

        // Index 0 is the first tab added, the in-progress log.
        actionBar.setSelectedNavigationItem(0);

    }

    private void initData() {
    }

}
