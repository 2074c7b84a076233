/*
 * Starts its own alpha animation on the search line when the animation it listens to starts. When
 * the listened animation ends, it hides the search line and selected container and clears the
 * fragment's animating flag.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.databinding.FragmentMediaExploreBinding

class FadeOutSecondaryListener(
    private val binding: FragmentMediaExploreBinding,
    private val animation: AlphaAnimation,
    private val fragment: MediaExploreFragment
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        binding.searchLineView.startAnimation(this.animation)
    }

    override fun onAnimationEnd(animation: Animation?) {
        // INVISIBLE, not GONE, hides the views but keeps their layout space, so the surrounding
        // views do not shift when the search line disappears.
        binding.searchLineView.visibility = View.INVISIBLE
        binding.exploreSelectedContainer.visibility = View.INVISIBLE
        fragment.animating = false
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
