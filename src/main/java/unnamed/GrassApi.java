/*
 * Builds and sends the app's server API requests, rewrites request URLs with their parameters,
 * drives pull-to-refresh overscroll state, and sends and checks WeChat SDK messages. Every
 * request* method follows one path: ApiRequest.create takes an endpoint and an action name,
 * addParam adds string fields, build produces the request, and the caller's AsyncHttpClient sends
 * it to the caller's response handler. The three overScroll* methods are layered, and each lighter
 * one calls the next with default tolerance and scale. sendWxMessage and broadcastWxMessage attach
 * the same extras and a checksum from buildChecksum, which hashes through md5Hex. The only shared
 * state is the two public static defaults, which none of the shown methods read.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.xalab.app.network.UrlFactory.ParameterEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;

/**
 * Request builders for the server API, plus pull-to-refresh overscroll and WeChat SDK helpers.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class GrassApi {

    /**
     * Every endpoint below is SERVER_URL plus ANDROID_API_VERSION plus an .action path, so
     * API_NOTICE becomes SERVER_URL + "app/notice.action"; changing either constant moves all
     * endpoints together.
     */
    private static final String SERVER_URL = "http://api-host.example/";

    private static final String ANDROID_API_VERSION = "app";

    private static final String API_CACH_REQUEST = SERVER_URL + ANDROID_API_VERSION
            + "/cachRequest.action";

    private static final String API_NOTICE = SERVER_URL + ANDROID_API_VERSION
            + "/notice.action";

    private static final String API_POINT = SERVER_URL + ANDROID_API_VERSION + "/point.action";
    private static final String API_NET_CASE = SERVER_URL + ANDROID_API_VERSION + "/netCase.action";

    private static final String API_USER_INFO = SERVER_URL + ANDROID_API_VERSION + "/appUser.action";

    public static String defaultCity = null;

    public static String defaultTag = null;

    /**
     * Only writes a warning under the PullToRefresh log tag naming the old and the recommended
     * attribute; it changes no state.
     */
    public static void logDeprecatedAttr(String attr, String recommended) {
        Log.w("PullToRefresh", "You're using the deprecated " + attr
                + " attr, please switch over to " + recommended);
    }

    /**
     * Never throws: null or empty text and any text Double.parseDouble rejects all return
     * defValue, which may itself be null. For example "3.5" gives 3.5 and "abc" gives defValue.
     * Failures are printed to standard output, not to the Android log.
     */
    public static Double parseNumber(String numberStr,  Double defValue) {
        Double number;
        if (TextUtils.isEmpty(numberStr)) {
            number = defValue;
            System.out.println("parse number '" + numberStr + "' failed");
        } else {
            try {
                number = Double.parseDouble(numberStr);
            } catch (Exception ex) {
                number = defValue;
                System.out.println("parse number '" + numberStr + "' failed : " + ex.getMessage());
            }
        }
        return number;
    }

    /**
     * Pages are sent as decimal strings, so page 2 with 10 items per page sends page=2 and
     * pagesize=10; the returned RequestHandle belongs to the loopj client and can be used to
     * cancel the call.
     */
    public static RequestHandle requestNetCaseByType(AsyncHttpClient client, 
            ResponseHandlerInterface responseHandler, String userId, 
            int pageId, int itemsPerPage, String type, String city) {
    
        return client.send(
                ApiRequest
                        .create(API_NET_CASE,
                                "selNetCaseByType")
                        .addParam("userId", userId)
                        .addParam("page", String.valueOf(pageId))
                        .addParam("pagesize",
                                String.valueOf(itemsPerPage)).addParam("type", type)
                        .addParam("city", city).build(), responseHandler);
    }

    /**
     * Returns url unchanged when it is null or empty, or when there are no body params. Otherwise
     * query params with a non-empty value are first re-added through addParam with the false flag,
     * passed through urlEncoder.encrypt when an encoder is given. Body params are then appended to
     * the URL as UTF-8 form-encoded key=value pairs, in the map's iteration order.
     */
    public static String appendParams(String url,
            RequestParams param, ParameterEncoder urlEncoder) {
    
        String result = url;
    
        if (!TextUtils.isEmpty(url)) {
            // parameter processing
            if (param != null && param.queryParams != null
                    && !param.queryParams.isEmpty()) {
    
                Iterator<Map.Entry<String, String>> it = param
                        .queryParams.entrySet().iterator();
    
                while (it.hasNext()) {
                    Map.Entry<String, String> pairs = it.next();
    
                    // Empty values are skipped, so they are neither re-added nor passed to the
                    // encoder.
                    if (TextUtils.isEmpty(pairs.getValue())) {
                        continue;
                    }
    
                    if (urlEncoder != null) {
                        param.addParam(pairs.getKey(), urlEncoder.encrypt(pairs.getValue()), false);
                    } else {
                        param.addParam(pairs.getKey(), pairs.getValue(), false);
                    }
                }
            }
    
            // The returned URL carries only the body params; query params stay inside param and
            // never appear in the result string.
            if (param != null && param.bodyParams != null
                    && !param.bodyParams.isEmpty()) {
                StringBuilder buffer = new StringBuilder(url);
                Iterator<Map.Entry<String, String>> it = param
                        .bodyParams.entrySet().iterator();
    
                while (it.hasNext()) {
                    // The separator is worked out again for each pair. The first pair adds '?'
                    // when the URL has none, and later pairs add '&' unless the text already ends
                    // in '?' or '&'. So "h/a" with a=1 and b="x y" becomes "h/a?a=1&b=x+y", and
                    // "h/a?k=v" gains "&a=1".
                    int idx = buffer.indexOf("?");
                    // no '?'
                    if (idx < 0) {
                        buffer.append("?");
                    }
    
                    char lastChar = buffer.charAt(buffer.length() - 1);
                    if (lastChar != '?' && lastChar != '&') {
                        buffer.append("&");
                    }
    
                    Map.Entry<String, String> pairs = it.next();
    
                    try {
                        // append params
                        buffer.append(pairs.getKey()).append("=")
                                .append(URLEncoder.encode(pairs.getValue(), "UTF-8"));
    
                    } catch (UnsupportedEncodingException e) {
                        // The key and '=' are already in the buffer when encode runs, so a failure
                        // here would leave the key with no value; Java always supports UTF-8, so
                        // this branch is not reached in practice.
                        e.printStackTrace();
                    }
                }
    
                result = buffer.toString();
            } else {
                // a non-empty url without body parameters stays as it is
                result = url;
            }
        }
    
        return result;
    }

    /**
     * NotificationRefreshListener calls this with page 1 and NotificationAdapter.PAGE_SIZE, and
     * NotificationListHandler handles the reply.
     */
    public static RequestHandle requestNotices(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler,
            String userId, int pageId, int itemsPerPage) {
    
        return client.send(
                ApiRequest
                        .create(API_NOTICE,
                                "selNotice")
                        .addParam("userId", userId)
                        .addParam("page", String.valueOf(pageId))
                        .addParam("pagesize",
                                String.valueOf(itemsPerPage)).build(), responseHandler);
    }

    /**
     * Same shape as requestNotices, on the cachRequest endpoint, with an extra status filter sent
     * before the paging fields.
     */
    public static RequestHandle requestCachRequests(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler,
            String userId, int pageId, int itemsPerPage, String status) {
    
        return client.send(
                ApiRequest
                        .create(API_CACH_REQUEST,
                                "selCachRequest")
                        .addParam("userId", userId)
                        .addParam("status", status)
                        .addParam("page", String.valueOf(pageId))
                        .addParam("pagesize",
                                String.valueOf(itemsPerPage)).build(), responseHandler);
    }

    public static RequestHandle requestUserIntegral(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler, String userId) {
    
        return client
                .send(ApiRequest.create(API_POINT,
                        "selUserIntegral")
                        .addParam("userId", userId).build(), responseHandler);
    }

    /**
     * requestNetCaseById and requestForwardNetCase send identical id and userId fields to the same
     * endpoint; only the action name tells the server whether to read the case or record a
     * forward.
     */
    public static RequestHandle requestNetCaseById(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler, String id,
            String userId) {
    
        return client
                .send(ApiRequest.create(API_NET_CASE,
                        "selNetCaseById").addParam("id", id)
                        .addParam("userId", userId).build(), responseHandler);
    }

    public static RequestHandle requestForwardNetCase(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler, String id,
            String userId) {
    
        return client
                .send(ApiRequest
                        .create(API_NET_CASE,
                                "doUserForwarding")
                        .addParam("id", id).addParam("userId", userId).build(), responseHandler);
    }

    /**
     * Lightest entry point: a scroll range and tolerance of 0 mean that any delta taking the
     * position below 0 or above 0 counts as overscroll.
     */
    public static void overScrollBasic(PullToRefreshBase<?> refreshView,
            int deltaX, int scrollX, int deltaY, int scrollY,
            boolean isTouchEvent) {
        overScrollWithOffset(refreshView, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static RequestHandle requestNetCaseItems(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler,
            String userId, int pageId, int itemsPerPage) {
    
        return client.send(
                ApiRequest
                        .create(API_NET_CASE,
                                "selNetCaseItem")
                        .addParam("userId", userId)
                        .addParam("page", String.valueOf(pageId))
                        .addParam("pagesize",
                                String.valueOf(itemsPerPage)).build(), responseHandler);
    }

    /**
     * The method's parameter names differ from the field names the server receives: type is sent
     * as bankType. accountId is always passed as null.
     */
    public static RequestHandle requestAddBankAccount(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler,
            String userId, String type, String realName,
            String account, String openBank, String bankName) {
    
        return client
                .send(ApiRequest
                        .create(API_POINT,
                                "doAddUserBankAccount")
                        .addParam("userId", userId)
                        .addParam("bankType", type)
                        .addParam("bankName", bankName)
                        .addParam("openBank", openBank)
                        .addParam("realName", realName)
                        .addParam("account", account)
                        .addParam("accountId", null).build(), responseHandler);
    }

    /**
     * Adds a real scroll range but keeps tolerance at 0 and the scale at 1.0, so the header offset
     * equals the raw overscroll distance.
     */
    public static void overScrollWithOffset(PullToRefreshBase<?> refreshView,
            int deltaX, int scrollX, int deltaY, int scrollY,
            int scrollRangeY, boolean isTouchEvent) {
        overScrollFull(refreshView, deltaX, scrollX, deltaY, scrollY, scrollRangeY, 0, 1.0F, isTouchEvent);
    }

    /**
     * Works on one axis, picked from the view's scroll direction, and vertical is the default. It
     * acts only while overscroll is enabled and no refresh is running. Non-touch deltas, such as a
     * fling reaching the edge, move the header or footer. A touch event only clears a leftover
     * OVERSCROLLING state.
     */
    public static void overScrollFull(PullToRefreshBase<?> refreshView, int deltaX,
            int scrollX, int deltaY, int scrollY, int scrollRangeY, int tolerance, float scaleRatio,
            boolean isTouchEvent) {

        int currentScroll, targetScroll, deltaDistance;
        switch (refreshView.getPullToRefreshScrollDirection()) {
        case HORIZONTAL:
            currentScroll = refreshView.getScrollX();
            deltaDistance = deltaX;
            targetScroll = scrollX;
            break;
        case VERTICAL:
        default:
            currentScroll = refreshView.getScrollY();
            deltaDistance = deltaY;
            targetScroll = scrollY;
            break;
        }

        if (refreshView.isPullToRefreshOverScrollEnabled() && !refreshView.isRefreshing()) {

            PullToRefreshBase.Mode mode = refreshView.getMode();
            if ((mode.permitsPullToRefresh()) && (!isTouchEvent) && (deltaDistance != 0)) {
                // scroll value after applying the delta
                targetScroll += deltaDistance;

                Log.d("OverscrollHelper", "OverScroll. DeltaX: " + deltaX + ", ScrollX: " + scrollX + ", DeltaY: "
                        + deltaY + ", ScrollY: " + scrollY + ", NewY: " + targetScroll + ", ScrollRange: "
                        + scrollRangeY + ", CurrentScroll: " + currentScroll);

                // Trace: vertical, scrollY 0, deltaY -30, tolerance 0, current scroll 0. The
                // target is -30, which is below 0, so the state becomes OVERSCROLLING and
                // setHeaderScroll receives 1.0 * (-30 + 0) = -30.
                if (targetScroll < (0 - tolerance)) {
                    // overscrolled past the start
                    if (mode.showHeaderLoadingLayout()) {
                        // The state is set only while the view is not yet offset, so later calls
                        // in the same overscroll keep moving the header without setting the state
                        // again.
                        if (currentScroll == 0) {
                            refreshView.setState(PullToRefreshBase.State.OVERSCROLLING);
                        }
                        refreshView.setHeaderScroll((int) (scaleRatio * (targetScroll + currentScroll)));
                    }
                } else if (targetScroll > (scrollRangeY + tolerance)) {
                    // overscrolled past the end
                    if (mode.showFooterLoadingLayout()) {
                        if (currentScroll == 0) {
                            refreshView.setState(PullToRefreshBase.State.OVERSCROLLING);
                        }
                        // The footer also moves through setHeaderScroll, by the distance past the
                        // range. With a range of 500, scrollY 500, deltaY 40 and current 0, the
                        // target is 540 and the offset is 540 + 0 - 500 = 40.
                        refreshView.setHeaderScroll((int) (scaleRatio * (targetScroll + currentScroll
                                - scrollRangeY)));
                    }
                } else if (Math.abs(targetScroll) <= tolerance
                        || Math.abs(targetScroll - scrollRangeY) <= tolerance) {
                    // The position is back within tolerance of either edge, so the overscroll has
                    // ended. Positions inside the range but away from both edges leave the state
                    // as it is.
                    refreshView.setState(PullToRefreshBase.State.RESET);
                }
            } else if (isTouchEvent && PullToRefreshBase.State.OVERSCROLLING == refreshView.getState()) {
                // A touch that arrives while still OVERSCROLLING resets the state, so the user's
                // drag takes over from the overscroll animation.
                refreshView.setState(PullToRefreshBase.State.RESET);
            }
        }
    }

    /**
     * Asks the user endpoint to send a verification code to the phone number;
     * SendCheckcodeClickListener triggers it.
     */
    public static RequestHandle requestYzmByPhone(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler, String phoneNumber) {
        return client.send(ApiRequest.create(API_USER_INFO, "selYzmByPhone").addParam("phone", phoneNumber).build(),
                responseHandler);
    }

    public static RequestHandle requestUserInfoById(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler, String id) {
        return client.send(
                ApiRequest.create(API_USER_INFO, "selUserInfoById").addParam("id", id).build(), responseHandler);
    }

    /**
     * The code argument is sent under the field name responseCode.
     */
    public static RequestHandle requestUpdateUserInfo(AsyncHttpClient client,
            ResponseHandlerInterface responseHandler, String id,
            String realName, String code) {

        return client.send(
                ApiRequest.create(API_USER_INFO, "doUpdateUserInfo").addParam("id", id)
                        .addParam("realName", realName).addParam("responseCode", code).build(), responseHandler);
    }

    /**
     * Writes the appId to the SDK log before returning a new WxApi for the given context.
     */
    public static IWXAPI createWxApi(Context context, String appId) {
        com.tencent.mm.sdk.b.a.c("MicroMsg.PaySdk.WXFactory", "createWXAPI, appId = " + appId + ", checkSignature = false");
        return new WxApi(context, appId);
    }

    /**
     * Maps type codes to boxed values: 1 Integer, 2 Long, 3 the string itself, 4 Boolean, 5 Float,
     * 6 Double. Any other code returns null. For example (2, "42") gives 42L, and (1, "abc") gives
     * null through the catch.
     */
    public static Object parseTypedValue(int type, String value) {
        Object result;
        try {
            switch (type) {
            case 1:
                result = Integer.valueOf(value);
                break;

            case 2:
                result = Long.valueOf(value);
                break;

            case 3:
                result = value;
                break;

            case 4:
                // Boolean.valueOf never throws: only "true", in any letter case, gives true, and
                // every other text, including null, gives false.
                result = Boolean.valueOf(value);
                break;

            case 5:
                result = Float.valueOf(value);
                break;

            case 6:
                result = Double.valueOf(value);
                break;

            default:
                result = null;
                com.tencent.mm.sdk.b.a.a("MicroMsg.SDK.PluginProvider.Resolver", "unknown type");
            }
        } catch (Exception e) {
            // A null result therefore means either an unknown type code or text that could not be
            // parsed; callers cannot tell which.
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Turns the 16-byte MD5 digest into 32 lowercase hex characters. It returns null when the
     * digest cannot be computed, because the exception is swallowed.
     */
    private static String md5Hex(byte[] buffer) {
        char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(buffer);
            byte[] byteArray = instance.digest();
            int byteLength = byteArray.length;
            char[] chars = new char[byteLength << 1];
            int charIndex = 0;
            for (int i = 0; i < byteLength; ++i) {
                byte b = byteArray[i];
                // The byte is sign-extended before >>> runs, so the & 0xf mask is what keeps only
                // the high nibble; byte 0xA5 writes 'a' and then '5'.
                chars[charIndex++] = HEX_CHARS[b >>> 4 & 0xf];
                chars[charIndex++] = HEX_CHARS[b & 0xf];
            }
            result = new String(chars);
        } catch (Exception exc) {
        }
        return result;
    }

    /**
     * Always returns true; its only other effect is a log line.
     */
    public static boolean ignoreSignatureCheck() {
        com.tencent.mm.sdk.b.a.c("MicroMsg.SDK.WXMsgImplComm", "ignore wechat app signature validation");
        return true;
    }

    /**
     * Returns true only after startActivity succeeds. It returns false for a null argument, an
     * empty targetPackage, or an exception from the launch. When targetClassName is empty, it is
     * filled in on the caller's message object itself.
     */
    public static boolean sendWxMessage(Context context,
            WxMessageRequest message) {

        boolean result = false;
        if (context != null && message != null) {
            if (StringUtils.isEmpty(message.targetPackage)) {
                com.tencent.mm.sdk.b.a.a("MicroMsg.SDK.MMessageAct", "send fail, invalid targetPkgName, targetPkgName = "
                        + message.targetPackage);
            } else {
                if (StringUtils.isEmpty(message.targetClassName)) {
                    // For targetPackage "com.x" the default becomes "com.x.wxapi.WXEntryActivity".
                    message.targetClassName = message.targetPackage + ".wxapi.WXEntryActivity";
                }
                com.tencent.mm.sdk.b.a.c("MicroMsg.SDK.MMessageAct", "send, targetPkgName = " + message.targetPackage
                        + ", targetClassName = " + message.targetClassName);
                Intent intent = new Intent();
                intent.setClassName(message.targetPackage, message.targetClassName);
                if (message.extras != null) {
                    intent.putExtras(message.extras);
                }
                // The checksum is computed from the same content, SDK version and package name
                // that go into the extras, so all four extras must be built from these exact
                // values.
                String packageName = context.getPackageName();
                int sdkVersion = 570490883;
                intent
                        .putExtra("_mmessage_sdkVersion", sdkVersion)
                        .putExtra("_mmessage_appPackage", packageName)
                        .putExtra("_mmessage_content", message.content)
                        .putExtra("_mmessage_checksum",
                                buildChecksum(message.content, sdkVersion, packageName));

                // A flags value of -1 means "use defaults". FLAG_ACTIVITY_NEW_TASK is required
                // when the Context is not an Activity. Any other value replaces every flag through
                // setFlags.
                if (message.flags == -1) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                } else {
                    intent.setFlags(message.flags);
                }
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    com.tencent.mm.sdk.b.a.a("MicroMsg.SDK.MMessageAct", "send fail, ex = %s",
                            new Object[]{e.getMessage()});
                    return result;
                }
                com.tencent.mm.sdk.b.a.c("MicroMsg.SDK.MMessageAct", "send mm message, intent=" + intent);
                result = true;
            }
        } else {
            com.tencent.mm.sdk.b.a.a("MicroMsg.SDK.MMessageAct", "send fail, invalid argument");
        }
        return result;
    }

    /**
     * Attaches the same four extras and the same checksum as sendWxMessage, but as a broadcast to
     * request.action. A true result means only that the broadcast was handed to the system, not
     * that anyone received it.
     */
    public static boolean broadcastWxMessage(Context context,
            WxBroadcastMessageRequest request) {

        boolean result = false;
        if (context != null && request != null) {
            if (StringUtils.isEmpty(request.action)) {
                com.tencent.mm.sdk.b.a.a("MicroMsg.SDK.MMessage", "send fail, action is null");
            } else {
                // When a target package is given, only receivers that hold
                // <package>.permission.MM_MESSAGE get the broadcast; with no package, perm is null
                // and no permission is required.
                String perm = (!StringUtils.isEmpty(request.targetPackage)) ? request.targetPackage
                        + ".permission.MM_MESSAGE" : null;
                Intent intent = new Intent(request.action);
                String packageName = context.getPackageName();
                int sdkVersion = 570490883;
                intent
                        .putExtra("_mmessage_sdkVersion", sdkVersion)
                        .putExtra("_mmessage_appPackage", packageName)
                        .putExtra("_mmessage_content", request.content)
                        .putExtra("_mmessage_checksum",
                                buildChecksum(request.content, sdkVersion, packageName));
                context.sendBroadcast(intent, perm);
                com.tencent.mm.sdk.b.a.c("MicroMsg.SDK.MMessage", "send mm message, intent="
                        + intent + ", perm=" + perm);
                result = true;
            }
        } else {
            com.tencent.mm.sdk.b.a.a("MicroMsg.SDK.MMessage", "send fail, invalid argument");
        }
        return result;
    }

    /**
     * True only when the intent has a wx_token_key string extra exactly equal to token; a null
     * intent, a missing extra or a null token all give false.
     */
    public static boolean checkWxToken(Intent intent, String token) {
        boolean result = false;
        if (intent != null) {
            String key = intent.getStringExtra("wx_token_key");
            if (key != null && key.equals(token)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Concatenates content (skipped when null), sdkVersion in decimal, packageName and a fixed
     * suffix. It keeps characters 1 through 8 of that text, hashes them with md5Hex, and returns
     * the 32 hex characters as bytes. Any change to this recipe changes every checksum sent by
     * sendWxMessage and broadcastWxMessage.
     */
    public static byte[] buildChecksum(String content, int sdkVersion, String packageName) {

        StringBuffer buffer = new StringBuffer();
        if (content != null) {
            buffer.append(content);
        }
        buffer.append(sdkVersion).append(packageName).append("mMcShCsTr");

        // substring(1, 9) is an 8-character window that starts at the second character; getBytes
        // uses the platform default charset.
        return (md5Hex(buffer.toString().substring(1, 9).getBytes()).getBytes());
    }
}
