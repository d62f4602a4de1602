/*
 * Holds the system WifiManager, plus a public slot for scan results.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public final class WifiAdmin {

    public WifiManager wifiManager;

    public List<ScanResult> scanResults;

    public WifiAdmin(Context context) {
        // Asks for the service through the application context, so this object keeps no reference
        // to an activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
