/*
 * Listener for a fade-in animation. When it starts, it makes the placeholder and art list visible
 * and starts the placeholder's own alpha animation. When this listener's animation ends, it clears
 * the fragment's isAnimating flag.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.databinding.MediaStoreBinding

class FadeInAnimationListener(
    private val binding: MediaStoreBinding,
    private val alphaAnimation: AlphaAnimation,
    private val fragment: MediaStoreFragment
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        // The views are made visible first so the alpha animation can be seen on them.
        binding.placeholderView.visibility = View.VISIBLE
        binding.artsList.visibility = View.VISIBLE
        binding.placeholderView.startAnimation(alphaAnimation)
    }

    override fun onAnimationEnd(animation: Animation) {
        fragment.isAnimating = false
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
