/*
 * Runs a media transcode job held in MediaTranscodeViewModel and shows per-item progress in a
 * RecyclerView while results collect in the activity-scoped BaseViewModel. In onViewCreated the
 * fragment registers itself as the job's listener and starts transcodeMedia. Each callback then
 * becomes an adapter row refresh, a counter update or a navigation step. The "saving N/M" title is
 * rebuilt from shared LiveData whenever saved or canceled lists change. Leaving, failing and
 * finishing all pass through a storage permission flow before navigating, and the ad added on view
 * creation is removed on view destruction using the same style value.
 */
package com.fenvaro.videotoolui.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentMediaTranscodeBinding
import app.media.list.MediaTranscodeAdapter
import app.support.DialogHelper
import app.ui.clearLiveList
import app.ui.debounceClick
import app.util.Logger
import com.fenvaro.audiotool.commonlib.main.BaseFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.LifePermissionListener
import com.fenvaro.videotoolui.PermissionUtils
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import com.fenvaro.videotoolui.ui.viewmodels.MediaTranscodeViewModel
import ui.TitleResolver
import permission.PermissionFlowFactory
import util.DensityUtils
import decoration.SpacingItemDecoration

class MediaTranscodeFragment : BaseFragment(), MediaTranscodeViewModel.TranscodeListener {

    /**
     * Created in onCreateView and set back to null in onDestroyView; callbacks use safe calls, so
     * events that arrive with no view do nothing.
     */
    private var adapter: MediaTranscodeAdapter? = null
    /**
     * Activity-scoped, so the task type, input list and saved results are the same instance other
     * fragments of this activity see.
     */
    private val baseViewModel: BaseViewModel by activityViewModels()
    /**
     * Fragment-scoped; holds the running job, its listeners, the confirmation dialog and the
     * permission flow.
     */
    private val transcodeViewModel: MediaTranscodeViewModel by viewModels()
    private var binding: FragmentMediaTranscodeBinding? = null
    /**
     * Ad style picked in onCreateView: 2 means native, any other value means banner; onDestroyView
     * reads it again so the matching remove call is made.
     */
    private var adStyle = 1
    override fun getFragmentTag(): String {
        return "MediaTranscodeFragment"
    }

