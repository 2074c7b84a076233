// Stand-in for the maker's promotion SDK (not served here): the grid of promoted apps ("gifts") in
// the exit dialog. Each cell shows the gift's cached icon and title; a tap is handed to the listener.
package giftlist

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.fenvaro.promotionsdk.R
import promotion.GiftItem
import promotion.IconLoader
import promotion.RateHelper

class Options(
    context: Context,
    gifts: List<GiftItem>?,
    private val layoutRes: Int,
    maxCount: Int,
    private val showDescription: Boolean,
) : RecyclerView.Adapter<Options.GiftViewHolder>() {

    fun interface OnGiftRateItemOnClickListener {
        fun onGiftClick(item: GiftItem)
    }

    private val inflater = LayoutInflater.from(context)
    private val items: List<GiftItem> = gifts.orEmpty().take(maxCount)
    private var listener: OnGiftRateItemOnClickListener? = null

    fun setOnGiftRateItemOnClickListener(listener: OnGiftRateItemOnClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder =
        GiftViewHolder(inflater.inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val item = items[position]
        holder.title?.text = item.title
        holder.description?.apply {
            visibility = if (showDescription) View.VISIBLE else View.GONE
            text = item.description
        }
        holder.icon?.let { icon ->
            val bitmap: Bitmap? = IconLoader().loadIcon(RateHelper.iconCacheDir, item) { _, b ->
                if (b != null) icon.setImageBitmap(b)
            }
            if (bitmap != null) icon.setImageBitmap(bitmap) else icon.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener { listener?.onGiftClick(item) }
    }

    class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView? = view.findViewById(R.id.iv_gift_icon)
        val title: TextView? = view.findViewById(R.id.tv_gift_title)
        val description: TextView? = view.findViewById(R.id.tv_description)
    }
}
