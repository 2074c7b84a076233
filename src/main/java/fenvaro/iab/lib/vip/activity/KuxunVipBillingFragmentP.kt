package fenvaro.iab.lib.vip.activity

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.fenvaro.screen.ui.view.VipCountdownView
import fenvaro.iab.lib.vip.KuxunVipApi
import fenvaro.iab.lib.vip.KuxunVipState
import fenvaro.iab.lib.vip.R
import fenvaro.iab.lib.vip.utils.widget._ScrollFixView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offer.OfferViewHolder
import plan.Subscription

/**
 * The VIP screen in portrait (twin of KuxunVipBillingFragmentL): the feature list, the plans the
 * store offers now (BillingStateCollector), purchase, restore, terms and back.
 */
class KuxunVipBillingFragmentP : Fragment() {

    private var offers: List<OfferViewHolder> = emptyList()
    private var selectedIndex = -1
    private var toast: Toast? = null

    internal val api: KuxunVipApi
        get() = KuxunVipApi.getInstance()
    private val state: KuxunVipState
        get() = KuxunVipState.getInstance()

    private val viewScope
        get() = viewLifecycleOwner.lifecycleScope

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout._kuxun_iab_vip_billing_portrait, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id._kuxun_iab_div_content)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }

        val backgroundImageResId = arguments?.getInt("background_p", 0) ?: 0
        if (backgroundImageResId != 0) {
            view.findViewById<ImageView>(R.id._kuxun_iab_iv_default_background).setImageResource(backgroundImageResId)
        }

        view.findViewById<View>(R.id._kuxun_iab_btn_back).setOnClickListener { activity?.finish() }
        val tvAppName = view.findViewById<TextView>(R.id._kuxun_iab_tv_app_name)
        val title = arguments?.getString("title")
        if (title != null) {
            tvAppName.text = title
        } else {
            viewScope.launch {
                tvAppName.text = withContext(Dispatchers.Default) {
                    activity?.let { it.applicationInfo.loadLabel(it.packageManager) }
                }
            }
        }

        addFeatures(view.findViewById(R.id._kuxun_iab_div_default_feature))

        view.findViewById<TextView>(R.id._kuxun_iab_btn_restore).apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { onRestoreClicked() }
        }
        view.findViewById<TextView>(R.id._kuxun_iab_btn_terms).apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { onTermsClicked() }
        }
        view.findViewById<View>(R.id._kuxun_iab_btn_purchase).setOnClickListener { launchBilling() }

        val itemHeight = resources.getDimensionPixelSize(R.dimen.kuxun_iab_vip_offer_item_height)
        val collector = BillingStateCollector(
            offersContainer = view.findViewById(R.id._kuxun_iab_div_offer),
            footerView = view.findViewById(R.id._kuxun_iab_div_purchase),
            expiryText = view.findViewById(R.id._kuxun_iab_tv_title),
            countdownView = view.findViewById<VipCountdownView>(R.id._kuxun_iab_tv_countdown),
            loadingView = view.findViewById(R.id._kuxun_iab_div_progressbar),
            unsubscribeView = view.findViewById(R.id._kuxun_iab_div_activated),
            scrollFixView = view.findViewById<_ScrollFixView>(R.id._kuxun_iab_KuScrollFixView),
            itemHeight = itemHeight,
            fragment = this,
        )
        viewScope.launch { api.observeStore().collect(collector) }
        viewScope.launch { api.purchaseResults().collect { showPurchaseResult(it) } }
    }

    private fun addFeatures(container: ViewGroup) {
        val features = arguments?.getIntegerArrayList("features")
            ?: listOf(
                R.drawable._kuxun_iab_vip_ic_feature_remove_ads, R.string.kuxun_iab_vip_RemoveAllAds,
                R.drawable._kuxun_iab_vip_ic_feature_unlock, R.string.kuxun_iab_vip_UnlockFeatures,
            )
        container.addView(layoutInflater.inflate(R.layout._kuxun_iab_vip_feature_title, container, false))
        for (i in 0 until features.size / 2) {
            val featureView = layoutInflater.inflate(R.layout._kuxun_iab_vip_feature_item, container, false)
            container.addView(featureView)
            featureView.findViewById<ImageView>(R.id._kuxun_iab_feature_iv_icon).setImageResource(features[i * 2])
            featureView.findViewById<TextView>(R.id._kuxun_iab_feature_tv_feature).setText(features[i * 2 + 1])
        }
    }

    /** Called by BillingStateCollector with the rows bound to the plans now shown. */
    fun setOfferViews(list: List<OfferViewHolder>) {
        offers = list
    }

    /** Ticks row [index] (none for -1); the auto-renew tips show for a subscription. */
    fun selectItem(index: Int) {
        selectedIndex = index
        offers.forEachIndexed { i, holder -> holder.setSelected(i == index) }
        view?.findViewById<View>(R.id._kuxun_iab_tv_purchase_tips)?.visibility =
            if (offers.getOrNull(index)?.getPlan() is Subscription) View.VISIBLE else View.GONE
    }

    private fun launchBilling() {
        val plan = offers.getOrNull(selectedIndex)?.getPlan() ?: return
        viewScope.launch { api.purchase(requireActivity(), plan) }
    }

    private fun showPurchaseResult(result: BillingResult) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> Unit
            BillingClient.BillingResponseCode.USER_CANCELED -> showToast(R.string.kuxun_iab_vip_PurchaseCancelled)
            else -> showToast(R.string.kuxun_iab_vip_PurchaseFailed)
        }
    }

    private fun onRestoreClicked() {
        viewScope.launch {
            showToast(fenvaro.iab.lib.core.R.string.kuxun_iab_Restoring)
            api.restore()
            showToast(if (state.isVipNow) R.string.kuxun_iab_vip_VipActivated else R.string.kuxun_iab_vip_RestoreButNotVip)
        }
    }

    private fun onTermsClicked() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.kuxun_iab_vip_TermsAndService)
            .setMessage(R.string.kuxun_iab_vip_TermsAndServiceArticle)
            .show()
    }

    private fun showToast(@StringRes msgResId: Int) {
        toast?.cancel()
        toast = Toast.makeText(activity, msgResId, Toast.LENGTH_LONG).also { it.show() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        offers = emptyList()
    }
}
