/*
 * Fills a details popup for one video or one image. The caller passes a VideoInfo or an ImageInfo
 * before B() runs. B() then copies the name, time, resolution, size and path into the second
 * column of labels, using the shared format helpers. For images the duration row is hidden, and
 * the confirm button only calls o().
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.formatDateTime
import com.fenvaro.screen.ui.utils.formatDuration
import com.fenvaro.screen.ui.utils.formatFileSize
import com.lxj.xpopup.core.CenterPopupView

class InformationPopup(ctx: Context) : CenterPopupView(ctx) {

    private var videoInfo: VideoInfo? = null
    private var imageInfo: ImageInfo? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_information
    }

    override fun onCreate() {
        super.onCreate()
        // If neither info is set, every label keeps its layout text.
        videoInfo?.let {
            findViewById<TextView>(R.id.tv_name2).text = it.displayName
            findViewById<TextView>(R.id.tv_time2).text = formatDateTime(it.lastModified)
            findViewById<TextView>(R.id.tv_resolution2).text = it.resolution
            findViewById<TextView>(R.id.tv_duration2).text = formatDuration(it.duration)
            findViewById<TextView>(R.id.tv_size2).text = formatFileSize(it.size)
            findViewById<TextView>(R.id.tv_path2).text = it.videoPath
        }
        // This block runs after the video block. If both infos were set, the image values
        // overwrite the shared labels and the duration row is still hidden.
        imageInfo?.let {
            findViewById<TextView>(R.id.tv_name2).text = it.disPlayName
            findViewById<TextView>(R.id.tv_time2).text = formatDateTime(it.lastModified)
            findViewById<TextView>(R.id.tv_resolution2).text = it.resolution
            findViewById<TextView>(R.id.tv_duration).visibility = View.GONE
            findViewById<TextView>(R.id.tv_duration2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_size2).text = formatFileSize(it.size)
            findViewById<TextView>(R.id.tv_path2).text = it.imagePath
        }


        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        dismiss()
    }

    fun setImageInfo(image: ImageInfo) {
        imageInfo = image
    }

    fun setVideoInfo(video: VideoInfo) {
        videoInfo = video
    }

}
