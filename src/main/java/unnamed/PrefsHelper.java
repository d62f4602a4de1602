/*
 * Wraps the app's one private preferences file in a class-wide static field, with typed getters
 * and editors.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, one shared file.
 */
public final class PrefsHelper {

    /**
     * Static and reassigned by every constructor. The static getEditor therefore works only after
     * some PrefsHelper has been constructed.
     */
    private static SharedPreferences sPrefs;

    public PrefsHelper(Context context) {
        // Every instance reads and writes the same private file, named tg_prefs.
        sPrefs = context.getSharedPreferences("tg_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sPrefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sPrefs.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sPrefs.getLong(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return sPrefs.edit();
    }

    public static SharedPreferences.Editor getEditor() {
        return sPrefs.edit();
    }
}
