/*
 * Handles the registration reply for the newer register screen. A code of 1 together with a JSON
 * body opens the set-password screen in register mode. Anything else shows the server's message.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.activity.RegisterActivityNew;
import com.galdedor.android.activity.SetPasswordActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class RegisterNewHandler extends JsonResponseHandler {


    private RegisterActivityNew registerNewActivity;

    public RegisterNewHandler(RegisterActivityNew activity) {

        registerNewActivity = activity;

    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        // Both conditions are needed: a success code without a JSON body also falls through to the
        // message toast.
        if (data.code == 1 && content != null && content instanceof JSONObject) {
            JSONObject ct = (JSONObject) content;
            // The body is decrypted in place before userId is read from it.
            ParamEncryptor.decryptAll(ct);
            String id = ct.getString("userId");
            Intent i = new Intent(registerNewActivity, SetPasswordActivity.class);
            i.putExtra(SetPasswordActivity.INTENT_KEY_REGISTER, true);
            i.putExtra(SetPasswordActivity.INTENT_KEY_PHONE, id);
            // Started for a result under REQUEST_SET_PASSWORD, so the outcome comes back to the
            // register screen's onActivityResult.
            registerNewActivity.startActivityForResult(i, RegisterActivityNew.REQUEST_SET_PASSWORD);


        } else {
            Toast.makeText(registerNewActivity, data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        // Any exception's message is shown; without an exception a fixed text is used. No progress
        // dialog is touched here.
        if (e != null) {
            Toast.makeText(registerNewActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(registerNewActivity, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }

    }


}
