/*
 * Returns the activity's ViewModelStore, fetched fresh on every call rather than captured at
 * construction.
 */
package com.fenvaro.screen.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class RecycleBinActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override operator fun invoke() = activity.viewModelStore
}
