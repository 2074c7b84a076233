/*
 * Drives a screen for editing one media item's trim range, playback preview and output file name,
 * then hands the result on through navigation. A fragment-scoped view model holds the working item
 * in currentItem, and every screen update flows from that item. The activity-shared view model
 * holds pendingMessage, the item the working copy was taken from, and only receives the edits when
 * the confirm action passes the name check. Range-bar callbacks and player callbacks both read the
 * recorded dragging state and the isPlaying flag, so the seek thumb and playback stay inside the
 * chosen range. The player and binding exist only between view creation and view destruction.
 */
package com.fenvaro.videotoolui.ui.main

import app.media.list.FpsAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvaro.audiotool.commonlib.main.BaseFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.timeline.rangeview.DraggingState
import com.fenvaro.timeline.rangeview.RangeMaxSelectedThumbView
import com.fenvaro.timeline.rangeview.RangeView
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.VideoItem
import com.fenvaro.videotoolbase.player.CoEditorPlayer
import com.fenvaro.videotoolbase.player.Player
import com.fenvaro.videotoolui.LifePermissionListener
import com.fenvaro.videotoolui.PermissionUtils
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.view.ControlView
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import app.databinding.VideoGifEditorBinding
import decoration.SpacingItemDecoration
import util.DensityUtils
import app.ui.clearLiveList
import app.ui.debounceClick
import permission.PermissionFlowFactory
import app.util.FileUtils
import app.util.Logger
import app.util.TimeFormatter
import viewmodel.MediaEditViewModel
import kotlin.math.abs

