/*
 * Requests permissions and routes the result. launchPermissionFlow collects the request flow
 * inside a coroutine and sends each state to a PermissionCheckHandler. On a granted state, that
 * handler calls runAdOrProceed, which either hands the listener to the ad helper or calls
 * onAdClosed at once. hasAllPermissions is a synchronous check that needs no flow. GrantCallback
 * is the caller's hook, reached through the listener's onAdClosed.
 */
package com.fenvaro.videotoolui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import callback.FullScreenAdCallback
import com.fenvaro.promotion.ads.helper.AdsHelper
import permission.PermissionFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object PermissionUtils {
    val TAG: String = PermissionUtils::class.java.simpleName
    val mediaLocationPermissions =
        arrayOf<String>(Manifest.permission.ACCESS_MEDIA_LOCATION)

    @JvmStatic
    fun launchPermissionFlow(
        activity: Activity,
        permissionsFlow: PermissionFlow,
        callback: GrantCallback?,
        permissions: Array<String>,
        showAd: Boolean,
        scope: CoroutineScope = permissionsFlow.defaultScope()
    ) {
        // Collection runs in the launched coroutine, so this method returns right away. Every
        // state the flow emits goes to the same handler, with the same showAd and callback.
        scope.launch {
            permissionsFlow.requestPermissions(*permissions).collect(
                PermissionCheckHandler(
                    activity,
                    showAd,
                    callback
                )
            )
        }
    }

    @JvmStatic
    fun hasAllPermissions(
        context: Context,
        permissions: Array<String>
    ): Boolean {
        // The loop returns false at the first permission that is not granted. An empty array
        // returns true, because the loop never runs.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    fun runAdOrProceed(
        activity: Activity,
        callback: FullScreenAdCallback,
        showAd: Boolean
    ) {
        if (showAd) {
            // show ad
            //  Case1: ad showed, skip onAdClosed()
            val shouldShowAd =
                AdsHelper.getInstance(activity.application).showInterstitialAd(
                    activity,
                    "",
                    true,
                    callback
                )
            // A true result leaves the listener with the ad helper and skips the direct call
            // below. If showAd is false or the helper returns false, onAdClosed runs synchronously
            // here.
            if (shouldShowAd) {
                return
            }
        }
        callback.onAdClosed()
    }

    /**
     * It is called only through PermissionResultAdapter, after a granted state passes the ad step.
     */
    interface GrantCallback {
        fun onGranted()
    }
}
