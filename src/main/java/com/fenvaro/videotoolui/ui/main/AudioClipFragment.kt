/*
 * Lets the user choose a start and an end inside one audio item, hear the choice on a player, and
 * set fades and volume before passing the item on. The screen edits a clone held in
 * AudioClipViewModel.itemLiveData. The activity-scoped BaseViewModel keeps the original in
 * pendingMessage: reset clones it again, and confirm writes the clone back through update. Start
 * and end can change through the two time steppers, a range-view drag, or the buttons that take
 * the player position. Each of these paths writes the item, re-ranges the opposite stepper,
 * redraws the selection and sends the fades to the player again. Player callbacks keep isPlaying
 * up to date and keep the seek marker inside the selection.
 */
package com.fenvaro.videotoolui.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.fenvaro.audiotool.commonlib.main.BaseFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.timeline.rangeview.DraggingState
import com.fenvaro.timeline.rangeview.RangeView
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.player.CoAudioPlayer
import com.fenvaro.videotoolbase.player.Player
import com.fenvaro.videotoolui.LifePermissionListener
import com.fenvaro.videotoolui.PermissionUtils
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.AudioFadeDialog
import com.fenvaro.videotoolui.ui.dialog.ConfirmDialog
import com.fenvaro.videotoolui.ui.dialog.VolumeDialog
import com.fenvaro.videotoolui.ui.view.CTimeStepView
import com.fenvaro.videotoolui.ui.viewmodels.AudioClipViewModel
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import app.databinding.FragmentAudioClipBinding
import app.util.Logger
import app.util.TimeFormatter
import permission.PermissionFlowFactory
import app.ui.clearLiveList
import app.ui.debounceClick
import app.ui.formatFloat
import app.ui.formatPercent
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Serves as its own click, range-drag, toolbar-menu and player listener, so every UI and playback
 * event for this screen arrives in this class.
 */