class VideoGifFragment : BaseFragment(), View.OnClickListener,
    TextWatcher, RangeView.OnRangeDraggingChangeListener, Toolbar.OnMenuItemClickListener,
    ControlView.PlaybackListener, Player.PlayerListener,
    RangeMaxSelectedThumbView.MaxSelectedListener {
    /**
     * Shared with the activity, so it carries the media list, task type and pending item across
     * the screens in that activity.
     */
    internal val viewModel: BaseViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it holds the working item, the permission flow and the dialogs
     * cancelled in onStop.
     */
    internal val gifViewModel: MediaEditViewModel by viewModels()
    /**
     * Non-null only from the end of onCreateView until onDestroyView, which is why every view
     * access goes through binding?. or an early return.
     */
    private var binding: VideoGifEditorBinding? = null
    private var player: Player? = null
    /**
     * Updated only by onPlaybackChanged, and read by the range and position callbacks to decide
     * whether to move the playhead.
     */
    private var isPlaying = false
    /**
     * Holds the state from the previous range callback. Seek-thumb updates from playback are
     * skipped unless this is NO_DRAGGING.
     */
    private var draggingState: DraggingState? = DraggingState.NO_DRAGGING
    /**
     * Chosen in onCreateView when ads are enabled and kept so onDestroyView removes the same kind
     * of ad: 2 means a native ad, and any other value means a banner.
     */
    private var adMode = 1

    override fun getFragmentTag(): String {
        return "VideoGifFragment"
    }

    /**
     * When viewModel.isReady is set, the whole activity closes. Otherwise the storage permission
     * flow runs first, and navigation goes back one screen only once it is granted.
     */
    override fun onBackPressed() {
        if (viewModel.isReady) {
            activity?.finish()
        } else {
            PermissionUtils.launchPermissionFlow(
                requireActivity(),
                gifViewModel.permissionFlow,
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        findNavController().navigateUp()
                    }
                },
                Config.storagePermissions,
                false
            )
        }
    }

    /**
     * Function to remove matches
     */
    private fun removeMatches(matchingString: String, toModify: String): String {
        // The pattern is compiled on every call. For example, with the character class used in
        // afterTextChanged, "a:b?c" becomes "abc".
        val regex = Regex(matchingString)
        return regex.replace(toModify, "")
    }

    private fun hideKeyboard() {
        // Both the context and the binding must exist, because the window token comes from the
        // file name field.
        val context = context ?: return
        binding?.fileNameEdit?.let {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * initMediaItem if set
     */
    internal fun initByMediaItem(mediaItem: MediaItem) {
        // Called by the currentItem observer each time a new item is set, so it must also work
        // when an item is set again on the same view.
        val mBinding = binding ?: return
        // hintText shows the playable length, previewText shows the trim start, and volumeText
        // shows the limited preview end. The range-bar callbacks refresh the same three labels.
        mBinding.hintText.text = TimeFormatter.formatDuration(mediaItem.playableLength, true)
        mBinding.previewText.text = TimeFormatter.formatDuration(mediaItem.trimStart, true)
        mBinding.volumeText.text = TimeFormatter.formatDuration(mediaItem.previewEndLimited, true)
        mBinding.rangeThumb.setupVideoThumb(
            mediaItem.fullPath,
            mediaItem.duration,
            mediaItem.trimStart,
            mediaItem.previewEndLimited,
            VideoGifFragmentInitByMediaItemClosure1x2(mBinding)
        )
        mBinding.toolbar.title = mediaItem.title
        //default label
        mBinding.fileNameEdit.also {
            if (it.text.isNullOrEmpty()) {
                it.text = Editable.Factory.getInstance().newEditable(mediaItem.label)
            }
        }
        // Runs last so that the player receives the item that was just shown.
        updatePlayer()
    }


    private fun initViewGifModeIfSupported(binding: VideoGifEditorBinding) {
        // The grid of frame-rate options and the size slider are set up only for this task type.
        if (viewModel.taskType == 12551) {
            initViewGifMode(binding)
        }
    }

    private fun initViewGifMode(binding: VideoGifEditorBinding) {
        // Set before the observer below is attached, so the observer's first delivery writes 10
        // into the item's frameRate when the current item is a VideoItem.
        viewModel.videoFpsData.value = 10
        binding.rootLayout.visibility = View.VISIBLE
        binding.frameList.layoutManager = GridLayoutManager(context, 3)
        binding.volumeProgress.isEnabled = false
        binding.frameList.adapter = FpsAdapter(viewModel)
        binding.frameList.addItemDecoration(SpacingItemDecoration(
                DensityUtils.dpToPx(requireContext(), 20f),
                0
            )
        )
        // The slider works in percent of the size scale, which must already be non-null. For
        // example, a scale of 0.5 gives progress 50 on a bar that ends at 90.
        binding.startProgress.max = 90
        binding.startProgress.progress = (viewModel.videoSizeScaleData.value!! * 100).toInt()
        viewModel.videoFpsData.observe(viewLifecycleOwner) {
            (gifViewModel.currentItem.value as? VideoItem)?.let { videoItem ->
                videoItem.frameRate = it!!
            }
        }
        viewModel.videoSizeScaleData.observe(
            viewLifecycleOwner,
            FunctionObserver(VideoGifFragmentInitViewGifModeClosure1x2(binding, this))
        )
        binding.startProgress.setOnSeekBarChangeListener(ProgressChangeListener(binding, this))
    }

    /**
     * Update the player
     */
    private fun updatePlayer() {
        val mBinding = binding ?: return
        // A player is created once per view, with this fragment as its listener. Later calls only
        // swap in the current item.
        val videoPlayer = mBinding.videoPlayer ?: return
        val currentItem = gifViewModel.currentItem.value ?: return
        if (player == null) {
            player = CoEditorPlayer(videoPlayer.context, videoPlayer.editor)
            player!!.setListener(this)
        }
        // Called again on every new currentItem, so a replaced item replaces what the player
        // shows.
        player!!.setMediaItem(currentItem)
        if (player is CoEditorPlayer) {
            (player as CoEditorPlayer).setColorBackground(
                ContextCompat.getColor(
                    videoPlayer.context,
                    R.color.editor_base_back_ground
                )
            )
        }
    }

    /**
     * Release the player
     */
    private fun releasePlayer() {
        // The field is cleared so that the next updatePlayer, on a new view, builds a new player
        // on that view's editor.
        val mPlayer = player

        mPlayer?.release()

        player = null
    }

    /**
     * Show the time label where seek to
     *
     * @param position       Label location
     * @param playbackTimeMs Playback time
     */
    private fun showSeekLabel(position: Float, playbackTimeMs: Long) {
        val mBinding = binding ?: return
        val tvLabel: AppCompatTextView = mBinding.startTimeText ?: return
        val text = TimeFormatter.formatDuration(playbackTimeMs, true)
        // Centres the label on the given x position. For example, position 300 and width 81 give
        // 300 - 40 = 260, because the integer width is halved before the subtraction.
        tvLabel.translationX = position - tvLabel.width / 2
        tvLabel.text = text
        tvLabel.visibility = View.VISIBLE
    }

    private fun validateAndSaveFileName(): Boolean {
        // Check if file name is empty
        if (gifViewModel.currentItem.value?.label.isNullOrEmpty()) {
            Toast.makeText(
                requireContext(),
                R.string.simple_gallery_filename_cannot_be_empty,
                Toast.LENGTH_SHORT
            ).show()
            return false
        } else {
            // This check runs only on a non-empty label. On success, the working item's edits are
            // pushed into the shared pending item through update, which is the only place they
            // reach it.
            val newFileNameValid = FileUtils.isValidFileName(gifViewModel.currentItem.value?.label)
            if (!newFileNameValid) {
                Toast.makeText(
                    requireContext(),
                    R.string.simple_gallery_filename_invalid_characters,
                    Toast.LENGTH_SHORT
                ).show()
                return false
            } else {
                gifViewModel.currentItem.value?.let { item ->
                    viewModel.pendingMessage.value?.let {
                        it.update(item)
                    }
                }
            }
        }
        return true
    }

    override fun afterTextChanged(editable: Editable) {
        Logger.debug("VideoGifFragment", "afterTextChanged")
        val text = editable.toString()
        // Strips backslash, slash, colon, star, question mark, double quote, angle brackets and
        // pipe, and warns once per edit that removed any of them.
        val newText = removeMatches("[\\\\/:*?\"<>|]", text)
        val isTheSame = newText == text
        if (!isTheSame) {
            Toast.makeText(context, "unsupported char!", Toast.LENGTH_SHORT).show()
        }
        //Make sure there is no space between the beginning and end of the name; the field keeps trailing ones while typing
        val mBinding = binding ?: return
        // The listener is detached while the editable is rewritten below. Otherwise the replace
        // would call this method again from inside itself.
        mBinding.fileNameEdit.removeTextChangedListener(this)

        val value = newText
        var startIndex = 0
        var endIndex = value.length - 1
        var startFound = false
        // Scans inward from both ends, treating any char at or below space as blank. For " ab  ",
        // startIndex stops at 1 and endIndex at 2, so trimStr is "ab" while the field gets "ab  ".
        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            val match = value[index] <= ' '
            if (!startFound) {
                if (!match) startFound = true else startIndex += 1
            } else {
                if (!match) break else endIndex -= 1
            }
        }
        val trimStr = value.subSequence(startIndex, endIndex + 1).toString()
        editable.replace(0, editable.length, value.substring(startIndex))
        mBinding.fileNameEdit.addTextChangedListener(this)
        // The item always stores the fully trimmed name. Validation and the confirm-icon state
        // below depend on that trimmed value.
        gifViewModel.currentItem.value?.label = trimStr

        // The clear button and the highlighted confirm icon both appear only when the trimmed name
        // is non-empty.
        mBinding.backButton.visibility = if (trimStr.isEmpty()) View.INVISIBLE else View.VISIBLE
        mBinding.toolbar.menu.findItem(R.id.action_confirm)?.let {
            it.setIcon(
                if (trimStr.isNotEmpty()) R.drawable.ic_nav_right_purple else R.drawable.ic_nav_right
            )
        }
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?, start: Int,
        before: Int,
        count: Int
    ) {

    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {

    }

    override fun onCompletion() {

    }

    /**
     * @param draggingState     {@link DraggingState}
     * @param startValue        The marker position currently marked on the image
     * @param endValue          The current end mark on the image
     * @param currentLeftValue  current left dragging value
     * @param currentRightValue current right dragging value
     * @param currentSeekValue  Steering gear position currently on the image
     * @param seekThumbPos      Steering gear position
     */
    override fun onRangeDraggingChanged(
        draggingState: DraggingState?, startValue: Float, endValue: Float, currentLeftValue: Float,
        currentRightValue: Float, currentSeekValue: Float, seekThumbPos: Float
    ) {
        Logger.debug("VideoGifFragment", " draggingState: $draggingState")
        // Each branch reacts to one phase of dragging on the range bar. The state is recorded at
        // the end so the next call can tell a new drag from a continued one.
        when (draggingState) {
            DraggingState.DRAGGING_LEFT_TOGGLE -> {
                // The preview frame follows a dragged edge only while paused, and only if that
                // edge lies within the player's duration.
                val thumbPos = binding?.rangeThumb?.getPosition(currentLeftValue) ?: 0F
                showSeekLabel(thumbPos, currentLeftValue.toLong())
                player?.let {
                    if (!isPlaying && it.duration >= currentLeftValue) {
                        it.setPosition(currentLeftValue.toLong())
                    }
                }
            }

            DraggingState.DRAGGING_RIGHT_TOGGLE -> {
                val thumbPos = binding?.rangeThumb?.getPosition(currentRightValue) ?: 0F
                showSeekLabel(thumbPos, currentRightValue.toLong())

                player?.let {
                    if (!isPlaying && it.duration >= currentRightValue) {
                        it.setPosition(currentRightValue.toLong())
                    }
                }
            }

            DraggingState.DRAGGING_SEEK_TOGGLE -> {
                showSeekLabel(seekThumbPos, currentSeekValue.toLong())
                // startSeek is sent once, when a seek drag begins, because the recorded state
                // still holds the previous call's value. Later moves in the same drag only set the
                // position.
                if (this.draggingState != DraggingState.DRAGGING_SEEK_TOGGLE) {
                    player?.startSeek()
                }
                player?.setPosition(currentSeekValue.toLong())
            }

            DraggingState.DRAGGING_SEEK_END -> {
                binding?.apply {
                    startTimeText.visibility = View.INVISIBLE
                }
                // Once a seek drag ends, the label is hidden and the player is prepared again.
                player?.prepare()
            }

            DraggingState.DRAGGING_RANGE_END -> {
                // The new edges become the item's trim start and end time. The labels are then
                // recomputed from the item's derived values rather than from the raw floats.
                gifViewModel.currentItem.value?.apply {
                    trimStart = currentLeftValue.toLong()
                    endTime = currentRightValue.toLong()
                    binding?.apply {
                        previewText.text = TimeFormatter.formatDuration(trimStart, true)
                        volumeText.text = TimeFormatter.formatDuration(previewEndLimited, true)
                        hintText.text = TimeFormatter.formatDuration(playableLength, true)
                        startTimeText.visibility = View.INVISIBLE
                    }
                }
                var targetPosition = currentSeekValue.toLong()
                player?.apply {
                    val position = currentPosition
                    // While playing, a playhead left outside the new range jumps to the left edge.
                    // For example, with left 2000, right 6000 and position 7000, it seeks to 2000.
                    // A paused playhead is left in place.
                    if (this@VideoGifFragment.isPlaying &&
                        (currentLeftValue >= position || currentRightValue <= position)
                    ) {
                        targetPosition = currentLeftValue.toLong()
                        seekTo(targetPosition)
                    }
                }
                Logger.debug(
                    "VideoGifFragment",
                    "finalSeek : $targetPosition currentLeftValue: $currentLeftValue currentRightValue: $currentRightValue"
                )
            }

            else -> {}
        }
        this.draggingState = draggingState
    }

    /**
     * Maximum range
     */
    override fun onMaxSelectedChanged(
        length: Long,
        duration: Long,
        startValue: Long,
        endValue: Long,
        isSeek: Boolean
    ) {
        // Playback always restarts here. Only a seek request also moves the player and the seek
        // thumb to the new start.
        player?.let {
            it.play()
            if (isSeek) {
                it.setPosition(startValue)
                binding?.rangeThumb?.setSeekValue(startValue)
            }
        }
        gifViewModel.currentItem.value?.also {
            it.trimStart = startValue
            it.endTime = endValue
            binding?.let { mBinding ->
                mBinding.previewText.text = TimeFormatter.formatDuration(startValue, true)
                mBinding.volumeText.text = TimeFormatter.formatDuration(endValue, true)
                // Progress is length / (item duration - (duration - length)) * 100, truncated. For
                // example, item duration 10000, duration 8000 and length 4000 give 4000 / 6000,
                // which is 66.
                mBinding.volumeProgress.progress =
                    ((length.toFloat() / (it.duration - (duration - length)) * 100).toInt())
            }
        }
    }

    override fun onPlaybackChanged(isPlaying: Boolean, playbackTimeMs: Long) {
        Logger.debug("VideoGifFragment", "onPlayStateChange : playing $isPlaying, ms: $playbackTimeMs")
        // Stored first, because the range and position callbacks read this flag.
        this.isPlaying = isPlaying
        binding?.apply {
            videoControl?.setPlaying(isPlaying)
        }
        if (isPlaying) {
            gifViewModel.currentItem.value?.also {
                // While playing, a start more than 200 ms before the trim start, or at or after
                // the limited preview end, restarts from the trim start. With trimStart 5000, time
                // 4700 seeks but 4900 does not.
                if (playbackTimeMs < it.trimStart - 200 || playbackTimeMs >= it.previewEndLimited) {
                    player?.seekTo(it.trimStart)
                }
            }
        } else {
            gifViewModel.currentItem.value?.also {
                // When paused, the seek thumb shows the time clamped to the trim range, so 12000
                // with endTime 9000 shows 9000. The thumb is left alone while a drag is in
                // progress.
                val newValue = androidx.core.math.MathUtils.clamp(playbackTimeMs, it.trimStart, it.endTime)
                binding?.rangeThumb?.apply {
                    if (this@VideoGifFragment.draggingState == DraggingState.NO_DRAGGING) {
                        setSeekValue(newValue)
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Repeated taps filtered out by debounceClick are ignored.
        if (debounceClick(view)) return
        when (view?.id) {
            R.id.gif_title_delete -> {
                binding?.apply {
                    // Clearing the field fires afterTextChanged, which also sets the item's label
                    // to an empty string.
                    fileNameEdit.text = null
                    backButton.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before any view exists, so both back navigation and confirm can
        // launch it later.
        gifViewModel.permissionFlow = PermissionFlowFactory.create(this)
        when (viewModel.taskType) {
            12545, 12551, 12552, 12553 -> {
                // On a fresh start with a non-empty media list, the first entry becomes the
                // pending item. When the fragment is recreated, the list is rebuilt from the
                // surviving pending item alone.
                if (savedInstanceState == null && !viewModel.mediaList.value.isNullOrEmpty()) {
                    viewModel.pendingMessage.value = viewModel.mediaList.value!![0]
                    // The working item always comes from clone() of the pending item, and edits
                    // reach the pending item only through update in validateAndSaveFileName.
                    gifViewModel.currentItem.value = viewModel.pendingMessage.value?.clone()
                } else if (viewModel.pendingMessage.value != null) {
                    viewModel.mediaList.value =
                        mutableListOf(viewModel.pendingMessage.value!!)
                    gifViewModel.currentItem.value = viewModel.pendingMessage.value?.clone()
                }
            }

            12544, 12548, 12549, 12804 -> {
                // An index of 0 needs mediaList to hold a value, because it is read with !!. Any
                // other index keeps the existing pending item.
                if (viewModel.selectedIndex == 0) {
                    viewModel.pendingMessage.value = viewModel.mediaList.value!![0]
                    gifViewModel.currentItem.value = viewModel.pendingMessage.value?.clone()
                } else {
                    viewModel.pendingMessage.value?.also {
                        gifViewModel.currentItem.value = it.clone()
                    }
                }
            }

            else -> {
                viewModel.pendingMessage.value?.also {
                    gifViewModel.currentItem.value = it.clone()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a local variable and stored in the field only at the end. Until
        // then, helpers such as initByMediaItem return early on a null binding.
        val binding = VideoGifEditorBinding.inflate(inflater, container, false)
        binding.viewModel = gifViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.clickListener = this
        binding.toolbar.isActivated = true
        // The video type label is used when there is no current item or the item has no title.
        binding.toolbarTitle.text = gifViewModel.currentItem.value?.title
            ?: getString(R.string.fenvaro_mime_type_video)
        binding.toolbarTitle.isSelected = true
        binding.toolbar.setNavigationOnClickListener {
            if (debounceClick(it)) return@setNavigationOnClickListener
            onBackPressed()
        }
        binding.toolbar.setOnMenuItemClickListener(this)
        // The confirm icon gets its first state here, and afterTextChanged keeps it in step
        // afterwards.
        binding.toolbar.menu.findItem(R.id.action_confirm)?.let {
            val hasLabel = !gifViewModel.currentItem.value?.label.isNullOrEmpty()
            it.setIcon(if (hasLabel) R.drawable.ic_nav_right_purple else R.drawable.ic_nav_right)
        }
        initViewGifModeIfSupported(binding)
        // Attached before the currentItem observer, so the label that initByMediaItem fills in is
        // cleaned and stored by afterTextChanged.
        binding.fileNameEdit.addTextChangedListener(this)
        // LiveData delivers to this observer only once the view lifecycle is started, which comes
        // after the binding field is assigned below. The item must be non-null, because it is read
        // with !!.
        gifViewModel.currentItem.observe(viewLifecycleOwner) {
            initByMediaItem(it!!)
        }
        if (viewModel.isReady) {
            // If there is no pending item yet, each later non-null one replaces the working copy.
            // If there is one that differs from the working copy, a new clone replaces the working
            // copy now.
            if (viewModel.pendingMessage.value == null) {
                viewModel.pendingMessage.observe(viewLifecycleOwner) {
                    if (it != null) {
                        gifViewModel.currentItem.value = it.clone()
                    }
                }
            } else if (viewModel.pendingMessage.value != gifViewModel.currentItem.value) {
                gifViewModel.currentItem.value = viewModel.pendingMessage.value?.clone()
            }
        }
        binding.rangeThumb.setRangeDraggingChangeListener(this)
        binding.rangeThumb.setMaxSelectedListener(this)
        binding.videoControl.listener = this
        //load ad if need
        if (viewModel.adsEnabled) {
            // The choice made by nextToggle is stored in adMode, so teardown matches what was
            // shown.
            adMode = viewModel.nextToggle()
            // Advertising configuration
            activity?.let {
                val adsHelper = AdsHelper.getInstance(it.application)
                val adContainer = binding.adContainer
                if (adMode == 2) {
                    adsHelper.showNativeAd(it, adContainer)
                } else {
                    adsHelper.showBannerAd(it, adContainer)
                }
            }
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("VideoGifFragment", " onDestroy ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released before the binding is cleared, because the player was built on the binding's
        // video view.
        releasePlayer()

        if (viewModel.adsEnabled) {
            binding?.adContainer?.let { container ->
                activity?.let {
                    val adsHelper = AdsHelper.getInstance(it.application)
                    if (adMode == 2) adsHelper.removeNativeAd(container) else adsHelper.removeBannerAd(container)
                }
            }
        }
        // The container is emptied even when ads are disabled. Clearing the binding afterwards
        // turns any late callbacks into no-ops.
        binding?.adContainer?.removeAllViews()
        binding = null
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_confirm) {
            // Nothing happens unless the name passes validation. The method returns true in every
            // case, so the click is always consumed.
            if (validateAndSaveFileName()) {
                when (viewModel.taskType) {
                    12545, 12551, 12552, 12553 -> {
                        // mediaList is read with !!, so this needs a list to be set. An empty list
                        // only shows the missing-file toast.
                        if (viewModel.mediaList.value!!.size > 0) {
                            PermissionUtils.launchPermissionFlow(
                                requireActivity(),
                                gifViewModel.permissionFlow,
                                object : LifePermissionListener(lifecycleScope) {
                                    override fun onGranted2() {
                                        viewModel.apply {
                                            // After the permission is granted, the transcode list
                                            // is refreshed and the saved-media list cleared before
                                            // moving on.
                                            refreshTranscodeList()
                                            clearLiveList(this, savedMedias)
                                        }
                                        val navController = findNavController()
                                        // runCatching swallows a navigation failure, such as the
                                        // destination not being reachable from the current one.
                                        // The screen then simply stays.
                                        runCatching {
                                            navController.navigate(
                                                R.id.video_clip_media_transcode,
                                                null,
                                                NavOptions.Builder()
                                                    .setEnterAnim(R.anim.abc_fade_in)
                                                    .setExitAnim(R.anim.abc_fade_out)
                                                    .setPopEnterAnim(R.anim.abc_fade_in)
                                                    .setPopExitAnim(R.anim.abc_shrink_fade_out_from_bottom)
                                                    .build()
                                            )
                                        }
                                    }
                                },
                                Config.storagePermissions,
                                true
                            )
                        } else {
                            Toast.makeText(
                                requireContext(),
                                getString(
                                    R.string.fenvaro_missing_title,
                                    getString(R.string.fenvaro_mime_type_file)
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        return true
                    }

                    12544, 12548, 12549, 12804 -> {
                        if (viewModel.selectedIndex == 0) {
                            PermissionUtils.launchPermissionFlow(
                                requireActivity(),
                                gifViewModel.permissionFlow,
                                object : LifePermissionListener(lifecycleScope) {
                                    override fun onGranted2() {
                                        val viewModel = viewModel.apply {
                                            refreshTranscodeList()
                                            clearLiveList(this, savedMedias)
                                        }
                                        val navController = findNavController()
                                        runCatching {
                                            // The destination depends on whether the shared view
                                            // model is ready.
                                            val dest = if (viewModel.isReady) R.id.video_clip_media_transcode
                                            else R.id.media_2_list_media_transcode

                                            navController.navigate(
                                                dest,
                                                null,
                                                NavOptions.Builder()
                                                    .setEnterAnim(R.anim.abc_fade_in)
                                                    .setExitAnim(R.anim.abc_fade_out)
                                                    .setPopEnterAnim(R.anim.abc_fade_in)
                                                    .setPopExitAnim(R.anim.abc_shrink_fade_out_from_bottom)
                                                    .build()
                                            )
                                        }
                                    }
                                },
                                Config.storagePermissions,
                                true
                            )
                        } else {
                            //Return to the previous page
                            viewModel.pendingMessage.value = null
                            findNavController().navigateUp()
                        }
                    }

                    else -> {
                        // Clearing the pending item before going back means an observer of it
                        // receives null.
                        viewModel.pendingMessage.value = null
                        findNavController().navigateUp()
                        return true
                    }
                }
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden and playback paused whenever the screen leaves the foreground.
        hideKeyboard()
        player?.let {
            it.pause()
        }
    }

    override fun onPrepared() {
        Logger.info("VideoGifFragment", "onPrepared")
        gifViewModel.currentItem.value?.also { mediaItem ->
            player?.apply {
                // The item's rate is used as the volume. Speed is changed only when the item's
                // gain differs from 1 by more than 0.01, so 1.005 leaves the speed as it is.
                setVolume(mediaItem.rate)
                if (0.01f < abs(mediaItem.gain - 1f)) {
                    setSpeed(mediaItem.gain)
                }
                if (mediaItem is VideoItem) {
                    // Flip and rotation apply only to video items, and only when they differ from
                    // the defaults.
                    if (mediaItem.flippedHorizontal || mediaItem.flippedVertical) {
                        setFlip(mediaItem.flippedHorizontal, mediaItem.flippedVertical)
                    }
                    if (mediaItem.rotation != 0) {
                        setRotate(mediaItem.rotation)
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The view model lives longer than the screen. Each of the three dialogs is cancelled if
        // it is showing and then dropped, so none of them is kept past stop.
        gifViewModel.apply {
            activeDialog?.let {
                if (it.isShowing) {
                    it.cancel()
                }
            }
            activeDialog = null

            sizeDialog?.let {
                if (it.isShowing) {
                    it.cancel()
                }
            }
            sizeDialog = null

            volumeDialog?.let {
                if (it.isShowing) {
                    it.cancel()
                }
            }
            volumeDialog = null
        }
    }

    override fun onPositionChanged(positionMs: Long) {
        // Only playing positions are handled. The seek thumb follows the playhead up to the
        // limited preview end, and only when no drag is in progress.
        if (isPlaying) {
            gifViewModel.currentItem.value?.also { mediaItem ->
                if (positionMs <= mediaItem.previewEndLimited && draggingState == DraggingState.NO_DRAGGING) {
                    binding?.rangeThumb?.setSeekValue(positionMs)
                }
                // Passing the preview end loops back to the trim start, unless the position is
                // within 200 ms of the media's end. With previewEndLimited 9000 and duration
                // 20000, position 9100 loops back.
                if (positionMs > mediaItem.previewEndLimited && positionMs < mediaItem.duration - 200) {
                    player?.let { mPlayer ->
                        mPlayer.play()
                        mPlayer.seekTo(mediaItem.trimStart)
                        binding?.rangeThumb?.setSeekValue(mediaItem.trimStart)
                    }
                }
            }
        }
    }

    override fun onPlayStateChanged(isPlaying: Boolean) {
        // Playback is resumed or paused on the player according to the state this callback
        // reports.
        if (isPlaying) {
            player?.resume()
        } else {
            player?.pause()
        }
    }

    companion object
}
