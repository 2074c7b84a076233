/*
 * Runnable that starts the fragment's postponed enter transition whenever it is run.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View

class PostponedEnterTransitionRunner(
    private val view: View, private val fragment: MediaStoreFragment
) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}
