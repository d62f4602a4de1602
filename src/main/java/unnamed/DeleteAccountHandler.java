/*
 * Reacts to the delete-account reply on the withdraw screen. A code of 1 drops the selected
 * account from the shared list and refreshes the adapter. Other codes and request failures only
 * hide the progress dialog and show a toast.
 */
package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.WithdrawActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class DeleteAccountHandler extends JsonResponseHandler {

    private WithdrawActivity withdrawActivity;

    public DeleteAccountHandler(WithdrawActivity activity ) {

        withdrawActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        withdrawActivity.hideProgressDialog();

        if (data.code == 1) {
            Toast.makeText( withdrawActivity, "删除成功", Toast.LENGTH_SHORT).show();
            // remove(Object) matches by equals against selectedUserBankAccount, which was taken
            // from the adapter at long press. If no element equals it, the list is left unchanged.
            withdrawActivity.userBankAccountList.remove(withdrawActivity.selectedUserBankAccount);
            withdrawActivity.withdrawBankAccountAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText( withdrawActivity, data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        withdrawActivity.hideProgressDialog();

        // Server errors show their own message; other failures get a fixed text.
        if (e != null && e instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText( withdrawActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText( withdrawActivity, "删除账号失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
