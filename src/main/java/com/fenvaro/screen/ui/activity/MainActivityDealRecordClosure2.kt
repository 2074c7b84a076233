/*
 * Wraps a cleanup step for the denied case in a no-argument function. The flag is fixed at
 * construction, so an instance built with true does nothing when called.
 */
package com.fenvaro.screen.ui.activity

import android.content.Intent
import app.settings.AppSettings

/**
     * Resets record permission state and sends the record permission broadcast.
     * 重置录屏权限状态，并发送录屏权限广播。
     * @property permissionGranted 是否被授权的状态。
     */
    internal class MainActivityDealRecordClosure2(
        private val permissionGranted: Boolean,
        private val activity: MainActivity
        ) : () -> Unit {

        /**
         * 重置录屏权限状态
         * 当权限未授予时，禁用通知并设置录屏权限为无效，然后发送录屏权限广播
         */
        fun resetRecordPermission() {
            if (!permissionGranted) {
                // Turns notifications off before clearing the pending flag, then sends the same
                // broadcast that MainActivityDealRecordClosure sends on its granted path.
                AppSettings.setNotificationsEnabled(false)
                activity.setRecordPermissionPending(false)
                activity.sendBroadcast(Intent("com.fenvaro.screen.recorder2notify_screen_record_permission"))
            }
        }

        /**
         * 重写的调用方法，用于重置记录权限。
         */
        override fun invoke() {
            resetRecordPermission()
        }
    }
