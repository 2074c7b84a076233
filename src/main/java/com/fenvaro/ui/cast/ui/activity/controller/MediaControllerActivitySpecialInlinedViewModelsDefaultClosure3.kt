/*
 * Supplies CreationExtras for view model creation, reading them when called rather than when
 * constructed.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the supplied extras when present, otherwise the activity's defaults.
internal class MediaControllerActivitySpecialInlinedViewModelsDefaultClosure3(private val extrasProvider: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A provider that exists but returns null still falls back to the activity's default
        // extras.
        return if (extrasProvider != null) extrasProvider() ?: activity.defaultViewModelCreationExtras else activity.defaultViewModelCreationExtras
    }
}
