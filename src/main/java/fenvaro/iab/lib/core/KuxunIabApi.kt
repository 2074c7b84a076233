/*
 * Wraps the Play Billing client in a base class whose subclasses react to new, restored and
 * acknowledged purchases. Every query and launch first calls obtainBillingClient, which holds a
 * mutex while it either reuses a ready client or builds a new one. A new client is retried with
 * growing delays, and each attempt waits on a signal until the connection listener reports. Store
 * purchase updates are emitted to purchaseResults, and on success they trigger a restore pass that
 * acknowledges owned items before new purchased items go to handleNewPurchases. Offer queries join
 * product details with owned purchases, and the launch methods build BillingFlowParams from an
 * offer.
 */
package fenvaro.iab.lib.core

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.UserChoiceDetails
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import fenvaro.iab.lib.core.utils._WaitingSignal
import helper.BillingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import offer.InAppOffer
import offer.SubsOffer
import purchase.PurchaseWrapper
import scope.AppScope
import util.IdGenerator

/**
 * 内购系统，用于管理应用内购买,分订阅和内购两大类
 * 该类提供了管理内购流程的基本方法，包括连接到应用商店、查询产品详情
 * 购买过程控制、处理购买响应等功能它通过使用Google开发的BillingClient库 来实现这些功能。
 *
 * @param context 应用上下文，用于初始化BillingClient，为了不造成内存泄漏,都用的Application
 */
@Suppress("BlockingMethodInNonBlockingContext")
abstract class KuxunIabApi constructor(context: Context) {

    //互斥锁，防止多次尝试连接
    internal val mutex = Mutex()
    //持有Application的Context
    internal val appContext: Context = context.applicationContext
    //BillingClient实例
    internal var billingClient: BillingClient? = null
    //每次购买流程的结果（含用户取消），供界面提示
    private val purchaseUpdates = MutableSharedFlow<BillingResult>(extraBufferCapacity = 8)
    /**
     * No replay is configured, so collectors only see results emitted after they subscribe. The 8
     * extra buffer slots let the non-suspending tryEmit in handlePurchasesUpdated hand results to
     * slow collectors.
     */
    val purchaseResults: SharedFlow<BillingResult> get() = purchaseUpdates


    /**
     * 初始化连接
     *
     */
    internal suspend fun obtainBillingClient(): BillingClient? {
        //加锁允许suspend函数安全调用
        mutex.lock()
        // The finally block releases the lock even if connecting throws or the coroutine is
        // cancelled. Without it, every later caller would suspend forever on lock().
        try {
            // A client that exists but is not ready is closed and replaced. A ready client is
            // returned as is, so concurrent callers share one connection.
            if (billingClient == null || billingClient?.isReady == false) {
                billingClient?.let {
                    BillingHelper.closeClient(it)
                }
                // The field is cleared before reconnecting, so it never keeps pointing at the
                // closed client if the retry throws.
                billingClient = null
                // With 4 retries this makes up to 5 connection attempts. The result may still be
                // null, which every caller treats as failure.
                billingClient = newBillingClientWithRetry(4)
            }
            return billingClient
        } finally {
            mutex.unlock()
        }
    }


    /**
     * 释放当前的BillingClient连接，中断与服务的连接。
     */
    fun endConnection() {
        // The close runs asynchronously, so endConnection returns at once. It takes the same
        // mutex, so it cannot interleave with obtainBillingClient swapping the client.
        AppScope.launch(Dispatchers.Default) {
            mutex.lock()
            try {
                billingClient?.let {
                    BillingHelper.closeClient(it)
                }
                billingClient = null
            } finally {
                mutex.unlock()
            }
        }
    }

    /**
     * 初始化BillingClient,增加了重试机制
     *
     * @param maxRetries 最大重试次数
     * @return 返回BillingClient
     */
    internal suspend fun newBillingClientWithRetry(maxRetries: Int): BillingClient? {
        // The first attempt runs with no delay, and the loop only runs if it returned null.
        newBillingClient()?.let { return it }
        // With maxRetries 4 the waits are 100, 200, 300 and 400 ms, adding 1 s of delay on top of
        // the attempts. A value of 0 or less gives a single attempt.
        for (retryCount in 0 until maxRetries) {
            //等待重试，等待时间逐次递增
            delay((retryCount + 1) * 100L)
            newBillingClient()?.let { return it }
        }
        // Null is returned only after every attempt produced no ready client.
        return null
    }

