/*
 * Shows an attached popup with edit, rename, information and delete rows, and sends a tap on any
 * row to one callback that gets the tapped view, so callers tell rows apart by view id.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.view.View
import com.fenvaro.screen.ui.R
import com.lxj.xpopup.core.AttachPopupView

class VideoPlayMoreAttachPopup(context: Context) : AttachPopupView(context) {

    var itemSelectListener: ((View) -> Unit)? = null
    var hideEdit = false

    override fun onCreate() {
        super.onCreate()
        // hideEdit is read only here, so it must be set before the popup is created.
        if (hideEdit) {
            findViewById<View>(R.id.tv_edit_video).visibility = View.GONE
        }
        // The listener reads itemSelectListener at tap time, so a callback set after onCreate
        // still takes effect.
        val listener = View.OnClickListener {
            itemSelectListener?.invoke(it)
        }
        findViewById<View>(R.id.tv_edit_video).setOnClickListener(listener)
        findViewById<View>(R.id.tv_rename).setOnClickListener(listener)
        findViewById<View>(R.id.tv_information).setOnClickListener(listener)
        findViewById<View>(R.id.tv_delete).setOnClickListener(listener)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_video_play_more
    }

    fun setItemSelect(callback: (View) -> Unit) {
        itemSelectListener = callback
    }

}
