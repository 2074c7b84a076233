/*
 * Shows the result screen after a media task: a list of saved media bound to the activity-scoped
 * BaseViewModel, plus an optional native or banner ad. The back button and the home menu item both
 * run a storage permission flow first. After the grant, back clears the view model's lists and
 * pops the navigation stack to a screen chosen by taskType, or falls through to saveAndExit. Home
 * calls saveAndExit directly. The binding and adMode are set in onCreateView and read in
 * onDestroyView, so the ad that was shown is the one removed.
 */
package com.fenvaro.videotoolui.ui.main

import app.media.list.MediaListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvaro.audiotool.commonlib.main.BaseFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolui.LifePermissionListener
import com.fenvaro.videotoolui.PermissionUtils
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import app.databinding.MediaSavedBinding
import decoration.SpacingItemDecoration
import app.ui.debounceClick
import app.ui.clearLiveList
import permission.PermissionFlow
import permission.PermissionFlowFactory
import util.DensityUtils
import video.VideoProviderFactory

class MediaSavedFragment : BaseFragment() {
    override fun getFragmentTag(): String = "MediaSavedFragment"
    /**
     * Scoped to the activity, so clearing its lists here also empties them for other screens that
     * use the same activity-scoped model.
     */
    private val viewModel by activityViewModels<BaseViewModel>()
    /**
     * Non-null only between onCreateView and onDestroyView; onDestroyView reads it to reach the ad
     * container before setting it to null.
     */
    private var binding: MediaSavedBinding? = null
    /**
     * Starts at 1 and is replaced by nextToggle when ads are enabled. A value of 2 means native
     * ads, and any other value means banner ads, both when showing and when removing.
     */
    private var adMode = 1
    private lateinit var adapter: MediaListAdapter
    /**
     * Created in onCreate, before any view exists, so both the home menu item and onBackPressed
     * can use it.
     */
    private lateinit var permissionsFlow: PermissionFlow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        permissionsFlow = PermissionFlowFactory.create(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The enter transition waits until the pre-draw callback set in onViewCreated starts it.
        postponeEnterTransition()
        val binding = MediaSavedBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@MediaSavedFragment.viewModel
            // Binding expressions that observe LiveData need a lifecycle owner; using the view
            // lifecycle stops updates once the view is destroyed.
            this.lifecycleOwner = viewLifecycleOwner
            toolbarTitle.setText(R.string.fenvaro_results_page_save_complete)
            toolbar.apply {
                isActivated = true
                setNavigationOnClickListener {
                    // When debounceClick returns true the tap is dropped, so rapid repeat taps do
                    // not run onBackPressed twice.
                    if (it.debounceClick()) return@setNavigationOnClickListener
                    onBackPressed()
                }
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.action_home -> {
                            // After the grant, PermissionResumeListener calls saveAndExit,
                            // skipping the taskType routing that onBackPressed does. This call
                            // passes true as the last argument, while onBackPressed passes false.
                            PermissionUtils.launchPermissionFlow(
                                requireActivity(),
                                permissionsFlow,
                                PermissionResumeListener(this@MediaSavedFragment, lifecycleScope),
                                Config.storagePermissions,
                                true
                            )
                        }
                    }
                    // Returning true marks every menu click as handled, including item ids other
                    // than action_home.
                    true
                }
            }
            savingHint.setText(this@MediaSavedFragment.viewModel.getTaskTitle())
            // The adapter gets the fragment's lifecycle rather than the view lifecycle.
            adapter = MediaListAdapter(this@MediaSavedFragment.viewModel, lifecycle)
            mediaList.apply {
                this.adapter = this@MediaSavedFragment.adapter
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // Item spacing is 0 for the first argument and 4 dp, converted to pixels, for the
                // second.
                addItemDecoration(
                    SpacingItemDecoration(
                        0, DensityUtils.dpToPx(
                            requireContext(), 4f
                        )
                    )
                )
            }
        }
        if (viewModel.adsEnabled) {
            // Each newly created view asks the view model for the next ad mode; a result of 2
            // selects a native ad, and anything else selects a banner.
            adMode = viewModel.nextToggle()
            // If the fragment is detached, no ad is shown, but adMode still keeps the toggled
            // value and onDestroyView uses it.
            activity?.let { activity ->
                val appHelper = AdsHelper.getInstance(activity.application)
                if (adMode == 2) appHelper.showNativeAd(
                    binding.mediaContainer.context, binding.mediaContainer
                ) else appHelper.showBannerAd(
                    binding.mediaContainer.context, binding.mediaContainer
                )
            }
        }
        // Stored only after setup is finished, so onDestroyView can find mediaContainer.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same ad kind that onCreateView showed, chosen by adMode. The binding is
        // still set here because it is cleared only at the end of this method.
        if (viewModel.adsEnabled) {
            binding?.mediaContainer?.let { adContainer ->
                activity?.let { activity ->
                    val adsHelper = AdsHelper.getInstance(activity.application)
                    if (adMode == 2) adsHelper.removeNativeAd(adContainer) else adsHelper.removeBannerAd(
                        adContainer
                    )
                }
            }
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the enter transition postponed in onCreateView just before the view first draws.
        view.doOnPreDraw { startPostponedEnterTransition() }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Back does not navigate right away: it runs the storage permission flow, and only after the
     * grant does it clear state and navigate.
     */
    override fun onBackPressed() {
        PermissionUtils.launchPermissionFlow(
            requireActivity(),
            permissionsFlow,
            object : LifePermissionListener(lifecycleScope) {
                override fun onGranted2() {
                    // Clears the task lists before navigating. Unlike saveAndExit, this path keeps
                    // mediaList and pendingMessage.
                    viewModel.transcodeList.clear()
                    viewModel.clearLiveList(viewModel.canceledList)
                    viewModel.clearLiveList(viewModel.savedMedias)
                    viewModel.savedMediasWithAds.clear()
                    // Pop back to the screen that matches the finished task type
                    when (viewModel.taskType) {
                        // For these task types, selectedIndex 0 returns to an edit screen chosen
                        // by isReady, and any other index returns to the media list screen.
                        12544, 12548, 12549, 12800, 12804 -> {
                            if (viewModel.selectedIndex == 0) {
                                val controller = this@MediaSavedFragment.findNavController()
                                // Any exception from popping is caught and dropped, and a false
                                // return, when the destination is not on the back stack, is
                                // ignored too, so back then does nothing more.
                                runCatching {
                                    controller.popBackStack(
                                        if (viewModel.isReady) R.id.video_clip_video_edit else R.id.media_audio_video_edit,
                                        false
                                    )
                                }
                            } else {
                                val controller = this@MediaSavedFragment.findNavController()
                                runCatching {
                                    controller.popBackStack(R.id.media_2_list_media_list, false)
                                }
                            }
                        }

                        12545, 12546, 12552, 12553 -> {
                            val controller = this@MediaSavedFragment.findNavController()
                            runCatching {
                                controller.popBackStack(R.id.video_clip_video_edit, false)
                            }
                        }

                        12551 -> {
                            val controller = this@MediaSavedFragment.findNavController()
                            runCatching {
                                controller.popBackStack(R.id.video_clip_video_gif_edit, false)
                            }
                        }

                        12801 -> {
                            val controller = this@MediaSavedFragment.findNavController()
                            runCatching {
                                controller.popBackStack(R.id.audio_clip_audio_edit, false)
                            }
                        }

                        12802, 12803 -> {
                            val controller = this@MediaSavedFragment.findNavController()
                            runCatching {
                                controller.popBackStack(R.id.audio_concat_media_list, false)
                            }
                        }

                        else -> saveAndExit()
                    }
                }
            },
            Config.storagePermissions,
            false
        )
    }

    /**
     * Acts only when VideoProviderFactory yields a provider whose video is not null; otherwise
     * nothing is cleared and the screen stays. It clears the pending message and all lists,
     * including mediaList. If isReady, it finishes the activity, binding the context first when
     * transcoding; otherwise it hands the navigation controller to the video object.
     */
    fun saveAndExit() {
        VideoProviderFactory.createProvider()?.video?.let {
            viewModel.pendingMessage.value = null
            viewModel.clearLiveList(viewModel.mediaList)
            viewModel.transcodeList.clear()
            viewModel.clearLiveList(viewModel.canceledList)
            viewModel.savedMediasWithAds.clear()
            if (viewModel.isReady) {
                // context is nullable here and becomes null once the fragment is detached.
                if (viewModel.isTranscoding) it.bindContext(context)
                activity?.finish()
            } else it.bindNavController(findNavController())
        }
    }

    /**
     * Nested class that holds the fragment explicitly; the home menu item uses it to call
     * saveAndExit once permission is granted.
     */
    class PermissionResumeListener(
        private val fragment: MediaSavedFragment, scope: LifecycleCoroutineScope
    ) : LifePermissionListener(scope) {
        override fun onGranted2() {
            fragment.saveAndExit()
        }
    }

    companion object
}
