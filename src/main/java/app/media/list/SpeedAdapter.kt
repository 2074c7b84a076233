/*
 * Shows four fixed playback speeds plus a final custom entry, and highlights the row that matches
 * videoSpeedData within 0.01. The custom entry is highlighted whenever no preset matches, and then
 * shows the actual speed with an edit icon instead of its label. Tapping a preset stores its speed
 * and redraws the old and new rows through payload 0. Tapping the custom entry opens
 * SpeedCustomDialog, whose result SpeedCustomListener handles. Every bind dereferences
 * videoSpeedData.value with !!, so it must be set before the list is shown.
 */
package app.media.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoSpeedItemBinding
import app.ui.debounceClick
import app.ui.formatFloat
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.SpeedCustomDialog
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import kotlin.math.abs

class SpeedAdapter(private val viewModel: BaseViewModel) :
    RecyclerView.Adapter<SpeedAdapter.ViewHolder>() {
    companion object {
        /**
         * The custom entry must stay last, because the code finds it as options.size - 1 and
         * excludes it from speed matching by its label resource.
         */
        val options = listOf(
            0.5f to R.string.media_speed_05,
            1f to R.string.media_speed_10,
            1.5f to R.string.media_speed_15,
            2f to R.string.media_speed_20,
            0f to R.string.media_speed_customer,
        )
    }

    inner class ViewHolder(val binding: VideoSpeedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModule: BaseViewModel, i: Int) {
            // The last (custom) item is selected when no preset speed matches the current one
            binding.label.isSelected =
                if (i == options.size - 1) {
                    // Excluding the custom entry means a speed of 0 does not count as a preset
                    // match. Example: speed 1.25 is more than 0.01 from every preset, so any is
                    // false and the custom row is selected.
                    !options.any {
                        abs(it.first - viewModule.videoSpeedData.value!!) < 0.01 &&
                            it.second != R.string.media_speed_customer
                    }
                } else {
                    // A tolerance is used instead of equality. For speed 1.504, abs(1.5 - 1.504) =
                    // 0.004 < 0.01, so the 1.5 row is selected.
                    abs(options[i].first - viewModule.videoSpeedData.value!!) < 0.01
                }
            if (i == options.size - 1 && binding.label.isSelected) {
                binding.label.text = "${viewModule.videoSpeedData.value!!.formatFloat()}X"
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    binding.label, 0, 0, R.drawable.ic_edit_rename, 0
                )
            } else {
                binding.label.setText(options[i].second)
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.label, 0, 0, 0, 0)
            }
            binding.label.setOnClickListener { view ->
                onItemClick(this, viewModule, this@SpeedAdapter, binding, view)
            }
            binding.executePendingBindings()
        }

        private fun onItemClick(
            holder: ViewHolder,
            viewModule: BaseViewModel,
            adapter: SpeedAdapter,
            itemBinding: VideoSpeedItemBinding,
            view: View,
        ) {
            if (view.debounceClick()) return
            if (holder.layoutPosition < options.size - 1) {
                var j = options.indexOfFirst {
                    abs(it.first - viewModule.videoSpeedData.value!!) < 0.01
                        && it.second != R.string.media_speed_customer
                }
                // When no preset matches, the custom row is the one currently highlighted, so it
                // is the old row that needs refreshing.
                if (j == -1) j = options.size - 1

                viewModule.videoSpeedData.value = options[holder.layoutPosition].first
                notifyItemChanged(j, 0)
                notifyItemChanged(holder.layoutPosition, 0)
            } else {
                // The dialog starts from the current speed. The listener keeps this holder so it
                // can refresh the custom row after confirmation.
                SpeedCustomDialog(
                    itemBinding.root.context, viewModule.videoSpeedData.value!!,
                    SpeedCustomListener(viewModule, adapter, holder)
                ).show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = VideoSpeedItemBinding.inflate(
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
     * Mirrors the selection and label logic of bind, so a payload update also switches the custom
     * row between its label and the live speed text.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (payloads[0] as Int) {
                0 -> {
                    holder.binding.label.isSelected =
                        if (position == options.size - 1) {
                            !options.any {
                                abs(it.first - viewModel.videoSpeedData.value!!) < 0.01 &&
                                    it.second != R.string.media_speed_customer
                            }
                        } else {
                            abs(options[position].first - viewModel.videoSpeedData.value!!) < 0.01
                        }
                    holder.binding.label.run {
                        if (position == options.size - 1 && isSelected) {
                            text = "${viewModel.videoSpeedData.value!!.formatFloat()}X"
                            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                this, 0, 0, R.drawable.ic_edit_rename, 0
                            )
                        } else {
                            setText(options[position].second)
                            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, 0, 0, 0, 0)
                        }
                    }
                }
            }
        }
    }


}
