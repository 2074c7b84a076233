/*
 * Wraps one MainActivity permission step in a no-argument function. The branch is chosen by the
 * flag given at construction, so every call on one instance takes the same path.
 */
package com.fenvaro.screen.ui.activity

import android.content.Intent

/**
     * Requests record permission or sends the record permission broadcast.
     * 请求录屏权限，或发送录屏权限广播。
     * @property permissionGranted 表示是否授予权限的状态。
     */
    internal class MainActivityDealRecordClosure(
        private val permissionGranted: Boolean,
        private val activity: MainActivity
        ) : () -> Unit {
        /**
         * 更新录屏权限状态
         * 
         * 当权限被授予时，设置相关状态为无效并发送广播通知
         * 当权限未被授予时，设置悬浮球待处理状态并调用图片权限请求方法
         */
        fun updateRecordPermission() {
            if (!permissionGranted) {
                // Marks the floating ball as pending before the image permission request starts.
                activity.setFloatingBallPending(true)
                activity.invokeRequestImagePermission()
            } else {
                activity.setRecordPermissionPending(false)
                // Sends an implicit broadcast with no extras, so receivers learn only that the
                // event happened.
                activity.sendBroadcast(Intent("com.fenvaro.screen.recorder2notify_screen_record_permission"))
            }
        }

        /**
         * 调用方法，用于更新记录权限。
         */
        override fun invoke() {
            updateRecordPermission()
        }
    }
