/*
 * Produces CreationExtras on demand for one ComponentActivity, holding an optional extras producer
 * alongside it.
 */
package com.fenvaro.ui.cast.ui.activity.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class SearchDeviceActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    // Uses the producer's extras if available, otherwise the activity's defaults.
    override fun invoke(): CreationExtras {
        // The producer runs again on each invoke, and only when one was given.
        val extras: CreationExtras? = extrasProducer?.invoke()
        // A missing producer and one that returns null both fall back here, so the result is never
        // null.
        return extras ?: activity.defaultViewModelCreationExtras
    }
}
