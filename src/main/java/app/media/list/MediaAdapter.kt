package app.media.list

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView

import app.databinding.MediaStoreItemBinding
import app.media.holder.AddItemViewHolder
import app.navigation.NavigationHelper
import app.support.DialogHelper
import app.ui.debounceClick

import com.fenvaro.audiotool.commonlib.utils.ShareUtil
import com.fenvaro.videotoolbase.data.ImageItem
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.EditTextDialog
import com.fenvaro.videotoolui.ui.dialog.ImageDialog
import com.fenvaro.videotoolui.ui.dialog.MsgDialog
import com.fenvaro.videotoolui.ui.dialog.MusicDialog
import com.fenvaro.videotoolui.ui.dialog.VideoDialog
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import com.fenvaro.videotoolui.ui.viewmodels.MediaStoreViewModel

class MediaAdapter(
    val viewModel: MediaStoreViewModel,
    val baseViewModel: BaseViewModel,
    val lifecycle: Lifecycle,
    val listener: ItemActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Constants shared by the view-type and partial-rebind logic below. Payloads are plain strings
     * that the partial onBindViewHolder compares by value.
     */
    companion object {
        /**
         * Matches an item whose flag is -1. onCreateViewHolder turns that view type into an
         * AddItemViewHolder instead of a media row.
         */
        private const val TYPE_ADD = -1
        private const val PAYLOAD_CHECK_BOX = "1"
        private const val PAYLOAD_TITLE = "2"
        private const val PAYLOAD_SHOW_CHECKBOX = "0"
    }

    /**
     * A null list, or a null items collection, gives an empty adapter rather than an exception.
     */
    override fun getItemCount(): Int = viewModel.selectedArts.value?.items?.size ?: 0

    /**
     * The item's own flag doubles as the view type. Flag -1 selects the add row, and any other
     * flag, such as 0, selects MediaViewHolder. A null item or flag falls back to 1.
     */
    override fun getItemViewType(position: Int): Int =
        viewModel.selectedArts.value?.items?.get(position)?.flag ?: 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddItemViewHolder) {
            holder.bind()
        } else {
            // Only MediaViewHolder is expected for non-add positions. If the item at this position
            // is null, the holder is left unbound.
            viewModel.selectedArts.value?.items?.get(position)?.let {
                (holder as MediaViewHolder).bind(viewModel, it)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, or for the add row, the superclass forwards to the two-argument
        // onBindViewHolder, which does a full bind.
        if (payloads.isEmpty() || holder is AddItemViewHolder) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val holderItem = holder as MediaViewHolder
            viewModel.selectedArts.value?.items?.get(position)?.let { item ->
                for (payload in payloads) {
                    when (payload) {
                        PAYLOAD_CHECK_BOX -> {
                            // Checkbox state is derived from membership in pendingItems. It is
                            // true only when the list exists and contains the item.
                            holderItem.binding.checkbox.isChecked = viewModel.pendingItems.value?.contains(item) == true
                        }
                        PAYLOAD_TITLE -> {
                            holderItem.binding.dateText.text = item.fileName
                        }
                        PAYLOAD_SHOW_CHECKBOX -> {
                            // Uses the same visibility rule as the full bind in
                            // MediaViewHolder.bind. When permissionResult is true, rows show the
                            // checkbox in place of the more button.
                            if (viewModel.permissionResult.value == true) {
                                holderItem.binding.moreButton.visibility = View.INVISIBLE
                                holderItem.binding.checkbox.visibility = View.VISIBLE
                            } else {
                                holderItem.binding.moreButton.visibility = View.VISIBLE
                                holderItem.binding.checkbox.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ADD) {
            AddItemViewHolder.create(parent.context, lifecycle, null)
        } else {
            val binding = MediaStoreItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            MediaViewHolder(binding)
        }
    }

    interface ItemActionListener {
        fun onItemRenamed(title: String, item: MediaItem, position: Int)
        fun onItemDeleted(item: MediaItem, position: Int)
    }

    inner class MediaViewHolder(val binding: MediaStoreItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: MediaStoreViewModel, item: MediaItem) {
            binding.item = item
            binding.context = binding.root.context
            // Click handling is rebuilt on every bind, so it always captures the item currently
            // shown by this holder.
            binding.setClickListener { view ->
                if (debounceClick(view)) return@setClickListener
                when (view.id) {
                    R.id.state_button -> {
                        // The position is read when the click happens, not when the row was bound.
                        showPopupMenu(view, item, bindingAdapterPosition)
                    }
                    R.id.item_container -> {
                        // While permissionResult is true, tapping a row toggles its selection
                        // instead of opening the media.
                        if (viewModel.permissionResult.value == true) {
                            setItemSelected(!binding.checkbox.isChecked, item)
                            // Setting isChecked also fires the listener set further down, which
                            // calls setItemSelected again with the same state. The contains check
                            // in setItemSelected keeps the item from being added twice.
                            binding.checkbox.isChecked = !binding.checkbox.isChecked
                        } else {
                            openMedia(view.context, item)
                        }
                    }
                }
            }

            binding.root.setOnLongClickListener {
                if (viewModel.permissionResult.value == true) {
                    //do nothing
                } else {
                    // Entering selection mode starts from an empty selection. The list is cleared
                    // in place and then written back to the same property, so the change goes
                    // through its setter and not just through the list object.
                    if (viewModel.pendingItems.value != null) {
                        viewModel.pendingItems.value?.clear()
                        viewModel.pendingItems.value = viewModel.pendingItems.value
                    }
                    viewModel.permissionResult.value = true
                    // Every row gets the show-checkbox payload, so the whole list switches to
                    // checkboxes without a full rebind.
                    notifyItemRangeChanged(0, viewModel.selectedArts.value?.items?.size ?: 0, PAYLOAD_SHOW_CHECKBOX)
                    // The long-pressed item becomes the first selected item.
                    setItemSelected(true, item)
                    binding.checkbox.isChecked = true
                }
                // Returning true consumes the long press.
                true
            }
            // This listener is registered before isChecked is set below. That assignment therefore
            // runs setItemSelected with the state just read from pendingItems, which leaves the
            // contents unchanged but stores a fresh copy.
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                setItemSelected(isChecked, item)
            }
            if (viewModel.permissionResult.value == true) {
                binding.moreButton.visibility = View.INVISIBLE
                binding.checkbox.visibility = View.VISIBLE
            } else {
                binding.moreButton.visibility = View.VISIBLE
                binding.checkbox.visibility = View.INVISIBLE
            }
            binding.checkbox.isChecked = viewModel.pendingItems.value?.contains(item) == true
            // Applies the data-binding variables set above right away, instead of on the next
            // frame.
            binding.executePendingBindings()
        }

        fun setItemSelected(isChecked: Boolean, item: MediaItem) {
            // Works on a copy and stores a new ArrayList, so the stored value is always a
            // different object after a change. If pendingItems holds null, nothing happens.
            viewModel.pendingItems.value?.toMutableList()?.let {
                if (isChecked) {
                    if (!it.contains(item))
                        it.add(item)
                } else it.remove(item)
                viewModel.pendingItems.value = ArrayList(it)
            }
        }

        fun openMedia(context: Context, item: MediaItem) {
            // Flag 1 opens the music dialog and flag 0 opens the video dialog.
            when (item.flag) {
                1 -> {
                    MusicDialog(item, context).show()
                }
                0 -> {
                    VideoDialog(context, item.fullPath, item.label, item.duration, lifecycle, null).show()
                }
                else -> {
                    // Any other flag requires the item to be an ImageItem, or the cast throws.
                    ImageDialog(context, item as ImageItem, null).show()
                }
            }
        }

        fun confirmDelete(view: View, item: MediaItem, pos: Int) {
            // Only a positive answer reaches the listener, with the position captured when the
            // menu was opened. Negative and dismiss do nothing. A null listener makes confirmation
            // a no-op.
            val dialog = DialogHelper.INSTANCE.showDialog(view.context, view.context.getString(R.string.fenvaro_delete_confirm_dialog_content), object : DialogHelper.DialogCallback {
                override fun onPositive() {
                    listener?.onItemDeleted(item, pos)
                }

                override fun onNegative() {

                }

                override fun onDismiss() {

                }

            })
            dialog.show()
        }

        fun showPopupMenu(view: View, item: MediaItem, pos: Int) {
            // The theme wrapper applies the popup style, and Gravity.END aligns the menu to the
            // anchor's end edge.
            val popupMenu = PopupMenu(ContextThemeWrapper(view.context, R.style.popUpStyle), view, Gravity.END)
            popupMenu.menuInflater.inflate(R.menu.media_store_popup_menu, popupMenu.menu)
            when (item.flag) {
                // Items with flag 2 never show the clip action.
                2 -> {
                    popupMenu.menu.removeItem(R.id.action_clip)
                }
            }
            popupMenu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_play -> {
                        openMedia(view.context, item)
                    }
                    R.id.action_clip -> {
                        // The item and task type are stored on the shared view model before
                        // navigation, so they are already set when the destination opens.
                        baseViewModel.pendingMessage.value = item
                        baseViewModel.mediaList.value = mutableListOf(item)
                        baseViewModel.taskType = 12545
                        // Flag 0 goes to the video-clip destination. Every other flag that reaches
                        // this branch goes to the audio-clip one, after taskType is overwritten.
                        if (item.flag == 0) {
                            NavigationHelper.findNavController(view).navigate(
                                R.id.action_arts_to_video_clip, null, NavOptions.Builder()
                                    .setEnterAnim(R.anim.abc_grow_fade_in_from_bottom)
                                    .setExitAnim(R.anim.abc_fade_out).setPopEnterAnim(R.anim.abc_fade_in)
                                    .setPopExitAnim(R.anim.abc_shrink_fade_out_from_bottom).build()
                            )
                        } else {
                            baseViewModel.taskType = 12801
                            NavigationHelper.findNavController(view).navigate(
                                R.id.action_arts_to_audio_clip, null, NavOptions.Builder()
                                    .setEnterAnim(R.anim.abc_grow_fade_in_from_bottom)
                                    .setExitAnim(R.anim.abc_fade_out).setPopEnterAnim(R.anim.abc_fade_in)
                                    .setPopExitAnim(R.anim.abc_shrink_fade_out_from_bottom).build()
                            )
                        }
                    }
                    R.id.action_share -> {
                        // Shares through the item's uri and mimeType, with a localized chooser
                        // title.
                        ShareUtil.shareFile(view.context, item.uri, item.mimeType, ShareUtil.ShareApp.def, view.context.getString(R.string.fenvaro_share_with))
                    }
                    R.id.action_rename -> {
                        showRenameDialog(view, item)
                    }
                    R.id.action_infor -> {
                        MsgDialog(item, view.context).show()
                    }
                    R.id.action_delete -> {
                        confirmDelete(view, item, pos)
                    }
                }
                // Every menu click is reported as handled, including ids not listed above.
                true
            }
            popupMenu.show()
        }

        fun showRenameDialog(view: View, item: MediaItem) {
            EditTextDialog(item.label, view.context, (object : EditTextDialog.OnEditListener {
                override fun onCancel() {

                }

                override fun onConfirm(title: String) {
                    // The position is read when the rename is confirmed, so it reflects any shifts
                    // in the list made while the dialog was open.
                    listener?.onItemRenamed(title, item, bindingAdapterPosition)
                }
            }), -1, item.folderPath, item.extension, true).show()
        }
    }
}