    /**
     * Asks before leaving instead of leaving at once; the dialog is kept on the view model so
     * onStop can dismiss it and drop the reference.
     */
    override fun onBackPressed() {
        transcodeViewModel.dialog = DialogHelper.INSTANCE.showDialog(
            requireContext(),
            getString(R.string.fenvaro_exit_before_save_title),
            object : DialogHelper.DialogCallback {
                override fun onPositive() {
                    // Stops the job first; navigation and list clearing wait until the storage
                    // permission flow reports granted.
                    transcodeViewModel.stopTranscode()
                    activity?.let {
                        PermissionUtils.launchPermissionFlow(
                            activity = it,
                            permissionsFlow = transcodeViewModel.permissionsFlow,
                            callback = object : LifePermissionListener(lifecycleScope) {
                                override fun onGranted2() {
                                    // Saved, input and canceled lists are shared with the
                                    // activity, so they are cleared here to leave no results
                                    // behind for the next session.
                                    baseViewModel.clearLiveList(baseViewModel.savedMedias)
                                    this@MediaTranscodeFragment.findNavController().navigateUp()
                                    transcodeViewModel.dialog = null
                                    baseViewModel.transcodeList.clear()
                                    baseViewModel.clearLiveList(baseViewModel.canceledList)
                                    adapter?.notifyDataSetChanged()
                                }
                            },
                            permissions = Config.storagePermissions,
                            showAd = false

                        )
                    }
                }

                override fun onNegative() {
                    transcodeViewModel.dialog = null
                }

                override fun onDismiss() {
                    transcodeViewModel.dialog = null
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Assigned in onCreate so the flow exists before onBackPressed or onTranscodeCancelled can
        // launch it.
        transcodeViewModel.permissionsFlow = PermissionFlowFactory.create(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Held until the first pre-draw in onViewCreated, so the list is laid out before the
        // transition runs.
        postponeEnterTransition()
        binding = FragmentMediaTranscodeBinding.inflate(inflater, container, false).apply {
            viewModel = baseViewModel
            lifecycleOwner = viewLifecycleOwner
            toolbarTitle.setText(TitleResolver.INSTANCE.getTitleRes(baseViewModel.taskType))
            toolbar.isActivated = true
            toolbar.setNavigationOnClickListener {
                if (it.debounceClick()) return@setNavigationOnClickListener
                onBackPressed()
            }
            // Denominator is 1 for task types 12550, 12802 and 12803, else total items minus
            // canceled; e.g. 10 total, 2 canceled and 3 saved shows "3/8". A null savedMedias
            // prints as "null".
            titleText.text = "${getString(R.string.saving)} ${baseViewModel.savedMedias.value?.size}/${
                if (baseViewModel.taskType == 12550 || baseViewModel.taskType == 12802 || baseViewModel.taskType == 12803
                ) 1 else ((baseViewModel.totalItemLiveData.value
                    ?: 0) - (baseViewModel.canceledList.value?.size ?: 0))
            }"
            // Same formula rerun on every savedMedias change so the numerator follows each save.
            baseViewModel.savedMedias.observe(viewLifecycleOwner) {
                titleText.text = "${getString(R.string.saving)} ${it.size}/${
                    if (baseViewModel.taskType == 12550 || baseViewModel.taskType == 12802 || baseViewModel.taskType == 12803
                    ) 1 else ((baseViewModel.totalItemLiveData.value
                        ?: 0) - (baseViewModel.canceledList.value?.size ?: 0))
                }"
            }
            // Uses the emitted list's size for the subtraction, since canceledList.value may lag
            // inside this callback.
            baseViewModel.canceledList.observe(viewLifecycleOwner) {
                titleText.text = "${getString(R.string.saving)} ${
                    baseViewModel.savedMedias.value?.size
                }/${
                    if (baseViewModel.taskType == 12550 || baseViewModel.taskType == 12802 || baseViewModel.taskType == 12803
                    ) 1 else ((baseViewModel.totalItemLiveData.value ?: 0) - it.size)
                }"
            }
            if (baseViewModel.taskType == 12802 || baseViewModel.taskType == 12803) {
                // Concatenation adds up the lengths, mixing takes the longest one
                val totalLength = if (baseViewModel.taskType == 12802) {
                    baseViewModel.transcodeList.sumOf { it.trimmedLength }
                } else {
                    baseViewModel.transcodeList.maxOf { it.trimmedLength }
                }
                // Trimmed lengths 3000 and 5000 give 8000 for 12802 and 5000 for 12803; maxOf
                // throws NoSuchElementException on an empty transcodeList, while sumOf returns 0.
                // The label is outputPath when set, else the first input's label, else empty.
                transcodeViewModel.currentItem = MediaItem("", "", Uri.EMPTY, totalLength, 0, 0, 1)
                       .apply {
                        label = baseViewModel.outputPath ?: baseViewModel.transcodeList.getOrNull(0)?.label.orEmpty()
                    }
                // This single item is the adapter's whole list, so these two types show one row.
                adapter = MediaTranscodeAdapter(
                    baseViewModel,
                    transcodeViewModel,
                    lifecycle,
                    listOf(transcodeViewModel.currentItem!!)
                )
            } else {
                // Other task types use the adapter's default item list.
                adapter = MediaTranscodeAdapter(baseViewModel, transcodeViewModel, lifecycle,)
            }
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            // Adds a 4dp gap between rows, converted to pixels for the current density.
            recyclerView.addItemDecoration(SpacingItemDecoration(
                    0,
                    DensityUtils.dpToPx(requireContext(), 4f)
                )
            )
            if (baseViewModel.adsEnabled) {
                // nextToggle is called on each view creation, so the style can change between
                // visits.
                adStyle = baseViewModel.nextToggle()
                activity?.let {
                    AdsHelper.getInstance(it.application).also { adsHelper ->
                        if (adStyle == 2) {
                            adsHelper.showNativeAd(it,
                                this@apply.container
                            )
                        } else {
                            adsHelper.showBannerAd(it,
                                this@apply.container
                            )
                        }
                    }
                }
            }
        }
        return binding?.root
    }

    /**
     * Returns the uri to the calling activity as RESULT_OK data and finishes it; a null uri still
     * gives RESULT_OK with no data.
     */
    private fun finishWithResult(uri: Uri?) {
        activity?.apply {
            val intent = Intent().apply {
                data = uri
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Reports false to the view model in every case, whatever this fragment's lifecycle state.
     */
    override fun isStopped(): Boolean {
        return false
    }


    /**
     * Payload 1 marks a state change, as in completion and failure; a null counter stays null
     * because plus is skipped.
     */
    override fun onItemSaved(position: Int, originItem: MediaItem, savedItem: MediaItem) {
        adapter?.notifyItemChanged(position, 1)
        baseViewModel.counterLiveData.value = baseViewModel.counterLiveData.value?.plus(1)
    }

    override fun onItemStarted(position: Int, mediaItem: MediaItem) {
    }

    override fun onItemCompleted(position: Int, mediaItem: MediaItem) {
        adapter?.notifyItemChanged(position, 1)
    }

    /**
     * The listener is removed before super so later job callbacks skip this fragment; ad removal
     * needs container, so it runs before binding is cleared.
     */
    override fun onDestroyView() {
        transcodeViewModel.removeListener(this@MediaTranscodeFragment)
        super.onDestroyView()
        binding?.apply {
            if (baseViewModel.adsEnabled) container?.let {
                activity?.let { activity ->
                    AdsHelper.getInstance(activity.application).also { adsHelper ->
                        if (adStyle == 2) {
                            adsHelper.removeNativeAd(it)
                        } else {
                            adsHelper.removeBannerAd(it)
                        }
                    }
                }
            }
        }
        binding = null
        adapter = null
    }

    override fun onPause() {
        super.onPause()
        // Screen stays on only while resumed, so a long job keeps the display awake only while
        // visible.
        view?.keepScreenOn = false
    }

    override fun onResume() {
        super.onResume()
        view?.keepScreenOn = true
    }

    override fun onStop() {
        super.onStop()
        // Dismissed on stop so the dialog window isn't left attached to a background activity; the
        // reference is cleared either way.
        transcodeViewModel.dialog?.takeIf { it.isShowing }?.dismiss()
        transcodeViewModel.dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.doOnPreDraw { startPostponedEnterTransition() }
        super.onViewCreated(view, savedInstanceState)
        // Registered before transcodeMedia is called so the first callbacks reach this fragment;
        // both steps repeat on every view creation.
        transcodeViewModel.addListener(this@MediaTranscodeFragment)
        transcodeViewModel.transcodeMedia(baseViewModel.taskType, baseViewModel)
    }

    override fun onItemProgress(position: Int, mediaItem: MediaItem, f: Float) {
        // Payload 0 asks for a progress-only rebind; the progress value f is not used here.
        adapter?.notifyItemChanged(position, 0)
    }

    override fun onItemFailed(position: Int, mediaItem: MediaItem) {
        adapter?.notifyItemChanged(position, 1)
    }

    /**
     * Empty savedMedias means nothing was written: a failure toast, then navigate up once
     * permission is granted. Otherwise the saved results are copied and the route is chosen by
     * task type.
     */
    override fun onTranscodeCancelled() {
        if (baseViewModel.savedMedias.value.isNullOrEmpty()) {
            Toast.makeText(context, R.string.fenvaro_save_video_failed_dlg_title, Toast.LENGTH_SHORT).show()
            PermissionUtils.launchPermissionFlow(
                activity = requireActivity(),
                permissionsFlow = transcodeViewModel.permissionsFlow,
                callback = object : LifePermissionListener(lifecycleScope){
                    override fun onGranted2() {
                        this@MediaTranscodeFragment.findNavController().navigateUp()
                    }
                },
                permissions = Config.storagePermissions,
                showAd = true,
            )
        } else {
            baseViewModel.copySavedMediasWithAds()
            // Cleared so the synthetic single-row item from onCreateView does not outlive this
            // job.
            transcodeViewModel.currentItem = null
            activity?.let {
                PermissionUtils.launchPermissionFlow(
                    activity = it,
                    permissionsFlow = transcodeViewModel.permissionsFlow,
                    callback = object : LifePermissionListener(lifecycleScope){
                        override fun onGranted2() {
                            when (baseViewModel.taskType) {
                                // runCatching swallows exceptions from navigate, such as an action
                                // unknown to the current destination; isReady picks which saved
                                // screen is opened.
                                12544, 12548, 12549, 12800, 12804 -> {
                                    kotlin.runCatching {
                                        this@MediaTranscodeFragment.findNavController().navigate(if (baseViewModel.isReady) R.id.video_clip_media_saved else R.id.media_2_list_media_saved)
                                    }
                                }

                                // Not wrapped, so a navigation failure here is thrown.
                                12545, 12546, 12551, 12552, 12553 ->
                                    this@MediaTranscodeFragment.findNavController().navigate(R.id.video_clip_media_saved)

                                // With selectedIndex 1 the first saved uri goes back to the caller
                                // instead of opening a saved screen; savedMedias was non-empty
                                // when this branch was chosen.
                                12801 -> if (baseViewModel.selectedIndex == 1) {
                                    finishWithResult(baseViewModel.savedMedias.value!![0].uri)
                                } else {
                                    kotlin.runCatching {
                                        this@MediaTranscodeFragment.findNavController().navigate(R.id.audio_clip_media_saved)
                                    }
                                }

                                12802, 12803 -> kotlin.runCatching {
                                    this@MediaTranscodeFragment.findNavController().navigate(R.id.audio_concat_media_saved)
                                }
                            }
                            // Task types not listed above only reach this log line, with no
                            // navigation.
                            Logger.log("MediaTranscodeFragment","transcodeMedia finish")
                        }
                    },
                    permissions = Config.storagePermissions,
                    showAd = true,
                )
            }
        }
    }

    override fun onItemWaiting(position: Int, mediaItem: MediaItem) {
        // Formats 1 into the working_wait string for a short toast; the row is not refreshed.
        Toast.makeText(context, getString(R.string.working_wait,1), Toast.LENGTH_SHORT).show()
    }

    companion object

}
