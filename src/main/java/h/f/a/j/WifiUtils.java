/*
 * Reads the connected network's name and opens the system Wi-Fi settings, both through the
 * application context that AppContext holds.
 */
package h.f.a.j;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import f.b.c.AppContext;

public class WifiUtils {

    /**
     * SSID of the connected network without the quotes that WifiInfo puts around it, or null.
     */
    public static String currentSsid() {
        WifiManager wifiManager = (WifiManager) AppContext.context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Quotes are stripped only when both ends have one, so "Home" in quotes becomes Home. A
        // single quote character of length 1 is left as it is.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // An application context has no task of its own, so starting an activity from it needs the
        // new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context().startActivity(intent);
    }
}
