/*
 * Edits one media item before it is handed on for processing: the trim range (range bar plus two
 * time steppers), volume, output format, task-specific controls (compression, speed, rotation and
 * flip, output size) and the output file name. onCreate picks the item from the activity-scoped
 * BaseViewModel, either pendingMessage or the first entry of mediaList, and stores a clone in the
 * fragment-scoped MediaEditViewModel. Every emission of that clone rebinds the views and passes
 * the item to a lazily created player. Edits touch only the clone and the preview until confirm,
 * when validateAndSaveName copies them into pendingMessage before a permission flow and
 * navigation. Player callbacks keep playback looping inside the trimmed range, using isPlaying and
 * draggingState as shared state; the binding and the player exist only between onCreateView and
 * onDestroyView.
 */
package com.fenvaro.videotoolui.ui.main

import app.media.list.ConfigValueAdapter
import app.media.list.QualityAdapter
import app.media.list.RotateAdapter
import app.media.list.SpeedAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvaro.audiotool.commonlib.main.BaseFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.timeline.rangeview.DraggingState
import com.fenvaro.timeline.rangeview.RangeView
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.VideoItem
import com.fenvaro.videotoolbase.player.CoEditorPlayer
import com.fenvaro.videotoolbase.player.Player
import com.fenvaro.videotoolui.LifePermissionListener
import com.fenvaro.videotoolui.PermissionUtils
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.RatioDialog
import com.fenvaro.videotoolui.ui.dialog.VolumeDialog
import com.fenvaro.videotoolui.ui.view.CTimeStepView
import com.fenvaro.videotoolui.ui.view.ControlView
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import app.databinding.VideoClipEditorBinding
import decoration.SpacingItemDecoration
import util.DensityUtils
import viewmodel.MediaEditViewModel
import app.ui.clearLiveList
import app.ui.debounceClick
import app.ui.formatPercent
import app.support.SelectionListener
import permission.PermissionFlowFactory
import app.util.FileUtils
import app.util.Logger
import app.util.Resolution
import app.util.TimeFormatter
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Serves as its own click, text, range-drag, toolbar-menu, control-view and player listener.
 * onCreateView registers each of these except the player listener, which updatePlayer attaches
 * when it creates the player.
 */
