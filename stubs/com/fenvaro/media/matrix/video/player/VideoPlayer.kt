// Stand-in for the maker's player SDK (not served here): only the members this app calls.
// The video player type (CoVideoEditor is one) and its listener interfaces.
package com.fenvaro.media.matrix.video.player

interface VideoPlayer {
    fun interface OnPreparedListener {
        fun onPrepared(player: VideoPlayer?)
    }

    fun interface OnCompletionListener {
        fun onCompletion(player: VideoPlayer?)
    }

    fun interface OnErrorListener {
        fun onError(player: VideoPlayer?, what: Int, extra: Int): Boolean
    }

    interface OnSeekCompleteListener {
        fun onSeekComplete(player: VideoPlayer?) {}
    }
}
