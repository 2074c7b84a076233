/*
 * Handles the delete dialog's answer for selected pictures, in the same way as the video variant.
 * It reloads images instead of videos and passes 1 instead of 2 to updateTrashRecord. On the
 * permanent path it still calls the view model's deleteVideos.
 */
package com.fenvaro.screen.ui.activity

import android.net.Uri
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.fragment.RecordPictureFragment
import com.fenvaro.screen.ui.utils.showToast

/**
     * 图片删除对话框回调类，用于处理删除图片的用户确认流程
     * @param list 需要删除的图片URI列表
     * @param fragment 操作该图片的RecordPictureFragment实例
     */
    internal class MainActivityDeleteVideosDeleteDialogClosure2x1(
        private val list: ArrayList<Uri>,
        private val fragment: RecordPictureFragment,
        private val activity: MainActivity
    ) : (Boolean) -> Unit {
        /**
         * 处理图片删除对话框的确认操作，根据结果决定是移动到回收站还是直接删除
         * @param moveToRecycleBin 对话框返回的布尔值，表示是否移动到回收站
         */
        override fun invoke(moveToRecycleBin: Boolean) {
            if (moveToRecycleBin) {
                // An empty list skips the loop but still reloads, updates the UI and shows the
                // moved-to-recycle-bin toast.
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
                fragment.viewModel.deleteVideos(
                    activity, list
                ) {
                    fragment.reloadImages()
                    if (fragment.viewModel.isEditMode()) {
                        activity.invokeStopCurrentFragment()
                    }
                    activity.updateSelectionUi()
                    activity.showToast(R.string.df)
                }
            }
        }


    }
