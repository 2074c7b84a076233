// Stand-in for the maker's player SDK (not served here): only the members this app calls.
// The audio player type (AudioPlayer is one) and its listener interfaces.
package com.fenvaro.media.matrix.video.player

interface IMediaPlayer {
    fun interface OnPreparedListener {
        fun onPrepared(player: IMediaPlayer?)
    }

    fun interface OnCompletionListener {
        fun onCompletion(player: IMediaPlayer?)
    }

    fun interface OnErrorListener {
        fun onError(player: IMediaPlayer?, what: Int, extra: Int): Boolean
    }

    interface OnSeekCompleteListener {
        fun onSeekComplete(player: IMediaPlayer?) {}
    }
}
