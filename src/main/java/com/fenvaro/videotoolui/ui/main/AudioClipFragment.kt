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
import utils.debounceClick
import utils.formatFloat
import utils.formatPercent
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class AudioClipFragment : BaseFragment(), View.OnClickListener,
    RangeView.OnRangeDraggingChangeListener, Toolbar.OnMenuItemClickListener, Player.PlayerListener {
    companion object {
        const val AUDIO_TIME_THRESHOLD = 1000L

    }

    override fun getFragmentTag(): String {
        return "AudioClipFragment"
    }

    override fun onBack() {
        audioClipViewModel.cancelTasks()
        if (baseViewModel.isStandalone()) {
            activity?.finish()
        } else {
            PermissionUtils.launchPermissionFlow(
                requireActivity(),
                audioClipViewModel.getPermissionLauncher(),
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted() {
                        androidx.navigation.fragment.a_2.a(this@AudioClipFragment).T()
                    }
                },
                Config.getStoragePermissions(), false
            )
        }
    }

    private var binding: FragmentAudioClipBinding? = null
    private var player: Player? = null
    private var isPlaying = false
    private var isMediaInitialized = false
    private val baseViewModel: BaseViewModel by activityViewModels()
    private val audioClipViewModel: AudioClipViewModel by viewModels()
    private var draggingState: DraggingState? = DraggingState.NO_DRAGGING

    private var adType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioClipViewModel.setPermissionLauncher(PermissionFlowFactory.create(this))

        if (baseViewModel.getTaskType() == 12801) {
            if (savedInstanceState == null && !baseViewModel.getSavedMedias().value.isNullOrEmpty()) {
                baseViewModel.getSelectedItem().value =
                    baseViewModel.getSavedMedias().value?.get(0)
                audioClipViewModel.getItemLiveData().value =
                    baseViewModel.getSelectedItem().value?.clone()
                return
            }
            baseViewModel.getSelectedItem().value?.let { item ->
                baseViewModel.getSavedMedias().value = listOf(item)
                audioClipViewModel.getItemLiveData().value =
                    baseViewModel.getSelectedItem().value?.clone()
            }
        } else {
            baseViewModel.getSelectedItem().value?.let {
                audioClipViewModel.getItemLiveData().value =
                    it.clone()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isMediaInitialized = false
        binding = FragmentAudioClipBinding.inflate(inflater, container, false).apply {
            viewModel = audioClipViewModel
            lifecycleOwner = viewLifecycleOwner
            clickListener = this@AudioClipFragment
            toolbar.isActivated = true
            titleText.text = when (audioClipViewModel.getItemLiveData().value?.title) {
                null -> when (baseViewModel.getTaskType()) {
                    12800 -> getString(R.string.title_audio_format_conversion)
                    12802 -> getString(R.string.title_audio_splicing)
                    12803 -> getString(R.string.title_audio_mix)
                    else -> getString(R.string.title_audio_clip)
                }

                else -> audioClipViewModel.getItemLiveData().value?.title
            }
            titleText.isSelected = true
            toolbar.setNavigationOnClickListener { view -> handleNavigationClick(view) }
            toolbar.setOnMenuItemClickListener(this@AudioClipFragment)
            toolbar.menu.findItem(R.id.action_confirm)
                ?.let { menu ->
                    audioClipViewModel.getPermissionsFlow()
                        .observe(viewLifecycleOwner) { permissionsFlow ->
                            menu.setEnabled(!permissionsFlow)
                            menu.setIcon(if (permissionsFlow) R.drawable.ic_load else R.drawable.ic_check_circle)
                        }
                }
            startTimeView.setListener(object : CTimeStepView.TimeChangeListener {
                override fun onTimeChanged(time: Long) {
                    audioClipViewModel.getItemLiveData().value?.let { mediaItem ->
                        mediaItem.startTime = time
                        durationText.text = mediaItem.balanceTimeFormat
                        endTimeView.setRange(
                            mediaItem.startTime + AUDIO_TIME_THRESHOLD,
                            mediaItem.totalDuration
                        )
                        endTimeView.postTime(mediaItem.endTime, false)
                        cardTitleText.text =
                            "${mediaItem.fadeInGainAlpha.formatFloat()}/${mediaItem.fadeOutGainAlpha.formatFloat()}"
                        rangeView.setSelectedRange(mediaItem.startTime, mediaItem.endTime, false)
                        player?.let { player ->
                            if (!isPlaying && player.getCurrentPosition() < time) {
                                player.seekTo(time)
                            }
                            player.setStartFade(
                                mediaItem.startTime,
                                mediaItem.fadeInGainAlpha
                            )
                            player.setEndFade(mediaItem.endTime, mediaItem.fadeOutGainAlpha)
                        }
                    }
                }
            })
            endTimeView.setListener(object : CTimeStepView.TimeChangeListener {
                override fun onTimeChanged(time: Long) {
                    audioClipViewModel.getItemLiveData().value?.let { mediaItem ->
                        mediaItem.endTime = time
                        durationText.text = mediaItem.balanceTimeFormat
                        startTimeView.setRange(0L, mediaItem.endTime - AUDIO_TIME_THRESHOLD)
                        startTimeView.postTime(mediaItem.startTime, false)
                        cardTitleText.text =
                            "${mediaItem.fadeInGainAlpha.formatFloat()}/${mediaItem.fadeOutGainAlpha.formatFloat()}"
                        rangeView.setSelectedRange(mediaItem.startTime, mediaItem.endTime, false)
                        player?.let { player ->
                            if (!isPlaying && player.getCurrentPosition() > time) {
                                player.seekTo(time)
                            }
                            player.setStartFade(
                                mediaItem.startTime,
                                mediaItem.fadeInGainAlpha
                            )
                            player.setEndFade(mediaItem.endTime, mediaItem.fadeOutGainAlpha)
                        }
                    }
                }
            })
            audioClipViewModel.getItemLiveData().observe(viewLifecycleOwner) { mediaItem ->
                mediaItem ?: return@observe
                initByMediaItem(this, mediaItem)
            }
            if (baseViewModel.isStandalone()) {
                if (baseViewModel.getSelectedItem().value == null) {
                    baseViewModel.getSelectedItem().observe(viewLifecycleOwner) { mediaItem ->
                        mediaItem ?: return@observe
                        audioClipViewModel.getItemLiveData().value = mediaItem.clone()
                    }
                } else if (baseViewModel.getSelectedItem().value != audioClipViewModel.getItemLiveData().value) {
                    audioClipViewModel.getItemLiveData().value =
                        baseViewModel.getSelectedItem().value?.clone()
                }
            }
            rangeView.setRangeDraggingChangeListener(this@AudioClipFragment)
            if (baseViewModel.isAdsEnabled()) {
                adType = baseViewModel.getAdType()
                activity?.application?.let { application ->
                    with(AdsHelper.getInstance(application)) {
                        if (adType == 2) {
                            loadSecondaryBanner(
                                audioAdContainer.context,
                                audioAdContainer
                            )
                        } else {
                            loadBanner(
                                audioAdContainer.context,
                                audioAdContainer
                            )
                        }
                    }
                }
            }
        }
        return binding?.root
    }

    private fun initByMediaItem(binding: FragmentAudioClipBinding, item: MediaItem) {
        binding.startTimeView.setRange(0L, item.endTime - AUDIO_TIME_THRESHOLD)
        binding.startTimeView.postTime(item.startTime, false)
        binding.endTimeView.setRange(item.startTime + AUDIO_TIME_THRESHOLD, item.totalDuration)
        binding.endTimeView.postTime(item.endTime, false)
        // The waveform is only loaded once per view
        if (!isMediaInitialized) {
            isMediaInitialized = true
            audioClipViewModel.loadWaveform(
                binding.rangeView,
                resources.getString(R.color.audio_progress_wave)
            ) {
                Toast.makeText(context, getString(R.string.working_wait, 1), Toast.LENGTH_SHORT).show()
            }
        }
        binding.rangeView.setValueRange(0f, item.totalDuration.toFloat(), 1000f)
        binding.rangeView.setSelectedRange(item.startTime, item.endTime, true)
        binding.volumeText.text = item.volume.formatPercent()
        binding.cardTitleText.text =
            "${item.fadeInGainAlpha.formatFloat()}/${item.fadeOutGainAlpha.formatFloat()}"
        binding.titleText.text = item.title
        initPlayer()
    }

    private fun initPlayer() {
        val item = audioClipViewModel.getItemLiveData().value ?: return
        val audioPlayer = player ?: CoAudioPlayer(requireContext()).also {
            player = it
            it.setListener(this)
        }
        audioPlayer.prepare(item)
    }

    private fun handleNavigationClick(view: View) {
        if (debounceClick(view)) {
            return
        }
        onBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("AudioClipFragment", " onDestroy ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        if (baseViewModel.isAdsEnabled()) {
            binding?.audioAdContainer?.let {
                activity?.application?.let { application ->
                    with(AdsHelper.getInstance(application)) {
                        if (adType == 2) {
                            destroySecondaryBanner(it)
                        } else {
                            destroyBanner(it)
                        }
                    }
                }
            }
        }
        binding?.audioAdContainer?.removeAllViews()
        binding = null
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_confirm -> {
                if (!isMediaInitialized || audioClipViewModel.getPermissionsFlow().value == true) {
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
        player?.pause()
    }

    override fun onStop() {
        super.onStop()
        audioClipViewModel.getDialog()?.let {
            if (it.isShowing) {
                it.cancel()
            }
        }
        audioClipViewModel.setDialog(null)
    }

    private fun applyStartTrim() {
        val audioItem = audioClipViewModel.getItemLiveData().value ?: return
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
        audioItem.startTime = newStart
        binding?.apply {
            durationText.text = audioItem.balanceTimeFormat
            startTimeView.postTime(audioItem.startTime, false)
            endTimeView.setRange(
                audioItem.startTime + AUDIO_TIME_THRESHOLD,
                audioItem.totalDuration
            )
            rangeView.setSelectedRange(audioItem.startTime, audioItem.endTime, false)
            cardTitleText.text =
                "${audioItem.fadeInGainAlpha.formatFloat()}/${audioItem.fadeOutGainAlpha.formatFloat()}"
        }
        p.setStartFade(audioItem.startTime, audioItem.fadeInGainAlpha)

        p.setEndFade(
            audioItem.endTime,
            audioItem.fadeOutGainAlpha
        )
    }

    private fun applyEndTrim() {
        val audioItem = audioClipViewModel.getItemLiveData().value ?: return
        val p = player ?: return
        val position = p.getCurrentPosition().takeIf { it != 0L } ?: p.getDuration()
        val newEnd = max(audioItem.startTime, position)
        val remainingDuration = newEnd - audioItem.startTime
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
            durationText.text = audioItem.balanceTimeFormat
            startTimeView.setRange(0L, audioItem.endTime - AUDIO_TIME_THRESHOLD)
            endTimeView.postTime(audioItem.endTime, false)
            rangeView.setSelectedRange(audioItem.startTime, audioItem.endTime, false)
            cardTitleText.text =
                "${audioItem.fadeInGainAlpha.formatFloat()}/${audioItem.fadeOutGainAlpha.formatFloat()}"
        }
        if (isPlaying) {
            p.seekTo(audioItem.startTime)
        }
        p.setStartFade(
            audioItem.startTime,
            audioItem.fadeInGainAlpha
        )
        p.setEndFade(audioItem.endTime, audioItem.fadeOutGainAlpha)
    }

    private fun commitItem(): Boolean {
        audioClipViewModel.getItemLiveData().value?.let { mediaItem ->
            baseViewModel.getSelectedItem().value?.update(mediaItem)
        }
        return true
    }

    private fun confirmAndSave() {
        if (!commitItem()) return
        if (baseViewModel.getTaskType() == 12801) {
            audioClipViewModel.setDialog(ConfirmDialog(baseViewModel,
                audioClipViewModel.getItemLiveData().value, requireContext(),
                object : ConfirmDialog.ConfirmListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm(title: String) {
                        if ((baseViewModel.getSavedMedias().value?.size ?: 0) > 0) {
                            activity?.let { act ->
                                PermissionUtils.launchPermissionFlow(
                                    act,
                                    audioClipViewModel.getPermissionLauncher(),
                                    object : LifePermissionListener(lifecycleScope) {
                                        override fun onGranted() {
                                        }
                                    },
                                    Config.getStoragePermissions(), true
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
            audioClipViewModel.getDialog()!!.show()
        } else {
            PermissionUtils.launchPermissionFlow(
                requireActivity(),
                audioClipViewModel.getPermissionLauncher(),
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted() {
                        baseViewModel.getSelectedItem().value = null
                        androidx.navigation.fragment.a_2.a(this@AudioClipFragment).T()
                    }
                },
                Config.getStoragePermissions(), true
            )
        }
    }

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
            DraggingState.DRAGGING_RANGE_END -> {
                audioClipViewModel.getItemLiveData().value?.let { audioItem ->
                    audioItem.startTime = currentLeftValue.toLong()
                    audioItem.endTime = currentRightValue.toLong()
                    binding?.apply {
                        startTimeView.setRange(0L, audioItem.endTime - AUDIO_TIME_THRESHOLD)
                        startTimeView.postTime(audioItem.startTime, false)
                        endTimeView.setRange(
                            audioItem.startTime + AUDIO_TIME_THRESHOLD,
                            audioItem.totalDuration
                        )
                        endTimeView.postTime(audioItem.endTime, false)
                        durationText.text = audioItem.balanceTimeFormat
                        cardTitleText.text =
                            "${audioItem.fadeInGainAlpha.formatFloat()}/${audioItem.fadeOutGainAlpha.formatFloat()}"
                    }
                    player?.let {
                        it.setStartFade(
                            audioItem.startTime,
                            audioItem.fadeInGainAlpha
                        )
                        it.setEndFade(audioItem.endTime, audioItem.fadeOutGainAlpha)
                    }
                }
                var finalSeek = seekValue.toLong()
                showSeekTime(seekPosition, finalSeek)
                player?.let {
                    val position = it.getCurrentPosition()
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
                val currentLeftPosition =
                    binding?.rangeView?.getPosition(currentLeftValue) ?: 0f
                showSeekTime(currentLeftPosition, currentLeftValue.toLong())
                player?.let {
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
                    if (!isPlaying && it.getCurrentPosition() >= currentRightValue) {
                        it.seekTo(currentRightValue.toLong())
                    }
                }
            }

            DraggingState.DRAGGING_SEEK_TOGGLE -> {
                showSeekTime(seekPosition, seekValue.toLong())
                if (draggingState != DraggingState.DRAGGING_SEEK_TOGGLE) {
                    player?.startSeek()
                }
                player?.previewSeek(seekValue.toLong())
            }

            DraggingState.DRAGGING_SEEK_END -> {
                player?.endSeek()
            }

            else -> {}
        }
        draggingState = state
    }

    override fun onPrepared() {
        audioClipViewModel.getItemLiveData().value?.let { mediaItem ->
            player?.let {
                it.setVolume(mediaItem.volume)
                if (abs(mediaItem.speed - 1.0f) > 0.01f) {
                    it.setSpeed(mediaItem.speed)
                }
                it.setStartFade(
                    mediaItem.startTime,
                    mediaItem.fadeInGainAlpha
                )
                it.setEndFade(mediaItem.endTime, mediaItem.fadeOutGainAlpha)
            }
        }

    }

    override fun onPositionChanged(currentTime: Long) {
        if (isPlaying) {
            audioClipViewModel.getItemLiveData().value?.let { mediaItem ->
                if (currentTime <= mediaItem.endTime) {
                    binding?.rangeView?.let {
                        if (draggingState == DraggingState.NO_DRAGGING) {
                            it.setSeekValue(currentTime.toFloat())
                            showSeekTime(it.getPosition(currentTime.toFloat()), currentTime)
                        }
                    }

                }
                // Past the selected end: stop and jump back to the selection start
                if (currentTime > mediaItem.endTime && currentTime < (mediaItem.totalDuration - 200)) {
                    player?.let {
                        it.pause()
                        it.seekTo(mediaItem.startTime)
                        binding?.rangeView?.let { rangeView ->
                            rangeView.setSeekValue(mediaItem.startTime.toFloat())
                            showSeekTime(
                                rangeView.getPosition(mediaItem.startTime.toFloat()),
                                mediaItem.startTime
                            )
                        }
                    }
                }
            }

        }
    }

    override fun onPlaybackChanged(isPlaying: Boolean, position: Long) {
        Logger.debug("AudioClipFragment", " onPlayStateChange $isPlaying")
        this.isPlaying = isPlaying
        if (isPlaying) {
            val mediaItem = audioClipViewModel.getItemLiveData().value
            if (mediaItem != null && (position < (mediaItem.startTime - 200) || position >= mediaItem.endTime)) {
                Logger.debug(
                    "AudioClipFragment",
                    " onPlayStateChange seekto ${mediaItem.startTime}"
                )
                player?.seekTo(mediaItem.startTime)
            }
        } else {
            audioClipViewModel.getItemLiveData().value?.let { audioItem ->
                binding?.rangeView?.apply {
                    val currentSeek = position.coerceIn(audioItem.startTime, audioItem.endTime)
                    setSeekValue(currentSeek.toFloat())
                    showSeekTime(getPosition(currentSeek.toFloat()), currentSeek)
                }
            }
        }
        binding?.playButton?.setImageResource(if (this.isPlaying) R.drawable.ic_audio_clip_pause else R.drawable.ic_audio_clip_play)
    }

    override fun onCompletion() {
        releasePlayer()
    }

    private fun showSeekTime(xPos: Float, seekValue: Long) {
        binding?.hintText?.let { hint ->
            val s =
                TimeFormatter.formatDuration(seekValue, true)
            hint.translationX = xPos - hint.width / 2
            hint.text = s
            hint.visibility = View.VISIBLE
        }
    }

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
                baseViewModel.getSelectedItem().value?.let { item ->
                    audioClipViewModel.getItemLiveData().value = item.clone()
                }
            }

            R.id.editor_audio_fade_in_out_container -> {
                val item = audioClipViewModel.getItemLiveData().value ?: return
                audioClipViewModel.setDialog(
                    AudioFadeDialog(
                        requireContext(),
                        item.fadeInGainAlpha,
                        item.fadeOutGainAlpha,
                        item.clipDuration / 1000.0f,
                        object : AudioFadeDialog.FadeListener {
                            override fun onCancel() {
                                audioClipViewModel.setDialog(null)
                            }

                            override fun onConfirm(fadeInGain: Float, fadeOutGain: Float) {
                                audioClipViewModel.getItemLiveData().value?.let { audioItem ->
                                    audioItem.fadeInGainAlpha = fadeInGain
                                    audioItem.fadeOutGainAlpha = fadeOutGain
                                    binding?.cardTitleText?.text =
                                        "${audioItem.fadeInGainAlpha.formatFloat()}/${audioItem.fadeOutGainAlpha.formatFloat()}"
                                    player?.apply {
                                        setStartFade(
                                            audioItem.startTime,
                                            audioItem.fadeInGainAlpha
                                        )
                                        setEndFade(audioItem.endTime, audioItem.fadeOutGainAlpha)
                                    }
                                }
                                audioClipViewModel.setDialog(null)
                            }

                            override fun onChanged(fadeInGain: Float, fadeOutGain: Float) {

                            }
                        })
                )
                audioClipViewModel.getDialog()!!.show()
            }

            R.id.editor_audio_volume_container -> {
                val item = audioClipViewModel.getItemLiveData().value ?: return
                audioClipViewModel.setDialog(
                    VolumeDialog(
                        requireContext(),
                        item.volume,
                        object : VolumeDialog.VolumeListener {
                            override fun onCancel() {
                                audioClipViewModel.getItemLiveData().value?.let { audioItem ->
                                    player?.setVolume(audioItem.volume)
                                    binding?.volumeText?.text = (audioItem.volume).formatPercent()
                                }
                                audioClipViewModel.setDialog(null)
                            }

                            override fun onConfirm(volume: Float) {
                                val audioItem = audioClipViewModel.getItemLiveData().value
                                audioItem?.let {
                                    it.volume = volume
                                }
                                binding?.volumeText?.text = volume.formatPercent()
                                audioClipViewModel.setDialog(null)
                            }

                            override fun onChanged(volume: Float) {
                                player?.setVolume(volume)
                            }
                        })
                )
                audioClipViewModel.getDialog()!!.show()
            }

            R.id.audio_editor_audio_play -> {
                if (isPlaying) {
                    player?.pause()
                } else {
                    val audioItem = audioClipViewModel.getItemLiveData().value ?: return
                    player?.apply {
                        val currentPosition = min(audioItem.endTime, this.getCurrentPosition())
                        if (currentPosition < (audioItem.startTime - 200) || currentPosition >= audioItem.endTime) {
                            this.seekTo(audioItem.startTime)
                        }
                        this.play()
                    }
                }
            }

            R.id.audio_editor_audio_replay -> {
                audioClipViewModel.getItemLiveData().value?.let { audioItem ->
                    player?.let {
                        it.seekTo(audioItem.startTime)
                        it.play()
                    }
                }
            }

            R.id.text_start_time -> {
                applyStartTrim()
            }

            R.id.text_end_time -> {
                applyEndTrim()
            }
        }
    }

}
