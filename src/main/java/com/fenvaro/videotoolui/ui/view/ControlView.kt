/*
 * A ConstraintLayout overlay with a centred play/pause image button. The layout and the button
 * both route clicks to this view's onClick, which tells them apart by the clicked view. A tap on
 * the layout shows or hides the button. A tap on the button flips the `playing` state and reports
 * it to the listener. setPlaying holds the shared state: it picks the icon and, while playing,
 * posts handler message 0, which hides the button after 2500 ms. init must create the button
 * before setPlaying can show it.
 */
package com.fenvaro.videotoolui.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.debounceClick
import app.ui.getThemeDrawable
import com.fenvaro.videotoolui.R
import java.lang.ref.WeakReference

class ControlView : ConstraintLayout, View.OnClickListener {
    /**
     * Created on first use and keeps only a weak reference to this view, so a pending hide message
     * does not keep the view alive.
     */
    private val handler: PlayerHandler by lazy {
        PlayerHandler(this)
    }
    private var playing: Boolean = false
    private var button: ImageButton? = null
    /**
     * Both icon ids stay 0 when the matching attribute is absent from the XML.
     */
    private var playDrawableRes: Int = 0
    private var pauseDrawableRes: Int = 0
    var listener: PlaybackListener? = null

    /**
     * Each constructor calls init, passing -1 for any style attribute or style resource it was not
     * given.
     */
    constructor(context: Context) : super(context) {
        init(context, null, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context, attrs, defStyleAttr, -1)
    }

    override fun onClick(v: View?) {
        // When debounceClick returns true, this click is dropped.
        if (v.debounceClick()) {
            return
        }
        // Any pending hide is cancelled first, so every accepted tap starts from a fresh state.
        handler.removeMessages(0)
        // A tap on the layout hides a visible button at once. It shows a hidden button, and only
        // while playing schedules it to hide again 2500 ms later. While paused, the button stays
        // visible.
        if (v == this) {
            val imageButton = button
            if (imageButton != null) {
                if (imageButton.visibility == VISIBLE) {
                    imageButton.visibility = INVISIBLE
                } else {
                    imageButton.visibility = VISIBLE
                    if (playing) {
                        handler.sendEmptyMessageDelayed(0, 2500)
                    }
                }
            }
        } else if (v == button) {
            // The state is flipped before the listener is called, so it gets the new value: a tap
            // while playing calls setPlaying(false), and the listener receives false.
            setPlaying(!playing)
            listener?.onPlayStateChanged(playing)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    /**
     * Shows the button in both states. Playing shows the pause icon and auto-hides after 2500 ms.
     * Paused shows the play icon and stays visible. Before the button exists, only the flag is
     * stored.
     */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
        handler.removeMessages(0)
        button?.let {
            it.visibility = VISIBLE
            if (playing) {
                button?.setImageResource(pauseDrawableRes)
                handler.sendEmptyMessageDelayed(0, 2500)
            } else {
                button?.setImageResource(playDrawableRes)
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        // The layout listens to its own clicks through super, because this class's
        // setOnClickListener only forwards to super.
        super.setOnClickListener(this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ControlView, defStyle, defStyleRes)
        if (a.hasValue(R.styleable.ControlView_cDrawablePlay)) {
            playDrawableRes =
                a.getResourceId(
                    R.styleable.ControlView_cDrawablePlay,
                    playDrawableRes
                )
        }
        if (a.hasValue(R.styleable.ControlView_cDrawablePause)) {
            pauseDrawableRes =
                a.getResourceId(
                    R.styleable.ControlView_cDrawablePause,
                    pauseDrawableRes
                )
        }
        // The button is built in code, starts invisible, and uses this view as its click listener.
        button = AppCompatImageButton(context).apply {
            id = View.generateViewId()
            setPadding(10, 10, 10, 10)
            getThemeDrawable(android.R.attr.selectableItemBackgroundBorderless).let {
                background = it
            }
            this.setOnClickListener(this@ControlView)
            visibility = INVISIBLE
        }
        // Constraining all four edges to the parent centres the wrap-content button.
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
        a.recycle()
        // Starts in the playing state, so the button first shows the pause icon and hides 2500 ms
        // later.
        setPlaying(true)
        addView(button, layoutParams)
    }

    // Message 0 hides the play/pause button.
    internal class PlayerHandler(player: ControlView) :
        Handler(Looper.getMainLooper()) {
        private val playerRef: WeakReference<ControlView> =
            WeakReference(player)

        override fun handleMessage(msg: Message) {
            // If the view has already been collected, the message is ignored.
            val player =
                playerRef.get() ?: return
            when (msg.what) {
                0 -> {
                    player.button?.visibility = INVISIBLE
                }
                else -> {}
            }
        }
    }

    /**
     * Called only from a tap on the button, with the new state; setPlaying alone does not call it.
     */
    interface PlaybackListener {
        fun onPlayStateChanged(play: Boolean)
    }

    companion object

}
