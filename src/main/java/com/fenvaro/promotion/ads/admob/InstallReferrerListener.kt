/*
 * Handles the install referrer connection result: on success it reads the referrer, flags Meta
 * installs, marks the referrer as loaded in AdmobAdValueCollect and logs it to Firebase, and it
 * closes the client in every outcome.
 */
package com.fenvaro.promotion.ads.admob

import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class InstallReferrerListener(private val client: InstallReferrerClient) :
    InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        Log.d("loadInstallReferrer", "responseCode=$responseCode")
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            val referrer = try {
                // Lowercased so the facebook and instagram checks ignore case; a RemoteException
                // yields null, which is treated like an empty referrer.
                client.installReferrer?.installReferrer?.lowercase(Locale.ROOT)
            } catch (e: RemoteException) {
                null
            }
            // Nothing is stored for an empty referrer, so loadInstallReferrer tries again on its
            // next call.
            if (!referrer.isNullOrEmpty()) {
                AdmobAdValueCollect.isReferrerByMeta =
                    referrer.contains("facebook") || referrer.contains("instagram")
                AdmobAdValueCollect.isLoadInstallReferrer = true
                val bundle = Bundle()
                bundle.putString("InstallReferrer", referrer)
                FirebaseAnalytics.getInstance(AdmobAdValueCollect.context)
                    .logEvent("InstallReferrer", bundle)
            }
        }
        client.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
        client.endConnection()
    }

}
