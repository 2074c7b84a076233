package com.fenvaro.videotoolui.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.databinding.VideoDialogBinding
import app.util.TimeFormatter
import com.fenvaro.videotoolbase.player.CoEditorPlayer
import com.fenvaro.videotoolbase.player.Player
import com.fenvaro.videotoolui.ui.view.ControlView

/**
 * Plays a saved video: play/pause, a position bar and the times. Playing stops when the screen
 * behind it stops; the player is released when the dialog closes.
 */
class VideoDialog(
    context: Context,
    private val path: String,
    private val label: String,
    private val durationMs: Long,
    private val lifecycle: Lifecycle?,
    private val listener: Any?,
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen), Player.PlayerListener, ControlView.PlaybackListener {

    private var binding: VideoDialogBinding? = null
    private var player: CoEditorPlayer? = null
    private val stopObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_STOP) player?.pause()
        if (event == Lifecycle.Event.ON_DESTROY) dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = VideoDialogBinding.inflate(LayoutInflater.from(context), null, false)
        binding = b
        setContentView(b.getRoot(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        b.toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
        b.toolbar.setNavigationOnClickListener { dismiss() }
        b.titleText.text = label
        b.endTimeText.text = TimeFormatter.formatDuration(durationMs, false)
        b.startTimeText.text = TimeFormatter.formatDuration(0, false)
        b.seekBar.max = durationMs.toInt().coerceAtLeast(1)
        b.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    player?.seekToOnce(progress.toLong())
                    b.startTimeText.text = TimeFormatter.formatDuration(progress.toLong(), false)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        b.controlView.listener = this
        player = CoEditorPlayer(context, b.videoEditor.editor).also {
            it.setListener(this)
            it.initMediaFromPath(path)
        }
        lifecycle?.addObserver(stopObserver)
        setOnDismissListener {
            lifecycle?.removeObserver(stopObserver)
            player?.release()
            player = null
            binding = null
        }
    }

    override fun onPlayStateChanged(play: Boolean) {
        if (play) player?.resume() else player?.pause()
    }

    override fun onPrepared() {}

    override fun onPlaybackChanged(shouldPlay: Boolean, position: Long) {
        binding?.controlView?.setPlaying(shouldPlay)
    }

    override fun onPositionChanged(position: Long) {
        binding?.let {
            it.seekBar.progress = position.toInt()
            it.startTimeText.text = TimeFormatter.formatDuration(position, false)
        }
    }

    override fun onCompletion() {
        binding?.controlView?.setPlaying(false)
    }
}
