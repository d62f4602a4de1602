/*
 * Lists the names from the bank_names array resource in a ListView built in code, with no layout
 * file. What a tap does is up to BankListItemClickListener, which gets this activity.
 */
package com.galdedor.android.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.BankListItemClickListener;

/**
 * 选择银行，结果放在SELECTED_BANK中返回
 */
public class BankListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(getString(R.string.bind_bank_card_select_hint));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.bank_names)));
        list.setOnItemClickListener(new BankListItemClickListener(this));
        setContentView(list);
    }
}
