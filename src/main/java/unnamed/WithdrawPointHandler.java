/*
 * First step of loading the withdraw screen. The points reply is decrypted, mapped to UserPoint
 * and bound to the screen. Only then is the bank-account list requested, and that reply goes to
 * selUserBankAccountResponseHandler. The two loads are chained, so accounts are fetched only after
 * points arrive.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.activity.WithdrawActivity;
import com.galdedor.android.model.UserPoint;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class WithdrawPointHandler extends JsonResponseHandler {

    private WithdrawActivity withdrawActivity;

    public WithdrawPointHandler(WithdrawActivity activity) {
        withdrawActivity = activity;

    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {

        // Without a JSON body neither step runs, so the account list is not requested.
        if (content != null && content instanceof JSONObject) {
            JSONObject result = (JSONObject) content;
            // Decrypts result in place, which must happen before it is serialized for mapping.
            ParamEncryptor.decryptAll(result);
            UserPoint point = JSON.parseObject(result.toJSONString(), UserPoint.class);
            withdrawActivity.bindUserPoint(point);

            withdrawActivity.asyncHttpClient.send(ApiRequest
                .create("http://wifi.hotspot.example/app/point.action", "selUserBankAccount")
                .addParam("userId", UserSession.getInstance(withdrawActivity).userId)
                .build(), withdrawActivity.selUserBankAccountResponseHandler);
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        // Any failure replaces the screen with an error page; server errors supply their own
        // message.
        withdrawActivity.hideProgressDialog();
        if (e != null && e instanceof GrassResponse.GrassHttpResponseException) {
            withdrawActivity.showErrorPage(e.getMessage());
        } else {
            withdrawActivity.showErrorPage("个人信息获取失败，请稍后重试！");
        }
    }
}
