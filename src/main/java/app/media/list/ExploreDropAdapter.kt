package app.media.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AlbumsSelectItemBinding
import app.ui.debounceClick
import com.fenvaro.videotoolbase.data.MediaExploreViewModel
import java.io.File

/**
 * The folder drop-down of the media picker: one row per folder ("Recent" first) with its first
 * item's thumbnail, name and count; a tap shows that folder.
 */
class ExploreDropAdapter(
    private val viewModel: MediaExploreViewModel,
    private val callback: Callback?,
) : RecyclerView.Adapter<ExploreDropAdapter.FolderHolder>() {

    fun interface Callback {
        fun onArtSelected(art: MediaExploreViewModel.MediaFolder)
    }

    private val folders get() = viewModel.itemsLiveData.value.orEmpty()

    override fun getItemCount(): Int = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderHolder =
        FolderHolder(AlbumsSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FolderHolder, position: Int) {
        holder.bind(folders[position])
    }

    inner class FolderHolder(private val binding: AlbumsSelectItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(folder: MediaExploreViewModel.MediaFolder) {
            binding.title.text = folder.dirTitle.substringAfterLast(File.separatorChar)
            binding.count.text = folder.list.size.toString()
            val selected = viewModel.foldersLiveData.value?.dirTitle == folder.dirTitle
            binding.title.isSelected = selected
            binding.count.isSelected = selected
            folder.list.firstOrNull()?.let { MediaItemBindingAdapter.loadThumbnail(binding.thumbnail, it) }
            binding.getRoot().setOnClickListener { v ->
                if (v.debounceClick()) return@setOnClickListener
                if (viewModel.foldersLiveData.value !== folder) viewModel.foldersLiveData.value = folder
                notifyDataSetChanged()
                callback?.onArtSelected(folder)
            }
            binding.executePendingBindings()
        }
    }
}
