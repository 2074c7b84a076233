/*
 * Attached menu popup for a video with cast, rename, information and delete entries. All of them
 * share one listener that passes the tapped view to the caller, who tells the entries apart by
 * view id.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.view.View
import com.fenvaro.screen.ui.R
import com.lxj.xpopup.core.AttachPopupView

class VideoMoreAttachPopup(context: Context) : AttachPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.layout_video_more;
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_cast).setOnClickListener(ON_CLICK)
        findViewById<View>(R.id.tv_rename).setOnClickListener(ON_CLICK)
        findViewById<View>(R.id.tv_information).setOnClickListener(ON_CLICK)
        findViewById<View>(R.id.tv_delete).setOnClickListener(ON_CLICK)
    }

    private var itemSelectListener: ((View) -> Unit)? = null
    fun setItemSelect(itemSelectListener: (View) -> Unit) {
        this.itemSelectListener = itemSelectListener
    }

    /**
     * The listener is read at click time, so setItemSelect works before or after onCreate; with
     * none set, taps do nothing.
     */
    private val ON_CLICK = View.OnClickListener { itemSelectListener?.invoke(it) }
}