class VideoClipEditorFragment : BaseFragment(), View.OnClickListener, TextWatcher, RangeView.OnRangeDraggingChangeListener, Toolbar.OnMenuItemClickListener,
    ControlView.PlaybackListener, Player.PlayerListener {
    override fun getFragmentTag(): String = "VideoEditorFragment"

    /**
     * When baseViewModel.isReady is true, back closes the whole activity. Otherwise the storage
     * permission flow runs first, and the fragment pops back only from the granted callback; if
     * permission is not granted, nothing happens.
     */
    override fun onBackPressed() {
        if (baseViewModel.isReady) {
            activity?.finish()
        } else {
            PermissionUtils.launchPermissionFlow(
                requireActivity(), editorViewModel.permissionFlow,
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        findNavController().navigateUp()
                    }
                }, Config.storagePermissions, false
            )
        }
    }

    /**
     * Removes every match of the pattern; a pattern that matches nothing returns the string
     * unchanged. With the character class used by afterTextChanged, "a:b?" becomes "ab".
     */
    private fun removeInvalidChars(regex: String, str: String): String {
        return str.replace(Regex(regex), "")
    }

    private var binding: VideoClipEditorBinding? = null
    internal val baseViewModel: BaseViewModel by activityViewModels()
    internal val editorViewModel: MediaEditViewModel by viewModels()
    private var player: Player? = null
    /**
     * Holds the state from the previous drag callback, not the current one. onRangeDraggingChanged
     * compares against it to start a seek only once per drag, and onPositionChanged moves the seek
     * marker only while it is NO_DRAGGING.
     */
    private var draggingState: DraggingState? = DraggingState.NO_DRAGGING
    /**
     * Written only by onPlaybackChanged. It decides whether trim edits seek the preview and
     * whether onPositionChanged loops playback.
     */
    private var isPlaying: Boolean = false

    /**
     * Chosen in onCreateView from baseViewModel.nextToggle(): 2 shows a native ad and any other
     * value a banner. onDestroyView reads it again so that it removes the same kind it showed.
     */
    private var adType = 1

    companion object

    /**
     * Called from onPause. It returns quietly once the view or context is gone, because the edit
     * field's window token is needed to close the soft keyboard.
     */
    private fun hideKeyboard() {
        val binding = binding ?: return
        val ctx = context ?: return
        val input = binding.fileNameEdit ?: return
        val imm =
            ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(input.windowToken, 0)
    }

    /**
     * Redraws every control from the item on each currentItem emission. The two steppers are given
     * ranges that keep at least 1000 ms between the trim points. Example: trimStart 2000, endTime
     * 10000, duration 15000 gives a start range of 0..9000 and an end range of 3000..15000.
     */
    private fun bindMediaItem(item: MediaItem) {
        binding?.run {
            startTimeStep.setRange(0, item.endTime - 1000)
            startTimeStep.postTime(item.trimStart, false)
            endTimeStep.setRange(item.trimStart + 1000, item.duration)
            endTimeStep.postTime(item.endTime, false)
            // rate is shown as a percentage on a 0..200 bar, so a rate of 1.25 puts the bar at 125
            // and both labels at "125%".
            volumeProgress.progress = (item.rate * 100).roundToInt()
            itemProgressHint.text = volumeProgress.progress.toString() + "%"
            muteLabel.text = itemProgressHint.text
            if (item is VideoItem) {
                playLabel.text = item.size2.displayName()
            }
            rangeThumb.setupVideo(item.fullPath, 0, item.duration)
            rangeThumb.setRange(0f, item.duration.toFloat(), 1000f)
            rangeThumb.setSelectedRange(item.trimStart.toFloat(), item.endTime.toFloat(), true)
            toolbarTitle.text = item.title
            toolbarTitle.isSelected = true
            titleText.text = item.playedText
            // Fills the name only when the field is empty, so later emissions of the same item do
            // not overwrite what the user is typing.
            fileNameEdit.apply {
                if (text.isNullOrEmpty()) {
                    setText(Editable.Factory.getInstance().newEditable(item.label))
                }
            }
            // Runs last so the player gets the item after the views reflect it; the player is
            // created on the first call.
            updatePlayer()
        }
    }

    /**
     * Chooses which cards show for the current taskType, with selectedIndex splitting some tasks.
     * The compress, speed and effect tasks are delegated to helpers that also build their lists.
     */
    private fun updateControlVisibility(w: VideoClipEditorBinding) {
        w.run {
            when (baseViewModel.taskType) {
                12544 -> {
                    if (baseViewModel.selectedIndex == 0) {
                        volumeContainer.visibility = View.GONE
                        // outputTypeList is made visible only here and in the 12804 branch; every
                        // other branch leaves it at its layout visibility.
                        outputTypeList.visibility = View.VISIBLE
                        qualityCard.visibility = View.GONE
                        sizeCard.visibility = View.GONE
                    } else {
                        volumeContainer.visibility = View.VISIBLE
                        qualityCard.visibility = View.GONE
                        sizeCard.visibility = View.GONE
                    }
                }
                12545 -> {
                    volumeContainer.visibility = View.GONE
                    qualityCard.visibility = View.VISIBLE
                    sizeCard.visibility = View.VISIBLE
                }
                12546 -> {
                    // crop: the size card chooses the centred region kept
                    volumeContainer.visibility = View.VISIBLE
                    qualityCard.visibility = View.GONE
                    sizeCard.visibility = View.VISIBLE
                }
                12548 -> {
                    initViewCompressMode(w)
                }
                12549 -> {
                    initViewSpeedMode(w)
                }
                12552 -> {
                    initViewEffectMode(w)
                }
                12553 -> {
                    volumeContainer.visibility = View.VISIBLE
                    qualityCard.visibility = View.GONE
                    sizeCard.visibility = View.GONE
                }
                12804 -> {
                    if (baseViewModel.selectedIndex == 0) {
                        volumeContainer.visibility = View.VISIBLE
                        outputTypeList.visibility = View.VISIBLE
                        qualityCard.visibility = View.GONE
                        sizeCard.visibility = View.GONE
                    } else {
                        volumeContainer.visibility = View.VISIBLE
                        qualityCard.visibility = View.GONE
                        sizeCard.visibility = View.GONE
                    }
                }
                else -> {
                    volumeContainer.visibility = View.VISIBLE
                    qualityCard.visibility = View.GONE
                    sizeCard.visibility = View.GONE
                }
            }
        }
    }

    /**
     * For selectedIndex 0 this builds the compression UI: a three-column quality grid, a rate bar
     * and observers that run while the view lifecycle lasts. For any other index it only hides the
     * shared cards.
     */
    private fun initViewCompressMode(w: VideoClipEditorBinding) {
        if (baseViewModel.selectedIndex != 0) {
            w.run {
                volumeContainer.visibility = View.GONE
                qualityCard.visibility = View.GONE
                sizeCard.visibility = View.GONE
            }
        } else {
            w.run {
                volumeContainer.visibility = View.GONE
                qualityCard.visibility = View.GONE
                sizeCard.visibility = View.GONE
                compressQualityList.layoutManager =
                    GridLayoutManager(context, 3)
                compressContainer.visibility = View.VISIBLE
                compressQualityList.adapter =
                    QualityAdapter(baseViewModel)
                // The bar runs from 0 to 90 and starts at the stored scale times 100, truncated,
                // so a scale of 0.55 gives progress 55. The !! requires videoSizeScaleData to
                // already hold a value when this runs.
                compressRateBar.max = 90
                compressRateBar.progress =
                    (baseViewModel.videoSizeScaleData.value!! * 100).toInt()
            }
            baseViewModel.videoQualityData.observe(
                viewLifecycleOwner
            ) { aFloat: Float? ->
                editorViewModel.currentItem.value?.volume = aFloat!!
            }
            baseViewModel.videoSizeScaleData.observe(
                viewLifecycleOwner,
                VideoClipEditorFragmentInitViewCompressModeClosure1x2(w, this)
            )
            // Listens to user changes of the rate bar; the listener object receives both the
            // binding and this fragment.
            w.compressRateBar.setOnSeekBarChangeListener(CompressSeekBarListener(w, this))
        }
    }

    /**
     * Builds the four-column rotate and flip list. Each action changes the VideoItem first and
     * then pushes its resulting state to the preview, so the stored item and the player stay in
     * step. Non-video items are ignored.
     */
    private fun initViewEffectMode(w: VideoClipEditorBinding) {
        w.rotateList.run {
            layoutManager =
                GridLayoutManager(context, 4)
            adapter = RotateAdapter(object :
                    RotateAdapter.RotateListener {
                    override fun onRotate(degrees: Int) {
                        editorViewModel.currentItem.value?.apply {
                            if (this is VideoItem) {
                                rotateBy(degrees)
                                // Passes the accumulated rotation stored on the item, not the step
                                // just applied, so the player always shows the item's total
                                // rotation.
                                player?.setRotate(rotation)
                            }
                        }
                    }

                    override fun onFlipHorizontal() {
                        editorViewModel.currentItem.value?.apply {
                            if (this is VideoItem) {
                                flipHorizontal()
                                // Both flags are sent each time, so a horizontal flip keeps any
                                // vertical flip that is already set.
                                player?.setFlip(flippedHorizontal, flippedVertical)
                            }
                        }

                    }

                    override fun onFlipVertical() {
                        editorViewModel.currentItem.value?.apply {
                            if (this is VideoItem) {
                                flipVertical()
                                player?.setFlip(flippedHorizontal, flippedVertical)
                            }
                        }
                    }
                })
            addItemDecoration(
                SpacingItemDecoration(
                    DensityUtils.dpToPx(
                        requireContext(),
                        20f
                    ), 0
                )
            )
        }
        w.rotateList.visibility = View.VISIBLE
        w.volumeContainer.visibility = View.GONE
        w.qualityCard.visibility = View.GONE
        w.sizeCard.visibility = View.GONE
    }

    /**
     * The 11-span speed grid is built only for selectedIndex 0. The speed observer below is
     * registered for every index.
     */
    private fun initViewSpeedMode(w: VideoClipEditorBinding) {
        if (baseViewModel.selectedIndex == 0) {
            val layoutManager = GridLayoutManager(
                context, 11
            )
            layoutManager.spanSizeLookup = MediaSpanSizeLookup()
            w.speedList.layoutManager = layoutManager
            w.speedList.adapter = SpeedAdapter(
                baseViewModel
            )
            w.speedList.visibility = View.VISIBLE
        }
        w.volumeContainer.visibility = View.VISIBLE
        w.qualityCard.visibility = View.GONE
        w.sizeCard.visibility = View.GONE
        // Applies each speed value to the preview at once and stores it in gain, which onPrepared
        // reapplies to a newly prepared player.
        baseViewModel.videoSpeedData.observe(
            viewLifecycleOwner
        ) { aFloat: Float? ->
            player?.setSpeed(aFloat!!)
            editorViewModel.currentItem.value?.gain = aFloat!!
        }
    }

    /**
     * Creates the player only once per view and registers this fragment as its listener; later
     * calls just hand it the current item. It returns early while there is no binding, player view
     * or item. releasePlayer nulls the field, so the next view builds a fresh player.
     */
    private fun updatePlayer() {
        val w = binding ?: return
        val control = w.videoPlayer ?: return
        val item = editorViewModel.currentItem.value ?: return
        val targetPlayer = player ?: CoEditorPlayer(
            control.context, control.editor
        ).also {
            it.setListener(this@VideoClipEditorFragment)
            player = it
        }
        targetPlayer.setMediaItem(item)
        (targetPlayer as? CoEditorPlayer)?.let {
            // 设置视频编辑器背景颜色
            val color = ContextCompat.getColor(
                control.context, R.color.editor_base_back_ground
            )
            it.setColorBackground(color)
        }
    }

    /**
     * Called from onDestroyView. Nulling the field lets updatePlayer create a new player for the
     * next view.
     */
    private fun releasePlayer() {
        player?.release()
        player = null
    }

    /**
     * Sanitises the name field on every edit. Forbidden characters are dropped with a toast, then
     * the name is trimmed for the label while the field keeps trailing blanks. Finally the back
     * button and confirm icon are updated to show whether a name exists.
     */
    override fun afterTextChanged(editable: Editable) {
        Logger.d("VideoEditorFragment","afterTextChanged")
        val text = editable.toString()
        val rstText = removeInvalidChars("[\\\\/:*?\"<>|]", text)
        if (rstText != text) {
            Toast.makeText(context, "unsupported char!", Toast.LENGTH_SHORT).show()
        }
        val w = binding ?: return
        // The listener is detached while the text is replaced below, because the replacement would
        // otherwise call afterTextChanged again and loop.
        w.fileNameEdit.removeTextChangedListener(this)
        // Trim leading and trailing whitespace and control characters from the name; the field keeps trailing ones while typing
        var start = 0
        var end = rstText.length - 1
        var seenSubstance = false
        // Any char with code 32 or less counts as blank. The loop first advances start to the
        // first non-blank char, then pulls end back to the last one. Example: "  ab  " gives start
        // 2 and end 3, so trimmed is "ab". An all-blank or empty string leaves start past end, so
        // trimmed is "".
        while (start <= end) {
            val checkIndex = if (seenSubstance) end else start
            val isSpace = rstText[checkIndex].code <= 32

            if (!seenSubstance) {
                if (isSpace) {
                    start++
                } else {
                    seenSubstance = true
                }
            } else if (isSpace) {
                end--
            } else {
                break
            }
        }
        val trimmed = rstText.subSequence(start, end + 1).toString()
        // Only the leading blanks and forbidden characters leave the field; with "  ab  " the
        // field becomes "ab  " while the label becomes "ab".
        editable.replace(0, editable.length, rstText.substring(start))
        w.fileNameEdit.addTextChangedListener(this)
        // The label is the name that validateAndSaveName checks and copies into pendingMessage on
        // confirm.
        editorViewModel.currentItem.value?.apply {
            label = trimmed
        }
        w.backButton.visibility = if (trimmed.isEmpty()) View.INVISIBLE else View.VISIBLE
        w.toolbar.menu.findItem(R.id.action_confirm)?.apply {
            // 当 EditText 内容变化时
                setIcon(
                    if (trimmed.isNotEmpty())
                        R.drawable.ic_nav_right_purple  // 有效图标
                    else
                        R.drawable.ic_nav_right        // 默认状态
                )
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun onCompletion() {
    }

    /**
     * Blocks confirm when the label is empty or fails FileUtils.isValidFileName, showing a toast
     * for each case. On success it copies the edited clone into pendingMessage; this is the only
     * place edits reach the shared item.
     */
    private fun validateAndSaveName(): Boolean {
        val name = editorViewModel.currentItem.value?.label
        if (name.isNullOrEmpty()) {
            Toast.makeText(requireContext(), R.string.simple_gallery_filename_cannot_be_empty, Toast.LENGTH_SHORT).show()
            return false
        }

        if (!FileUtils.isValidFileName(editorViewModel.currentItem.value?.label)) {
            Toast.makeText(requireContext(), R.string.simple_gallery_filename_invalid_characters, Toast.LENGTH_SHORT).show()
            return false
        }

        // If pendingMessage holds no value, the copy is skipped and the method still returns true.
        editorViewModel.currentItem.value?.let { item ->
            baseViewModel.pendingMessage.value?.update(item)
        }

        return true
    }

    /**
     * Handles range-bar drags. Dragging a trim handle previews the frame at that handle while
     * paused. Dragging the seek handle scrubs the player, and releasing it prepares the player
     * again. Releasing a handle writes the new trim into the item and the steppers. The state is
     * stored at the end for the next call.
     */
    override fun onRangeDraggingChanged(
        state: DraggingState?,
        minValue: Float,
        maxValue: Float,
        currentLeftValue: Float,
        currentRightValue: Float,
        currentSeekValue: Float,
        seekPosition: Float
    ) {
         Logger.d("VideoEditorFragment", " draggingState: $state")
        when (state) {
            // The item's trim points are taken from the bar only when the range drag ends, not
            // during it, and the steppers get the same 1000 ms gap rule as in bindMediaItem.
            DraggingState.DRAGGING_RANGE_END -> {
                editorViewModel.currentItem.value?.run {
                        trimStart = currentLeftValue.toLong()
                        endTime = currentRightValue.toLong()
                        binding?.run {
                            startTimeStep.setRange(0, endTime - 1000)
                            startTimeStep.postTime(trimStart, false)
                            endTimeStep.setRange(trimStart + 1000, duration)
                            endTimeStep.postTime(endTime, false)
                            titleText.text = playedText
                            floatingTimeText.visibility = View.INVISIBLE
                        }
                }

                //结束seek到开始的滑动值，实现自动seekTo开始
                var finalSeek = currentSeekValue.toLong()
                player?.let { targetPlayer ->
                    val position = targetPlayer.currentPosition
                    // While playing, a playhead that falls outside the new range or on one of its
                    // ends jumps to the left edge. Example: left 3000, right 8000 and playhead
                    // 9000 seeks to 3000.
                    if (isPlaying && (currentLeftValue >= position || currentRightValue <= position)) {
                        finalSeek = currentLeftValue.toLong()
                        targetPlayer.seekTo(finalSeek)
                    }
                }
                Logger.d("VideoEditorFragment", "finalSeek : $finalSeek currentLeftValue: $currentLeftValue currentRightValue: $currentRightValue")
            }

            // The floating label follows the left handle. The player position moves only while
            // paused and only when the value is not beyond the player's duration.
            DraggingState.DRAGGING_LEFT_TOGGLE -> {
                val px = binding?.rangeThumb?.getPosition(currentLeftValue) ?: 0f
                val validSeek = currentLeftValue.toLong()
                updateSeekPreview(px, validSeek)
                player?.let { targetPlayer ->
                    val totalDuration = targetPlayer.duration
                    if (!isPlaying && totalDuration >= currentLeftValue) {
                        targetPlayer.setPosition(currentLeftValue.toLong())
                    }
                }
            }

            DraggingState.DRAGGING_RIGHT_TOGGLE -> {
                val px = binding?.rangeThumb?.getPosition(currentRightValue) ?: 0f
                val validSeek = currentRightValue.toLong()
                updateSeekPreview(px, validSeek)
                player?.let { targetPlayer ->
                    val totalDuration = targetPlayer.duration
                    if (!isPlaying && totalDuration >= currentRightValue) {
                        targetPlayer.setPosition(currentRightValue.toLong())
                    }
                }

            }

            // startSeek is called only on the first event of a scrub, because draggingState still
            // holds the previous state; every event then moves the position.
            DraggingState.DRAGGING_SEEK_TOGGLE -> {
                val validSeek = currentSeekValue.toLong()
                updateSeekPreview(seekPosition, validSeek)
                if (draggingState != DraggingState.DRAGGING_SEEK_TOGGLE) {
                    player?.startSeek()
                }
                player?.setPosition(validSeek)
            }

            // Hides the floating time label and calls prepare on the player after a scrub.
            DraggingState.DRAGGING_SEEK_END -> {
                binding?.floatingTimeText?.visibility = View.INVISIBLE
                player?.prepare()
            }
            else -> {

            }
        }
        // Must stay after the when block, since the seek branch compares against the previous
        // value.
        draggingState = state
    }

    /**
     * Centres the label over the handle. Example: px 300 and a 120-pixel-wide label give
     * translationX 240. A label not yet laid out has width 0 and is left-aligned at px.
     */
    private fun updateSeekPreview(px: Float, time: Long) {
        binding?.floatingTimeText?.let { textView ->
            val formatted = TimeFormatter.formatDuration(time, true)
            textView.translationX = px - textView.width / 2
            textView.text = formatted
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses the item to edit from the shared view model and puts a clone into currentItem, so
     * edits stay local until confirm. It also creates the permission flow that onBackPressed and
     * the confirm handler use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editorViewModel.permissionFlow =
            PermissionFlowFactory.create(this)
        when (baseViewModel.taskType) {
            // For these tasks, selectedIndex 0 takes the first media entry as pendingMessage and
            // returns early. Otherwise, or with an empty or null list, the existing pendingMessage
            // is cloned.
            12544, 12548, 12549, 12804 -> {
                if (baseViewModel.selectedIndex == 0) {
                    baseViewModel.mediaList.value?.apply {
                        if (isNotEmpty()) {
                            baseViewModel.pendingMessage.value = get(0)
                            editorViewModel.currentItem.value = baseViewModel.pendingMessage.value?.clone()
                            return
                        }
                    }
                }
                baseViewModel.pendingMessage.value?.let {
                    editorViewModel.currentItem.value = it.clone()
                }
            }

            // The first media entry is taken only on a fresh start; after a state restore,
            // mediaList is rebuilt as a one-element list holding pendingMessage.
            12545, 12546, 12551, 12552, 12553 -> {
                if (savedInstanceState == null) {
                    baseViewModel.mediaList.value?.apply {
                        if (isNotEmpty()) {
                            baseViewModel.pendingMessage.value = get(0)
                            editorViewModel.currentItem.value = baseViewModel.pendingMessage.value?.clone()
                            return
                        }
                    }
                }
                if (null != baseViewModel.pendingMessage.value) {
                    baseViewModel.mediaList.value =
                            (mutableListOf(baseViewModel.pendingMessage.value!!))
                    editorViewModel.currentItem.value =
                        baseViewModel.pendingMessage.value?.clone()
                }
            }

            else -> {
                baseViewModel.pendingMessage.value?.let {
                    editorViewModel.currentItem.value = it.clone()
                }
            }
        }
    }


    /**
     * Inflates and wires the views, then assigns binding last. The currentItem observer only fires
     * once the view lifecycle has started, after onCreateView has returned, so bindMediaItem then
     * finds binding set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val w = VideoClipEditorBinding.inflate(inflater, container, false)
        w.viewModel = editorViewModel
        w.lifecycleOwner = viewLifecycleOwner
        w.clickListener = this
        w.toolbar.run {
            isActivated = true
            // Uses the item's title, or the generic video string when there is no item or the
            // title is null.
            title = editorViewModel.currentItem.value?.let { item ->
                item.title ?: getString(R.string.fenvaro_mime_type_video)
            } ?: getString(R.string.fenvaro_mime_type_video)
            setNavigationOnClickListener(View.OnClickListener { view: View ->
                onNavigateUpClick(view)
            })
            setOnMenuItemClickListener(this@VideoClipEditorFragment)
            // 在 Toolbar 创建后立即初始化菜单项状态
            val menuItem = w.toolbar.menu.findItem(R.id.action_confirm)
            // Same rule as afterTextChanged: the purple confirm icon appears only when the label
            // is non-empty.
            menuItem?.apply {
                val isValid = editorViewModel.currentItem.value?.label?.let { name ->
                    name.isNotEmpty()
                } ?: false

                setIcon(
                    if (isValid)
                        R.drawable.ic_nav_right_purple  // 有效图标
                    else
                        R.drawable.ic_nav_right         // 默认状态
                )
            }
        }

        updateControlVisibility(w)

        val items: List<*>
        // True only when bit 0x200 of taskType is set. 12804 is 0x3204, so the bit is set and the
        // audio formats are listed; 12544 is 0x3100, so the bit is clear and the video formats are
        // used.
        val containsAudio = (((baseViewModel.taskType and 0x200) xor 0x200) == 0)
        items = if (containsAudio) {
            Config.audioOutputFormatsList
        } else {
            Config.outputFormats
        }
        // Uses up to four columns, fewer when the list is shorter, so a three-entry list fills
        // exactly three.
        w.outputTypeList.run {
            layoutManager =
                GridLayoutManager(
                    context,
                    min(
                        items.size,
                        4
                    )
                )
            adapter = ConfigValueAdapter(
                baseViewModel,
                containsAudio
            )
        }


        w.fileNameEdit.addTextChangedListener(this)
        // Moving the start stepper updates the item, the end stepper's lower bound (start plus
        // 1000 ms) and the bar's selection without firing the bar's own callback (last argument
        // false).
        w.startTimeStep.listener = (object : CTimeStepView.TimeChangeListener {
            override fun onTimeChanged(timeMs: Long) {
                editorViewModel.currentItem.value?.let {
                    w.run {
                        it.trimStart = timeMs
                        titleText.text = it.playedText
                        endTimeStep.setRange(it.trimStart + 1000, it.duration)
                        endTimeStep.postTime(it.endTime, false)
                        rangeThumb.setSelectedRange(
                            it.trimStart.toFloat(),
                            it.endTime.toFloat(),
                            false
                        )
                        // Seeks only while paused and only to a time before the player's duration,
                        // so editing during playback does not jump the playhead.
                        player?.takeIf {
                            !isPlaying && it.duration > timeMs
                        }?.seekTo(timeMs)
                    }
                }
            }
        })


        // Mirror of the start stepper: it moves endTime and sets the start stepper's upper bound
        // to endTime minus 1000 ms.
        w.endTimeStep.listener = (object : CTimeStepView.TimeChangeListener {
            override fun onTimeChanged(timeMs: Long) {
                editorViewModel.currentItem.value?.let {
                    w.run {
                        it.endTime = timeMs
                        titleText.text = it.playedText
                        startTimeStep.setRange(0, it.endTime - 1000)
                        startTimeStep.postTime(it.trimStart, false)
                        rangeThumb.setSelectedRange(
                            it.trimStart.toFloat(),
                            it.endTime.toFloat(),
                            false
                        )
                        player?.takeIf {
                            !isPlaying && it.duration > timeMs
                        }?.seekTo(timeMs)
                    }
                }
            }
        })
        // ========================
        // 音量控制（带即时反馈）
        // ========================
        w.volumeProgress.max = 200
        // With max 200, progress maps to rate by dividing by 100: progress 150 sets rate 1.5,
        // shows "150%" and plays at volume 1.5 immediately.
        w.volumeProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                editorViewModel.currentItem.value?.rate = (progress / 100f)
                w.itemProgressHint.text = progress.toString() + "%"
                player?.setVolume(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })


        // The !! means currentItem must never be set to null while this observer is active.
        editorViewModel.currentItem.observe(viewLifecycleOwner) { item: MediaItem? ->
            bindMediaItem(item!!)
        }
        // When ready and no pendingMessage exists yet, each later value is cloned into
        // currentItem. If one already exists and is not equal to the current item, it is cloned
        // again, replacing any local edits.
        if (baseViewModel.isReady) {
            if (null == baseViewModel.pendingMessage.value) {
                baseViewModel.pendingMessage.observe(
                    viewLifecycleOwner
                ) { mediaItem: MediaItem? ->
                    mediaItem?.let {
                        editorViewModel.currentItem.value = it.clone()
                    }
                }
            } else {
                if (baseViewModel.pendingMessage.value != editorViewModel.currentItem.value) {
                    editorViewModel.currentItem.value =
                        baseViewModel.pendingMessage.value?.clone()
                }
            }
        }
        w.rangeThumb.setRangeDraggingChangeListener(this)
        w.videoControl.listener = this

        // The kind of ad alternates through nextToggle; onDestroyView reads adType to remove the
        // matching kind.
        if (baseViewModel.adsEnabled) {
            adType = baseViewModel.nextToggle()
            activity?.run {
                val helper = AdsHelper.getInstance(application)
                if (adType == 2) {
                    helper.showNativeAd(w.adContainer.context, w.adContainer)
                } else {
                    helper.showBannerAd(w.adContainer.context, w.adContainer)
                }
            }
        }
        // Assigned after all wiring so that callbacks reading binding see a fully set up view.
        binding = w
        return w.root
    }

    /**
     * A debounced click is ignored; otherwise the toolbar's up arrow behaves exactly like back.
     */
    private fun onNavigateUpClick(v: View) {
        if (v.debounceClick()) {
            return
        }
        onBackPressed()
    }

    /**
     * Handles the size and volume cards, whose dialogs are kept in the view model so onStop can
     * cancel them, and the clear-name button. Repeated clicks are dropped by debounceClick.
     */
    override fun onClick(v: View?) {
        if (v.debounceClick()) {
            return
        }
        when (v?.id) {
            R.id.video_editor_video_size_container -> {
                val currentItem = editorViewModel.currentItem.value ?: return
                // The cast means this card is expected only for a VideoItem. The dialog starts
                // from the original size and the currently chosen size.
                val dialog = RatioDialog(requireContext(), (currentItem as VideoItem).originSize, currentItem.size2, object : SelectionListener {
                    override fun onSelected(sizeEntry: Resolution) {
                        editorViewModel.currentItem.value?.let { item ->
                            if (item is VideoItem) {
                                item.size2 = sizeEntry
                                // For task 12546 the offset is half of the size difference.
                                // Example: a 1920x1080 source cropped to 1280x720 gets an offset
                                // of (320, 180).
                                if (baseViewModel.taskType == 12546) {
                                    // crop keeps the centre of the frame
                                    item.sizeHint.set(
                                        (item.originSize.width - sizeEntry.width) / 2,
                                        (item.originSize.height - sizeEntry.height) / 2
                                    )
                                }
                            }
                            binding?.run {
                                playLabel.text = sizeEntry.displayName()
                            }
                        }
                    }

                    override fun onCancel() {
                        editorViewModel.sizeDialog = null
                    }
                })
                editorViewModel.sizeDialog = dialog
                editorViewModel.sizeDialog!!.show()
            }

            R.id.video_editor_video_volume_container -> {
                val currentItem = editorViewModel.currentItem.value ?: return
                // The dialog previews volume on the player as it changes but stores it only on
                // confirm. Closing without confirm restores the player to the stored rate.
                val dialog = VolumeDialog(requireContext(), currentItem.rate, object : VolumeDialog.VolumeListener {
                    override fun onVolumeChanged(volume: Float) {
                        player?.setVolume(volume)
                    }

                    override fun onConfirm(newVolume: Float) {
                        editorViewModel.currentItem.value?.let {
                            it.rate = newVolume
                        }
                        binding?.apply {
                            muteLabel.text = formatPercent(newVolume)
                        }
                        editorViewModel.volumeDialog = null
                    }

                    override fun onClose() {
                        editorViewModel.currentItem.value?.let {
                            player?.setVolume(it.rate)
                            binding?.apply {
                                muteLabel.text = formatPercent(it.rate)
                            }
                        }
                        editorViewModel.volumeDialog = null
                    }
                })
                editorViewModel.volumeDialog = dialog
                editorViewModel.volumeDialog!!.show()
            }

            // Clearing the text runs afterTextChanged, which empties the label and resets the
            // confirm icon; the back button is hidden here as well.
            R.id.video_title_delete -> {
                binding?.run {
                    fileNameEdit.setText(null)
                    backButton.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Releases the player and removes the ad shown in onCreateView, using adType to pick the kind,
     * before binding is dropped. The ad container is still reachable here because binding is
     * cleared last.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        if (baseViewModel.adsEnabled) {
            binding?.adContainer?.let {
                activity?.run {
                    val helper = AdsHelper.getInstance(application)
                    if (adType == 2) {
                        helper.removeNativeAd(it)
                    } else {
                        helper.removeBannerAd(it)
                    }
                }
            }
        }
        binding = null
    }

    /**
     * Acts only on the confirm item and only when validateAndSaveName succeeds. It always returns
     * true, so the click counts as consumed even when validation fails or another item is tapped.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_confirm
            && validateAndSaveName()) {
            when (baseViewModel.taskType) {
                12544, 12548,
                12549, 12804 -> {
                    // With selectedIndex 0, confirm needs storage permission, then refreshes the
                    // transcode list, clears saved media and opens the transcode screen; the
                    // destination depends on isReady. Any other index drops pendingMessage and
                    // goes back.
                    if (baseViewModel.selectedIndex == 0) {
                        PermissionUtils.launchPermissionFlow(
                            requireActivity(),
                            editorViewModel.permissionFlow,
                            object : LifePermissionListener(
                                lifecycleScope
                            ) {
                                override fun onGranted2() {
                                    baseViewModel.refreshTranscodeList()
                                    clearLiveList(baseViewModel, baseViewModel.savedMedias)
                                    val controller = findNavController()
                                    // runCatching swallows any exception thrown by navigate, so a
                                    // failed navigation leaves the user on this screen with no
                                    // message.
                                    runCatching {
                                        controller.navigate(if (baseViewModel.isReady) R.id.video_clip_media_transcode else R.id.media_2_list_media_transcode, null,
                                            NavOptions.Builder()
                                                .setEnterAnim(R.anim.abc_fade_in)
                                                .setExitAnim(R.anim.abc_fade_out)
                                                .setPopEnterAnim(R.anim.abc_fade_in)
                                                .setPopExitAnim(R.anim.abc_shrink_fade_out_from_bottom)
                                                .build())
                                    }
                                }
                            }, Config.storagePermissions, true
                        )
                    } else {
                        baseViewModel.pendingMessage.value = null
                        findNavController().navigateUp()
                    }
                }

                12545, 12546, 12551, 12552, 12553 -> {
                    // Proceeds only when mediaList holds at least one item; otherwise it shows a
                    // missing-file toast. The !! requires mediaList to hold a list here.
                    return if ((baseViewModel.mediaList.value!!.size) > 0) {
                        PermissionUtils.launchPermissionFlow(requireActivity(), editorViewModel.permissionFlow,
                            object : LifePermissionListener(lifecycleScope) {
                                override fun onGranted2() {
                                    baseViewModel.refreshTranscodeList()
                                    clearLiveList(baseViewModel, baseViewModel.savedMedias)
                                    val controller = findNavController()
                                    runCatching {
                                        controller.navigate(R.id.video_clip_media_transcode, null,
                                            NavOptions.Builder()
                                                .setEnterAnim(R.anim.abc_fade_in)
                                                .setExitAnim(R.anim.abc_fade_out)
                                                .setPopEnterAnim(R.anim.abc_fade_in)
                                                .setPopExitAnim(R.anim.abc_shrink_fade_out_from_bottom)
                                                .build())
                                    }
                                }
                            }, Config.storagePermissions, true
                        )
                        true
                    } else {
                        Toast.makeText(requireContext(),
                            getString(
                                R.string.fenvaro_missing_title,
                                getString(R.string.fenvaro_mime_type_file)
                            ), Toast.LENGTH_SHORT
                        ).show()
                        true
                    }
                }

                else -> {
                    baseViewModel.pendingMessage.value = null
                    findNavController().navigateUp()
                    return true
                }
            }
        }
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.i("VideoEditorFragment", " onDestroy ")
    }

    /**
     * Closes the keyboard and pauses playback whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
        player?.pause()
    }

    /**
     * Cancels any showing dialog and clears all three references, so the view model keeps no
     * dialog after the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        editorViewModel.activeDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.cancel()
            }
        }
        editorViewModel.activeDialog = null
        editorViewModel.volumeDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.cancel()
            }
        }
        editorViewModel.volumeDialog = null
        editorViewModel.sizeDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.cancel()
            }
        }
        editorViewModel.sizeDialog = null
    }

    /**
     * Reapplies the item's stored volume, speed, flip and rotation to the preview so it matches
     * edits made before the player was prepared.
     */
    override fun onPrepared() {
        Logger.i("VideoEditorFragment", "onPrepared")
        editorViewModel.currentItem.value?.apply {
            player?.run {
                setVolume(rate)
                // Speed is sent only when gain differs from 1 by more than 0.01; for example 1.005
                // is skipped and 1.5 is applied.
                if (abs(gain - 1.0F) > 0.01f) {
                    setSpeed(gain)
                }
                if (this@apply is VideoItem) {
                    if (flippedHorizontal || flippedVertical) {
                        setFlip(flippedHorizontal, flippedVertical)
                    }
                    if (rotation != 0) {
                        setRotate(rotation)
                    }
                }
            }
        }
    }

    /**
     * Ignored while paused. While playing, the bar's marker follows the playhead unless a drag is
     * in progress, and playback loops back to trimStart once it passes endTime.
     */
    override fun onPositionChanged(ms: Long) {
        if (!isPlaying) {
            return
        }
        editorViewModel.currentItem.value?.let { item ->
            if (ms <= item.endTime) {
                if (draggingState == DraggingState.NO_DRAGGING) {
                    binding?.run {
                        rangeThumb.setSeekValue(ms)
                    }
                }
            }
            // Loops only when the playhead is past endTime and more than 200 ms before the end of
            // the media. Example: trimStart 2000, endTime 8000, duration 20000: 8100 seeks to
            // 2000, but 19900 does not.
            if (ms > item.endTime && ms < (item.duration - 200)) {
                player?.run {
                    play()
                    seekTo(item.trimStart)
                    binding?.run {
                        rangeThumb.setSeekValue(item.trimStart)
                    }
                }
            }
        }
    }

    /**
     * Called for play and pause requests from the playback controls; it only forwards them to the
     * player.
     */
    override fun onPlayStateChanged(playing: Boolean) {
        if (playing) {
            player?.resume()
        } else {
            player?.pause()
        }
    }

    /**
     * Records the playing state and updates the control. Starting play from outside the trim range
     * seeks to trimStart, and pausing clamps the marker into that range.
     */
    override fun onPlaybackChanged(playing: Boolean, ms: Long) {
        Logger.d("VideoEditorFragment", "onPlayStateChange : playing $playing, ms: $ms")
        isPlaying = playing
        binding?.run {
            videoControl?.setPlaying(playing)
        }
        if (playing) {
            // Allows 200 ms of slack before the start. With trimStart 2000, a position of 1900
            // keeps playing from there, while 1700 or any position at or past endTime seeks to
            // 2000.
            editorViewModel.currentItem.value?.let { item ->
                if (ms < item.trimStart -200 || ms >= item.endTime) {
                    player?.seekTo(item.trimStart)
                }
            }
        } else {
            editorViewModel.currentItem.value?.let {
                // Example: trimStart 2000 and endTime 8000: pausing at 8300 puts the marker at
                // 8000, and pausing at 1500 puts it at 2000.
                binding?.rangeThumb?.setSeekValue(MathUtils.clamp(ms, it.trimStart, it.endTime))
            }
        }
    }
}
