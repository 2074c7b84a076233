package app.media.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MediaSavedItemListBinding
import app.media.holder.AddItemViewHolder
import app.ui.debounceClick
import com.fenvaro.audiotool.commonlib.utils.ShareUtil
import com.fenvaro.videotoolbase.data.ImageItem
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.ImageDialog
import com.fenvaro.videotoolui.ui.dialog.MusicDialog
import com.fenvaro.videotoolui.ui.dialog.VideoDialog
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel

/**
 * The result screen's list: the saved outputs of the job (savedMediasWithAds); a tap plays or
 * shows the output, the row's button shares it.
 */
class MediaListAdapter(
    private val viewModel: BaseViewModel,
    private val lifecycle: Lifecycle,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items get() = viewModel.savedMediasWithAds

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].flag

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == -1) AddItemViewHolder.create(parent.context, lifecycle, null)
        else SavedHolder(MediaSavedItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddItemViewHolder) holder.bind() else (holder as SavedHolder).bind(items[position])
    }

    inner class SavedHolder(private val binding: MediaSavedItemListBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(item: MediaItem) {
            binding.setMediaItem(item)
            binding.setContext(binding.getRoot().context)
            binding.setClickListener(View.OnClickListener { v ->
                if (v.debounceClick()) return@OnClickListener
                when (v.id) {
                    R.id.state_button -> ShareUtil.shareFile(
                        v.context, item.uri, item.mimeType, ShareUtil.ShareApp.def,
                        v.context.getString(R.string.fenvaro_share_with)
                    )
                    else -> open(v, item)
                }
            })
            binding.executePendingBindings()
        }

        private fun open(v: View, item: MediaItem) {
            when {
                item.flag == 1 -> MusicDialog(item, v.context).show()
                item is ImageItem -> ImageDialog(v.context, item, null).show()
                else -> VideoDialog(v.context, item.fullPath, item.label, item.duration, lifecycle, null).show()
            }
        }
    }
}
