/*
 * Builds WeChat requests as bundles with a request type and target scene, and sends them through
 * the api that register creates. register must run first, since both share methods use the static
 * api.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat through the api that {@link #register} makes.
 */
public final class ShareHelper {

    /**
     * Set only by register. Any call to share or shareToWeChat made before register reaches a null
     * api.
     */
    private static IWXAPI api;

    public static void register(Context context, String appId) {
        // The api is created by GrassApi and registered with the same app id.
        api = GrassApi.createWxApi(context, appId);
        api.registerApp(appId);
    }

    /**
     * Sends a web page to WeChat; scene 0 is a chat, 1 the moments, 2 the favourites.
     */
    public static boolean share(String title, String description, Bitmap thumb, String url, int scene) {
        Bundle message = newMessage(scene);
        message.putString("wx_title", title);
        message.putString("wx_description", description);
        message.putString("wx_url", url);
        if (thumb != null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 is ignored. The whole bitmap is encoded as
            // the thumbnail bytes.
            thumb.compress(Bitmap.CompressFormat.PNG, 100, png);
            message.putByteArray("wx_thumb", png.toByteArray());
        }
        // Returns whatever the api reports for sending, and leaves the message as built here.
        return api.sendReq(new WxRequest(message));
    }

    /**
     * Sends a text to a WeChat chat.
     */
    public static boolean shareToWeChat(String text) {
        // Always uses scene 0, the chat scene.
        Bundle message = newMessage(0);
        message.putString("wx_text", text);
        return api.sendReq(new WxRequest(message));
    }

    private static Bundle newMessage(int scene) {
        Bundle message = new Bundle();
        // Every message built here has the send-message request type, which WxRequest.getType
        // reads back.
        message.putInt("wx_req_type", WxRequest.TYPE_SEND_MESSAGE);
        message.putInt("wx_scene", scene);
        return message;
    }
}
