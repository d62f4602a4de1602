/*
 * Handles the confirm dialog for deleting a withdraw record. On the positive button it shows a
 * progress dialog and sends the delete request for the record that the long-click listener saved
 * on the fragment, together with the current user's id. The reply goes to the fragment's
 * delCashRequestResponseHandler.
 */
package unnamed;

import android.content.DialogInterface;

import com.galdedor.android.R;
import com.galdedor.android.fragment.WithdrawLogFragment;
import com.xalab.app.activity.BaseActivity;

/**
 * 点击长按弹窗的确定按钮之后，触发删除记录动作
 */
public final class WithdrawLogDeleteListener implements DialogInterface.OnClickListener {
    private WithdrawLogFragment fragment;

    public WithdrawLogDeleteListener(WithdrawLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, whichever button was pressed.
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: //确定
                ((BaseActivity) fragment.getActivity()).showProgressDialog(fragment.getString(R.string.loading_text));

                // id and userId go into the query group through addParam, while the method name
                // and token sit in the body group set by create().
                fragment.getClient().send(ApiRequest.create("http://api.example/app/cachRequest.action", "doDelCashRequest").addParam("id", fragment.selectedWithdrawLogItem.id).addParam("userId", UserSession.getInstance(fragment.getActivity()).userId).build(), fragment.delCashRequestResponseHandler);
                break;
            case DialogInterface.BUTTON_NEGATIVE: //取消
                break;
        }
    }
}
