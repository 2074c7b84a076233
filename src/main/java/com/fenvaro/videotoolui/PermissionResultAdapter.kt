/*
 * Adapts the ad listener to GrantCallback: a closed ad reports the grant, and a skipped ad reports
 * nothing.
 */
package com.fenvaro.videotoolui

import callback.FullScreenAdCallback
import com.fenvaro.videotoolui.PermissionUtils.GrantCallback

internal class PermissionResultAdapter(private val callback: GrantCallback?) :
    FullScreenAdCallback {
    override fun onAdClosed() {
        callback?.onGranted()
    }

    override fun onAdSkipped() {

    }
}
