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
import fenvaro.iab.lib.vip.utils.widget._CountdownView
import bj.q0_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offer.OfferViewHolder
import plan.Subscription
import w1.c1_2
import w1.c2_2

class KuxunVipBillingFragmentL: Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        c1_2.E0(view.findViewById(R.id._kuxun_iab_div_content)) { v, insets ->
            applyInsets(v, insets)
        }

        val iv = view.findViewById<ImageView>(R.id._kuxun_iab_iv_default_background)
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
            viewScope.launch {
                tvAppName.text = withContext(q0_2.a()) {
                    activity?.let { it.applicationInfo.loadLabel(it.packageManager) }
                }
            }
        }


        val llDefaultFeature = view.findViewById<ViewGroup>(R.id._kuxun_iab_div_default_feature)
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
        for (i in 0 until featureCount) {
            val featureView = layoutInflater.inflate(R.layout._kuxun_iab_vip_feature_item, llDefaultFeature, false)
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
        val tvCountdown = view.findViewById<_CountdownView>(R.id._kuxun_iab_tv_countdown)

        val fakeOfferView =  LayoutInflater.from(context).inflate(R.layout._kuxun_iab_vip_offer_item, null).apply {
            measure(MeasureSpec.makeMeasureSpec(1440, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

        }
        val OFFER_ITEM_HEIGHT = 24.dp+fakeOfferView.measuredHeight

        viewScope.launch {
            api.queryPurchases()
            api.getPlansFlow().collect { plansState ->
                when (plansState) {
                    is _Loading -> {
                        divProgressbar.visibility = View.VISIBLE
                        divOffer.visibility = View.GONE
                        divActivated.visibility = View.GONE
                    }

                    is _PushData -> {
                        offers.forEach {
                            divProgressbar.findViewById<View>(it.getLayoutId()).apply {
                                if (plansState.plans.size*OFFER_ITEM_HEIGHT <= divProgressbar.getHeight()-16.dp) {
                                    layoutParams.height += OFFER_ITEM_HEIGHT
                                } else {
                                    layoutParams.height -= OFFER_ITEM_HEIGHT
                                }
                                requestLayout()
                            }
                        }
                        divProgressbar.visibility = View.GONE
                        divOffer.visibility = View.GONE
                        divActivated.visibility = View.GONE
                    }

                    is _LoadSucc -> {
                        if (plansState.isActivatedVip) {
                            divProgressbar.visibility = View.GONE
                            divOffer.visibility = View.GONE
                            divActivated.visibility = View.VISIBLE

                            val plan = plansState.findCurrentVipSubs()
                            val name = state.findPlanName(plan)
                            tvTitle.text = getString(R.string.kuxun_iab_vip_VipActivatedFormat, name)

                            if (plan!=null) {
                                tvCountdown.setEndTime(plan.renewTime)
                            }
                        } else {
                            divProgressbar.visibility = View.GONE
                            divActivated.visibility = View.GONE
                            if (plansState.offers.isNotEmpty()) {
                                divOffer.visibility = View.VISIBLE

                                val plans = plansState.offers
                                val offerList = divOffer as LinearLayout
                                if (offers.isEmpty()) {
                                    //创建所有Viewholder，准备复用
                                    val arrayList = addOfferViews(plans, offerList, this@KuxunVipBillingFragmentL)
                                    arrayList.forEach {
                                        offerList.addView(it)
                                    }
                                    offers = (0 until offerList.childCount).map {
                                        OfferViewHolder.offerOn(offerList.getChildAt(it))
                                    }
                                }
                                offers.forEachIndexed { index, viewHolder ->
                                    viewHolder.bind(index, plans.getOrNull(index))
                                }
                                if (plans.size*OFFER_ITEM_HEIGHT <= divOffer.getHeight()-16.dp) { //resize
                                    offers.forEachIndexed { _, holder ->
                                        divOffer.findViewById<View>(holder.getLayoutId()).apply {
                                            layoutParams.height = OFFER_ITEM_HEIGHT
                                            requestLayout()
                                        }
                                    }
                                }
                                selectOffer(0)

                            } else {
                                divOffer.visibility = View.GONE
                            }
                        }
                    }

                    is _LoadFailed -> {
                        divProgressbar.visibility = View.GONE
                        divActivated.visibility = View.GONE
                        divOffer.visibility = View.GONE
                        showToast(R.string.kuxun_iab_core_loadPurchaseInfoFailed)
                    }
                }
            }
        }


    }

    private var offers: List<OfferViewHolder> = emptyList()
    private var selectedIndex = -1
    private var toast: Toast? = null

    private fun Int.dp(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), resources.displayMetrics).toInt()
    }

    private val Int.dp: Int
        get() =  this.dp()

    private val viewScope
        get() = viewLifecycleOwner.lifecycleScope

    private val api: KuxunVipApi
        get() = KuxunVipApi.getInstance()
    private val state: KuxunVipState
        get() = KuxunVipState.getInstance()

    private fun applyInsets(v: View, insets: c2_2): c2_2 {
        val types = c2_2.m_2.a() or c2_2.m_2.f()
        val systemBarInsets = insets.f(types)
        v.setPadding(systemBarInsets.a, systemBarInsets.b, systemBarInsets.c, systemBarInsets.d)
        return insets
    }

    private fun closeOn(view: View) {
        activity?.finish()
    }

    private fun onRestoreClicked(view: View) {
        viewScope.launch {
            showToast(fenvaro.iab.lib.core.R.string.kuxun_iab_Restoring)
            api.queryPurchases()
            if (state.isVipNow()) {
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
            val offer = offers.getOrNull(selectedIndex)
            val subscription = offer?.getPlan() ?: return@launch
            val activity = requireActivity()
            api.launchBilling(activity, subscription)
        }
    }

    private fun showToast(@StringRes msgResId: Int) {
        toast?.cancel()
        toast = Toast.makeText(activity, msgResId, Toast.LENGTH_LONG).also {
            it.show()
        }
    }


    private fun selectOffer(k: Int) {
        selectedIndex = k
        var i = 0
        offers.forEach {
            it.setSelected(k==i++)
        }

        val subs = offers.getOrNull(k)?.getPlan()
        view?.findViewById<View>(R.id._kuxun_iab_tv_purchase_tips)?.visibility = when(subs){
            is Subscription -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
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
