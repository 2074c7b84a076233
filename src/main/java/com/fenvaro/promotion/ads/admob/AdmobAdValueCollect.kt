/*
 * Collects AdMob paid-event revenue and forwards it to Firebase Analytics and, for installs whose
 * referrer points to Meta, to the Facebook app events logger. init stores the context and hooks a
 * LocalPaidEventListener into the load callbacks of banner, app-open, interstitial and rewarded
 * ads. Each paid event then logs a per-impression event. USD amounts are also added to a running
 * total, reported once it reaches revenueThreshold, and to a per-day total, reported when the date
 * changes. All state lives in one private SharedPreferences file, so init must run before any
 * preference access, and the Meta flag is written by InstallReferrerListener after
 * loadInstallReferrer.
 */
package com.fenvaro.promotion.ads.admob

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdValue.PrecisionType
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Calendar

object AdmobAdValueCollect {

    private const val TAG = "AdmobAdValueCollect"

    /**
     * Lazy, so the file is opened only on first access, by which time init must have set context;
     * reading any preference-backed property earlier throws because context is a lateinit var.
     */
    private val sharedPreferences = lazy { context.getSharedPreferences("AdVenus", Context.MODE_PRIVATE) }

    private val scope = MainScope()

    private val prefs: SharedPreferences
        get() = sharedPreferences.value

    @SuppressLint("StaticFieldLeak")
    internal lateinit var context: Context

    private var day: Int
        get() = prefs.getInt("UserValueDay", 0)
        set(value) {
            prefs.edit().putInt("UserValueDay", value).apply()
        }

    /**
     * Stored from Calendar.MONTH, which is zero-based, so January is 0 and the reported month runs
     * 0 to 11.
     */
    private var month: Int
        get() = prefs.getInt("UserValueMonth", 0)
        set(value) {
            prefs.edit().putInt("UserValueMonth", value).apply()
        }

    /**
     * Today's accumulated USD revenue in micros; together with day, month and year it forms the
     * current day's bucket.
     */
    private var revenue: Long
        get() = prefs.getLong("UserValueRevenue", 0)
        set(value) {
            prefs.edit().putLong("UserValueRevenue", value).apply()
        }

    private var year: Int
        get() = prefs.getInt("UserValueYear", 0)
        set(value) {
            prefs.edit().putInt("UserValueYear", value).apply()
        }

    /**
     * Compared with the running USD total in micros, so the default reports after 0.01 USD: three
     * 4000-micro events give 4000, then 8000, then 12000, which is logged and resets the total to
     * 0.
     */
    var revenueThreshold = 10000

    /**
     * Adds the revenue to today's total; when the day changes, the previous day's total is
     * reported to Firebase and the counter starts again.
     */
    @Synchronized
    private fun recordRevenue(revenueMicros: Long) {
        val calendar = Calendar.getInstance()
        val nowYear = calendar.get(Calendar.YEAR)
        val nowMonth = calendar.get(Calendar.MONTH)
        val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Year 0 means no day has been stored yet, so the first call adopts today's date and falls
        // into the same-day branch instead of closing an empty previous day.
        if (this.year == 0){
            this.year = nowYear
            this.month = nowMonth
            this.day = nowDay
        }
        if (this.day == nowDay && this.month == nowMonth && this.year == nowYear) {
            this.revenue += revenueMicros
        } else {
            // Any change of date, forward or backward, closes the stored day; a zero total is not
            // logged, and the new bucket starts with this event's amount rather than 0.
            if (this.revenue > 0) {
                val bundle = Bundle()
                bundle.putLong("RevenueMicro", this.revenue)
                bundle.putInt("year", this.year)
                bundle.putInt("month", this.month)
                bundle.putInt("day", this.day)
                FirebaseAnalytics.getInstance(context).logEvent("DailyAdsRevenue", bundle)
            }
            this.year = nowYear
            this.month = nowMonth
            this.day = nowDay
            this.revenue = revenueMicros
        }
    }

    /**
     * Each listener gets the ad's unit id and a bound getResponseInfo reference, so the ad source
     * is read when the payment arrives rather than at load time.
     */
    fun init(context: Context) {
        this.context = context
        Log.d(TAG, "init: ")
        with(BannerParams) {
            adView {
                onAdLoaded {
                    it.setOnPaidEventListener(
                        LocalPaidEventListener(context, it.adUnitId, it::getResponseInfo)
                    )
                }
            }
            appOpenAd {
                onAdLoaded {
                    it.setOnPaidEventListener(
                        LocalPaidEventListener(context, it.adUnitId, it::getResponseInfo)
                    )
                }
            }
            interstitialAd {
                onAdLoaded {
                    it.setOnPaidEventListener(
                        LocalPaidEventListener(context, it.adUnitId, it::getResponseInfo)
                    )
                }
            }
            rewardedAd {
                onAdLoaded {
                    it.setOnPaidEventListener(
                        LocalPaidEventListener(context, it.adUnitId, it::getResponseInfo)
                    )
                }
            }
            nativeAd(AdmobAdValueCollectInitClosure5(context))
        }
        GlobalScope.launch(Dispatchers.IO, block = AdmobAdValueCollectInitClosure6())
    }

