/*
 * Shows the three kinds of payout account that can be added and routes all three submit buttons to
 * one shared AccountTypeClickListener, which is given this activity.
 */
package com.galdedor.android.activity;

import android.os.Bundle;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.AccountTypeClickListener;

/**
 * 选择要添加的提现账号类型
 */
public class AddAccountActivity extends BaseActivity {

    /**
     * 账号类型，getType()为服务端的bankType
     */
    public enum AccountType {
        /**
         * The codes are strings, not ints. For example, BANK.getType() returns "2", the same code
         * UserBankAccount keeps in bankType.
         */
        ALIPAY("1"), BANK("2"), WEIXIN("3");

        private final String type;

        AccountType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        showActionBar(getString(R.string.add_account));
        AccountTypeClickListener listener = new AccountTypeClickListener(this);
        findViewById(R.id.add_account_alipay_submit).setOnClickListener(listener);
        findViewById(R.id.add_account_weixin_submit).setOnClickListener(listener);
        findViewById(R.id.add_account_bankcard_submit).setOnClickListener(listener);
    }
}
