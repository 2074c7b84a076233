package com.fenvaro.screen.ui.fragment

import com.fenvaro.screen.recorder2.Phone
import com.fenvaro.screen.ui.activity.EditActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditFragmentTest {
    /** From the start: guide, main guide OK, media access granted, Edit tab, GIF tile, its media access granted: the tool's picker opens. */
    @Test
    fun gifToolOpensItsPicker() {
        val phone = Phone.start()
        listOf(
            "click:tv_next", "click:tv_next", "click:tv_next", "click:tv_next", "click:tvNoAllow", "click:tvMainGuideOk",
            "click:tvRequestStoragePermissionOk", "grant", "click:ll_bottom_edit", "click:edit_gif", "grant",
        ).forEach { phone.step(it).show(it) }
        assertTrue(phone.top.toString(), phone.top is EditActivity)
        assertTrue(phone.find("explore_media_container").isShown)
    }
}
