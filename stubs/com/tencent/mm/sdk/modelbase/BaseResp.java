// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request, read from the extras of
// the intent WeChat starts the app with (keys wx_resp_type and wx_resp_errcode).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {

    /**
     * This lacks some of the SDK's codes, such as ERR_COMM (-1).
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    private final int type;

    public BaseResp(Bundle bundle) {
        type = bundle.getInt("wx_resp_type");
        errCode = bundle.getInt("wx_resp_errcode");
    }

    public int getType() {
        return type;
    }
}
