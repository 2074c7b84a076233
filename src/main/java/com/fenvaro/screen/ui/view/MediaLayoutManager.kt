package com.fenvaro.screen.ui.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MediaLayoutManager protected constructor(): GridLayoutManager(null, 0) {

    var scrollEnabled: Boolean = false

    override fun r(): Boolean {
        if (!scrollEnabled){
            return false;
        }

        return super.r()
    }

    override fun Q1(): Boolean = false

    override fun c1(recycler: RecyclerView.v_2, state: RecyclerView.z_2) {
        try {
            super.c1(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }
}
