package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ImageDialogLayoutBinding
import com.bumptech.glide.Glide
import com.fenvaro.videotoolbase.data.ImageItem

/** A saved picture (the GIF tool's output) shown full size; a tap on it or the toolbar's close closes it. */
class ImageDialog(
    context: Context,
    private val item: ImageItem,
    private val listener: Any?,
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ImageDialogLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.getRoot(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.toolbar.title = item.label
        binding.toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.setClickListener(View.OnClickListener { dismiss() })
        Glide.with(context).load(item.uri).into(binding.image)
    }
}
