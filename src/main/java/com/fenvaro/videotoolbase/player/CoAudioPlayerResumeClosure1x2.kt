/*
 * Tells the audio player's listener, if one is set, that playback is on, passing the player's
 * duration.
 */
package com.fenvaro.videotoolbase.player

import kotlinx.coroutines.CoroutineScope

internal class CoAudioPlayerResumeClosure1x2(private val player: CoAudioPlayer) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        player.listener?.onPlaybackChanged(true, player.duration)
    }
}
