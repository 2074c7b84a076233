/*
 * Suspend lambda run in a coroutine; it ignores the scope and plays the drag view's animated hide.
 */
package com.fenvaro.screen.ui.manager

import kotlinx.coroutines.CoroutineScope

internal class FloatWindowManagerCompanionHideDragViewClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FloatWindowManager.recordFloatDragView.hideAnimated()
    }
}
