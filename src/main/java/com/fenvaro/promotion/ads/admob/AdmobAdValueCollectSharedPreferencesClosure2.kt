/*
 * Function object that, each time it is invoked, opens the private "AdmobAdValueCollect"
 * SharedPreferences file from the context held by AdmobAdValueCollect.
 */
package com.fenvaro.promotion.ads.admob

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the SharedPreferences file used by AdmobAdValueCollect
 */
internal object AdmobAdValueCollectSharedPreferencesClosure2 : () -> SharedPreferences {

    override fun invoke(): SharedPreferences {
        return AdmobAdValueCollect.context.getSharedPreferences("AdmobAdValueCollect", Context.MODE_PRIVATE)
    }
}
