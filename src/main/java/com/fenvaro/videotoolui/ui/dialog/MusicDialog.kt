package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import app.databinding.MediaPlayerBinding
import app.util.TimeFormatter
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.player.CoAudioPlayer
import com.fenvaro.videotoolbase.player.Player
import com.fenvaro.videotoolui.R

/** Plays a saved audio work: play/pause, a position bar and the times; closing releases the player. */
class MusicDialog(private val item: MediaItem, context: Context) : Dialog(context), Player.PlayerListener {

    private var binding: MediaPlayerBinding? = null
    private var player: CoAudioPlayer? = null
    private var playing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = MediaPlayerBinding.inflate(LayoutInflater.from(context), null, false)
        binding = b
        setContentView(b.getRoot())
        b.setMediaItem(item)
        b.titleText.text = item.label
        b.textDuration.text = TimeFormatter.formatDuration(item.duration, false)
        b.musicPlayerProgress.max = item.duration.toInt().coerceAtLeast(1)
        b.musicPlayerProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) player?.seekToOnce(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        b.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                R.id.music_player_exit -> dismiss()
                R.id.music_player_play_and_pause -> if (playing) player?.pause() else player?.resume()
            }
        })
        player = CoAudioPlayer(context).also {
            it.setListener(this)
            it.initMedia(item)
        }
        setOnDismissListener {
            player?.release()
            player = null
            binding = null
        }
    }

    override fun onPrepared() {}

    override fun onPlaybackChanged(shouldPlay: Boolean, position: Long) {
        playing = shouldPlay
        binding?.playButton?.setImageResource(if (shouldPlay) R.drawable.ic_audio_clip_pause else R.drawable.ic_audio_clip_play)
    }

    override fun onPositionChanged(position: Long) {
        binding?.let {
            it.musicPlayerProgress.progress = position.toInt()
            it.textCurrentTime.text = TimeFormatter.formatDuration(position, false)
        }
    }

    override fun onCompletion() {
        onPlaybackChanged(false, 0)
    }
}
