/*
 * Suspend closure that loads and prepares an item's full path on the player's audio player, or, if
 * that path is already loaded, only reports it prepared.
 */
package com.fenvaro.videotoolbase.player

import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.Logger

internal class CoAudioPlayerInitMediaClosure(
    private val item: MediaItem,
    private val player: CoAudioPlayer,
) : suspend () -> Unit {
    override suspend fun invoke() {
        Logger.debug(CoEditorPlayer.TAG, "initMedia $item")
        val mediaPlayer = player.audioPlayer ?: return
        try {
            // Same source already loaded: only notify on the main thread
            if (player.dataSource != null && player.dataSource == item.fullPath) {
                withContext(Dispatchers.Main) {
                    player.onPrepared(mediaPlayer)
                }
                return
            }
            // Cleared first, and again on any exception, so a failed load leaves no path for later
            // calls to reuse.
            player.dataSource = null
            mediaPlayer.setDataSource(item.fullPath)
            mediaPlayer.prepare()
            // Set only after prepare returns.
            player.dataSource = item.fullPath
        } catch (e: Exception) {
            player.dataSource = null
            Logger.error(CoEditorPlayer.TAG, " initMedia ", e)
        }
    }
}
