package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RatioDialogLayoutBinding
import app.support.SelectionListener
import app.support.SupportAdapter
import app.util.Resolution
import com.fenvaro.videotoolui.R

/**
 * Output size of a video: the source size and smaller ones of the same shape (even sizes, down to
 * a 240 px short side); choosing one closes the dialog.
 */
class RatioDialog(
    context: Context,
    private val source: Resolution,
    private val current: Resolution,
    private val listener: SelectionListener,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RatioDialogLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.getRoot())
        binding.toolbar.setTitle(R.string.tools_size)
        binding.toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
        binding.toolbar.setNavigationOnClickListener { cancel() }
        setOnCancelListener { listener.onCancel() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = SupportAdapter(sizes(source), current, object : SelectionListener {
            override fun onSelected(selectedItem: Resolution) {
                listener.onSelected(selectedItem)
                dismiss()
            }

            override fun onCancel() {
                listener.onCancel()
            }
        })
    }

    companion object {
        /** The source size, then 3/4, 1/2 and 1/4 of it while the short side stays >= 240 px (or half the source's). */
        fun sizes(source: Resolution): List<Resolution> {
            val list = mutableListOf(source)
            val shortSide = minOf(source.width, source.height)
            for (f in floatArrayOf(0.75f, 0.5f, 0.25f)) {
                val w = (source.width * f / 2).toInt() * 2
                val h = (source.height * f / 2).toInt() * 2
                if (minOf(w, h) >= minOf(240, shortSide / 2) && w > 0 && h > 0) list.add(Resolution(w, h))
            }
            return list.distinct()
        }
    }
}
