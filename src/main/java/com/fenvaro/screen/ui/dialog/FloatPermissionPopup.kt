/*
 * A centered popup with a fixed floating-window title; its OK button only invokes dialogListener,
 * so a null listener makes the click do nothing.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.fenvaro.screen.ui.R
import com.lxj.xpopup.core.CenterPopupView

class FloatPermissionPopup(ctx: Context) : CenterPopupView(ctx) {

    var dialogListener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_float_permission
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_dialog_ok).setOnClickListener { onOkClick(it) }
        // The title is set in code, which overrides any text the layout holds.
        findViewById<TextView>(R.id.tv_title).setText(R.string.dialog_floating_title)
    }

    private fun onOkClick(view: View) {
        dialogListener?.invoke()
    }
}
