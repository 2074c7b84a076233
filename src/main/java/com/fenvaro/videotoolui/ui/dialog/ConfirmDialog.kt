package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel

/**
 * Last step before saving: the output's name, prefilled with the item's label. Confirm (with a
 * valid name) names the item and the task's item after it and reports the name.
 */
class ConfirmDialog(
    private val baseViewModel: BaseViewModel,
    private val item: MediaItem?,
    context: Context,
    private val listener: ConfirmListener?,
) : Dialog(context) {

    interface ConfirmListener {
        fun onConfirm(title: String)
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.confirm_dialog_layout)
        val edit = findViewById<EditText>(R.id.confirm_edit_text)
        edit.setText(item?.label.orEmpty())
        setOnCancelListener { listener?.onCancel() }
        findViewById<Button>(R.id.cancel_button).setOnClickListener { cancel() }
        findViewById<Button>(R.id.confirm_button).setOnClickListener {
            val title = edit.text.toString().trim()
            if (!NameInput.check(context, title)) return@setOnClickListener
            item?.label = title
            baseViewModel.pendingMessage.value?.label = title
            baseViewModel.mediaList.value?.forEach { if (it.uri == item?.uri) it.label = title }
            dismiss()
            listener?.onConfirm(title)
        }
    }
}
