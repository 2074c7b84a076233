/*
 * Listener for a fade-out animation. It starts the placeholder's alpha animation alongside the
 * outer animation. It hides the views and clears the fragment's isAnimating flag only when the
 * outer animation ends.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.databinding.MediaStoreBinding

class FadeOutAnimationListener(
    private val binding: MediaStoreBinding,
    private val alphaAnimation: AlphaAnimation,
    private val fragment: MediaStoreFragment
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        binding.placeholderView.startAnimation(alphaAnimation)
    }

    override fun onAnimationEnd(animation: Animation) {
        // INVISIBLE rather than GONE keeps the views' layout space, so the layout does not shift
        // when they are hidden.
        binding.placeholderView.visibility = View.INVISIBLE
        binding.artsList.visibility = View.INVISIBLE
        fragment.isAnimating = false
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
