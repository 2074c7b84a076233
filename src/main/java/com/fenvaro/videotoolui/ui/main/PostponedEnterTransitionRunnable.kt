/*
 * When run, starts the fragment's postponed enter transition.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View

class PostponedEnterTransitionRunnable(
    private val view: View,
    private val fragment: MediaExploreFragment
) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}
