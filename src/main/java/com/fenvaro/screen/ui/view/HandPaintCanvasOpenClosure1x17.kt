/*
 * Sets the two navigation icons from two flags. returnView follows isEmpty and backView follows
 * isEmptyHand. Each icon shows its plain mipmap when its flag is true and its enabled mipmap when
 * its flag is false.
 */
package com.fenvaro.screen.ui.view

import app.ui.binding.HandPaintedCanvasBinding
import com.fenvaro.screen.ui.R

internal class HandPaintCanvasOpenClosure1x17(private val binding: HandPaintedCanvasBinding) : (Boolean, Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean, isEmptyHand: Boolean) {
        updateNavIcons(isEmpty, isEmptyHand)
    }

    fun updateNavIcons(isEmpty: Boolean, isEmptyHand: Boolean) {
        if (isEmpty) {
            binding.returnView.setImageResource(R.mipmap.ic_pop_return)
        } else {
            binding.returnView.setImageResource(R.mipmap.ic_pop_return_enabled)
        }
        if (isEmptyHand) {
            binding.backView.setImageResource(R.mipmap.ic_pop_back)
        } else {
            binding.backView.setImageResource(R.mipmap.ic_pop_back_enabled)
        }
    }
}
