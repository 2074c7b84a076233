/*
 * Shows a small post-screenshot dialog pinned to the top-end corner that closes itself after two
 * seconds unless a tap comes first. onCreate picks a layout by ModeHolder mode, wires clicks on
 * the image card and share row, and starts the auto-close timer on a main-thread scope. A tap
 * cancels that scope, runs the callback given to setCallbacks and dismisses. showSafely shows the
 * dialog and then applies the window position, size and background.
 */
package com.fenvaro.screen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.loadThumbnailPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.recorder.ModeHolder

class ShotSaveDialog(context: Context) : Dialog(context) {

    /**
     * Used by the auto-close timer and cancelled by either tap, so after a tap the pending
     * dismissIfShowing never runs.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var cardClickCallback: (() -> Unit)? = null
    private var shareCallback: (() -> Unit)? = null
    private var saveCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentViewByOrientation()
        initData()
        bindClickListeners(context)
        autoCloseAfterDelay()
    }

    fun setContentViewByOrientation() {
        // Mode 0 selects the landscape layout; any other value selects the default one.
        if (ModeHolder.getMode() == 0) {
            setContentView(R.layout.dialog_save_shot_land)
        } else {
            setContentView(R.layout.dialog_save_shot)
        }
    }

    fun initData() {}

    fun autoCloseAfterDelay() {
        scope.launch {
            // Closes 2000 ms after onCreate through dismissIfShowing, which leaves an already
            // closed dialog alone and only prints errors.
            delay(2000)
            dismissIfShowing()
        }
    }

    fun setCallbacks(cardClick: (() -> Unit)?, share: (() -> Unit)?, save: (() -> Unit)?, dismiss: (() -> Unit)?) {
        this.cardClickCallback = cardClick
        this.shareCallback = share
        this.saveCallback = save
        this.dismissCallback = dismiss
    }

    fun loadThumbnail(uri: Uri?) {
        val iv = findViewById<ImageView>(R.id.ivThumbnail)
        // A null uri leaves the image as it is; the view's current width and height are passed as
        // the target size.
        uri?.let { iv.loadThumbnailPx(context, it, R.drawable.bg_shot_save, iv.width, iv.height) }
    }

    fun bindClickListeners(context: Context) {
        findViewById<View>(R.id.card_img).apply {
            setOnClickListener(::onViewClicked)
        }
        findViewById<View>(R.id.layout_share).apply {
            setOnClickListener(::onViewClicked)
        }
        findViewById<View>(R.id.layout_delete).apply {
            setOnClickListener(::onViewClicked)
        }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.card_img -> onCardClick()
            R.id.layout_share -> shareImage()
            R.id.layout_delete -> deleteImage()
        }
    }

    fun onCardClick() {
        scope.cancel()
        cardClickCallback?.invoke()
        dismiss()
        dismissCallback?.invoke()
    }

    fun shareImage() {
        scope.cancel()
        shareCallback?.invoke()
        dismiss()
        dismissCallback?.invoke()
    }

    fun deleteImage() {
        scope.cancel()
        saveCallback?.invoke()
        dismiss()
    }

    fun showSafely() {
        try {
            super.show()
            // Window params are set after super.show so they override what showing applied; any
            // exception here is swallowed, and the dialog may then stay hidden.
            applyWindowParams()
        } catch (ignored: Exception) {
        }
    }

    fun applyWindowParams() {
        window?.apply {
            val attrs = attributes
            // With TOP|END gravity, x is an offset from the right edge and y from the top, both
            // read in pixels from dimension resources.
            setGravity(Gravity.TOP or Gravity.END)
            attrs.x = context.resources.getDimension(R.dimen.shot_save_x).toInt()
            attrs.y = context.resources.getDimension(R.dimen.shot_save_y).toInt()
            attrs.width = WindowManager.LayoutParams.WRAP_CONTENT
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
            attrs.dimAmount = 0.8f
            attributes = attrs
            addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            setBackgroundDrawableResource(R.drawable.dialog_white_bg_shape2)
        }
    }

    fun dismissIfShowing() {
        try {
            if (isShowing) {
                dismiss()
                dismissCallback?.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
