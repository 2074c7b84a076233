package app.media.holder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * The ad row of the tools' lists (items of flag -1): a frame the native ad is loaded into while
 * the list's screen lives.
 */
class AddItemViewHolder private constructor(
    private val container: FrameLayout,
    private val lifecycle: Lifecycle,
) : RecyclerView.ViewHolder(container) {

    fun bind() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        val app = container.context.applicationContext as? android.app.Application ?: return
        AdsHelper.getInstance(app).showNativeAd(container.context, container)
    }

    companion object Factory {
        @JvmStatic
        fun create(context: Context, lifecycle: Lifecycle, source: Any?): AddItemViewHolder {
            val frame = FrameLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            return AddItemViewHolder(frame, lifecycle)
        }
    }
}
