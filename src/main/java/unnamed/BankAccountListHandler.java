/*
 * Fills the withdraw screen's account list from the account-list reply. On a JSON body, the shared
 * userBankAccountList is rebuilt in place, with each entry decrypted and mapped to
 * UserBankAccount, and then the adapter is told to redraw. A failure replaces the content with an
 * error page. WithdrawPointHandler sends the request this handler answers, so this runs after the
 * points have loaded.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.activity.WithdrawActivity;
import com.galdedor.android.model.UserBankAccount;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class BankAccountListHandler extends JsonResponseHandler {

    private WithdrawActivity withdrawActivity;

    public BankAccountListHandler(WithdrawActivity activity) {
        withdrawActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        // The top view is shown and the progress dialog hidden before the body is checked, so the
        // loading state ends whatever the body holds.
        withdrawActivity.getTopView().setVisibility(View.VISIBLE);
        withdrawActivity.hideProgressDialog();
        if (content != null && content instanceof JSONObject) {
            JSONObject json = (JSONObject) content;
            JSONArray array = json.getJSONArray("array");

            // Clearing first makes a reload replace the rows rather than append to them.
            withdrawActivity.userBankAccountList.clear();

            for (int i = 0; i < array.size(); i++) {
                JSONObject ct = array.getJSONObject(i);
                // decryptAll works on ct itself and the mapping reads ct afterwards, so decryption
                // must come first.
                ParamEncryptor.decryptAll(ct);
                UserBankAccount userBankAccount = JSON
                    .parseObject(ct.toString(), UserBankAccount.class);
                withdrawActivity.userBankAccountList.add(userBankAccount);
            }
            withdrawActivity.withdrawBankAccountAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        withdrawActivity.hideProgressDialog();
        // Server errors carry their own message; anything else gets a fixed text.
        if (e != null && e instanceof GrassResponse.GrassHttpResponseException) {
            withdrawActivity.showErrorPage(e.getMessage());
        } else {
            withdrawActivity.showErrorPage("绑定银行信息获取失败，请稍后重试！");
        }
    }
}
