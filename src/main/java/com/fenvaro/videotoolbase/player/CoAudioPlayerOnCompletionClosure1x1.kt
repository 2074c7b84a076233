/*
 * Tells the audio player's listener, if one is set, that playback stopped, passing 0 rather than
 * the duration; returns null when no listener exists.
 */
package com.fenvaro.videotoolbase.player

import kotlinx.coroutines.CoroutineScope

internal class CoAudioPlayerOnCompletionClosure1x1(private val player: CoAudioPlayer) :
    suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return player.listener?.onPlaybackChanged(false, 0L)
    }
}
