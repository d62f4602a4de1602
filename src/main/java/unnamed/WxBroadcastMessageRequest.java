/*
 * Holds the action, target package and content text of a broadcast to WeChat, which
 * WxApi.registerApp fills in.
 */
package unnamed;

/**
 * A message broadcast to WeChat (see GrassApi.broadcastWxMessage).
 */
public final class WxBroadcastMessageRequest {
    public String action;
    public String targetPackage;
    public String content;
}
