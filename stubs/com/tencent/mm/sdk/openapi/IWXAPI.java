// Stand-in for the WeChat SDK's IWXAPI (a share and sign-in service, not rebuilt): only the
// members this app calls. The app's own unnamed.WxApi implements it.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import unnamed.WxRequest;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * The SDK's method takes a BaseReq instead.
     */
    boolean sendReq(WxRequest request);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
