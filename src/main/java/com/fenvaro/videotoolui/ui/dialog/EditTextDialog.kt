package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.fenvaro.videotoolui.R
import java.io.File

/**
 * Rename of a saved work: the new name (without extension) must be valid, at most [maxLength]
 * characters (-1: no limit) and, when [checkExists], not taken in [parentPath].
 */
class EditTextDialog(
    private val text: String,
    context: Context,
    private val listener: OnEditListener?,
    private val maxLength: Int,
    private val parentPath: String,
    private val extension: String,
    private val checkExists: Boolean,
) : Dialog(context) {

    interface OnEditListener {
        fun onConfirm(title: String)
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.confirm_dialog_layout)
        findViewById<TextView>(R.id.confirm_title).setText(R.string.tools_rename)
        val edit = findViewById<EditText>(R.id.confirm_edit_text)
        if (maxLength > 0) edit.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        edit.setText(text)
        setOnCancelListener { listener?.onCancel() }
        findViewById<Button>(R.id.cancel_button).setOnClickListener { cancel() }
        findViewById<Button>(R.id.confirm_button).setOnClickListener {
            val title = edit.text.toString().trim()
            if (!NameInput.check(context, title)) return@setOnClickListener
            if (title == text) {
                cancel()
                return@setOnClickListener
            }
            if (checkExists && File(parentPath, "$title.$extension").exists()) {
                Toast.makeText(context, R.string.simple_gallery_filename_invalid_characters, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dismiss()
            listener?.onConfirm(title)
        }
    }
}
