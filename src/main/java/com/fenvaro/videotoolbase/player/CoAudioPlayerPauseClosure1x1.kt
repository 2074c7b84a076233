/*
 * Tells the audio player's listener, if one is set, that playback is off, passing the player's
 * duration.
 */
package com.fenvaro.videotoolbase.player

import kotlinx.coroutines.CoroutineScope

internal class CoAudioPlayerPauseClosure1x1(private val player: CoAudioPlayer) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        player.listener?.onPlaybackChanged(false, player.duration)
    }
}
