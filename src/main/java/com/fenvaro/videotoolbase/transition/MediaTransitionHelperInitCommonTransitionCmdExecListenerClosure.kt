/*
 * Turns one command's execution events into updates of a single MediaItem and its optional
 * transcode callback, and ends the suspended caller through the given continuation. Every event
 * relaunches on the main dispatcher in the given scope before it touches the item. The cancel,
 * failure and save-result paths clear the item's transitionHelper and resume the continuation only
 * if it is still active.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.MediaStatus
import media.command.CmdExecListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger
import kotlin.coroutines.resume

/**
 * index is only passed through to the callback, and baseProgress is the value the item falls back
 * to when it does not finish.
 */
class MediaTransitionHelperInitCommonTransitionCmdExecListenerClosure(
    private val item: MediaItem,
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<Boolean>,
    private val baseProgress: Float,
    private val argsCustomizer: ((MediaItem?) -> Unit) -> Unit,
    private val callback: MediaTransitionHelper.TranscodeCallback?,
    private val index: Int
) : CmdExecListener {
    /**
     * Cancellation resets the item to CANCELED at baseProgress and is reported through
     * onItemFailed, the same as a failure.
     */
    override fun onCancel() {
        Logger.w("MediaTransitionHelper", "onCancel: ${item.label}")
        scope.launch(Dispatchers.Main) {
            item.status = MediaStatus.CANCELED
            item.progress = baseProgress
            item.transitionHelper = null
            callback?.onItemFailed(index, item)
            if (continuation.isActive) continuation.resume(false)
        }
    }

    /**
     * A successful command does not finish the item; it moves to SAVING, and the final status and
     * the resume wait for argsCustomizer to call back with the saved result.
     */
    override fun onSuccess() {
        Logger.i("MediaTransitionHelper", "onSuccess: ${item.label}")
        scope.launch(Dispatchers.Main) {
            // If the caller was cancelled while the command ran, the item is rolled back without
            // any callback and the continuation is not resumed.
            if (continuation.isCancelled) {
                Logger.d("MediaTransitionHelper", "block.isCancelled ")
                item.status = MediaStatus.CANCELED
                item.progress = baseProgress
                item.transitionHelper = null
            } else {
                item.status = MediaStatus.SAVING
                // The result is handled in a fresh Main launch whatever thread calls the lambda;
                // null means saving failed, and a non-null item is the saved output passed to
                // onItemSaved.
                argsCustomizer.invoke {
                    scope.launch(Dispatchers.Main) {
                        if (it == null) {
                            Logger.d("MediaTransitionHelper", "saving failed ${item.label} ")
                            item.status = MediaStatus.FAILED
                            item.progress = baseProgress
                            item.transitionHelper = null
                            callback?.onItemFailed(
                                index,
                                item
                            )
                        } else {
                            Logger.d(
                                "MediaTransitionHelper",
                                "saving success ${it.uri} "
                            )
                            item.status = MediaStatus.FINISH
                            // This is the only path that sets progress to 1; every other end state
                            // goes back to baseProgress.
                            item.progress = 1f
                            item.transitionHelper = null
                            callback?.onItemSaved(
                                index,
                                item,
                                it
                            )
                            callback?.onItemCompleted(index, item)
                        }
                        if (continuation.isActive) continuation.resume(false)
                    }
                }
            }
        }
    }

    override fun onFailure() {
        Logger.w("MediaTransitionHelper", "onFailure: ${item.label}")
        scope.launch(Dispatchers.Main) {
            item.status = MediaStatus.FAILED
            item.progress = baseProgress
            item.transitionHelper = null
            callback?.onItemFailed(index, item)
            if (continuation.isActive) continuation.resume(false)
        }
    }

    /**
     * Example: baseProgress 0.5, newProgress 0.5 gives (0.5 + 0.5 * 0.5) * 0.99 = 0.7425, and
     * newProgress 1 gives 0.99.
     */
    override fun onProgress(newProgress: Float) {
        Logger.v("MediaTransitionHelper", "onProgress: ${item.label} $newProgress")
        scope.launch(Dispatchers.Main) {
            // 新进度映射到 baseProgress 之后的剩余区间，并保持在 0.99 以下
            item.progress = ((newProgress + baseProgress * (1 - newProgress)) * 0.99f).coerceAtMost(0.99f)
            callback?.onItemProgress(index, item, item.progress)
        }
    }
}
