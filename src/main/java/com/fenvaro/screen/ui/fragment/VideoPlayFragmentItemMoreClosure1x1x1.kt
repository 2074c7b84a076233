/*
 * Handles a tap in the video player's popup. It dismisses the popup, then runs the fragment action
 * that matches the view id for this video.
 */
package com.fenvaro.screen.ui.fragment

import android.view.View
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.dialog.VideoPlayMoreAttachPopup
import kotlin.jvm.internal.Lambda

internal class VideoPlayFragmentItemMoreClosure1x1x1(
    private val popup: VideoPlayMoreAttachPopup,
    private val fragment: VideoPlayFragment,
    private val info: VideoInfo
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        popup.dismiss()
        // Ids outside these four do nothing, and no check that the file exists is made first.
        when (view.id) {
            R.id.tv_rename -> fragment.showRenameVideoDialog(info)
            R.id.tv_delete -> fragment.deleteVideo()
            R.id.tv_edit_video -> fragment.openEditActivity(info)
            R.id.tv_information -> fragment.showInfo()
        }
    }
}
