/*
 * Single-column grid layout manager with predictive item animations turned off, whose vertical
 * scrolling stays off until scrollEnabled is set.
 */
package com.fenvaro.screen.ui.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MediaLayoutManager protected constructor(): GridLayoutManager(null, 1) {

    /**
     * Defaults to false, so a new instance does not scroll vertically.
     */
    var scrollEnabled: Boolean = false

    override fun canScrollVertically(): Boolean {
        if (!scrollEnabled){
            return false;
        }

        return super.canScrollVertically()
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // Exceptions from the layout pass are printed and swallowed instead of propagating.
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }
}
