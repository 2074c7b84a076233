/*
 * Shows the popup offered after a video is saved, with play, share, delete and close buttons. The
 * caller must set videoInfo before the popup is shown, because onCreate reads it once to load the
 * thumbnail. The caller wires the actions through setCallbacks, and those lambdas are read only
 * when a button is clicked. Only close dismisses the popup; play, share and delete just run their
 * callbacks and leave it open.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.recorder.ModeHolder
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.loadThumbnailPx
import com.lxj.xpopup.core.CenterPopupView

class SaveVideoPopup(context: Context) : CenterPopupView(context) {
    /**
     * Each callback may be null, and then its button does nothing.
     */
    private var onPlayCallback: (() -> Unit)? = null
    private var onShareCallback: (() -> Unit)? = null
    private var onDeleteCallback: (() -> Unit)? = null
    private var onCloseCallback: (() -> Unit)? = null

    private lateinit var videoImageView: ImageView
    var videoInfo: VideoInfo? = null

    /**
     * onClose defaults to null, so a caller that passes only three lambdas gets a close button
     * that just dismisses.
     */
    fun setCallbacks(
        onPlay: (() -> Unit)?,
        onShare: (() -> Unit)?,
        onDelete: (() -> Unit)?,
        onClose: (() -> Unit)? = null
    ) {
        onPlayCallback = onPlay
        onShareCallback = onShare
        onDeleteCallback = onDelete
        onCloseCallback = onClose
    }

    private fun onPlayClick() {
        onPlayCallback?.invoke()
    }

    private fun onShareClick() {
        onShareCallback?.invoke()
    }

    private fun onDeleteClick() {
        onDeleteCallback?.invoke()
    }

    private fun onCloseClick() {
        dismiss()
        onCloseCallback?.invoke()
    }

    /**
     * All four listeners route here; the clicked view's id picks the action, and any other id is
     * ignored.
     */
    private fun onClick(v : View){
        when (v.id) {
            R.id.ivPlayIcon -> onPlayClick()
            R.id.ivShare -> onShareClick()
            R.id.ivDelete -> onDeleteClick()
            R.id.ivClose -> onCloseClick()
        }
    }

    private fun initViews() {
    }

    private fun bindClickListeners() {
        findViewById<View>(R.id.ivClose).setOnClickListener {
            onClick(it)
        }
        findViewById<View>(R.id.ivShare).setOnClickListener {
            onClick(it)
        }
        findViewById<View>(R.id.ivPlayIcon).setOnClickListener {
            onClick(it)
        }
        findViewById<View>(R.id.ivDelete).setOnClickListener {
            onClick(it)
        }
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        bindClickListeners()
        // Looked up after the listeners are bound and before the thumbnail load, which reads this
        // view.
        videoImageView = findViewById(R.id.iv_video)
        refreshThumbnail()
    }

    private fun loadThumbnail() {
        Log.d("jdoe", "iv是 " + videoImageView)
        // Without a videoInfo or uri nothing is loaded. Otherwise the thumbnail is requested at
        // the view's current width and height in pixels, with bg_video_save as the placeholder.
        videoInfo?.uri?.let { uri ->
            videoImageView.loadThumbnailPx(
                context = context,
                uri = uri,
                placeholderRes = R.drawable.bg_video_save,
                widthPx = videoImageView.width,
                heightPx = videoImageView.height
            )
        }
    }

    private fun refreshThumbnail(){
        loadThumbnail()
    }


    override fun getImplLayoutId(): Int {
        // Mode 0 selects the landscape layout, and any other value selects the portrait one.
        return if (ModeHolder.mode == 0) {
            R.layout.dialog_save_popup_land
        } else {
            R.layout.dialog_save_popup
        }
    }
}
