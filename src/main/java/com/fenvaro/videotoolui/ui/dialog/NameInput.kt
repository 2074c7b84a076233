package com.fenvaro.videotoolui.ui.dialog

import android.content.Context
import android.widget.Toast
import app.util.FileUtils
import com.fenvaro.videotoolui.R

/** Checks a file name typed by the user; shows why it is refused. */
internal object NameInput {
    fun check(context: Context, name: String): Boolean {
        if (name.isEmpty()) {
            Toast.makeText(context, R.string.simple_gallery_filename_cannot_be_empty, Toast.LENGTH_SHORT).show()
            return false
        }
        if (!FileUtils.isValidFileName(name)) {
            Toast.makeText(context, R.string.simple_gallery_filename_invalid_characters, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
