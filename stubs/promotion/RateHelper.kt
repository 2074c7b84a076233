// Stand-in for the maker's promotion SDK (not served here): the rate/exit/gift façade, only the
// members this app calls. There is no promoted-app ("gift") list here: gifts stay hidden.
// VIP state is what the app reports (updateVipState), kept in the prefs file "promotion".
package promotion

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import consent.ConsentInfoUpdateListener
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import util.MarketUtils
import java.io.File

object RateHelper {
    private const val TAG = "RateHelper"
    private const val PREFS = "promotion"
    private const val KEY_VIP = "is_vip"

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
     * "show" = true).
     * Until that dialog compiles, the activity is finished at once (the exit goes on).
     */
    @JvmStatic
    fun showExitDialog(activity: Activity) {
        activity.finish()
    }
}
