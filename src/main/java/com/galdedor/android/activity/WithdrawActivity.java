/*
 * Withdrawal screen that shows the user's point balance and a list of saved accounts. initView
 * must run before initData, because initData attaches the adapter and listeners to the list view
 * that initView finds. The listener and handler objects are built at field initialization with
 * this activity, and they reach its public fields: the HTTP client, account list, adapter,
 * selected account, dialog listener and delete handler. Every onResume shows a loading dialog and
 * requests the integral balance for the session's user. bindUserPoint puts a balance into the
 * credit text view.
 */
package com.galdedor.android.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.adapter.WithdrawBankAccountAdapter;
import com.galdedor.android.model.UserBankAccount;
import com.galdedor.android.model.UserPoint;
import com.xalab.app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddAccountClickListener;
import unnamed.BankAccountItemClickListener;
import unnamed.BankAccountItemLongClickListener;
import unnamed.BankAccountListHandler;
import unnamed.DeleteAccountDialogListener;
import unnamed.DeleteAccountHandler;
import unnamed.GrassApi;
import unnamed.JsonResponseHandler;
import unnamed.UserSession;
import unnamed.WithdrawLogClickListener;
import unnamed.WithdrawPointHandler;
import unnamed.AsyncHttpClient;

/**
 * 提现页面
 */
public class WithdrawActivity extends BaseActivity {

    private static final String TAG = "WithdrawActivity";

    private TextView withdrawCreditNumTextView;// 提现积分
    private ListView withdrawAccountListView;// 账户列表
    public WithdrawBankAccountAdapter withdrawBankAccountAdapter;
    /**
     * Created empty in initData and handed to the adapter as the same instance. Code that changes
     * the accounts should edit this list, not replace it.
     */
    public List<UserBankAccount> userBankAccountList;

    public UserBankAccount selectedUserBankAccount;

    public AsyncHttpClient asyncHttpClient;
    /**
     * Handlers and listeners are built before onCreate runs, so no views exist when they are
     * constructed.
     */
    private JsonResponseHandler selUserIntegralResponseHandler = new WithdrawPointHandler(this);
    public JsonResponseHandler selUserBankAccountResponseHandler = new BankAccountListHandler(this);

    private View.OnClickListener withdrawCreditOnClickListener = new WithdrawLogClickListener(this);
    private View.OnClickListener withdrawAccountOnClickListener = new AddAccountClickListener(this);

    private AdapterView.OnItemClickListener onItemClickListener = new BankAccountItemClickListener(this);
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new BankAccountItemLongClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initView() {
        showActionBar(getString(R.string.page_withdraw));
        withdrawCreditNumTextView = (TextView) findViewById(R.id.withdraw_credit_num);
        withdrawAccountListView = (ListView) findViewById(R.id.withdraw_account_list);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Credit row and account row each get a listener that takes this activity.
        findViewById(R.id.withdraw_credit).setOnClickListener(withdrawCreditOnClickListener);
        findViewById(R.id.withdraw_account).setOnClickListener(withdrawAccountOnClickListener);

        // Created in initData during onCreate, so it is ready before the first onResume uses it.
        asyncHttpClient = new AsyncHttpClient();

        userBankAccountList = new ArrayList<UserBankAccount>();
        // The adapter inflates adapter_withdraw_bank_account for each row of userBankAccountList.
        withdrawBankAccountAdapter = new WithdrawBankAccountAdapter(this, R.layout.adapter_withdraw_bank_account, userBankAccountList);
        withdrawAccountListView.setAdapter(withdrawBankAccountAdapter);
        withdrawAccountListView.setOnItemClickListener(onItemClickListener);
        withdrawAccountListView.setOnItemLongClickListener(onItemLongClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTopView().setVisibility(View.GONE);
        // Runs on every resume, not only on creation, so the balance is requested again each time
        // the user comes back to this screen.
        showProgressDialog(getString(R.string.loading_text));
        GrassApi.requestUserIntegral(asyncHttpClient, selUserIntegralResponseHandler, UserSession.getInstance(this).userId);
    }


    public final void bindUserPoint(UserPoint userPoint) {
        // Needs initView to have run, since it writes to the text view found there.
        withdrawCreditNumTextView.setText(userPoint.point);
    }

    Dialog deleteDialog;

    /**
     * Public so code outside this class, given this activity, can attach it to a
     * delete-confirmation dialog.
     */
    public DialogInterface.OnClickListener confirmOnClickListener = new DeleteAccountDialogListener(this);

    public JsonResponseHandler deleteAccountResponseHandler = new DeleteAccountHandler(this);

}
