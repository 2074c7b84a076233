package com.fenvaro.videotoolui

import androidx.lifecycle.LifecycleCoroutineScope

abstract class LifePermissionListener (val scope: LifecycleCoroutineScope?) : PermissionUtils.GrantCallback {
    // Deliver the grant through the lifecycle scope when one is given, otherwise right away
    override fun onGranted() {
        scope?.let { lifeScope ->
            lifeScope.launchWhenResumed { onGranted2() }
        } ?: onGranted2()
    }

    abstract fun onGranted2()
}
