// Stand-in for the maker's fork of the XPopup library (com.fenvaro.xpopup, not served here): only the members
// this app calls. show() lays the popup over the activity's content (its window's decor view); the popup
// inflates getInnerLayoutId() as its frame and getImplLayoutId() inside it, then runs onCreate (once),
// beforeShow, onShow and, after the show, doAfterShow; dismiss() takes it off and runs onDestroy.
package com.fenvaro.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    private var created = false
    private var outsideCancel = true

    protected open fun getInnerLayoutId(): Int = 0
    protected open fun getImplLayoutId(): Int = 0

    protected open fun onCreate() {}
    protected open fun beforeShow() {}
    protected open fun onShow() {}
    protected open fun doAfterShow() {}
    protected open fun onDestroy() {}

    /** Whether a tap outside the content dismisses the popup. */
    fun setOutsideCancel(cancel: Boolean) {
        outsideCancel = cancel
    }

    fun show(): BasePopupView {
        if (parent != null) return this
        val decor = activity()?.window?.decorView as? ViewGroup ?: return this
        if (!created) {
            val inflater = LayoutInflater.from(context)
            val frame = if (getInnerLayoutId() != 0) inflater.inflate(getInnerLayoutId(), this, false) else null
            if (frame != null) addView(frame)
            val host = frame as? ViewGroup ?: this
            if (getImplLayoutId() != 0) inflater.inflate(getImplLayoutId(), host, true)
            isClickable = true
            created = true
            onCreate()
        }
        decor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        beforeShow()
        onShow()
        post { if (parent != null) doAfterShow() }
        return this
    }

    open fun dismiss() {
        val group = parent as? ViewGroup ?: return
        group.removeView(this)
        onDestroy()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && outsideCancel) dismiss()
        return true
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
