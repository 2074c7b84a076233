/*
 * Handles a tap in a recorded video's popup. It closes the popup, checks that the video still
 * exists, and then sends the tapped view's id to the matching fragment action for that video.
 */
package com.fenvaro.screen.ui.fragment

import android.content.Context
import android.view.View
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.dialog.VideoMoreAttachPopup
import com.fenvaro.screen.ui.utils.showToast
import kotlin.jvm.internal.Lambda

internal class RecordVideoFragmentItemMoreClosure1x1(
    private val popup: VideoMoreAttachPopup,
    private val context: Context,
    private val info: VideoInfo,
    private val fragment: RecordVideoFragment
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        // The popup closes first, even when the file turns out to be missing.
        popup.dismiss()
        if (RecordVideoLoader.isVideoExists(context, info)) {
            // Any id other than the four listed falls through to sharing the file.
            when (view.id) {
                R.id.tv_rename -> fragment.handleRenameDialog(info)
                R.id.tv_cast -> fragment.handleShareVideo(info)
                R.id.tv_delete -> fragment.handleDeleteDialog(info)
                R.id.tv_information -> fragment.handleShowInfo(info)
                else -> fragment.handleShareFile(info)
            }
        } else {
            context.showToast(R.string.file_not_exist)
        }
    }
}
