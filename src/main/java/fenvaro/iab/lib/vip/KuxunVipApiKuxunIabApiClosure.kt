/*
 * Hooks VIP handling into the billing API's purchase callbacks. Acknowledged purchases are logged
 * to Firebase Analytics as purchase events with price and currency. New purchases bump a refresh
 * counter. Restored purchases set the VIP state directly.
 */
package fenvaro.iab.lib.vip

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import fenvaro.iab.lib.core.KuxunIabApi

import purchase.PurchaseWrapper

internal class KuxunVipApiKuxunIabApiClosure(
    private val vipApi: KuxunVipApi,
    context: Context
) : KuxunIabApi(context) {

    // Reports the acknowledged purchase with its price to Firebase Analytics.
    override suspend fun handleAcknowledgedPurchase(purchase: PurchaseWrapper) {
        // Only the first product id is used; a purchase with no products logs nothing.
        val productId = purchase.purchase.products.firstOrNull() ?: return
        val purchaseToken = purchase.purchase.purchaseToken
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchaseToken)
        }
        // A subscription is priced from the offer whose profileId matches the purchase; if no
        // offer matches, no event is logged.
        if (productId == vipApi.getProductIdSubs()) {
            val subscription = vipApi.queryVipOfferSubs()?.firstOrNull { p ->
                p.details.profileId == purchase.profileId
            } ?: return
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, purchase.profileId!!)
            bundle.putDouble(
                FirebaseAnalytics.Param.VALUE,
                subscription.details.priceMicros.div(1e6)
            )
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, subscription.details.priceCurrencyCode)
        } else {
            // A one-time product is looked up by its product id, and nothing is logged when it is
            // missing.
            val product = vipApi.queryVipOfferOneTime()?.firstOrNull { p ->
                p.productId == productId
            } ?: return
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId)
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, product.priceMicros.div(1e6))
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, product.details.priceCurrencyCode)
        }
        FirebaseAnalytics.getInstance(appContext).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    override suspend fun handleNewPurchases(purchaseList: List<PurchaseWrapper>) {
        if (vipApi.hasPurchases(purchaseList)) {
            // Incrementing gives the flow a new value, which its collectors then react to.
            vipApi.refreshFlow.value++
        }
    }

    override suspend fun handleRestoredPurchases(purchaseList: List<PurchaseWrapper>) {
        val isIssued = vipApi.hasPurchases(purchaseList)
        // The state is overwritten on every restore, so it is cleared when hasPurchases returns
        // false.
        KuxunVipState.getInstance().setVipNow(isIssued)
    }
}
