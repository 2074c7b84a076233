/*
 * Centered permission prompt with storage and microphone rows that tints both icons and hides any
 * row whose permission is already held. Cancel and authorize taps only forward to the callbacks
 * given to setCallbacks; nothing in this popup closes it.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.fenvaro.screen.ui.R
import com.lxj.xpopup.core.CenterPopupView
import androidx.core.content.res.ResourcesCompat
import app.recorder.tintDrawable

class StorageMicroPopup(context: Context) : CenterPopupView(context) {
    /**
     * Read only in onCreate, so both flags must be set before the popup is created; true hides
     * that row.
     */
    var hasStorage = false
    var hasMicro = false
    private var cancelCallback: (() -> Unit)? = null
    private var authorizeCallback: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_storage_micro_permission
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.iv_storage).apply {
            val drawable = ResourcesCompat.getDrawable(resources, R.mipmap.ic_authorize_save, null)
            setImageDrawable(drawable.tintDrawable(resources.getColor(R.color.icon_bg)))
        }
        findViewById<ImageView>(R.id.iv_micro).apply {
            val drawable = ResourcesCompat.getDrawable(resources, R.mipmap.ic_authorize_mike, null)
            setImageDrawable(drawable.tintDrawable(resources.getColor(R.color.icon_bg)))
        }

        if(hasStorage) {
            findViewById<View>(R.id.group_storage).setVisibility(GONE)
        }
        if(hasMicro) {
            findViewById<View>(R.id.group_micro).setVisibility(GONE)
        }
        // Callbacks are read at click time, so setCallbacks may be called after creation; a null
        // callback makes the tap do nothing.
        findViewById<View>(R.id.tv_cancel).setOnClickListener { cancelCallback?.invoke() }
        findViewById<View>(R.id.tv_authorization).setOnClickListener {
            authorizeCallback?.invoke()
        }
    }

    fun setCallbacks(cancel: (() -> Unit)?, authorize: (() -> Unit)?) {
        cancelCallback = cancel
        authorizeCallback = authorize
    }

}
