/*
 * Returns the activity's default ViewModelProvider.Factory each time it is called, for lazy view
 * model creation.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class MediaControllerActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
