/*
 * When permission is granted, runs the interface's default handling first and then has
 * MainActivity refresh its list.
 */
package com.fenvaro.screen.ui.activity

import com.fenvaro.screen.library.utils.PermissionTool

class PermissionCallback(
        private val activity: MainActivity
    ) : PermissionTool.Callback {
        override fun onPermissionGranted() {
            super.onPermissionGranted()
            activity.invokeRefreshList()
        }
    }
