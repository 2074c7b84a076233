/*
 * A no-argument callback bound to one SearchDeviceActivity; invoking it calls the activity's
 * finishWithResult through restartScan.
 */
package com.fenvaro.ui.cast.ui.activity.search

import kotlin.jvm.internal.Lambda

internal class SearchDeviceActivityInitListenerClosure5x2x1(
    private val activity: SearchDeviceActivity
) : Lambda<Unit>(0), () -> Unit {
    fun restartScan() {
        activity.finishWithResult()
    }

    override fun invoke() {
        restartScan()
    }
}
