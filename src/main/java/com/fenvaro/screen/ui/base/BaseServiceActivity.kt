/*
 * Activity base that binds to the record service after BaseActivity's init chain has run, calls
 * onServiceReady when the bind callback fires, and unbinds on destroy.
 */
package com.fenvaro.screen.ui.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.fenvaro.screen.ui.service.RecordServiceHelper

abstract class BaseServiceActivity<VB : ViewBinding> : BaseActivity<VB>() {
    var serviceHandle: RecordServiceHelper.ServiceToken? = null
    open fun onServiceReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding starts only after every BaseActivity hook has run, so onServiceReady comes later
        // than initData and the other init hooks.
        serviceHandle = RecordServiceHelper.bind(this) { onServiceReady() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds after super.onDestroy, which has already unregistered the exit receiver.
        releaseService()
    }

    fun releaseService() {
        RecordServiceHelper.unbind(serviceHandle)
    }
}
