/*
 * Handles a new media folder value by showing its name and item count. It then refreshes both
 * adapters and shows the explore container only when the folder has no items.
 */
package com.fenvaro.videotoolui.ui.main

import android.view.View
import com.fenvaro.videotoolbase.data.MediaExploreViewModel
import app.databinding.FragmentMediaExploreBinding
import java.io.File

internal class MediaExploreFragmentOnCreateViewClosure1x7(
    private val binding: FragmentMediaExploreBinding,
    private val fragment: MediaExploreFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument must be a MediaFolder; any other value, including null, throws at this
        // cast.
        val folder = p1 as MediaExploreViewModel.MediaFolder
        // This keeps only the text after the last path separator. For example, "/storage/Movies"
        // with 3 items becomes "Movies(3)".
        binding.artFolder.text = "${folder.title.substringAfterLast(File.separatorChar)}(${folder.items.size})"
        fragment.mediaExploreAdapter.notifyDataSetChanged()
        fragment.exploreDropAdapter.notifyDataSetChanged()
        binding.exploreContainer.visibility = if (folder.items.isEmpty()) View.VISIBLE else View.INVISIBLE
    }
}
