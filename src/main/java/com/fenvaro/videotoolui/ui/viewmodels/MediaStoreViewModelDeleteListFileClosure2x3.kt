/*
 * After a batch delete, this clears the view model's pending items, runs the callback, and then
 * starts a manual media reload.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class MediaStoreViewModelDeleteListFileClosure2x3(
    private val vm: MediaStoreViewModel,
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.removeAllPendingItems()
        callback()
        vm.requestMediaManually()
    }
}
