// Stand-in for the WeChat SDK's IWXAPIEventHandler: what an app gets back from WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

import unnamed.WxRequest;

public interface IWXAPIEventHandler {

    /**
     * The SDK passes a BaseReq here.
     */
    void onReq(WxRequest request);

    void onResp(BaseResp response);
}
