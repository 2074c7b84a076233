/*
 * Lists output format names from Config, taking the audio list when localSource is true and
 * outputFormats otherwise, and highlights the entry equal to the view model's
 * getOutPutFormatByAction(). Clicking a row stores its format through setOutputFormat. It then
 * refreshes only the previously selected row and the clicked one with payload 0, so
 * onBindViewHolder redraws just their selected state instead of rebinding the whole row.
 */
package app.media.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AudioOutputItemBinding
import app.ui.debounceClick
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel

class ConfigValueAdapter(private val viewModel: BaseViewModel, private val localSource: Boolean) :
    RecyclerView.Adapter<ConfigValueAdapter.ViewHolder>() {
    companion object {
    }

    /**
     * Re-read from Config on every access, so a change to the underlying list shows up at the next
     * count or bind.
     */
    private val items
        get() = if (localSource) Config.audioOutputFormatsList else Config.outputFormats


    inner class ViewHolder(val binding: AudioOutputItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModule: BaseViewModel, i: Int) {
            binding.titleText.setSelected(viewModule.getOutPutFormatByAction() == items[i])
            binding.titleText.setText(items[i])
            binding.titleText.setOnClickListener { view ->
                onItemClick(this, viewModule, this@ConfigValueAdapter, view)
            }
            binding.executePendingBindings()
        }

        private fun onItemClick(
            holder: ViewHolder,
            viewModule: BaseViewModel,
            adapter: ConfigValueAdapter,
            view: View
        ) {
            if (view.debounceClick()) return
            // The old index must be found before setOutputFormat runs, because afterwards the view
            // model already reports the new format and the old row could not be located.
            val i = adapter.items.indexOf(viewModule.getOutPutFormatByAction())
            viewModule.setOutputFormat(adapter.items.get(holder.getLayoutPosition()))
            adapter.notifyItemChanged(i, 0)
            adapter.notifyItemChanged(holder.getLayoutPosition(), 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AudioOutputItemBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(viewModel, position)
    }

    /**
     * Empty payloads mean a full rebind through the default path. Payload 0 only toggles
     * isSelected and leaves the text and click listener as bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (payloads.get(0) as Int) {
                0 -> {
                    holder.binding.titleText
                        .setSelected((viewModel.getOutPutFormatByAction() == items[position]))
                }
            }
        }
    }
}
