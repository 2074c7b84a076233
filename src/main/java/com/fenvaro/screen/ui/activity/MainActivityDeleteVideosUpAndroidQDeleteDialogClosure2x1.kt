/*
 * Handles the delete dialog's answer for pictures. True moves each URI to the trash, passing 1
 * instead of the video variant's 2, and refreshes images at once. False asks the system for a
 * delete confirmation.
 */
package com.fenvaro.screen.ui.activity

import android.net.Uri
import android.provider.MediaStore
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.fragment.RecordPictureFragment
import com.fenvaro.screen.ui.utils.showToast

/**
     * 图片删除请求回调类，用于处理图片删除的请求结果
     * 
     * @param list 图片URI列表，表示需要删除的图片
     * @param fragment 操作该图片的RecordPictureFragment实例
     */
    internal class MainActivityDeleteVideosUpAndroidQDeleteDialogClosure2x1(
        private val list: ArrayList<Uri>,
        private val fragment: RecordPictureFragment,
        private val activity: MainActivity
    ) : (Boolean) -> Unit {
        /**
         * 处理图片删除请求的结果，根据结果决定是移动到回收站还是直接删除文件
         * @param moveToRecycleBin 删除请求的结果，true表示移动到回收站，false表示直接删除
         */
        override fun invoke(moveToRecycleBin: Boolean) {
            if (moveToRecycleBin) {
                list.forEach {
                    RecordVideoLoader.updateTrashRecord(activity, it, 1, true)
                }
                fragment.reloadImages()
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
                // handling under request code 1005, which keeps it apart from the video request's
                // 1003.
                activity.startIntentSenderForResult(intentSender.intentSender, 1005, null, 0, 0, 0)
            }
        }
    }
