/*
 * Turns the camera-open step into a no-argument function. With camera permission it opens the
 * camera right away; without it, only a permission request is made.
 */
package com.fenvaro.screen.ui.activity

import app.recorder.PermissionHelper

/**
     * 摄像头流启动器，用于管理摄像头权限的检查和流的打开。
     */
    internal class MainActivityOpenStreamClosure1x1(
        private val activity: MainActivity
    ) : () -> Unit {
        /**
         * 检查并打开摄像头流。
         * 如果已授予摄像头权限，则调用 openCamera();
         * 否则，请求摄像头权限。
         */
        fun checkAndOpenStream() {
            if (PermissionHelper.hasCameraPermissions(activity)) {
                activity.openCamera()
            } else {
                // The camera is not opened on this path; this call only starts the request and
                // returns.
                PermissionHelper.requestCameraPermissions(activity)
            }
        }

        /**
         * 运行摄像头流启动器。
         * 调用 checkAndOpenStream(); 方法以检查并启动摄像头流。
         */
        override fun invoke() {
            checkAndOpenStream()
        }
    }
