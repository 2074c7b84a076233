/*
 * Handles the delete dialog's answer for selected videos. True marks each URI as trashed and
 * refreshes at once. False hands the list to the fragment's view model and refreshes only inside
 * its completion callback. Both paths end the same way: reload videos, stop edit mode if it is
 * active, update the selection UI and show a toast.
 */
package com.fenvaro.screen.ui.activity

import android.net.Uri
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.fragment.RecordVideoFragment
import com.fenvaro.screen.ui.utils.showToast

/**
     * 视频删除对话框回调类，用于处理删除视频的操作
     * @param list 需要删除的视频URI列表
     * @param fragment 录制视频的Fragment
     */
    internal class MainActivityDeleteVideosDeleteDialogClosure1x1(
        private val list: ArrayList<Uri>,
        private val fragment: RecordVideoFragment,
        private val activity: MainActivity
    ) : (Boolean) -> Unit {
        /**
         * 处理删除对话框的结果，根据结果决定是移动到回收站还是直接删除文件
         * @param moveToRecycleBin 对话框返回的布尔值，表示是否移动到回收站
         */
        override fun invoke(moveToRecycleBin: Boolean) {
            if (moveToRecycleBin) {
                // An empty list skips the loop but still reloads, updates the UI and shows the
                // moved-to-recycle-bin toast.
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
                fragment.viewModel.deleteVideos(
                    activity, list
                ) {
                    fragment.reloadVideos()
                    if (fragment.viewModel.isEditMode()) {
                        activity.invokeStopCurrentFragment()
                    }
                    activity.updateSelectionUi()
                    activity.showToast(R.string.df)
                }
            }
        }


    }
