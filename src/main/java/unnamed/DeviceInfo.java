/*
 * Reads the device's Android ID and packs it, with the device model and an OS label, into a small
 * JSON object that callers can send along with requests.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;

public final class DeviceInfo {

    public static String getMachineId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static JSONObject getInfo(Context context) {
        JSONObject info = new JSONObject();
        info.put("machineId", getMachineId(context));
        info.put("model", Build.MODEL);
        // The OS label joins a fixed "Android " prefix with the release string, so a device
        // reporting release "10" gives "Android 10".
        info.put("os", "Android " + Build.VERSION.RELEASE);
        return info;
    }
}
