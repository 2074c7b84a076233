// Stand-in for the maker's promotion SDK (not served here): the rate/exit/gift façade, only the
// members this app calls. There is no promoted-app ("gift") list here: gifts stay hidden.
// VIP state is what the app reports (updateVipState), kept in the prefs file "promotion".
// It shows the SDK's dialogs: the exit dialog on the main screen's back press, the bottom rate
// dialog from the tool screens' rate check, the rate dialog on request ("rate us").
package promotion

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import config.AppConfig
import consent.ConsentInfoUpdateListener
import net.fenvaro.android.xmlparser.widget.dialog.BottomRateDialog
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog
import net.fenvaro.android.xmlparser.widget.dialog.RateDialog
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import util.MarketUtils
import java.io.File

object RateHelper {
    private const val TAG = "RateHelper"
    private const val PREFS = "promotion"
    private const val KEY_VIP = "is_vip"
    private const val KEY_RATE_CHECKS = "rate_checks"

    /** Default-prefs key the rate dialogs set once the user rated. */
    private const val KEY_RATED = "APP_RATE"

    /** The rate check offers the bottom rate dialog at its 3rd call, then at every 5th. */
    private const val FIRST_RATE_CHECK = 3
    private const val RATE_CHECK_INTERVAL = 5

    /** The application context, set by [init]. */
    @JvmField
    var appContext: Context? = null

    /** Where gift icons are cached; set by [init]. */
    @JvmField
    var iconCacheDir: File? = null

    private val appList = ArrayList<Any?>()

    @JvmStatic
    fun init(application: Application) {
        appContext = application.applicationContext
        iconCacheDir = File(application.cacheDir, "gift_icons")
    }

    /**
     * Loads the promoted-app list from the class-path resource [path] (e.g. "/ToolAppList.xml").
     * No such list ships with this build, so the list stays empty.
     */
    @JvmStatic
    fun loadAppList(context: Context, path: String) {
        if (appContext == null) appContext = context.applicationContext
        val found = RateHelper::class.java.getResource(path) != null
        Log.d(TAG, "app list $path: ${if (found) "present (not read)" else "absent"}")
    }

    /** The list the app received in its AppListListener. */
    @JvmStatic
    fun setAppList(list: ArrayList<*>?) {
        appList.clear()
        if (list != null) appList.addAll(list)
    }

