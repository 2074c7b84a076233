package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.util.TimeFormatter
import com.fenvaro.videotoolbase.data.ImageItem
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.VideoItem
import com.fenvaro.videotoolui.R

/** Information about a saved work: name, folder, size, length, resolution, date. */
class MsgDialog(private val item: MediaItem, context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.msg_dialog_layout)
        findViewById<TextView>(R.id.msg_title).text = item.fileName
        findViewById<TextView>(R.id.msg_location).text = context.getString(R.string.tools_info_path, item.folderPath)
        findViewById<TextView>(R.id.msg_size).text = context.getString(R.string.tools_info_size, item.formattedSize(context))
        findViewById<TextView>(R.id.msg_duration).text =
            context.getString(R.string.tools_info_duration, TimeFormatter.formatDuration(item.duration, false))
        val size = when (item) {
            is VideoItem -> item.originSize
            is ImageItem -> item.originSize
            else -> null
        }
        findViewById<TextView>(R.id.msg_resolution).text = size?.displayName().orEmpty()
        findViewById<TextView>(R.id.msg_date).text = context.getString(R.string.tools_info_date, item.dateString)
        findViewById<TextView>(R.id.msg_format).text = item.mimeType
        findViewById<TextView>(R.id.msg_title_hint).setOnClickListener { dismiss() }
    }
}
