/*
 * Forwards the isVipNow flag from shared preferences to a VipStateListener whenever that key
 * changes or the preferences are cleared, reading false when the key is absent.
 */
package fenvaro.iab.lib.vip;

import android.content.SharedPreferences;

public final class VipPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final KuxunVipState.VipStateListener target;

    public VipPrefsListener(KuxunVipState.VipStateListener target) {
        this.target = target;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key means the preferences were cleared
        if ("isVipNow".equals(key) || key == null) {
            target.onVipChanged(prefs.getBoolean("isVipNow", false));
        }
    }
}
