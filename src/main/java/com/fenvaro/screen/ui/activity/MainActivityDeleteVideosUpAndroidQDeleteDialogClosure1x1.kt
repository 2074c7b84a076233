/*
 * Handles the delete dialog's answer for videos. True moves each URI to the trash and refreshes
 * the fragment at once. False asks the system for a delete confirmation instead of deleting
 * directly.
 */
package com.fenvaro.screen.ui.activity

import android.net.Uri
import android.provider.MediaStore
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.fragment.RecordVideoFragment
import com.fenvaro.screen.ui.utils.showToast

/**
     * 视频删除请求回调类，用于处理删除视频的请求结果
     * 
     * @param list 需要删除的视频URI列表
     * @param fragment 操作该视频的RecordVideoFragment实例
     */
    internal class MainActivityDeleteVideosUpAndroidQDeleteDialogClosure1x1(
        private val list: ArrayList<Uri>,
        private val fragment: RecordVideoFragment,
        private val activity: MainActivity
    ) : (Boolean) -> Unit {
        /**
         * 处理删除请求的结果，根据结果决定是移动到回收站还是直接删除文件
         * @param moveToRecycleBin 删除请求的结果，true表示移动到回收站，false表示直接删除
         */
        override fun invoke(moveToRecycleBin: Boolean) {
            if (moveToRecycleBin) {
                list.forEach {
                    RecordVideoLoader.updateTrashRecord(activity, it, 2, true)
                }
                fragment.reloadVideos()
                if (fragment.viewModel.isEditMode()) {
                    activity.invokeStopCurrentFragment()
                }
                activity.updateSelectionUi()
                activity.showToast(R.string.moved_to_recycle_bin)
            } else {
                // MediaStore.createDeleteRequest is available from API 30. It builds a system
                // dialog that lets the user approve deleting every URI in the list.
                val intentSender = MediaStore.createDeleteRequest(activity.contentResolver, list)
                // Nothing is reloaded on this path. The outcome returns to the activity's result
                // handling under request code 1003, so the list and selection stay unchanged here.
                activity.startIntentSenderForResult(intentSender.intentSender, 1003, null, 0, 0, 0)
            }
        }
    }
