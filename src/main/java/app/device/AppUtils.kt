/*
 * Extension helpers on Application and Context. One builds consent request parameters and adds
 * debug settings only when the application implements AdsKeyProvider and says consent is required.
 * The other two check whether a given activity class is at the top of the running task, and
 * whether the default locale's country is CN.
 */
package app.device

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.text.TextUtils
import core.AdsKeyProvider
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import consent.ConsentHelper
import java.util.Locale

fun Application.createConsentRequest(): ConsentRequestParameters {
    val builder = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
    if (this is AdsKeyProvider) {
        if (this.isConsentRequired()) {
            val params = ConsentDebugSettings.Builder(this).setDebugGeography(1)
                .addTestDeviceHashedId(ConsentHelper.getTestDeviceHashedId(this)).build()
            builder.setConsentDebugSettings(params)
        }
    }


    return builder.build()
}
fun Context.isTopActivity(activityClass: Class<*>): Boolean {
    var isTopActivity = false
    try {
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        val taskInfo = am.getRunningTasks(1)

        // An empty task list or a null top activity throws here, and the catch turns every failure
        // into false.
        val topActivity = taskInfo[0].topActivity
        val className = topActivity!!.className
        isTopActivity = className == activityClass.name
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isTopActivity
}
fun Context.isInChina(): Boolean {
    // An empty country code never equals CN, so it gives false.
    val countryCode = Locale.getDefault().country.uppercase(Locale.getDefault())
    return TextUtils.equals(countryCode, "CN")
}
