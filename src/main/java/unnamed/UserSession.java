/*
 * Lazily creates one session that loads the stored user id from "_user_id" the first time a
 * non-null Context is passed. Later calls return the same object without reading preferences
 * again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 简单的会话管理类，存储了userId。
 */
public final class UserSession {
    private static UserSession instance;
    public String userId;

    private UserSession() {}

    public static UserSession getInstance(Context context) {
        if (context == null) {
            // A null context always yields null, even when a session already exists.
            return null;
        }
        if (instance == null) {
            instance = new UserSession();

            PrefsHelper prefs = new PrefsHelper(context);
            instance.userId = prefs.getString("_user_id", null);
        }
        return instance;
    }

    public static boolean isLoggedIn(Context context) {
        // A null or empty userId counts as logged out.
        return !TextUtils.isEmpty(getInstance(context).userId);
    }
}