    class LocalPaidEventListener(
        val context: Context, val adUnitName: String?,
        val responseInfoProvider: () -> ResponseInfo?
    ) : OnPaidEventListener {

        /**
         * Maps AdValue precision constants to their names; any other int becomes Invalid.
         */
        private fun precisionTypeToString(precisionType: Int): String {
            return when (precisionType) {
                PrecisionType.UNKNOWN -> "UNKNOWN"
                PrecisionType.ESTIMATED -> "ESTIMATED"
                PrecisionType.PUBLISHER_PROVIDED -> "PUBLISHER_PROVIDED"
                PrecisionType.PRECISE -> "PRECISE"
                else -> "Invalid"
            }
        }

        override fun onPaidEvent(adValue: AdValue) {
            // Runs on the IO dispatcher of the object's MainScope, so preference writes and
            // analytics calls happen off the thread that delivered the event.
            scope.launch(Dispatchers.IO) {
                val valueMicros = adValue.valueMicros
                val currencyCode = adValue.currencyCode
                // Converts micros to currency units, e.g. 25000 micros gives 0.025.
                val value = (valueMicros / 1000000.0)

                Log.d(TAG, "onPaidEvent: $currencyCode$value")
                val bundle = Bundle()
                bundle.putDouble("value", value)
                bundle.putString("currency", currencyCode)
                val precisionType = precisionTypeToString(adValue.precisionType)
                bundle.putString("precisionType", precisionType)
                // Null when there is no response info or no loaded adapter, and the bundle then
                // carries a null ad_source.
                val adSourceName = responseInfoProvider()?.loadedAdapterResponseInfo?.adSourceName
                bundle.putString("ad_source", adSourceName)
                bundle.putString("ad_unit_name", adUnitName)
                FirebaseAnalytics.getInstance(context)
                    .logEvent("Ad_Impression_Revenue", bundle)

                val hasFacebookId = !(TextUtils.isEmpty(context.getString(R.string.facebook_app_id))
                        || TextUtils.isEmpty(context.getString(R.string.facebook_client_token)))
                Log.d(TAG, "facebookId is empty!! ")
                // Meta gets the impression only when the referrer was flagged as Meta and both the
                // app id and client token string resources are non-empty.
                if (isReferrerByMeta && hasFacebookId) {
                    val logger = AppEventsLogger.newLogger(context)
                    val fbBundle = Bundle()
                    fbBundle.putString("precisionType", precisionType)
                    fbBundle.putString("ad_source", adSourceName)
                    fbBundle.putString("ad_unit_name", adUnitName)
                    fbBundle.putString("fb_currency",currencyCode)
                    logger.logEvent("AdImpression",value,fbBundle)
                }

                // total: reported and reset once the accumulated USD revenue reaches the threshold
                synchronized(AdmobAdValueCollect) {
                    // Holds the same monitor as the @Synchronized recordRevenue, so the
                    // read-add-write of totalRevenueMicros cannot interleave between concurrent
                    // paid events; non-USD events never touch the total.
                    if (currencyCode == "USD") {
                        val localTotal = prefs.getLong("totalRevenueMicros", 0) + valueMicros
                        if (localTotal < revenueThreshold) {
                            prefs.edit().putLong("totalRevenueMicros", localTotal).apply()
                        } else {
                            prefs.edit().putLong("totalRevenueMicros", 0).apply()
                            val totalBundle = Bundle()
                            totalBundle.putDouble("value", localTotal / 1000000.0)
                            totalBundle.putString("currency", "USD")
                            FirebaseAnalytics.getInstance(context).logEvent("Total_Ads_Revenue_001", totalBundle)
                        }
                    }
                }

                // daily
                if (currencyCode == "USD") {
                    // Called outside the lock above, but recordRevenue synchronizes on the object
                    // itself, so daily bucket updates are serialized too.
                    recordRevenue(valueMicros)
                }
            }
        }

    }
    /**
     * Stays false until InstallReferrerListener stores a referrer containing facebook or
     * instagram.
     */
    internal var isReferrerByMeta: Boolean
        get() = prefs.getBoolean("isReferrerByMeta", false)
        set(value) {
            prefs.edit().putBoolean("isReferrerByMeta", value).apply()
        }
    internal var isLoadInstallReferrer: Boolean
        get() = prefs.getBoolean("isLoadInstallReferrer", false)
        set(value) {
            prefs.edit().putBoolean("isLoadInstallReferrer", value).apply()
        }
    internal fun loadInstallReferrer() {
        // The flag is set only after a non-empty referrer was stored, so an empty or failed
        // response lets a later call connect again.
        if (isLoadInstallReferrer) return
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(InstallReferrerListener(referrerClient))
    }
}
