package helper

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicInteger

/** Billing client bookkeeping: counts of connections started and ended, and result logging. */
object BillingHelper {
    private const val TAG = "BillingHelper"
    private val startCount = AtomicInteger()
    private val endCount = AtomicInteger()

    fun getStartCount(): Int = startCount.get()

    fun setStartCount(count: Int) = startCount.set(count)

    fun getEndCount(): Int = endCount.get()

    /** Ends the client's connection and counts it. */
    fun closeClient(client: BillingClient) {
        client.endConnection()
        endCount.incrementAndGet()
    }

    fun logResult(tag: String, result: BillingResult?) {
        Log.d(TAG, "$tag: code=${result?.responseCode}, message=${result?.debugMessage}")
    }
}
