/*
 * Shows recorded images in a four-column grid grouped under date titles, and keeps that grid in
 * step with the view model and with local broadcasts. The view model loads the list, and its
 * observer hides the progress bar, sets the empty view and hands the whole list to the adapter.
 * Edit-mode changes are passed to MainActivity and redraw every cell. Broadcasts registered in
 * initObservers either remove one image by its URI or reload everything, and they are unregistered
 * in onDestroyView. imageListAdapter is only created in setupRecyclerView, so initAdapters must
 * run before initLoadData attaches listeners to it.
 */
package com.fenvaro.screen.ui.fragment

import app.ui.adapter.RecordPictureAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import callback.ActionCallback
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.library.mode.MediaItem2
import com.fenvaro.screen.library.mode.MediaTitle
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.ImagePlayActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.base.BaseFragment
import com.fenvaro.screen.ui.view.GridSpacingItemDecoration
import com.fenvaro.screen.ui.viewmodel.RecordPictureFragmentViewModel
import app.ui.binding.RecordImageBinding
import helper.AppHelper
import app.settings.AppSettings
import app.settings.RecordFeatureFlags
import java.text.SimpleDateFormat
import java.util.Locale

class RecordPictureFragment : BaseFragment<RecordImageBinding>() {

    /**
     * Created only in setupRecyclerView; because it is lateinit, any earlier access throws.
     */
    lateinit var imageListAdapter: RecordPictureAdapter

    /**
     * Records whether the empty view is showing; only updateEmptyView sets it.
     */
    private var emptyViewVisible: Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordImageBinding {
        return RecordImageBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        super.initObservers()
        context?.let {
            val filter = IntentFilter().apply {
                addAction("com.fenvaro.screen.recorder2action_img_delete_to_refresh")
                addAction("com.fenvaro.screen.recorder2image_page_delete")
            }
            // Paired with the unregisterReceiver call in onDestroyView, which uses the same
            // receiver instance.
            LocalBroadcastManager.getInstance(it).registerReceiver(receiver, filter)
        }
    }

    override fun initAdapters() {
        super.initAdapters()
        setupRecyclerView()
    }

