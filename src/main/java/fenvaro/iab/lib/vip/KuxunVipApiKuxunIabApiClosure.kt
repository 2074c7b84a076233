package fenvaro.iab.lib.vip

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import fenvaro.iab.lib.core.KuxunIabApi

import billing.PurchaseItem

internal class KuxunVipApiKuxunIabApiClosure(
    private val vipApi: KuxunVipApi,
    context: Context
) : KuxunIabApi(context) {

    // Reports the acknowledged purchase with its price to Firebase Analytics.
    override suspend fun onAcknowledgePurchase(purchase: PurchaseItem) {
        val productId = purchase.purchase.products.firstOrNull() ?: return
        val purchaseToken = purchase.purchase.purchaseToken
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchaseToken)
        }
        if (productId == vipApi.subscriptionId) {
            val subscription = vipApi.querySubscriptions()?.firstOrNull { p ->
                p.offer.offerId == purchase.offerId
            } ?: return
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, purchase.offerId!!)
            bundle.putDouble(
                FirebaseAnalytics.Param.VALUE,
                subscription.offer.priceAmountMicros.div(1e6)
            )
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, subscription.offer.priceCurrencyCode)
        } else {
            val product = vipApi.queryInAppProducts()?.firstOrNull { p ->
                p.productId == productId
            } ?: return
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId)
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, product.price.amountMicros.div(1e6))
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, product.price.currencyCode)
        }
        FirebaseAnalytics.getInstance(vipApi.context).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    override suspend fun handleNewPurchases(purchases: List<PurchaseItem>) {
        if (vipApi.hasVipPurchase(purchases)) {
            vipApi.purchaseCounter.value++
        }
    }

    override suspend fun handleRestoredPurchases(purchases: List<PurchaseItem>) {
        val isIssued = vipApi.hasVipPurchase(purchases)
        vipApi.vipStore.setVip(isIssued)
    }
}
