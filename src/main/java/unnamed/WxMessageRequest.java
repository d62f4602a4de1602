/*
 * Holds the target package and class, content text, extras bundle and intent flags for a message
 * that WxApi.sendReq hands to GrassApi.sendWxMessage.
 */
package unnamed;

import android.os.Bundle;

public final class WxMessageRequest {
	public String targetClassName;
	public String targetPackage;
	public String content;
	public Bundle extras;
	/**
	 * Intent flags; -1, the default, sends with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_MULTIPLE_TASK.
	 */
	public int flags = -1;
}
