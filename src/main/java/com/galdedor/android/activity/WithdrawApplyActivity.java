/*
 * Withdrawal application form for a single account. The account arrives as a serialized
 * WithdrawApplyModel under INTENT_WITHDRAW_APPLY. initView finds the views, then initData reads
 * the model, picks an icon from its type, and fills in the bank name and account. The submit
 * button and responseHandler are built with this activity and can reach its public amount field
 * and model.
 */
package com.galdedor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.model.WithdrawApplyModel;
import com.xalab.app.activity.BaseActivity;

import unnamed.JsonResponseHandler;
import unnamed.WithdrawApplyClickListener;
import unnamed.WithdrawApplyHandler;

/**
 * 提现申请页面
 */
public class WithdrawApplyActivity extends BaseActivity {

    private static final String TAG = "WithdrawApplyActivity";
    /**
     * Extra key that the starting screen must use when it puts the WithdrawApplyModel into the
     * Intent.
     */
    public final static String INTENT_WITHDRAW_APPLY = "INTENT_WITHDRAW_APPLY";


    public EditText withdraw_apply_money;
    private ImageView withdraw_apply_icon;
    private TextView withdraw_apply_title;
    private TextView withdraw_apply_account;
    private Button withdraw_apply_submit;

    public WithdrawApplyModel withdrawApplyModel;
    private View.OnClickListener onClickListener =new WithdrawApplyClickListener(this);

    public JsonResponseHandler responseHandler = new WithdrawApplyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_apply);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        showActionBar(getString(R.string.page_withdraw_apply));
        withdraw_apply_icon = (ImageView) findViewById(R.id.withdraw_apply_icon);
        withdraw_apply_title = (TextView) findViewById(R.id.withdraw_apply_title);
        withdraw_apply_account = (TextView) findViewById(R.id.withdraw_apply_account);
        withdraw_apply_money = (EditText) findViewById(R.id.withdraw_apply_money);
        withdraw_apply_submit = (Button) findViewById(R.id.withdraw_apply_submit);
    }

    private void initData() {
        // With no extras, getExtras() returns null and this line throws. A missing model makes the
        // switch below throw.
        withdrawApplyModel = (WithdrawApplyModel) getIntent().getExtras().getSerializable(INTENT_WITHDRAW_APPLY);
        withdraw_apply_submit.setOnClickListener(onClickListener);

        // Type 1 shows the Alipay icon, 2 the bank icon and 3 the WeChat icon. Any other value
        // keeps the icon from the layout.
        switch (withdrawApplyModel.type) {
            case 1:
                withdraw_apply_icon.setImageResource(R.drawable.tg_account_alipay);
                break;
            case 2:
                withdraw_apply_icon.setImageResource(R.drawable.tg_account_bank);
                break;
            case 3:
                withdraw_apply_icon.setImageResource(R.drawable.tg_account_weixin);
                break;
            default:
                break;
        }

        withdraw_apply_title.setText(withdrawApplyModel.bank);
        withdraw_apply_account.setText(withdrawApplyModel.account);

    }

}