    /**
     * 初始化BillingClient实例
     * 并启动后台连接，注册BillingClientStateListener，
     * 以便在Google Play结算系统连接成功/断开，时获得通知
     */
    internal suspend fun newBillingClient(): BillingClient? {
        // Enabling pending purchases for prepaid plans and one-time products lets the store report
        // purchases whose payment is still outstanding.
        val pendingParams = PendingPurchasesParams.newBuilder()
            .enablePrepaidPlans()
            .enableOneTimeProducts()
            .build()

        // Each client routes purchase updates to handlePurchasesUpdated and user-choice events to
        // handleAlternativeBilling, so these callbacks serve whichever client launched the flow.
        val bc = BillingClient.newBuilder(appContext)
            .setListener { billingResult, purchaseList ->
                handlePurchasesUpdated(billingResult, purchaseList)
            }
            .enablePendingPurchases(pendingParams)
            .enableUserChoiceBilling {
                handleAlternativeBilling(it)
            }
            .build()

        //创建等待连接结果的信号
        val signal = _WaitingSignal()

        //连接成功和服务断开的事件
        bc.startConnection(ConnectionListener(signal))
        // The counter grows on every connection attempt, including ones that end up closed because
        // they never became ready.
        BillingHelper.setStartCount(BillingHelper.getStartCount() + 1)

        Log.d("KuxunIabApi", "startConnection:start=${BillingHelper.getStartCount()},end=${BillingHelper.getEndCount()}")
        //等待连接完成信号
        signal.await()
        // Readiness is checked after the wait, so any outcome other than a ready client closes it
        // and returns null. That null is what makes newBillingClientWithRetry try again.
        return if (bc.isReady) {
            bc
        } else {
            BillingHelper.closeClient(bc)
            null
        }
    }

