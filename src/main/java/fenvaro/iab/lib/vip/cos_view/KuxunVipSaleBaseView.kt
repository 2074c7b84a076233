/*
 * Base for sale views: while the view is attached, it collects the store's billing states in the
 * view tree's lifecycle scope and passes each state to onStoreChanged, which subclasses override.
 */
package fenvaro.iab.lib.vip.cos_view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import fenvaro.iab.lib.vip.KuxunVipApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import state.BillingState

abstract class KuxunVipSaleBaseView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var job: Job? = null

    open suspend fun onStoreChanged(state: BillingState) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Cancels any earlier collector so that reattaching never leaves two running; if no
        // lifecycle owner is found, no collection starts.
        job?.cancel()
        job = this@KuxunVipSaleBaseView.findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch {
            KuxunVipApi.Companion.getInstance().observeStore().collect {
                // collect waits for this suspend call to return before it takes the next state.
                onStoreChanged(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }

}
