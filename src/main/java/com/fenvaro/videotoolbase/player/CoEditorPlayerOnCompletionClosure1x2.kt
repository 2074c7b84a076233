/*
 * Tells the editor player's listener, if one is set, that playback stopped, passing 0 rather than
 * the duration.
 */
package com.fenvaro.videotoolbase.player

import kotlinx.coroutines.CoroutineScope

internal class CoEditorPlayerOnCompletionClosure1x2(private val player: CoEditorPlayer) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        player.listener?.onPlaybackChanged(false, 0L)
    }
}