class AudioClipFragment : BaseFragment(), View.OnClickListener,
    RangeView.OnRangeDraggingChangeListener, Toolbar.OnMenuItemClickListener, Player.PlayerListener {
    companion object {
        /**
         * Smallest gap kept between trimStart and endTime. Each stepper range and both trim
         * buttons add or subtract it: with endTime 8000 the start stepper can go no higher than
         * 7000.
         */
        const val AUDIO_TIME_THRESHOLD = 1000L

    }

    override fun getFragmentTag(): String {
        return "AudioClipFragment"
    }

    /**
     * Cancels any running waveform job first. Then it closes the whole activity when
     * baseViewModel.isReady, or runs the storage permission flow and navigates up only once
     * permission is granted.
     */
    override fun onBackPressed() {
        audioClipViewModel.cancelWaveJob()
        if (baseViewModel.isReady) {
            activity?.finish()
        } else {
            PermissionUtils.launchPermissionFlow(
                requireActivity(),
                audioClipViewModel.permissionsFlow,
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        androidx.navigation.fragment.NavHostFragment.findNavController(this@AudioClipFragment).navigateUp()
                    }
                },
                Config.storagePermissions, false
            )
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Callbacks that arrive without a view find
     * it null and skip their UI work through binding?.
     */
    private var binding: FragmentAudioClipBinding? = null
    /**
     * Created lazily by initPlayer and reused after that. releasePlayer sets it back to null, so
     * the next initPlayer call builds a fresh player.
     */
    private var player: Player? = null
    /**
     * Mirrors the last onPlaybackChanged call. The drag and stepper handlers seek only while this
     * is false, and onPositionChanged acts only while it is true.
     */
    private var isPlaying = false
    /**
     * Set the first time initByMediaItem runs for a view. It stops the waveform from loading twice
     * and keeps confirm disabled until it is set.
     */
    private var isMediaInitialized = false
    private val baseViewModel: BaseViewModel by activityViewModels()
    private val audioClipViewModel: AudioClipViewModel by viewModels()
    /**
     * Holds the previous state passed to onRangeDraggingChanged. onPositionChanged moves the
     * marker only while this equals NO_DRAGGING.
     */
    private var draggingState: DraggingState? = DraggingState.NO_DRAGGING

    /**
     * Picked by nextToggle when ads are enabled: 2 shows a native ad and any other value shows a
     * banner. onDestroyView removes the same kind.
     */
    private var adType = 1

    /**
     * Decides which item this screen edits before any view exists, so the observers set up in
     * onCreateView see the item at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioClipViewModel.permissionsFlow = PermissionFlowFactory.create(this)

        if (baseViewModel.taskType == 12801) {
            // On a fresh start with media available, the first list entry becomes the pending
            // item, and the screen edits a clone so changes stay local until confirm.
            if (savedInstanceState == null && !baseViewModel.mediaList.value.isNullOrEmpty()) {
                baseViewModel.pendingMessage.value =
                    baseViewModel.mediaList.value?.get(0)
                audioClipViewModel.itemLiveData.value =
                    baseViewModel.pendingMessage.value?.clone()
                // Returns here so the restore branch below cannot overwrite mediaList.
                return
            }
            // Handles a recreated screen or an empty list: the pending item, if present, becomes
            // the only entry of mediaList again.
            baseViewModel.pendingMessage.value?.let { item ->
                baseViewModel.mediaList.value = mutableListOf(item)
                audioClipViewModel.itemLiveData.value =
                    baseViewModel.pendingMessage.value?.clone()
            }
        } else {
            // Every other task type just edits a clone of the pending item, when one exists.
            baseViewModel.pendingMessage.value?.let {
                audioClipViewModel.itemLiveData.value =
                    it.clone()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reset for each new view so initByMediaItem loads the waveform into that view's
        // rangeView.
        isMediaInitialized = false
        binding = FragmentAudioClipBinding.inflate(inflater, container, false).apply {
            viewModel = audioClipViewModel
            lifecycleOwner = viewLifecycleOwner
            clickListener = this@AudioClipFragment
            toolbar.isActivated = true
            // Uses the item's title when it has one. Otherwise the title comes from taskType, with
            // the clip title as the default.
            titleText.text = when (audioClipViewModel.itemLiveData.value?.title) {
                null -> when (baseViewModel.taskType) {
                    12800 -> getString(R.string.title_audio_format_conversion)
                    12802 -> getString(R.string.title_audio_splicing)
                    12803 -> getString(R.string.title_audio_mix)
                    else -> getString(R.string.title_audio_clip)
                }

                else -> audioClipViewModel.itemLiveData.value?.title
            }
            titleText.isSelected = true
            toolbar.setNavigationOnClickListener { view -> handleNavigationClick(view) }
            toolbar.setOnMenuItemClickListener(this@AudioClipFragment)
            // The observed value is the loading flag: true disables confirm and shows the loading
            // icon, and false restores the check icon.
            toolbar.menu.findItem(R.id.action_confirm)
                ?.let { menu ->
                    audioClipViewModel.loadingLiveData
                        .observe(viewLifecycleOwner) { permissionsFlow ->
                            menu.setEnabled(!permissionsFlow)
                            menu.setIcon(if (permissionsFlow) R.drawable.ic_load else R.drawable.ic_check_circle)
                        }
                }
            // After a new start, the end stepper is limited to start plus the threshold up to
            // duration. For example, start 2500 gives an end range of 3500 to duration, so the
            // selection can never fall below the threshold.
            startTimeStep.listener = (object : CTimeStepView.TimeChangeListener {
                override fun onTimeChanged(time: Long) {
                    audioClipViewModel.itemLiveData.value?.let { mediaItem ->
                        mediaItem.trimStart = time
                        durationText.text = mediaItem.playedText
                        endTimeStep.setRange(
                            mediaItem.trimStart + AUDIO_TIME_THRESHOLD,
                            mediaItem.duration
                        )
                        endTimeStep.postTime(mediaItem.endTime, false)
                        startCardText.text =
                            "${mediaItem.fadeIn.formatFloat()}/${mediaItem.fadeOut.formatFloat()}"
                        rangeView.setSelectedRange(mediaItem.trimStart, mediaItem.endTime, false)
                        player?.let { player ->
                            if (!isPlaying && player.getCurrentPosition() < time) {
                                player.seekTo(time)
                            }
                            // Fades are sent again after every boundary change because they are
                            // anchored at trimStart and endTime.
                            player.setFadeIn(
                                mediaItem.trimStart,
                                mediaItem.fadeIn
                            )
                            player.setFadeOut(mediaItem.endTime, mediaItem.fadeOut)
                        }
                    }
                }
            })
            // Mirror of the start listener: a new end limits the start stepper to 0 up to end
            // minus the threshold, so end 8000 allows starts up to 7000.
            endTimeStep.listener = (object : CTimeStepView.TimeChangeListener {
                override fun onTimeChanged(time: Long) {
                    audioClipViewModel.itemLiveData.value?.let { mediaItem ->
                        mediaItem.endTime = time
                        durationText.text = mediaItem.playedText
                        startTimeStep.setRange(0L, mediaItem.endTime - AUDIO_TIME_THRESHOLD)
                        startTimeStep.postTime(mediaItem.trimStart, false)
                        startCardText.text =
                            "${mediaItem.fadeIn.formatFloat()}/${mediaItem.fadeOut.formatFloat()}"
                        rangeView.setSelectedRange(mediaItem.trimStart, mediaItem.endTime, false)
                        player?.let { player ->
                            if (!isPlaying && player.getCurrentPosition() > time) {
                                player.seekTo(time)
                            }
                            player.setFadeIn(
                                mediaItem.trimStart,
                                mediaItem.fadeIn
                            )
                            player.setFadeOut(mediaItem.endTime, mediaItem.fadeOut)
                        }
                    }
                }
            })
            // Every new item value, whether first load, reset or a pending change, brings the
            // whole screen back in step through initByMediaItem.
            audioClipViewModel.itemLiveData.observe(viewLifecycleOwner) { mediaItem ->
                mediaItem ?: return@observe
                initByMediaItem(this, mediaItem)
            }
            // When nothing is pending yet, it waits for pendingMessage and clones it on arrival.
            // When a pending item differs from the one being edited, the edited item is replaced
            // by a fresh clone.
            if (baseViewModel.isReady) {
                if (baseViewModel.pendingMessage.value == null) {
                    baseViewModel.pendingMessage.observe(viewLifecycleOwner) { mediaItem ->
                        mediaItem ?: return@observe
                        audioClipViewModel.itemLiveData.value = mediaItem.clone()
                    }
                } else if (baseViewModel.pendingMessage.value != audioClipViewModel.itemLiveData.value) {
                    audioClipViewModel.itemLiveData.value =
                        baseViewModel.pendingMessage.value?.clone()
                }
            }
            rangeView.setRangeDraggingChangeListener(this@AudioClipFragment)
            // The ad goes into contentFrame, and its kind is kept in adType so the same kind is
            // removed later.
            if (baseViewModel.adsEnabled) {
                adType = baseViewModel.nextToggle()
                activity?.application?.let { application ->
                    with(AdsHelper.getInstance(application)) {
                        if (adType == 2) {
                            showNativeAd(
                                contentFrame.context,
                                contentFrame
                            )
                        } else {
                            showBannerAd(
                                contentFrame.context,
                                contentFrame
                            )
                        }
                    }
                }
            }
        }
        return binding?.root
    }

    /**
     * Applies one item to the whole screen: stepper ranges and times, the waveform (once per
     * view), range-view bounds and selection, labels, and finally the player. Each stepper gets
     * its range before its time is posted, so the posted time falls inside the new range.
     */
    private fun initByMediaItem(binding: FragmentAudioClipBinding, item: MediaItem) {
        binding.startTimeStep.setRange(0L, item.endTime - AUDIO_TIME_THRESHOLD)
        binding.startTimeStep.postTime(item.trimStart, false)
        binding.endTimeStep.setRange(item.trimStart + AUDIO_TIME_THRESHOLD, item.duration)
        binding.endTimeStep.postTime(item.endTime, false)
        // The waveform is only loaded once per view
        if (!isMediaInitialized) {
            isMediaInitialized = true
            audioClipViewModel.getAudioWaveImg(
                binding.rangeView,
                // ffmpeg reads colours as #RRGGBB(AA), not Android's #AARRGGBB
                String.format("#%06X", androidx.core.content.ContextCompat.getColor(requireContext(), R.color.audio_progress_wave) and 0xFFFFFF)
            ) {
                Toast.makeText(context, getString(R.string.working_wait, 1), Toast.LENGTH_SHORT).show()
            }
        }
        // The range view spans 0 to duration, so its selection and seek values are in the same
        // units as the item times.
        binding.rangeView.setValueRange(0f, item.duration.toFloat(), 1000f)
        binding.rangeView.setSelectedRange(item.trimStart, item.endTime, true)
        binding.nameText.text = item.rate.formatPercent()
        binding.startCardText.text =
            "${item.fadeIn.formatFloat()}/${item.fadeOut.formatFloat()}"
        binding.titleText.text = item.title
        // Loads the player again with the current item on every item change, such as a reset.
        initPlayer()
    }

    /**
     * Reuses the existing player or builds a CoAudioPlayer and registers this class as its
     * listener before loading. onPrepared and the playback callbacks then reach this class.
     * Without an item it returns with no effect.
     */
    private fun initPlayer() {
        val item = audioClipViewModel.itemLiveData.value ?: return
        val audioPlayer = player ?: CoAudioPlayer(requireContext()).also {
            player = it
            it.setListener(this)
        }
        audioPlayer.initMedia(item)
    }

    private fun handleNavigationClick(view: View) {
        // A tap that debounceClick rejects is dropped, so one quick double tap cannot run back
        // navigation twice.
        if (debounceClick(view)) {
            return
        }
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("AudioClipFragment", " onDestroy ")
    }

    /**
     * Releases the player, then removes the ad of the kind recorded in adType, before dropping the
     * binding that gives access to contentFrame.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        if (baseViewModel.adsEnabled) {
            binding?.contentFrame?.let {
                activity?.application?.let { application ->
                    with(AdsHelper.getInstance(application)) {
                        if (adType == 2) {
                            removeNativeAd(it)
                        } else {
                            removeBannerAd(it)
                        }
                    }
                }
            }
        }
        // Clears any views still left in the ad container.
        binding?.contentFrame?.removeAllViews()
        binding = null
    }

    /**
     * Refuses confirm with a wait toast until this view has started its waveform load, and while
     * loading is true. Every menu click returns true and is treated as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_confirm -> {
                if (!isMediaInitialized || audioClipViewModel.loadingLiveData.value == true) {
                    Toast.makeText(context, R.string.fenvaro_wait_please, Toast.LENGTH_SHORT).show()
                    return true
                }
                confirmAndSave()
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Playback stops when the screen leaves the foreground.
        player?.pause()
    }

    /**
     * Cancels a dialog that is still showing and drops the reference kept in the view model, so no
     * dialog stays attached across a stop.
     */
    override fun onStop() {
        super.onStop()
        audioClipViewModel.dialog?.let {
            if (it.isShowing) {
                it.cancel()
            }
        }
        audioClipViewModel.dialog = null
    }

    /**
     * Makes the current playback position the new start. The position is capped at endTime, and at
     * least AUDIO_TIME_THRESHOLD must remain. With endTime 8000, a position of 7500 leaves 500 and
     * is refused with a toast; a position of 3000 leaves 5000 and becomes trimStart.
     */
    private fun applyStartTrim() {
        val audioItem = audioClipViewModel.itemLiveData.value ?: return
        val p = player ?: return
        val newStart = min(audioItem.endTime, p.getCurrentPosition())
        val remainingDuration = audioItem.endTime - newStart
        if (remainingDuration < AUDIO_TIME_THRESHOLD) {
            Toast.makeText(
                requireContext(),
                R.string.video_editor_audio_too_short_after_cut_hint,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        audioItem.trimStart = newStart
        binding?.apply {
            durationText.text = audioItem.playedText
            startTimeStep.postTime(audioItem.trimStart, false)
            // Raises the end stepper's lower bound to match the new start. Its time is not posted
            // again because endTime is unchanged.
            endTimeStep.setRange(
                audioItem.trimStart + AUDIO_TIME_THRESHOLD,
                audioItem.duration
            )
            rangeView.setSelectedRange(audioItem.trimStart, audioItem.endTime, false)
            startCardText.text =
                "${audioItem.fadeIn.formatFloat()}/${audioItem.fadeOut.formatFloat()}"
        }
        p.setFadeIn(audioItem.trimStart, audioItem.fadeIn)

        p.setFadeOut(
            audioItem.endTime,
            audioItem.fadeOut
        )
    }

    /**
     * Makes the current playback position the new end. A position of 0 is replaced by the player's
     * duration, and the result is raised to at least trimStart. With trimStart 2000, a position of
     * 2600 leaves 600 and is refused; position 0 with duration 9000 sets the end to 9000.
     */
    private fun applyEndTrim() {
        val audioItem = audioClipViewModel.itemLiveData.value ?: return
        val p = player ?: return
        val position = p.getCurrentPosition().takeIf { it != 0L } ?: p.getDuration()
        val newEnd = max(audioItem.trimStart, position)
        val remainingDuration = newEnd - audioItem.trimStart
        if (remainingDuration < AUDIO_TIME_THRESHOLD) {
            Toast.makeText(
                requireContext(),
                R.string.video_editor_audio_too_short_after_cut_hint,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        audioItem.endTime = newEnd
        binding?.apply {
            durationText.text = audioItem.playedText
            startTimeStep.setRange(0L, audioItem.endTime - AUDIO_TIME_THRESHOLD)
            endTimeStep.postTime(audioItem.endTime, false)
            rangeView.setSelectedRange(audioItem.trimStart, audioItem.endTime, false)
            startCardText.text =
                "${audioItem.fadeIn.formatFloat()}/${audioItem.fadeOut.formatFloat()}"
        }
        // While playing, jumps back to the start so playback stays inside the shortened range.
        if (isPlaying) {
            p.seekTo(audioItem.trimStart)
        }
        p.setFadeIn(
            audioItem.trimStart,
            audioItem.fadeIn
        )
        p.setFadeOut(audioItem.endTime, audioItem.fadeOut)
    }

    /**
     * Writes the edited clone into the pending item through update. Nothing is written when either
     * of them is null.
     */
    private fun commitItem(): Boolean {
        audioClipViewModel.itemLiveData.value?.let { mediaItem ->
            baseViewModel.pendingMessage.value?.update(mediaItem)
        }
        return true
    }

    /**
     * For taskType 12801, shows a ConfirmDialog whose confirm step asks for storage permission
     * before starting the transcode screen. Other task types get permission, clear pendingMessage
     * and navigate up.
     */
    private fun confirmAndSave() {
        if (!commitItem()) return
        if (baseViewModel.taskType == 12801) {
            audioClipViewModel.dialog = (ConfirmDialog(baseViewModel,
                audioClipViewModel.itemLiveData.value, requireContext(),
                object : ConfirmDialog.ConfirmListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm(title: String) {
                        // A null or empty media list shows the missing-file toast instead of
                        // continuing.
                        if ((baseViewModel.mediaList.value?.size ?: 0) > 0) {
                            activity?.let { act ->
                                PermissionUtils.launchPermissionFlow(
                                    act,
                                    audioClipViewModel.permissionsFlow,
                                    object : LifePermissionListener(lifecycleScope) {
                                        override fun onGranted2() {
                                            // start the clip job: the transcode screen runs it
                                            baseViewModel.refreshTranscodeList()
                                            clearLiveList(baseViewModel, baseViewModel.savedMedias)
                                            // Wrapped so that an exception from findNavController
                                            // or navigate, such as a destination not reachable
                                            // from the current one, is swallowed instead of
                                            // crashing.
                                            runCatching {
                                                androidx.navigation.fragment.NavHostFragment.findNavController(this@AudioClipFragment)
                                                    .navigate(R.id.audio_clip_media_transcode)
                                            }
                                        }
                                    },
                                    Config.storagePermissions, true
                                )
                            }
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
                    }
                }))
            // Kept in the view model so that onStop can cancel it.
            audioClipViewModel.dialog!!.show()
        } else {
            PermissionUtils.launchPermissionFlow(
                requireActivity(),
                audioClipViewModel.permissionsFlow,
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        baseViewModel.pendingMessage.value = null
                        androidx.navigation.fragment.NavHostFragment.findNavController(this@AudioClipFragment).navigateUp()
                    }
                },
                Config.storagePermissions, true
            )
        }
    }

    /**
     * Handles each RangeView drag event. The state is stored at the end so the next call can tell
     * a new seek drag from its continuation.
     */
    override fun onRangeDraggingChanged(
        state: DraggingState?, leftToggleLeft: Float,
        rightToggleRight: Float,
        currentLeftValue: Float,
        currentRightValue: Float,
        seekValue: Float,
        seekPosition: Float
    ) {
        Logger.debug(
            "AudioClipFragment",
            " draggingState: $state"
        )
        when (state) {
            // When a range drag ends, the float handle values are cut to Long and become trimStart
            // and endTime. The steppers, labels and fades then follow.
            DraggingState.DRAGGING_RANGE_END -> {
                audioClipViewModel.itemLiveData.value?.let { audioItem ->
                    audioItem.trimStart = currentLeftValue.toLong()
                    audioItem.endTime = currentRightValue.toLong()
                    binding?.apply {
                        startTimeStep.setRange(0L, audioItem.endTime - AUDIO_TIME_THRESHOLD)
                        startTimeStep.postTime(audioItem.trimStart, false)
                        endTimeStep.setRange(
                            audioItem.trimStart + AUDIO_TIME_THRESHOLD,
                            audioItem.duration
                        )
                        endTimeStep.postTime(audioItem.endTime, false)
                        durationText.text = audioItem.playedText
                        startCardText.text =
                            "${audioItem.fadeIn.formatFloat()}/${audioItem.fadeOut.formatFloat()}"
                    }
                    player?.let {
                        it.setFadeIn(
                            audioItem.trimStart,
                            audioItem.fadeIn
                        )
                        it.setFadeOut(audioItem.endTime, audioItem.fadeOut)
                    }
                }
                var finalSeek = seekValue.toLong()
                showSeekTime(seekPosition, finalSeek)
                player?.let {
                    val position = it.getCurrentPosition()
                    // If the playhead is at or before the left handle, or at or after the right
                    // handle, playback restarts from the left edge. With left 4000, right 9000 and
                    // playhead 2000, it seeks to 4000.
                    if (isPlaying && (currentLeftValue >= position.toFloat() || currentRightValue <= position.toFloat())) {
                        finalSeek = currentLeftValue.toLong()
                        it.seekTo(finalSeek)
                    }
                }
                Logger.debug(
                    "AudioClipFragment", "finalSeek : $finalSeek" +
                            " currentLeftValue: $currentLeftValue currentRightValue: $currentRightValue"
                )

            }

            DraggingState.DRAGGING_LEFT_TOGGLE -> {
                // The label is placed at the handle's pixel position, or at 0 when the view is
                // gone.
                val currentLeftPosition =
                    binding?.rangeView?.getPosition(currentLeftValue) ?: 0f
                showSeekTime(currentLeftPosition, currentLeftValue.toLong())
                player?.let {
                    // Only while paused, a playhead at or before the dragged left handle moves
                    // onto it.
                    if (!isPlaying && it.getCurrentPosition() <= currentLeftValue) {
                        it.seekTo(currentLeftValue.toLong())
                    }
                }
            }

            DraggingState.DRAGGING_RIGHT_TOGGLE -> {
                val currentRightPosition =
                    binding?.rangeView?.getPosition(currentRightValue) ?: 0f
                showSeekTime(currentRightPosition, currentRightValue.toLong())
                player?.let {
                    // Only while paused, a playhead at or after the dragged right handle moves
                    // onto it.
                    if (!isPlaying && it.getCurrentPosition() >= currentRightValue) {
                        it.seekTo(currentRightValue.toLong())
                    }
                }
            }

            DraggingState.DRAGGING_SEEK_TOGGLE -> {
                showSeekTime(seekPosition, seekValue.toLong())
                // startSeek runs only on the first event of a seek drag, when the previous state
                // differs. Later events only update the position.
                if (draggingState != DraggingState.DRAGGING_SEEK_TOGGLE) {
                    player?.startSeek()
                }
                player?.setPosition(seekValue.toLong())
            }

            DraggingState.DRAGGING_SEEK_END -> {
                player?.endSeek()
            }

            else -> {}
        }
        draggingState = state
    }

    /**
     * When the media is ready, applies the stored volume and the fades. Gain goes to setSpeed only
     * when it differs from 1 by more than 0.01, so 1.005 leaves the speed untouched.
     */
    override fun onPrepared() {
        audioClipViewModel.itemLiveData.value?.let { mediaItem ->
            player?.let {
                it.setVolume(mediaItem.rate)
                if (abs(mediaItem.gain - 1.0f) > 0.01f) {
                    it.setSpeed(mediaItem.gain)
                }
                it.setFadeIn(
                    mediaItem.trimStart,
                    mediaItem.fadeIn
                )
                it.setFadeOut(mediaItem.endTime, mediaItem.fadeOut)
            }
        }

    }

    /**
     * Runs only while playing. Inside the selection, and only while draggingState is NO_DRAGGING,
     * the marker and time label follow the playhead. The stop-and-return step does not fire within
     * 200 of the file's end: with duration 10000 and endTime 9850, a playhead at 9900 is past the
     * end but not below 9800, so playback goes on.
     */
    override fun onPositionChanged(currentTime: Long) {
        if (isPlaying) {
            audioClipViewModel.itemLiveData.value?.let { mediaItem ->
                if (currentTime <= mediaItem.endTime) {
                    binding?.rangeView?.let {
                        if (draggingState == DraggingState.NO_DRAGGING) {
                            it.setSeekValue(currentTime.toFloat())
                            showSeekTime(it.getPosition(currentTime.toFloat()), currentTime)
                        }
                    }

                }
                // Past the selected end: stop and jump back to the selection start
                if (currentTime > mediaItem.endTime && currentTime < (mediaItem.duration - 200)) {
                    player?.let {
                        it.pause()
                        it.seekTo(mediaItem.trimStart)
                        binding?.rangeView?.let { rangeView ->
                            rangeView.setSeekValue(mediaItem.trimStart.toFloat())
                            showSeekTime(
                                rangeView.getPosition(mediaItem.trimStart.toFloat()),
                                mediaItem.trimStart
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Starting playback more than 200 before trimStart, or at or after endTime, seeks to
     * trimStart. With trimStart 3000, a start at 2850 is kept and a start at 2700 jumps to 3000.
     * On stop, the marker is held within trimStart to endTime.
     */
    override fun onPlaybackChanged(isPlaying: Boolean, position: Long) {
        Logger.debug("AudioClipFragment", " onPlayStateChange $isPlaying")
        this.isPlaying = isPlaying
        if (isPlaying) {
            val mediaItem = audioClipViewModel.itemLiveData.value
            if (mediaItem != null && (position < (mediaItem.trimStart - 200) || position >= mediaItem.endTime)) {
                Logger.debug(
                    "AudioClipFragment",
                    " onPlayStateChange seekto ${mediaItem.trimStart}"
                )
                player?.seekTo(mediaItem.trimStart)
            }
        } else {
            audioClipViewModel.itemLiveData.value?.let { audioItem ->
                binding?.rangeView?.apply {
                    val currentSeek = position.coerceIn(audioItem.trimStart, audioItem.endTime)
                    setSeekValue(currentSeek.toFloat())
                    showSeekTime(getPosition(currentSeek.toFloat()), currentSeek)
                }
            }
        }
        // The button image shows pause while playing and play otherwise.
        binding?.backwardButton?.setImageResource(if (this.isPlaying) R.drawable.ic_audio_clip_pause else R.drawable.ic_audio_clip_play)
    }

    /**
     * Releases the player at the end of the media. initPlayer builds a new one the next time the
     * item changes.
     */
    override fun onCompletion() {
        releasePlayer()
    }

    /**
     * Centres the time label on xPos by moving it left by half its width. With xPos 300 and width
     * 80, the left edge sits at 260.
     */
    private fun showSeekTime(xPos: Float, seekValue: Long) {
        binding?.currentTimeText?.let { hint ->
            val s =
                TimeFormatter.formatDuration(seekValue, true)
            hint.translationX = xPos - hint.width / 2
            hint.text = s
            hint.visibility = View.VISIBLE
        }
    }

    /**
     * Setting player to null makes the later player?. calls do nothing and lets initPlayer create
     * a new instance.
     */
    private fun releasePlayer() {
        player?.release()
        player = null
    }

    override fun onClick(view: View?) {
        if (debounceClick(view)) {
            return
        }
        when (view?.id) {
            R.id.audio_editor_audio_reset_all -> {
                // Reset replaces the edited item with a new clone of pendingMessage, and the item
                // observer then applies it to the whole screen again.
                baseViewModel.pendingMessage.value?.let { item ->
                    audioClipViewModel.itemLiveData.value = item.clone()
                }
            }

            R.id.editor_audio_fade_in_out_container -> {
                val item = audioClipViewModel.itemLiveData.value ?: return
                // The fade dialog gets trimmedLength divided by 1000 as its length, so a trimmed
                // length of 4500 is passed as 4.5.
                audioClipViewModel.dialog = (
                    AudioFadeDialog(
                        requireContext(),
                        item.fadeIn,
                        item.fadeOut,
                        item.trimmedLength / 1000.0f,
                        object : AudioFadeDialog.FadeListener {
                            override fun onCancel() {
                                audioClipViewModel.dialog = null
                            }

                            // Stores both fades on the item and sends them to the player, anchored
                            // at the current selection edges.
                            override fun onConfirm(fadeInGain: Float, fadeOutGain: Float) {
                                audioClipViewModel.itemLiveData.value?.let { audioItem ->
                                    audioItem.fadeIn = fadeInGain
                                    audioItem.fadeOut = fadeOutGain
                                    binding?.startCardText?.text =
                                        "${audioItem.fadeIn.formatFloat()}/${audioItem.fadeOut.formatFloat()}"
                                    player?.apply {
                                        setFadeIn(
                                            audioItem.trimStart,
                                            audioItem.fadeIn
                                        )
                                        setFadeOut(audioItem.endTime, audioItem.fadeOut)
                                    }
                                }
                                audioClipViewModel.dialog = null
                            }

                            override fun onChanged(fadeInGain: Float, fadeOutGain: Float) {

                            }
                        })
                )
                audioClipViewModel.dialog!!.show()
            }

            R.id.editor_audio_volume_container -> {
                val item = audioClipViewModel.itemLiveData.value ?: return
                // onVolumeChanged changes only the player, as a preview. onConfirm stores the
                // value in rate. onClose sets the player and the label back to the stored rate,
                // which undoes a preview that was not confirmed.
                audioClipViewModel.dialog = (
                    VolumeDialog(
                        requireContext(),
                        item.rate,
                        object : VolumeDialog.VolumeListener {
                            override fun onClose() {
                                audioClipViewModel.itemLiveData.value?.let { audioItem ->
                                    player?.setVolume(audioItem.rate)
                                    binding?.nameText?.text = (audioItem.rate).formatPercent()
                                }
                                audioClipViewModel.dialog = null
                            }

                            override fun onConfirm(newVolume: Float) {
                                val volume = newVolume
                                val audioItem = audioClipViewModel.itemLiveData.value
                                audioItem?.let {
                                    it.rate = volume
                                }
                                binding?.nameText?.text = volume.formatPercent()
                                audioClipViewModel.dialog = null
                            }

                            override fun onVolumeChanged(volume: Float) {
                                player?.setVolume(volume)
                            }
                        })
                )
                audioClipViewModel.dialog!!.show()
            }

            // Before resuming, the position is capped at endTime. A position more than 200 before
            // trimStart, or at endTime, first seeks to trimStart so playback starts inside the
            // selection.
            R.id.audio_editor_audio_play -> {
                if (isPlaying) {
                    player?.pause()
                } else {
                    val audioItem = audioClipViewModel.itemLiveData.value ?: return
                    player?.apply {
                        val currentPosition = min(audioItem.endTime, this.getCurrentPosition())
                        if (currentPosition < (audioItem.trimStart - 200) || currentPosition >= audioItem.endTime) {
                            this.seekTo(audioItem.trimStart)
                        }
                        this.resume()
                    }
                }
            }

            // Replay always restarts from the selection start, whatever the current position.
            R.id.audio_editor_audio_replay -> {
                audioClipViewModel.itemLiveData.value?.let { audioItem ->
                    player?.let {
                        it.seekTo(audioItem.trimStart)
                        it.resume()
                    }
                }
            }

            R.id.text_start_time -> {
                // Uses the player position as the new start.
                applyStartTrim()
            }

            R.id.text_end_time -> {
                // Uses the player position as the new end.
                applyEndTrim()
            }
        }
    }

}
