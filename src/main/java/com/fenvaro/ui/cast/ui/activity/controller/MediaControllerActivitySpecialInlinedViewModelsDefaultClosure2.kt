/*
 * Returns the activity's ViewModelStore each time it is called, so view models live in that
 * activity's scope.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class MediaControllerActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
