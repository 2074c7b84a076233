/*
 * Runs the landscape VIP purchase screen: it fills in a background, a title and a feature list
 * from its arguments, wires the restore, terms, purchase and back buttons, and follows the billing
 * API's flows for as long as its view exists. Store updates go to a StateCollector, which also
 * receives this fragment and a precomputed offer item height. Purchase results come back as
 * toasts. The offers list and the selected index are set through setOffersOf and
 * setSelectedIndexOf. The purchase button only reads them, so nothing can be bought until an offer
 * is stored and selected.
 */
package fenvaro.iab.lib.vip.activity

import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fenvaro.iab.lib.vip.KuxunVipApi
import fenvaro.iab.lib.vip.KuxunVipState
import fenvaro.iab.lib.vip.R
import com.fenvaro.screen.ui.view.VipCountdownView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offer.OfferViewHolder
import plan.Subscription
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

class KuxunVipBillingFragmentL: Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the content area so that it clears the system bars and the display cutout.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id._kuxun_iab_div_content)) { v, insets ->
            applyInsets(v, insets)
        }

        val iv = view.findViewById<ImageView>(R.id._kuxun_iab_iv_default_background)
        // A value of 0, or no arguments at all, keeps the image set in the layout.
        val backgroundImageResId = arguments?.getInt("background_l", 0) ?: 0
        if (backgroundImageResId!=0) {
            iv.setImageResource(backgroundImageResId)
        }

        view.findViewById<View>(R.id._kuxun_iab_btn_back).setOnClickListener { closeOn(it) }
        val tvAppName = view.findViewById<TextView>(R.id._kuxun_iab_tv_app_name)
        val title = arguments?.getString("title")
        if (title!=null) {
            tvAppName.text = title
        } else {
            // Loads the label off the main thread; the assignment then runs back on the lifecycle
            // scope's main dispatcher. If the activity is gone, the text becomes null.
            viewScope.launch {
                tvAppName.text = withContext(Dispatchers.Default) {
                    activity?.let { it.applicationInfo.loadLabel(it.packageManager) }
                }
            }
        }


        val llDefaultFeature = view.findViewById<ViewGroup>(R.id._kuxun_iab_div_default_feature)
        // A flat list of alternating drawable and string ids, one pair for each feature row.
        val features = arguments?.getIntegerArrayList("features")
            ?: listOf(
                R.drawable._kuxun_iab_vip_ic_feature_remove_ads, R.string.kuxun_iab_vip_RemoveAllAds,
                R.drawable._kuxun_iab_vip_ic_feature_unlock, R.string.kuxun_iab_vip_UnlockFeatures,
            )

        // add title
        llDefaultFeature.addView(
            layoutInflater.inflate(
                R.layout._kuxun_iab_vip_feature_title,
                llDefaultFeature,
                false
            )
        )
        // add feature text
        val featureCount = features.size / 2
        // An odd trailing entry is ignored; for example, 5 entries give 2 rows.
        for (i in 0 until featureCount) {
            val featureView = layoutInflater.inflate(R.layout._kuxun_iab_vip_feature_item, llDefaultFeature, false)
            // Row 1 uses entries 2 (icon) and 3 (text).
            val index = i*2
            llDefaultFeature.addView(featureView)
            val iv = featureView.findViewById<ImageView>(R.id._kuxun_iab_feature_iv_icon)
            val tv = featureView.findViewById<TextView>(R.id._kuxun_iab_feature_tv_feature)
            iv.setImageResource(features[index])
            tv.setText(features[index+1])
        }


        view.findViewById<TextView>(R.id._kuxun_iab_btn_restore).apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { onRestoreClicked(it) }
        }
        view.findViewById<TextView>(R.id._kuxun_iab_btn_terms).apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { onTermsClicked(it) }
        }
        view.findViewById<View>(R.id._kuxun_iab_btn_purchase).setOnClickListener { onPurchaseClicked(it) }


        val divOffer = view.findViewById<View>(R.id._kuxun_iab_div_offer)
        val divProgressbar = view.findViewById<View>(R.id._kuxun_iab_div_progressbar)
        val divActivated = view.findViewById<View>(R.id._kuxun_iab_div_activated)
        val tvTitle = view.findViewById<TextView>(R.id._kuxun_iab_tv_title)
        val tvCountdown = view.findViewById<VipCountdownView>(R.id._kuxun_iab_tv_countdown)

        // This view is never attached; it is only measured, at exactly 1440 px wide with unbounded
        // height, to learn the height of an offer row.
        val fakeOfferView =  LayoutInflater.from(context).inflate(R.layout._kuxun_iab_vip_offer_item, null).apply {
            measure(MeasureSpec.makeMeasureSpec(1440, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

        }
        // For example, a measured height of 120 px at density 2 gives 48 + 120 = 168 px.
        val OFFER_ITEM_HEIGHT = 24.dp+fakeOfferView.measuredHeight

        // Both collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed.
        viewScope.launch {
            api.observeStore().collect(
                StateCollector(divOffer, tvTitle, tvCountdown, divProgressbar, divActivated, this@KuxunVipBillingFragmentL, OFFER_ITEM_HEIGHT)
            )
        }
        viewScope.launch {
            api.purchaseResults().collect { showPurchaseResult(it) }
        }


    }

    private var offers: List<OfferViewHolder> = emptyList()
    /**
     * -1 means nothing is selected, so launchBilling finds no offer and does nothing.
     */
    private var selectedIndex = -1
    private var toast: Toast? = null

    /**
     * For example, 24 at density 2 gives 48 px; fractions are truncated.
     */
    private fun Int.dp(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), resources.displayMetrics).toInt()
    }

    private val Int.dp: Int
        get() =  this.dp()

    /**
     * viewLifecycleOwner throws if the fragment has no view, so this may only be read between
     * onCreateView and onDestroyView.
     */
    private val viewScope
        get() = viewLifecycleOwner.lifecycleScope

    private val api: KuxunVipApi
        get() = KuxunVipApi.getInstance()
    private val state: KuxunVipState
        get() = KuxunVipState.getInstance()

    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val types = WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars()
        val systemBarInsets = insets.getInsets(types)
        v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
        // The insets are returned rather than consumed, so child views still receive them.
        return insets
    }

    private fun closeOn(view: View) {
        activity?.finish()
    }

    private fun onRestoreClicked(view: View) {
        viewScope.launch {
            // The result is read from state only after the suspending restore call has returned.
            showToast(fenvaro.iab.lib.core.R.string.kuxun_iab_Restoring)
            api.restore()
            if (state.isVipNow) {
                showToast(R.string.kuxun_iab_vip_VipActivated)
            } else {
                showToast(R.string.kuxun_iab_vip_RestoreButNotVip)
            }
        }
    }

    private fun onTermsClicked(view: View) {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.kuxun_iab_vip_TermsAndService)
            .setMessage(R.string.kuxun_iab_vip_TermsAndServiceArticle)
            .show()
    }

    private fun onPurchaseClicked(view: View) {
        launchBilling()
    }

    private fun launchBilling() {
        viewScope.launch {
            // getOrNull turns -1 or a stale index into null, and the coroutine then returns
            // without purchasing.
            val offer = offers.getOrNull(selectedIndex)
            val subscription = offer?.getPlan() ?: return@launch
            val activity = requireActivity()
            api.purchase(activity, subscription)
        }
    }

    private fun showToast(@StringRes msgResId: Int) {
        // Cancelling the previous toast makes a new message replace the old one rather than queue
        // behind it.
        toast?.cancel()
        toast = Toast.makeText(activity, msgResId, Toast.LENGTH_LONG).also {
            it.show()
        }
    }


    private fun selectOffer(k: Int) {
        selectedIndex = k
        var i = 0
        offers.forEach {
            // The counter is post-incremented, so only the holder at position k is selected; an
            // out-of-range k leaves none selected.
            it.setSelected(k==i++)
        }

        val subs = offers.getOrNull(k)?.getPlan()
        // The tips show only for a Subscription plan; when the view is gone, the lookup is
        // skipped.
        view?.findViewById<View>(R.id._kuxun_iab_tv_purchase_tips)?.visibility = when(subs){
            is Subscription -> View.VISIBLE
            else -> View.GONE
        }
    }

    // The store's answer to a purchase flow: a paid purchase makes the store flow re-emit; a
    // cancelled or failed one is told here.
    private fun showPurchaseResult(result: BillingResult) {
        when (result.responseCode) {
            // Success shows nothing here.
            BillingClient.BillingResponseCode.OK -> Unit
            BillingClient.BillingResponseCode.USER_CANCELED -> showToast(R.string.kuxun_iab_vip_PurchaseCancelled)
            else -> showToast(R.string.kuxun_iab_vip_PurchaseFailed)
        }
    }

    // Used by StateCollector
    fun setOffersOf(list: List<OfferViewHolder>) {
        offers = list
    }

    /**
     * Stores the index and redraws the selection state and the purchase tips.
     */
    fun setSelectedIndexOf(index: Int) = selectOffer(index)

    fun getApiOf(): KuxunVipApi = api

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops holders that belong to the destroyed view, so a later purchase finds no offer
        // until a new list arrives.
        this.offers = emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout._kuxun_iab_vip_billing_landscape, container, false)
    }
}
