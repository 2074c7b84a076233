/*
 * A centered popup lets the user choose landscape or portrait and returns the choice through
 * callback when OK is tapped. setArgs supplies the starting orientation. B() marks that option and
 * copies it into which. Each option click updates which and swaps the two check icons. Only the
 * confirm path reads which, and the callback runs before o().
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.fenvaro.screen.ui.R
import com.lxj.xpopup.core.CenterPopupView

class OrientationPopup(ctx: Context) : CenterPopupView(ctx) {

    // 1 = landscape, 0 = portrait
    var orientation = 0
    private lateinit var landImageView: ImageView
    private lateinit var porImageView: ImageView
    var callback: ((Int) -> Unit)? = null
    /**
     * This is initialized while orientation is still 0, so B() resets it after setArgs may have
     * changed orientation.
     */
    private var which = orientation

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_orientation
    }

    override fun onCreate() {
        super.onCreate()
        landImageView = findViewById<View>(R.id.iv_check_land) as ImageView
        porImageView = findViewById<View>(R.id.iv_check_por) as ImageView
        updateCheckState()
        which = orientation

        bindClickListeners()

    }

    private fun onOptionClick(view: View) {
        when (view.id) {
            R.id.tvInfoOk -> {
                onConfirmClick()
            }
            R.id.layout_landscape -> {
                setWhich(1)
            }
            R.id.layout_portrait -> {
                setWhich(0)
            }
        }
    }

    private fun onConfirmClick() {
        callback?.invoke(which)
        dismiss()
    }

    private fun updateCheckState() {
        // Only the current option is set to checked and the other keeps the layout's image, while
        // setWhich sets both icons explicitly.
        when (orientation) {
            1 -> {
                landImageView.setImageResource(R.mipmap.ic_checked)
            }
            else -> {
                porImageView.setImageResource(R.mipmap.ic_checked)
            }
        }
    }

    private fun setWhich(newWhich: Int) {
        which = newWhich
        when (newWhich) {
            0 -> {
                landImageView.setImageResource(R.mipmap.ic_unchecked)
                porImageView.setImageResource(R.mipmap.ic_checked)
            }
            1 -> {
                landImageView.setImageResource(R.mipmap.ic_checked)
                porImageView.setImageResource(R.mipmap.ic_unchecked)
            }
        }
    }

    fun setArgs(per: Int, callback: (Int) -> Unit) {
        this.orientation = per
        this.callback = callback
    }

    private fun bindClickListeners() {
        // One shared listener routes all three views by id through onOptionClick.
        val clickListener = View.OnClickListener { onOptionClick(it) }
        findViewById<View>(R.id.tvInfoOk).setOnClickListener(clickListener)
        findViewById<View>(R.id.layout_landscape).setOnClickListener(clickListener)
        findViewById<View>(R.id.layout_portrait).setOnClickListener(clickListener)
    }
}
