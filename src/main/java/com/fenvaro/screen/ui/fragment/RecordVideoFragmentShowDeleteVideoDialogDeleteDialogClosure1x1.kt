/*
 * Acts on the answer from the delete dialog for one video. A true answer updates the video's trash
 * record and reloads the list. A false answer passes the video to the fragment's deleteVideo.
 */
package com.fenvaro.screen.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.showToast
import kotlin.jvm.internal.Lambda

internal class RecordVideoFragmentShowDeleteVideoDialogDeleteDialogClosure1x1(
    private val activity: FragmentActivity,
    private val info: VideoInfo,
    private val fragment: RecordVideoFragment
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(isDelete: Boolean) {
        if (isDelete) {
            // Move the video to the recycle bin
            RecordVideoLoader.updateTrashRecord(
                activity,
                info.uri,
                2
            )
            // The fragment's context is nullable, so the toast is skipped without one, but the
            // reload still runs.
            fragment.context?.showToast(R.string.moved_to_recycle_bin)
            fragment.reloadVideos()
        } else {
            fragment.deleteVideo(activity, info)
        }
    }
}
