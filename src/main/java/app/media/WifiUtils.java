/*
 * Reports the current Wi-Fi network name, with fixed marker strings for the cases where it can't
 * be read. getWifiSsid returns "wifi_disconnected" when Wi-Fi is off and
 * "permission_fine_location" when the location permission is missing. Otherwise it returns the
 * SSID with quotes removed, taken from the matching saved configuration when one is found.
 * getWifiName turns these markers, and any SSID containing "unknown", into localized strings.
 */
package app.media;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.fenvaro.ui.cast.R;

import java.util.Iterator;

import androidx.core.content.ContextCompat;

public abstract class WifiUtils {
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        // State 3 is WifiManager.WIFI_STATE_ENABLED; a missing service counts as off.
        return wifiManager != null && wifiManager.getWifiState() == 3;
    }

    public static String getWifiSsid(Context context) {
        if (!isWifiEnabled(context)) {
            return "wifi_disconnected";
        }
        // From API 29 the SSID can only be read with fine location granted; a result of 0 means
        // PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 29 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return "permission_fine_location";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String ssid = connectionInfo.getSSID();
        try {
            // Prefer the SSID of the configured network matching the current connection.
            int networkId = connectionInfo.getNetworkId();
            // getConfiguredNetworks may return null, and that NullPointerException is caught
            // below.
            Iterator<WifiConfiguration> it = wifiManager.getConfiguredNetworks().iterator();
            while (true) {
                if (it.hasNext()) {
                    WifiConfiguration next = it.next();
                    if (next.networkId == networkId) {
                        ssid = next.SSID;
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return removeQuotes(ssid);
        }
        // A null or empty SSID is returned unchanged, since removeQuotes would throw on it.
        if (!TextUtils.isEmpty(ssid) && ssid.length() > 0) {
            return removeQuotes(ssid);
        }
        return ssid;
    }

    public static String removeQuotes(String str) {
        try {
            // "\"Home\"" becomes "Home"; for "" or a lone quote the index exception is caught and
            // the input comes back as it was.
            return(str.charAt(0)=='"'&&str.endsWith("\"")) ? str.substring(1, str.length() - 1) : str;
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String getWifiName(Context context) {
        String status = getWifiSsid(context);
        if (status.equals("wifi_disconnected")) {
            return context.getString(R.string.cast2_wifi_no_connect);
        }
        // Also catches the platform placeholder "<unknown ssid>" shown when the name can't be
        // read.
        if (status.contains("unknown")) {
            return context.getString(R.string.cast2_wifi_connect);
        }
        if (status.equals("permission_fine_location")) {
            return context.getString(R.string.cast2_wifi_connect);
        }
        return status;
    }
}