    /** Answers [listener] on the main thread (after the caller returns) with the current list. */
    @JvmStatic
    fun requestAppList(activity: Activity, listener: AppListListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onAppListLoaded(ArrayList(appList))
        }
    }

    /** An app screen came to the front: nothing is scheduled here. */
    @JvmStatic
    fun start(activity: Activity) {}

    @JvmStatic
    fun release(context: Context) {}

    @JvmStatic
    fun updateWindowSize(activity: Activity, width: Int, height: Int) {}

    @JvmStatic
    fun updateVipState(context: Context, isVip: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_VIP, isVip).apply()
    }

    /** True when the app reported VIP (no ads, no gifts). */
    @JvmStatic
    fun isVip(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_VIP, false)

    /** Set when the user is sent out of the app (store page), so no app-open ad greets the return. */
    @Volatile
    private var leavingApp = false

    /** Whether the exit dialog's interstitial was shown. */
    @Volatile
    private var interstitialShown = false

    /** The promoted apps ("gifts"); empty here. */
    @JvmStatic
    fun getGiftList(): ArrayList<GiftItem> = ArrayList(appList.filterIsInstance<GiftItem>())

    /** Gifts are hidden when there is nothing to promote (always, here). */
    @JvmStatic
    fun isGiftHidden(): Boolean = getGiftList().isEmpty()

    /** The bottom rate dialog shows only gifts (no stars): never here. */
    @JvmStatic
    fun isGiftOnly(context: Context): Boolean = false

    /** A minimum period after install without gifts: none here. */
    @JvmStatic
    fun isInMinPeriod(context: Context): Boolean = false

    /** Tag put into store referrers: the app's package name. */
    @JvmStatic
    fun getSourceTag(): String = appContext?.packageName ?: ""

    @JvmStatic
    fun setLeavingApp(leaving: Boolean) {
        leavingApp = leaving
    }

    /** Whether the user was sent out of the app since the last call (AdsHelper's app-open check). */
    internal fun takeLeavingApp(): Boolean {
        val leaving = leavingApp
        leavingApp = false
        return leaving
    }

    @JvmStatic
    fun setInterstitialShown(shown: Boolean) {
        interstitialShown = shown
    }

    /** Opens the store page of [packageName] with [referrer] ("&referrer=..."). */
    @JvmStatic
    fun openStore(activity: Activity, packageName: String, referrer: String) {
        setLeavingApp(true)
        MarketUtils.openStorePage(activity, packageName, referrer)
    }

    @JvmStatic
    fun bindGiftSwitchView(activity: Activity, view: GiftSwitchView) {
        view.setHasGifts(!isGiftHidden())
    }

    /** The toolbar gift item: hidden while there is no gift. */
    @JvmStatic
    fun showGiftItem(activity: Activity, item: MenuItem, view: GiftSwitchView?) {
        val show = !isGiftHidden()
        item.isVisible = show
        view?.setHasGifts(show)
    }

    /** Consent: nothing to ask here, success at once. */
    @JvmStatic
    fun requestConsent(activity: Activity, listener: ConsentInfoUpdateListener?) {
        listener?.onConsentInfoUpdateSuccess()
    }

    /** Back press on the main screen: without the exit dialog the app is left at once. */
    @JvmStatic
    fun onExit(activity: Activity) {
        if (!isExitDialogEnabled()) activity.finish()
    }

    @JvmStatic
    fun isExitDialogEnabled(): Boolean = true

    /**
     * Shows the exit dialog (ExitBottomDialog with args "is_rated" = default-prefs "APP_RATE",
     * "show" = true: it may show an interstitial on exit); it finishes the activity itself. Where
     * no dialog can be shown, the activity is finished at once (the exit goes on).
     */
    @JvmStatic
    fun showExitDialog(activity: Activity) {
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager
        if (fragmentManager == null || fragmentManager.isStateSaved) {
            activity.finish()
            return
        }
        if (fragmentManager.findFragmentByTag(EXIT_DIALOG_TAG) != null) return
        ExitBottomDialog().apply {
            arguments = bundleOf("is_rated" to isRated(activity), "show" to true)
        }.show(fragmentManager, EXIT_DIALOG_TAG)
    }

    private const val EXIT_DIALOG_TAG = "ExitBottomDialog"
    private const val BOTTOM_RATE_DIALOG_TAG = "BottomRateDialog"

    private fun isRated(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_RATED, false)

    /**
     * The tool screens' rate check (on resume): until the user rated, the bottom rate dialog is
     * offered at the 3rd check and then at every 5th.
     */
    @JvmStatic
    fun checkRate(activity: Activity) {
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        if (isRated(activity) || activity.isFinishing) return
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val checks = prefs.getInt(KEY_RATE_CHECKS, 0) + 1
        prefs.edit().putInt(KEY_RATE_CHECKS, checks).apply()
        val due = checks >= FIRST_RATE_CHECK && (checks - FIRST_RATE_CHECK) % RATE_CHECK_INTERVAL == 0
        if (!due || fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(BOTTOM_RATE_DIALOG_TAG) != null) return
        BottomRateDialog().show(fragmentManager, BOTTOM_RATE_DIALOG_TAG)
    }

    /**
     * "Rate us": the rate dialog, with the app's feedback address (AppConfig) for the feedback
     * button and the first gift, if any, for its gift card.
     */
    @JvmStatic
    fun showRateDialog(activity: FragmentActivity) {
        val email = (activity.application as? AppConfig)?.getFeedbackInfo()?.email
        RateDialog.show(activity.supportFragmentManager, email, getGiftList().firstOrNull()?.packageName)
    }
}