    override fun initLoadData() {
        super.initLoadData()
        // Each emission replaces the adapter's entire list, so items added by addImageFromUri are
        // replaced when a reload arrives.
        viewModel.dataLiveData.observe(viewLifecycleOwner) { list ->
            binding.progressBar.visibility = View.GONE
            onPhotoListLoaded(list)
            imageListAdapter.setNewData(list)
        }
        viewModel.editModeLiveData.observe(viewLifecycleOwner) { isEditMode ->
            (activity as MainActivity).refreshSelectionMode(isEditMode!!)
            // Redraws every cell so each one can show or hide its selection state for the new
            // mode.
            imageListAdapter.notifyDataSetChanged()
        }
        // Taps on the detail area always open the viewer, while taps on the cell background either
        // toggle selection or open the viewer, depending on edit mode.
        imageListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.detail_layout) {
                onDetailClick(position)
            } else if (view.id == R.id.item_bg_view) {
                onItemClicked(adapter, position)
            }

        }
        imageListAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (adapter.getItemViewType(position) == 1) {
                viewModel.toggleSelection(adapter.data[position] as ImageInfo)
                // toggleEditMode flips the current mode, so a long press made while already in
                // edit mode turns edit mode off.
                toggleEditMode()
                (activity as MainActivity).updateSelectionUi()
            }
            return@setOnItemLongClickListener true
        }
        reloadImages()
    }

    fun addImageFromUri(uri: Uri?) {
        val context = context
        if (context != null && uri != null) {
            val imageInfo = RecordVideoLoader.getImageByUri(context, uri)
            imageInfo?.let {
                // A zero timestamp is replaced by the current time in seconds, which the length
                // check below then scales to milliseconds.
                if (it.lastModified == 0L) {
                    it.lastModified = System.currentTimeMillis() / 1000
                }
            }
            imageInfo?.let { it ->
                // Values shorter than 11 digits are in seconds and need converting to milliseconds
                val dateText = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    .format(if (it.lastModified.toString().length < 11) {
                        // Example: 1700000000 has 10 digits, so it becomes 1700000000000 before
                        // formatting.
                        it.lastModified * 1000
                    } else {
                        it.lastModified
                    })
                var flag = false
                // Insert right after the title of the same date, if there is one
                for ((index, data) in imageListAdapter.data.withIndex()) {
                    if (data is MediaTitle) {
                        if (dateText == data.title) {
                            // Inserting directly after the title puts the new image first within
                            // its date group.
                            imageListAdapter.addData(index + 1, it)
                            flag = true
                            break
                        }
                    }
                }
                // With no matching title, the image is added at index 0 and the new title is then
                // placed in front of it. The empty view is checked only here because a title-less
                // list may previously have been empty.
                if (!flag) {
                    imageListAdapter.addData(0, it)
                    val title = MediaTitle(dateText)
                    imageListAdapter.addData(0, title)

                    updateEmptyView(imageListAdapter.data)
                }
            }
        }
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent matches neither action and is ignored.
            when (intent?.action) {
                "com.fenvaro.screen.recorder2action_img_delete_to_refresh" -> removeImageFromIntent(intent)
                "com.fenvaro.screen.recorder2image_page_delete" -> reloadImages()
            }
        }
    }

    /**
     * Returns after the first match, so at most one item is removed; a missing "imgUri" extra or
     * no matching URI leaves the list unchanged.
     */
    fun removeImageFromIntent(intent: Intent?) {
        val uri = intent?.getParcelableExtra<Uri?>("imgUri")
        uri?.let {
            for ((i, data) in imageListAdapter.data.withIndex()) {
                if (data is ImageInfo && data.imageUri == it) {
                    removeImageAt(i)
                    return
                }
            }
        }
    }

    fun onDetailClick(position: Int) {
        val item = imageListAdapter.data[position] as ImageInfo
        activity?.let {
            // The viewer opens only through AppHelper.runWithCallback's onAction, and the trailing
            // lambda refreshes MainActivity's selection UI.
            AppHelper.runWithCallback(it, object : ActionCallback {
                override fun onAction() {
                    context?.let { context ->
                        ImagePlayActivity.start(
                            context,
                            item,
                            imageListAdapter.imageItems,
                            true
                        ) {
                            (activity as MainActivity).updateSelectionUi()
                        }
                    }
                }
            })
        }
    }

    fun reloadImages() {
        // The dataLiveData observer hides this progress bar again when the reloaded list arrives.
        binding.progressBar.visibility = View.VISIBLE
        viewModel.getData(requireContext())
    }

    private fun setupRecyclerView() {
        val layoutManager: GridLayoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.layoutManager = layoutManager
        // Leaves room for three 10 px gaps; for example, a 1080 px screen gives (1080 - 30) / 4 =
        // 262 px per cell.
        val itemSize: Int = (RecordFeatureFlags.screenWidth() - 3 * 10) / 4
        // Starts from the view model's current value, which may still be null before the first
        // load.
        imageListAdapter = RecordPictureAdapter(
            viewModel,
            Glide.with(this),
            itemSize,
            viewModel.dataLiveData.value
        )
        // Position 0 spans all four columns so the first date title fills its own row, and every
        // other position takes one column.
        imageListAdapter.setGridSpanSizeLookup { _: GridLayoutManager, viewType: Int, _: Int ->
            if (viewType == 0) 4 else 1
        }
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(10))

        val view = LayoutInflater.from(activity).inflate(R.layout.layout_foot,
            binding.recyclerView,
            false)
        // The footer is added before the adapter is attached, so it always follows the data rows.
        imageListAdapter.addFooterView(view)
        binding.recyclerView.adapter = imageListAdapter
    }

    fun onItemClicked(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val item = imageListAdapter.data[position] as ImageInfo
        // In edit mode a tap toggles this image and redraws only its cell; otherwise the viewer
        // opens with every image item.
        if (viewModel.isEditMode()) {
            activity?.let { chooseActivity ->
                viewModel.toggleSelection(item)
                adapter.notifyItemChanged(position)
                (chooseActivity as MainActivity).updateSelectionUi()
            }
        } else {
            activity?.let { preActivity ->
                AppHelper.runWithCallback(preActivity, object : ActionCallback {
                    override fun onAction() {
                        context?.let { context ->
                            ImagePlayActivity.start(context, item,
                                imageListAdapter.imageItems)
                        }
                    }
                })
            }
        }
    }


    fun refreshAfterEdit() {
        activity?.let {
            imageListAdapter.notifyDataSetChanged()
            (it as MainActivity).updateSelectionUi()
        }
    }

    fun removeImageAt(position: Int) {
        imageListAdapter.removeAt(position)
        if (position > 0 && imageListAdapter.data[position - 1] is MediaTitle &&
            imageListAdapter.data.getOrNull(position) !is ImageInfo) {
            imageListAdapter.removeAt(position - 1)
        }
        // Reads the data after the removal, so the empty view appears as soon as the last item is
        // gone.
        updateEmptyView(imageListAdapter.data)
        (activity as MainActivity).updateSelectionUi()
    }

    fun updateEmptyView(list: List<MediaItem2>?) {
        // A null list and an empty list both show the empty view.
        binding.emptyView.container.visibility =
            if ((list == null || list.size == 0)) View.VISIBLE else View.GONE
        emptyViewVisible = binding.emptyView.container.visibility == View.VISIBLE
    }


    fun toggleEditMode() {
        // Flips the view model's current flag; the editModeLiveData observer then updates
        // MainActivity and the grid.
        viewModel.setEditMode(!viewModel.isEditMode())
    }

    fun deleteSelectedImages() {
        // Passes every image item from the adapter to setSelectedImages, then redraws all cells.
        viewModel.setSelectedImages(imageListAdapter.imageItems)
        imageListAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
        }
    }


    override fun onResume() {
        super.onResume()
        if (AppSettings.isAutoPlay) {
            // The flag is cleared before the refresh, so each time it is set causes only one
            // refresh on resume.
            AppSettings.isAutoPlay = false
            refreshAfterEdit()
        }
    }

    private fun onPhotoListLoaded(list: List<MediaItem2>?) {
        updateEmptyView(list)
    }

    fun getImageCount(): Int {
        // Counts imageItems rather than data, because data also holds date titles.
        return imageListAdapter.imageItems.size
    }

    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this).
     */
    val viewModel: RecordPictureFragmentViewModel by lazy {
        ViewModelProvider(this).get(RecordPictureFragmentViewModel::class.java)
    }

    companion object {
        val TAG = RecordPictureFragment::class.java.simpleName

        fun newInstance(): RecordPictureFragment {
            return RecordPictureFragment()
        }
    }
}
