/*
 * Sends the app's requests to WeChat and reads WeChat's intents back. registerApp broadcasts the
 * app id to WeChat, sendReq wraps a request bundle as the extras of a message to WeChat, and
 * handleIntent checks an incoming intent's token before dispatching it as a response or a request.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * The app's link to WeChat: requests are sent to WeChat's entry activity, and WeChat's answers
 * come back as intents to the app's WXEntryActivity.
 */
public final class WxApi implements IWXAPI {

    static final String WX_PACKAGE = "com.tencent.mm";

    static final String WX_TOKEN = "com.tencent.mm.openapi.token";

    private final Context context;

    private final String appId;

    public WxApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String id) {
        WxBroadcastMessageRequest request = new WxBroadcastMessageRequest();
        request.action = WX_PACKAGE + ".action.REGISTER_APP";
        request.targetPackage = WX_PACKAGE;
        request.content = "weixin://registerapp?appid=" + id;
        return GrassApi.broadcastWxMessage(context, request);
    }

    @Override
    public boolean sendReq(WxRequest request) {
        WxMessageRequest message = new WxMessageRequest();
        message.targetPackage = WX_PACKAGE;
        // The app id comes from the constructor, and the request's bundle travels as the message
        // extras.
        message.content = "weixin://sendreq?appid=" + appId;
        message.extras = request.bundle;
        return GrassApi.sendWxMessage(context, message);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Intents that fail the token check are refused with false and never reach the handler.
        if (!GrassApi.checkWxToken(intent, WX_TOKEN)) {
            return false;
        }
        // An intent is a response when it carries wx_resp_errcode, and a request from WeChat
        // otherwise.
        if (intent.hasExtra("wx_resp_errcode")) {
            handler.onResp(new BaseResp(intent.getExtras()));
        } else {
            handler.onReq(new WxRequest(intent.getExtras()));
        }
        return true;
    }
}
