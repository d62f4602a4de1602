/*
 * Activity that receives WeChat SDK callbacks: each incoming intent is handed to the SDK handler,
 * and requests close the screen at once. Responses show a toast for the result, broadcast on
 * success, and then finish the screen.
 */
package com.galdedor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.galdedor.android.R;

import unnamed.GrassApi;
import unnamed.WxRequest;

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.api = GrassApi.createWxApi(this,
				"YOUR_WX_APP_ID");
		this.api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent in step with the one just handled.
		setIntent(intent);
		this.api.handleIntent(intent, this);
	}

	@Override
	public final void onReq(WxRequest baseReq) {
		baseReq.getType();
		this.finish();
	}

	@Override
	public final void onResp(BaseResp resp) {
		int result = 0;
		String action = null;
		switch (resp.errCode) {
		// Only success broadcasts, carrying the response type so receivers can tell which
		// operation completed.
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			action = "wx_response_success";
			Intent intent = new Intent(action);
			intent.putExtra("intent_key_type", resp.getType());
			this.sendBroadcast(intent);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		// Any other error code, including ones not listed, falls back to the unknown-error
		// message.
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		this.finish();
	}
}
