/*
 * A no-argument callback bound to one SearchDeviceActivity; invoking it stops the view model's
 * device search.
 */
package com.fenvaro.ui.cast.ui.activity.search

import kotlin.jvm.internal.Lambda

internal class SearchDeviceActivityInitListenerClosure5x1(
    private val activity: SearchDeviceActivity
) : Lambda<Unit>(0), () -> Unit {
    fun startDiscovery() {
        activity.viewModel.stopSearch()
    }

    override fun invoke() {
        startDiscovery()
    }
}
