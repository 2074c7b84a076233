/*
 * Lists three quality presets, each a float paired with a label resource, and highlights the row
 * whose float exactly equals videoQualityData's value. Clicking stores the clicked row's float. It
 * then notifies the previously highlighted row and the clicked row with payload 0, so only their
 * selected state is redrawn.
 */
package app.media.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoQualityItemBinding
import app.ui.debounceClick
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel

class QualityAdapter(private val viewModel: BaseViewModel) :
    RecyclerView.Adapter<QualityAdapter.ViewHolder>() {
    companion object {
        /**
         * Matching uses exact float equality, so videoQualityData must hold one of these literal
         * values, such as 0.5f, for any row to appear selected.
         */
        val options = listOf(
            1f to R.string.fenvaro_media_quality_low,
            0.5f to R.string.fenvaro_media_quality_medium,
            0.2f to R.string.fenvaro_media_quality_high
        )
    }

    inner class ViewHolder(val binding: VideoQualityItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModule: BaseViewModel, i: Int) {
            binding.titleText.isSelected =
                (viewModule.videoQualityData.value == options[i].first)
            binding.titleText.setText(options[i].second)
            binding.titleText.setOnClickListener { view ->
                onItemClick(viewModule, this, this@QualityAdapter, view)
            }
            binding.executePendingBindings()
        }

        private fun onItemClick(
            viewModule: BaseViewModel,
            holder: ViewHolder,
            adapter: QualityAdapter,
            view: View,
        ) {
            if (view.debounceClick()) return
            // The old row is searched for before the write below, because afterwards the value
            // would point at the clicked row instead.
            var j = -1
            for (i in options) {
                if (i.first == viewModule.videoQualityData.value) {
                    j = options.indexOf(i)
                    break
                }
            }
            viewModule.videoQualityData.value = options[holder.layoutPosition].first
            // This is skipped when the stored value is not one of the presets, since then no row
            // is highlighted and nothing needs clearing.
            if (j != -1) {
                notifyItemChanged(j, 0)
            }
            adapter.notifyItemChanged(holder.layoutPosition, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = VideoQualityItemBinding.inflate(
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
     * The partial path re-reads videoQualityData, so it reflects whatever value is current when
     * RecyclerView rebinds, not the value at click time.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (payloads[0] as Int) {
                0 -> {
                    holder.binding.titleText.isSelected =
                        (viewModel.videoQualityData.value == options[position].first)
                }
            }
        }
    }
}
