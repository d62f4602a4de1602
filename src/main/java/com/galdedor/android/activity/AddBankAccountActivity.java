/*
 * Collects a holder name, a card number and a bank name, plus a bank chosen on a separate list
 * screen. Tapping the select text goes through BankCardPickClickListener, and the pick comes back
 * in onActivityResult under SELECTED_BANK. Submit hands this activity to BankBindClickListener.
 * The fields are public so those classes and BankBindCallback, which get this activity, can use
 * them.
 */
package com.galdedor.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.BankBindCallback;
import unnamed.BankBindClickListener;
import unnamed.BankCardPickClickListener;
import unnamed.JsonResponseHandler;

/**
 * 绑定银行卡
 */
public class AddBankAccountActivity extends BaseActivity {

    public EditText bind_bank_card_name;
    public EditText bind_bank_card_num;
    public TextView bind_bank_card_select;
    public EditText bind_bank_card_bank_name;
    public ProgressDialog progressDialog;
    public JsonResponseHandler responseHandler = new BankBindCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_account);
        showActionBar(getString(R.string.bind_bank_card));
        bind_bank_card_name = (EditText) findViewById(R.id.bind_bank_card_name);
        bind_bank_card_num = (EditText) findViewById(R.id.bind_bank_card_num);
        bind_bank_card_select = (TextView) findViewById(R.id.bind_bank_card_select);
        bind_bank_card_bank_name = (EditText) findViewById(R.id.bind_bank_card_bank_name);
        // The select field is a TextView and cannot be typed into; its text is set only from the
        // result of the pick.
        bind_bank_card_select.setOnClickListener(new BankCardPickClickListener(this));
        findViewById(R.id.bind_bank_card_submit).setOnClickListener(new BankBindClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 must match the code the pick was started with. A cancelled pick leaves
        // the previous text in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            bind_bank_card_select.setText(data.getStringExtra("SELECTED_BANK"));
        }
    }
}
