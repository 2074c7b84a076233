/*
 * Returns the activity's ViewModelStore when invoked, so view models obtained through it are kept
 * in the activity's store.
 */
package com.fenvaro.ui.cast.ui.activity.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class SearchDeviceActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
