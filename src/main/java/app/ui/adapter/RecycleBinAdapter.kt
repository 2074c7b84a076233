/*
 * Binds a list of three row kinds for a recycle-bin screen: section titles (view type 0), images
 * (1) and videos (2). Image and video rows load a thumbnail through the Glide request manager and
 * show a check mark. The check mark depends on `viewModel.isSelectMode()` and on
 * `MediaSelection.containsMedia`. `MediaSelection` also holds two fold flags: the first governs
 * video rows, the second governs image rows and title icons. Partial refreshes with the payload
 * strings "select_change" and "check_change" update only the check and detail views.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.recorder.MediaSelection
import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.library.mode.MediaItem2
import com.fenvaro.screen.library.mode.MediaTitle
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.viewmodel.RecycleBinViewModel

/**
 * imageSize is the Glide override size for every thumbnail; layoutMode 2 selects black title text
 * and any other value the theme's large-text colour.
 */
class RecycleBinAdapter(
    var viewModel: RecycleBinViewModel,
    val requestBuilder: RequestManager,
    val imageSize: Int,
    var layoutMode: Int,
    list: MutableList<MediaItem2>?,
) : BaseMultiItemQuickAdapter<MediaItem2, BaseViewHolder>(list) {
    /**
     * Types 1 and 2 inflate the same item_image layout, so image and video rows differ only in
     * binding. The child click ids let a click listener receive taps on the fold icon, detail
     * layout and background.
     */
    init {
        addItemType(0, R.layout.item_recycle_bin_title)
        addItemType(1, R.layout.item_image)
        addItemType(2, R.layout.item_image)
        addChildClickViewIds(R.id.item_fold)
        addChildClickViewIds(R.id.detail_layout)
        addChildClickViewIds(R.id.item_bg_view)
    }


    override fun convert(holder: BaseViewHolder, t: MediaItem2) {
        bindItem(holder, t)
    }

    fun bindItem(holder: BaseViewHolder, item: MediaItem2) {

        // Each view type is cast to its model class, so an item whose type does not match its
        // class throws ClassCastException. Any other view type binds nothing.
        when (holder.itemViewType) {
            0 -> bindTitle(holder, item as MediaTitle)
            1 -> bindImage(holder, item as ImageInfo)
            2 -> bindVideo(holder, item as VideoInfo)
        }
    }


    override fun convert(holder: BaseViewHolder, item: MediaItem2, payloads: List<Any>) {
        bindPayload(holder, item, payloads)
    }

    fun bindPayload(holder: BaseViewHolder, item: MediaItem2, payloads: List<Any?>) {
        // Only the first payload is read; a string other than the two handled leaves the row
        // unchanged.
        val payload: String = payloads[0].toString()
        when (payload) {
            "select_change" -> {
                val selectMode = viewModel.isSelectMode()
                // Title rows are skipped. The detail icon is always gone on videos and gone on
                // images outside select mode; for example, an image in select mode shows it.
                if (holder.itemViewType == 2 || holder.itemViewType == 1) {
                    holder.getView<ImageView>(R.id.ivCheck).setImageResource(
                        if (MediaSelection.containsMedia(item)) R.mipmap.ic_checked
                        else R.mipmap.ic_picture_unchecked
                    )
                    holder.setGone(
                        R.id.detail_iv,
                        if (holder.itemViewType == 2) true else !selectMode
                    )
                    // setVisible(false) makes the check INVISIBLE, so it keeps its space, unlike
                    // setGone.
                    holder.setVisible(
                        R.id.ivCheck,
                        selectMode
                    )
                }
            }

            "check_change" -> {
                // Only the check icon is refreshed here; visibility stays as the last full bind or
                // select_change left it.
                if (holder.itemViewType == 2 || holder.itemViewType == 1) holder.getView<ImageView>(
                    R.id.ivCheck
                )
                    .setImageResource(
                        if (MediaSelection.containsMedia(item)) R.mipmap.ic_checked else R.mipmap.ic_picture_unchecked
                    )
            }
        }
    }


    /**
     * Returns images in adapter order, skipping titles and videos.
     */
    fun getImageItems(): List<ImageInfo> {
        val result = mutableListOf<ImageInfo>()
        data.forEach {
            if (it is ImageInfo) {
                result.add(it)
            }
        }
        return result
    }


    /**
     * Branches on item.mediaType rather than the view type; items with other media types are left
     * untouched.
     */
    fun updateCheckState(holder: BaseViewHolder, item: MediaItem2) {
        when (item.mediaType) {
            2 -> {
                holder.setGone(R.id.detail_layout, true)
                if (viewModel.isSelectMode()) {
                    holder.setVisible(R.id.ivCheck, true)
                } else {
                    holder.setGone(R.id.ivCheck, true)
                }
                holder.getView<ImageView>(R.id.ivCheck).setImageResource(
                    if (MediaSelection.containsMedia(item)) R.mipmap.ic_checked
                    else R.mipmap.ic_picture_unchecked
                )
            }

            1 -> {
                if (viewModel.isSelectMode()) {
                    holder.setVisible(R.id.ivCheck, true)
                    holder.setVisible(R.id.detail_iv, true)
                } else {
                    holder.setGone(R.id.ivCheck, true)
                    holder.setGone(R.id.detail_iv, true)

                }
                holder.getView<ImageView>(R.id.ivCheck).setImageResource(
                    if (MediaSelection.containsMedia(item)) R.mipmap.ic_checked
                    else R.mipmap.ic_picture_unchecked
                )
            }
        }
    }

    fun bindImage(holder: BaseViewHolder, info: ImageInfo) {
        val itemImage = holder.getView<ImageView>(com.fenvaro.screen.ui.R.id.item_iv)
        requestBuilder.load(info.imageUri).override(imageSize).centerCrop()
            .error(com.fenvaro.screen.ui.R.mipmap.saved_bg).into(itemImage)
        updateCheckState(holder, info)
        // Holders are recycled, so both branches must set visibility and size. A folded row
        // becomes GONE with a 0x0 size so it takes no grid space, and an unfolded row gets
        // MATCH_PARENT width and WRAP_CONTENT height back.
        if (MediaSelection.isSecondGroupFolded()) {
            holder.itemView.apply {
                visibility = View.GONE
                // Throws if the row view has no layout params yet.
                val lp = layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                lp.width = 0
                lp.height = 0
                layoutParams = lp
            }
        } else {
            holder.itemView.apply {
                visibility = View.VISIBLE
                val lp = layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = lp
            }
        }

    }

    fun bindTitle(holder: BaseViewHolder, title: MediaTitle) {
        holder.setText(R.id.item_title, title.title)

        val textColor = if (layoutMode == 2) {
            context.getColor(com.fenvaro.screen.ui.R.color.black)
        } else {
            context.getColor(com.fenvaro.screen.ui.R.color.black_theme_big_text)
        }
        // Both icons are tinted with the title colour so they match the text in either layout
        // mode.
        val closeDrawable = ResourcesCompat.getDrawable(
            context.resources, R.mipmap.ic_search_close, null
        )?.apply {
            setTint(textColor)
        }
        val unFoldDrawable = ResourcesCompat.getDrawable(
            context.resources, R.mipmap.ic_search_unfold, null
        )?.apply {
            setTint(textColor)
        }

        holder.setTextColor(
            R.id.item_title,
            textColor
        )

        // A title containing the video navigation string follows the first fold flag; any other
        // title follows the second. For example, a video title whose group is not folded shows the
        // unfold icon, and the close icon is shown once the group is folded.
        holder.getView<ImageView>(R.id.item_fold).setImageDrawable(
            if (if (title.title
                    .contains(context.getString(com.fenvaro.screen.ui.R.string.nav_video_title))
            ) {
                !MediaSelection.isFirstGroupFolded()
            } else {
                !MediaSelection.isSecondGroupFolded()
            }
        ) {
            unFoldDrawable
        } else {
            closeDrawable
        }
        )
    }

    /**
     * Mirrors bindImage, but row folding follows the first group flag.
     */
    fun bindVideo(holder: BaseViewHolder, info: VideoInfo) {
        val itemVideo = holder.getView<ImageView>(com.fenvaro.screen.ui.R.id.item_iv)
        // The detail layout is hidden before the thumbnail loads, and updateCheckState hides it
        // again for media type 2.
        holder.setGone(R.id.detail_layout, true)
        requestBuilder.load(info.videoUri).override(imageSize).centerCrop()
            .error(com.fenvaro.screen.ui.R.mipmap.saved_bg).into(itemVideo)
        updateCheckState(holder, info)
        if (MediaSelection.isFirstGroupFolded()) {
            holder.itemView.apply {
                visibility = View.GONE
                val lp = layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                lp.width = 0
                lp.height = 0
                layoutParams = lp
            }
        } else {
            holder.itemView.apply {
                visibility = View.VISIBLE
                val lp = layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = lp
            }
        }

    }


}
