/*
 * A centered popup asks for the floating-window and camera permissions. It hides the row for each
 * one that hasCamera or hasFloat marks as already held. B() reads those flags and wires the
 * buttons only once, so the owner must set the flags, and the callbacks through setCallbacks,
 * before B() runs. Each button calls o() and then its own callback; when that callback is null,
 * o() is the only effect.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.recorder.tintDrawable
import com.fenvaro.screen.ui.R
import com.lxj.xpopup.core.CenterPopupView

class FloatCameraPopup(context: Context) : CenterPopupView(context) {
    private var cancelCallback: (() -> Unit)? = null
    private var authorizeCallback: (() -> Unit)? = null
    /**
     * Read only inside B(), so setting it to true afterwards does not hide the camera group.
     */
    var hasCamera = false
    var hasFloat = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_float_camera_permission
    }

    override fun onCreate() {
        super.onCreate()
        val bitmapFloating = ResourcesCompat.getDrawable(
            resources,
            R.mipmap.ic_authorize_floating,
            null
        )
        val ivFloating = findViewById<ImageView>(R.id.iv_floating)
        // Both icons are tinted with the same icon_bg color, so the two rows match.
        ivFloating.setImageDrawable(tintDrawable(bitmapFloating, resources.getColor(R.color.icon_bg)))
        val bitmapCamera = ResourcesCompat.getDrawable(
            resources,
            R.mipmap.ic_authorize_camera,
            null
        )
        val ivCamera = findViewById<ImageView>(R.id.iv_camera)
        ivCamera.setImageDrawable(tintDrawable(bitmapCamera, resources.getColor(R.color.icon_bg)))

        if (hasCamera) {
            findViewById<View>(R.id.group_camera).visibility = View.GONE
        }
        if (hasFloat) {
            findViewById<View>(R.id.group_floating).visibility = View.GONE
        }

        findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelClick(it) }

        findViewById<View>(R.id.tv_authorization).setOnClickListener {
            onAuthorizeClick(
                it
            )
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
        cancelCallback?.invoke()
    }
    private fun onAuthorizeClick(view: View) {
        dismiss()
        authorizeCallback?.invoke()
    }

    fun setCallbacks(
        onCancel: (() -> Unit)?,
        onAuthorize: (() -> Unit)?
    ) {
        this.cancelCallback = onCancel
        this.authorizeCallback = onAuthorize
    }

}