    /**
     *购买更新后回调
     * @param billingResult 结果
     * @param purchaseList 购买列表 可为空
     */
    private fun handlePurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?
    ) {
        BillingHelper.logResult("onPurchasesUpdated", billingResult)
        Log.d("KuxunIabApi", "onPurchasesUpdated: purchaseList=${purchaseList?.size ?: "null"}")
        // Every result is emitted before the OK check, including cancellations and errors, so the
        // UI can report them.
        purchaseUpdates.tryEmit(billingResult)
        // Only OK triggers processing. Even then purchaseList may be null, in which case only the
        // restore pass runs.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val coroutineScope = AppScope
            // 当 Play 商店商品主页响应用户购买流程的结果并出现回调时，将执行此观察器
            coroutineScope.launch(Dispatchers.Default) {
                //恢复购买
                restorePurchaseAsync()

                // Restore runs first, so unacknowledged purchased items are acknowledged by
                // queryPurchases before this list is built. The same purchase therefore reaches
                // both handleRestoredPurchases and handleNewPurchases. If a restore query fails,
                // restorePurchaseAsync just returns and this step still runs.
                val newPurchaseList = purchaseList
                    ?.map {
                        PurchaseWrapper(it)
                    }
                    ?.filter {
                        //是否为购买成功的状态
                        it.isPurchased
                    }
                // A filtered list with no purchased items is still passed on, as an empty list.
                // Only a null purchaseList skips handleNewPurchases.
                newPurchaseList?.let {
                    //处理新购买的内容
                    handleNewPurchases(it)
                }
            }
        }
    }

    /**
     * Alternative Billing 用户选择替代计费提供程序
     */
    private fun handleAlternativeBilling(billingResult: UserChoiceDetails) {
        // Only the product ids are logged; nothing else is done with the user's choice.
        val purchaseList = billingResult.products
        purchaseList.forEach {
            Log.d("KuxunIabApi", "userSelectedAlternativeBilling:" + it.id)
        }
    }

    /**
     * 处理新的购买
     * @param purchaseList 购买列表
     */
    abstract suspend fun handleNewPurchases(purchaseList: List<PurchaseWrapper>)

    /**
     * 恢复购买
     * @param purchaseList 购买列表
     */
    abstract suspend fun handleRestoredPurchases(purchaseList: List<PurchaseWrapper>)

    /**
     * 确认购买后
     * @param purchase 已确认的购买
     */
    abstract suspend fun handleAcknowledgedPurchase(purchase: PurchaseWrapper)

    /**
     * 查询产品详情
     * @param productList 产品信息列表
     * @return 产品详情列表
     */
    internal suspend fun queryProductDetails(productList: List<QueryProductDetailsParams.Product>): List<ProductDetails>? {
        // An empty list throws instead of returning null. queryInAppOffers and querySubsOffers
        // return early on empty input, so they never reach this.
        if (productList.isEmpty()) {
            throw IllegalArgumentException("示例内购:产品列表为empty")
        }
        //创建QueryProductDetailsParams实例
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        //使用BillingClient执行产品详情查询，封装在ProductDetailsResult中
        val result = withContext(Dispatchers.IO) {
            // Obtaining the client and querying both run on IO. A missing client makes the whole
            // result null.
            obtainBillingClient()?.let { client ->
                client.queryProductDetails(params)
            }
        }
        BillingHelper.logResult("queryProductDetails", result?.billingResult)
        //判断状态码
        val code = result?.billingResult
        // No client, no result and a non-OK code all map to null, so callers can tell a failure
        // apart from an empty details list.
        if (result == null || code == null || code.responseCode != BillingClient.BillingResponseCode.OK) {
            //表示产品详细信息查询失败。
            return null
        }
        //返回产品详情列表
        return result.productDetailsList
    }

    /**
    查询已购买的商品
     */
    internal suspend fun queryPurchases(productType: String): List<PurchaseWrapper>? {
        //创建QueryPurchasesParams实例
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()
        //使用BillingClient执行购买查询，封装在PurchasesResult中
        val result = obtainBillingClient()?.let { client ->
            client.queryPurchasesAsync(params)
        }
        //判断状态码
        BillingHelper.logResult("queryPurchasesAsync", result?.billingResult)
        val code = result?.billingResult
        // As in queryProductDetails, any failure returns null rather than an empty list.
        if (result == null || code == null || code.responseCode != BillingClient.BillingResponseCode.OK) {
            return null
        }
        //已购列表，和没有确认的购买列表
        val purchaseList = result.purchasesList
            .map {
                PurchaseWrapper(
                    purchase = it
                )
            }
        // Despite its name, this list holds only purchased items. It is what gets returned, so
        // non-purchased entries never reach callers.
        val pendingList = purchaseList.filter {
            it.isPurchased
        }
        //尚未确认的购买需要确认
        pendingList
            .filter {
                !it.isAcknowledged
            }
            .forEach {
                // Acknowledgements run one after another, each awaiting its own client and result,
                // before the list is returned. A failed acknowledgement is only logged, and its
                // wrapper is still returned unchanged.
                acknowledgePurchase(it)
            }
        return pendingList
    }

    /**
     * 恢复购买
     */
    suspend fun restorePurchaseAsync() {
        //补充自动续订中和待处理购买项
        val subsList = queryPurchases(BillingClient.ProductType.SUBS) ?: return
        // If the SUBS query fails, INAPP is never queried. If either query fails,
        // handleRestoredPurchases is not called at all, even when some data was available.
        val inList = queryPurchases(BillingClient.ProductType.INAPP) ?: return

        (subsList + inList).also {
            //处理恢复购买的内容
            handleRestoredPurchases(it)
        }
            //方便查看
            .flatMap {
                // The flattened product ids serve only the log line below; the handler already
                // received the wrappers.
                it.purchase.products
            }.also {
                Log.d("KuxunIabApi", "restorePurchase: $it")
            }
    }

    /**
     * 确认新购
     * 交易恢复,必须确认新交易
     */
    private suspend fun acknowledgePurchase(purchase: PurchaseWrapper) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchase.purchaseToken)
            .build()
        // The client lookup, the acknowledgement and the handler call all run on IO.
        withContext(Dispatchers.IO) {
            val consumeResult = obtainBillingClient()?.let { client ->
                client.acknowledgePurchase(acknowledgePurchaseParams)
            }
            BillingHelper.logResult("acknowledgePurchase", consumeResult)
            // Response code 0 is BillingResponseCode.OK. A null client or any other code skips
            // handleAcknowledgedPurchase.
            if (consumeResult != null && consumeResult.responseCode == 0) {
                //处理确认好的购买内容
                handleAcknowledgedPurchase(purchase)
            }
        }
    }

    /**
     * 获取账户ID，由首次安装时间生成
     */
    private suspend fun getAccountId(): String = withContext(Dispatchers.IO) {
        // firstInstallTime stays the same for an installation, so the seed stays the same across
        // calls until reinstall. Long.hashCode folds it to an Int as (t xor (t ushr 32)).toInt().
        val firstInstallTime = appContext.packageManager.getPackageInfo(appContext.packageName, 0).firstInstallTime
        return@withContext IdGenerator.fromSeed(firstInstallTime.hashCode())
    }

    /**
     * 内购默认查询，Offer可以为空
     * @param productIds 内购ID集合
     * @return 返回内购Offer对象
     */
    suspend fun queryInAppOffers(vararg productIds: String): List<InAppOffer>? {
        // With no ids, billing is never touched. Null is reserved for a failed details query.
        if (productIds.isEmpty()) {
            return emptyList()
        }
        val productList = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        //先查询产品详情
        val productDetailsList = queryProductDetails(productList) ?: return null
        // With no details returned, the purchase query (and its acknowledgements) is skipped.
        if (productDetailsList.isEmpty()) {
            return emptyList()
        }
        //在查询已内购列表
        val purchaseList = queryPurchases(BillingClient.ProductType.INAPP) ?: emptyList()
        //拼接成内购Offer对象
        return productDetailsList.map { details ->
            InAppOffer(
                productDetails = details,
                purchase = purchaseList.find {
                    //找出已内购
                    it.hasProduct(details.productId)
                }
            )
        }
    }

    /**
     * 订阅产品还有基础和优惠,返回的是Offer
     * @param productIds 产品ID集合
     * @return 返回订阅Offer对象
     */
    suspend fun querySubsOffers(vararg productIds: String): List<SubsOffer>? {
        // As with in-app offers, empty input returns an empty list and null means the details
        // query failed.
        if (productIds.isEmpty()) {
            return emptyList()
        }
        //查询订阅产品
        val productList = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        //先查询产品详情
        val productDetailsList = queryProductDetails(productList) ?: return null
        if (productDetailsList.isEmpty()) {
            return emptyList()
        }
        //在查询已订阅列表
        val purchaseList = queryPurchases(BillingClient.ProductType.SUBS) ?: emptyList()

        //制作Offer
        val result = ArrayList<SubsOffer>()
        // A product whose subscriptionOfferDetails is null adds no offers; three offer entries add
        // three SubsOffers. An offer counts as subscribed when a purchase holds the product and
        // its profileId is empty or equals productId-basePlanId. For example, product "p" with
        // base plan "monthly" matches "p-monthly". A purchase with an empty profileId marks every
        // offer of that product as subscribed.
        productDetailsList.forEach { productDetails ->
            //每个订阅方案生成一个Offer
            productDetails.subscriptionOfferDetails?.apply {
                //优惠
                val offers = this.map { subscriptionOfferDetails ->
                    SubsOffer(
                        productDetails = productDetails,
                        subscriptionOfferDetails = subscriptionOfferDetails,
                        isSubscribed = purchaseList.find {
                            //匹配成功，有可能优惠也是订阅了的
                            it.hasProduct(productDetails.productId) &&
                                (it.profileId.isNullOrEmpty() || it.profileId == productDetails.productId + "-" + subscriptionOfferDetails.basePlanId
                                    )
                        } != null
                    )
                }
                result.addAll(offers)
            }
        }
        return result
    }


    /**
     * 根据内购Offer组建BillingFlowParams，
     * 发起购买流程，该流程在后台显示价格等关键信息
     * 适合关联Base
     * @param activity 界面
     * @param iff 内购Offer
     */
    suspend fun launchBillFlow(activity: Activity, iff: InAppOffer) {
        //创建BillingFlowParams实例
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(iff.productDetailsParams))
            .build()
        //启动购买流程,封装在BillingResult中
        val result = withContext(Dispatchers.Main) {
            // launchBillingFlow must run on Main. A null client gives a null result, which is only
            // logged. The purchase outcome itself arrives later through handlePurchasesUpdated and
            // purchaseResults.
            obtainBillingClient()?.launchBillingFlow(activity, params)
        }


        //判断状态码
        BillingHelper.logResult("launchBillingFlow", result)
    }


    /**
     * 启动结账，适合所有订阅内购，并且进行升级订阅
     * @param activity 界面
     * @param ioOffer 订阅Offer
     * @param productIds 可被替换的订阅产品ID
     */
    suspend fun launchBillFlowWithOffers(activity: Activity, ioOffer: SubsOffer, vararg productIds: String) {

        //查询当前已经订阅的产品
        val purchaseList = queryPurchases(BillingClient.ProductType.SUBS)
        //沿用已订阅产品上的账户ID
        var obfuscatedAccountId: String? = purchaseList?.find {
            // The account id is reused from an owned subscription to the same product, and
            // getAccountId below is the fallback.
            it.hasProduct(ioOffer.productId)
        }?.accountId
        if (obfuscatedAccountId.isNullOrEmpty()) {
            obfuscatedAccountId = getAccountId()
        }
        val obfuscatedProfileId = ioOffer.profileId
        //创建BillingFlowParams实例
        val par = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(ioOffer.productDetailsParams))
            .setObfuscatedAccountId(obfuscatedAccountId)
            .setObfuscatedProfileId(obfuscatedProfileId)
        purchaseList?.find {
            it.hasAnyProduct(*productIds, ioOffer.productId)
        }

        //替换其它订阅时带上旧订阅的Token
        if (productIds.isNotEmpty() && !productIds.contains(ioOffer.productId)) {
            val token = purchaseList?.find {
                it.hasAnyProduct(*productIds)
            }?.purchase?.purchaseToken
            // When no owned subscription matches, no update params are set and the flow proceeds
            // as a fresh purchase.
            if (token != null) {
                val p = BillingFlowParams.SubscriptionUpdateParams
                    .newBuilder()
                    .setOldPurchaseToken(token)
                    .build()
                par.setSubscriptionUpdateParams(p)
            }
        }

        //启动购买流程,封装在BillingResult中
        val result = withContext(Dispatchers.Main, KuxunIabApiLaunchBillFlowResultClosure(this, activity, par))
        //判断状态码
        BillingHelper.logResult("launchBillingFlow", result)
    }

}
