package app.media.diff

import androidx.recyclerview.widget.DiffUtil
import com.fenvaro.videotoolbase.data.MediaItem

/** Same item = same uri; same content = equal items (MediaItem.equals compares the edit state too). */
class MediaItemDiffCallback : DiffUtil.ItemCallback<MediaItem>() {
    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem.uri == newItem.uri

    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem == newItem
}
