/*
 * Sets up the Mobile Ads SDK on a background coroutine. When the application reports test mode, it
 * first registers a test device ID made from the hashed Android ID, then it initializes the SDK
 * and applies the application's mute setting.
 */
package com.fenvaro.promotion.ads.admob.ext

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import core.AdsKeyProvider
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ContextUtils

/**
 * Returns an uppercase MD5 hex digest of ANDROID_ID only when the application is an AdsKeyProvider
 * in test mode; otherwise it returns the empty string, which initAdmobAds treats as no test
 * device.
 */
internal fun Context.computeTestDeviceId(): String {
    val application = ContextUtils.getApplication(this)
    return if (application is AdsKeyProvider && application.isTestMode) {
        val androidId: String =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        md5Hex(androidId).uppercase()
    } else {
        ""
    }
}

fun Context.initAdmobAds() {
    GlobalScope.launch(Dispatchers.Default) {
        val testDeviceId = computeTestDeviceId()
        if (!TextUtils.isEmpty(testDeviceId)) {
            // The test device list is set before MobileAds.initialize is called below.
            with(RequestConfiguration.Builder()) {
                setTestDeviceIds(mutableListOf(testDeviceId))
                MobileAds.setRequestConfiguration(build())
            }
        }
        val application = ContextUtils.getApplication(this@initAdmobAds)
        val muted = application is AdsKeyProvider && application.isMuted
        MobileAds.initialize(this@initAdmobAds)
        MobileAds.setAppMuted(muted)
    }
}

private fun md5Hex(str: String): String {
    return try {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(str.toByteArray()) //encoding UTF-8
        val messageDigest: ByteArray = digest.digest()
        //Create Hex String
        val hexString = StringBuilder()
        //convert byte to hex
        for (aMessageDigest in messageDigest) {
            var h: String = Integer.toHexString(0xFF and aMessageDigest.toInt())
            // Left-pads single-digit bytes, so 0x0A gives "a" and then "0a", and every byte yields
            // two characters.
            while (h.length < 2) h = "0$h"
            hexString.append(h)
        }
        hexString.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        ""
    }
}
