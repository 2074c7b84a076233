package com.fenvaro.videotoolbase.data

/**
 * No-op callback for selected count changes.
 */
internal object MediaExploreViewModelSelectedCountClosure2x1 : (Int?) -> Unit {
    override fun invoke(count: Int?) {}
}
