/*
 * Shows a fixed list of frame-rate presets and highlights the row whose number equals
 * videoFpsData's current value. A click writes the clicked preset into videoFpsData. It then
 * refreshes the old and new rows with payload 0, which the payload overload turns into a
 * selection-only update.
 */
package app.media.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoFpsItemBinding
import app.ui.debounceClick
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel

class FpsAdapter(private val viewModel: BaseViewModel) :
    RecyclerView.Adapter<FpsAdapter.ViewHolder>() {
    companion object {
        /**
         * Each pair maps a frames-per-second value to its label resource. The list order is the
         * row order, so an index into this list is also an adapter position.
         */
        val options = listOf(
            5 to R.string.media_fps_5,
            10 to R.string.media_fps_10,
            15 to R.string.media_fps_15,
        )
    }

    inner class ViewHolder(val binding: VideoFpsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModule: BaseViewModel, i: Int) {
            binding.titleText.isSelected = viewModule.videoFpsData.value ==
                options[i].first
            binding.titleText.setText(options[i].second)
            binding.titleText.setOnClickListener { view ->
                onItemClick(viewModule, this, this@FpsAdapter, view)
            }
            binding.executePendingBindings()
        }

        private fun onItemClick(
            viewModule: BaseViewModel,
            holder: ViewHolder,
            adapter: FpsAdapter,
            view: View,
        ) {
            if (view.debounceClick()) return
            // j stays -1 when the current value matches no preset, for example when videoFpsData
            // holds 30. In that case no old row is refreshed.
            var j = -1
            for (i in options) {
                if (i.first == viewModule.videoFpsData.value) {
                    j = options.indexOf(i)
                    break
                }
            }
            // The value is written before the notify calls because the payload rebind reads
            // videoFpsData, so both rows redraw against the new value.
            viewModule.videoFpsData.value = options[holder.layoutPosition].first
            if (j != -1) {
                notifyItemChanged(j, 0)
            }
            adapter.notifyItemChanged(holder.layoutPosition, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = VideoFpsItemBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(viewModel, position)
    }

    /**
     * Payload 0 recomputes only isSelected and any other payload value is ignored. An empty list
     * falls back to a full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (payloads[0] as Int) {
                0 -> {
                    holder.binding.titleText.isSelected =
                        (viewModel.videoFpsData.value == options[position].first)
                }
            }
        }
    }


}
