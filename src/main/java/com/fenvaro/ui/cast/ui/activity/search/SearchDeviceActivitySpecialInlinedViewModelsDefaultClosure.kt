/*
 * Supplies the activity's default ViewModelProvider.Factory when invoked, reading the property on
 * each call instead of keeping its own copy.
 */
package com.fenvaro.ui.cast.ui.activity.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class SearchDeviceActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
