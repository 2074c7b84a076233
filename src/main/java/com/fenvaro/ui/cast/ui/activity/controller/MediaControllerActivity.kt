/*
 * Drives a cast playback remote screen: it binds the layout's views, mirrors the view model's
 * LiveData streams onto a seek bar, play/pause switch, skip and volume controls, and forwards user
 * actions back to the view model. Views are looked up in applyTheme and only used afterwards, so
 * applyTheme must run before initListeners or any lateinit access throws. The seek bar is shared
 * between user drags, the skip buttons and view model progress, with isTrackingTouch deciding
 * which source wins. Each resume, a newly picked file and an OK result for request 30001 all call
 * initControl again, and the screen closes when no device or media is set.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenvaro.cast_component.data.enums.CastType
import com.fenvaro.ui.cast.R
import com.fenvaro.ui.cast.base.BaseActivity
import com.fenvaro.ui.cast.data.bean.MediaBean
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import com.fenvaro.ui.cast.widget.LongClickMaterialCardView
import com.fenvaro.ui.cast.widget.shape.layout.ShapeConstraintLayout
import com.google.android.material.card.MaterialCardView
import app.cast.CastRepository
import app.media.ActivityResultHelper
import app.media.DurationFormatter
import helper.AdHelper
import media.MediaDataManager
import util.ImageLoader
import util.ThemeUtils
import utils.UriUtils

class MediaControllerActivity : BaseActivity(), View.OnClickListener {
    internal val viewModel: MediaControllerViewModel by viewModels()

    companion object Launcher {

        // Adds the theme extra only when isDarkTheme is non-null, so a null leaves the extra
        // absent rather than storing false.
        fun start(activity: Activity, isDarkTheme: Boolean?) {
            val intent = Intent(activity, MediaControllerActivity::class.java)
            isDarkTheme?.let {
                intent.putExtra("theme_dark", it)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * True while the user holds the seek bar, or after a skip press that did not seek; while set,
     * progress pushed by the view model is ignored so it cannot pull the thumb away from the
     * user's position.
     */
    internal var isTrackingTouch = false

    private lateinit var mediaSeekBar: AppCompatSeekBar
    internal lateinit var mediaCurrentDurationTv: AppCompatTextView
    internal lateinit var menuLayout: ShapeConstraintLayout
    internal lateinit var switchLayout: MaterialCardView
    internal lateinit var volumeLoudLayout: LongClickMaterialCardView
    internal lateinit var volumeWhisperLayout: LongClickMaterialCardView
    private lateinit var stopLayout: FrameLayout
    internal lateinit var beforeLayout: LongClickMaterialCardView
    internal lateinit var afterLayout: LongClickMaterialCardView
    private lateinit var switchPlayIv: AppCompatImageView
    private lateinit var switchPauseIv: AppCompatImageView
    private lateinit var mediaLoadingLayout: LinearLayoutCompat
    private lateinit var mediaInfoLayout: ConstraintLayout
    internal lateinit var mediaTotalDurationTv: AppCompatTextView
    private lateinit var switchBgLayout: FrameLayout
    private lateinit var beforeIv: AppCompatImageView
    private lateinit var afterIv: AppCompatImageView
    private lateinit var mediaTitleTv: AppCompatTextView
    private lateinit var mediaNameTv: AppCompatTextView
    private lateinit var mediaMusicAlbum2Iv: AppCompatImageView
    private lateinit var mediaAlbumIv: AppCompatImageView
    private lateinit var googleBottomAdFl: FrameLayout
    /**
     * Created with the activity itself; both the file picker and the device search screen are
     * launched through it, each with its own result callback.
     */
    internal val activityLauncher = ActivityResultHelper.factory.create(this)

    override fun getLayoutId() = R.layout.activity_media_controller

    /**
     * Besides the theme, this binds every view field and starts the bottom ad, which onDestroy
     * tears down.
     */
    override fun applyTheme() {
        super.applyTheme()
        mediaSeekBar = findViewById(R.id.media_seek_bar)
        mediaCurrentDurationTv = findViewById(R.id.media_current_duration_tv)
        menuLayout = findViewById(R.id.menu_layout)
        switchLayout = findViewById(R.id.switch_layout)
        volumeLoudLayout = findViewById(R.id.volume_loud_layout)
        volumeWhisperLayout = findViewById(R.id.volume_whisper_layout)
        stopLayout = findViewById(R.id.stop_layout)
        beforeLayout = findViewById(R.id.before_layout)
        afterLayout = findViewById(R.id.after_layout)
        switchPlayIv = findViewById(R.id.switch_play_iv)
        switchPauseIv = findViewById(R.id.switch_pause_iv)
        mediaLoadingLayout = findViewById(R.id.media_loading_layout)
        mediaInfoLayout = findViewById(R.id.media_info_layout)
        mediaTotalDurationTv = findViewById(R.id.media_total_duration_tv)
        switchBgLayout = findViewById(R.id.switch_bg_layout)
        beforeIv = findViewById(R.id.before_iv)
        afterIv = findViewById(R.id.after_iv)
        mediaTitleTv = findViewById(R.id.media_title_tv)
        mediaNameTv = findViewById(R.id.media_name_tv)
        mediaMusicAlbum2Iv = findViewById(R.id.media_music_album2_iv)
        mediaAlbumIv = findViewById(R.id.media_album_iv)
        googleBottomAdFl = findViewById(R.id.google_bottom_ad_fl)
        // Runs once after the first layout pass: it squares the menu to its measured width and
        // rounds it into a circle, makes the switch a third of that width, then sizes the four
        // small cards. For example a 900 px wide menu becomes 900 x 900 with radius 450 and the
        // switch gets 300 x 300.
        menuLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                var layoutParams = menuLayout.layoutParams
                layoutParams.width = menuLayout.width
                layoutParams.height = menuLayout.width
                menuLayout.layoutParams = layoutParams
                menuLayout.setRadius(menuLayout.width.toFloat() / 2)
                layoutParams = switchLayout.layoutParams
                layoutParams.width = menuLayout.width / 3
                layoutParams.height = menuLayout.width / 3
                switchLayout.layoutParams = layoutParams
                switchLayout.setRadius(switchLayout.width.toFloat() / 2)
                setCardViewSize(volumeLoudLayout)
                setCardViewSize(volumeWhisperLayout)
                setCardViewSize(beforeLayout)
                setCardViewSize(afterLayout)
                // Removed at the end because setting layoutParams triggers another layout pass,
                // which would otherwise call this again.
                menuLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        AdHelper.show(application, googleBottomAdFl)
    }

    override fun initListeners() {
        super.initListeners()
        switchLayout.setOnClickListener(this)
        beforeLayout.setOnClickListener(this)
        afterLayout.setOnClickListener(this)
        volumeLoudLayout.setOnClickListener(this)
        volumeWhisperLayout.setOnClickListener(this)
        stopLayout.setOnClickListener(this)
        // Progress changes are handled whether or not fromUser is set, so programmatic updates
        // from updateProgress and the skip buttons also refresh the time label and reach
        // viewModel.setProgress.
        mediaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
            ) {
                mediaCurrentDurationTv.text = DurationFormatter.formatDuration(progress.toLong())
                viewModel.setProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTrackingTouch = true

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTrackingTouch = false
                // Dragging to the very end seeks slightly before the end
                viewModel.seekTo((if (seekBar.progress >= seekBar.max) seekBar.max - 100 else seekBar.progress).toLong())
            }
        })

        // A true value disables the controls and shows the loading view, because the flag is
        // inverted before being passed on.
        viewModel.loading.observe(this) { ready ->
            applyPlaybackState(!ready)
        }
        viewModel.currentMedia.observe(this) { mediaBean ->
            handleMediaBean(mediaBean)
        }
        viewModel.playing.observe(this) { isPlaying ->
            updatePlayPauseIcon(isPlaying)
        }
        // Only a true value has an effect; showPlayIcon ignores false.
        viewModel.castConnected.observe(this) { isStop ->
            showPlayIcon(isStop)
        }
        viewModel.progress.observe(this) { position ->
            if (!isTrackingTouch) {
                updateProgress(position)
            }
        }
        // Any emission closes the screen; status 1 additionally shows the play complete message
        // first.
        viewModel.castStatus.observe(this) { status ->
            if (status == 1) {
                showToast(getString(R.string.cast2_cast_play_complete))
            }
            if (!isFinishing) finish()
        }
        viewModel.transportReady.observe(this) { isLoading ->
            setLoadingVisible(isLoading)
        }
        // Every error clears the current device and closes the screen; only the two known keys
        // produce a toast, other values close silently.
        viewModel.errorMessage.observe(this) { error ->
            if (error == "cast_connect_error") {
                showToast(getString(R.string.cast2_cast_connect_error))
            } else if (error == "cast_play_error") {
                showToast(getString(R.string.cast2_cast_play_error))
            }
            CastRepository.Companion.replaceDevice(null)
            finish()
        }
    }

    /**
     * Switches every playback control between usable and disabled looks; it also always resets the
     * seek bar to 0 and shows the play icon, so callers lose the current position display until
     * the next progress update.
     */
    internal fun applyPlaybackState(playable: Boolean) {
        val disableTextColor = ContextCompat.getColor(this, R.color.color_666666)
        if (playable) {
            mediaSeekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.ic_cast_slider))
            // The max comes from the stored current bean, not from any bean a caller holds; a
            // missing bean or duration gives 0, and a NullPointerException during the read is also
            // turned into 0.
            val current = try {
                MediaDataManager.currentBean?.duration?.toInt() ?: 0
            } catch (e: NullPointerException) {
                0
            }
            mediaSeekBar.max = current
        } else {
            // Disabling only removes the thumb; the previous max is kept.
            mediaSeekBar.setThumb(null)
        }
        mediaSeekBar.progress = 0
        switchPlayIv.visibility = View.VISIBLE
        switchPauseIv.visibility = View.GONE
        mediaLoadingLayout.visibility = if (playable) View.GONE else View.VISIBLE
        mediaInfoLayout.visibility = if (playable) View.VISIBLE else View.GONE
        mediaCurrentDurationTv.setTextColor(if (playable) Color.WHITE else disableTextColor)
        mediaTotalDurationTv.setTextColor(if (playable) Color.WHITE else disableTextColor)
        switchLayout.isEnabled = playable
        beforeLayout.isEnabled = playable
        afterLayout.isEnabled = playable
        switchBgLayout.background =
            ContextCompat.getDrawable(this, if (playable) R.drawable.ic_circle_blue else R.drawable.ic_circle_blue_ban)
        beforeIv.setImageDrawable(ThemeUtils.getDrawableFromAttr(this, if (playable) R.attr.icControllerBeforeIv else R.attr.icControllerBeforeBanIv))
        afterIv.setImageDrawable(ThemeUtils.getDrawableFromAttr(this, if (playable) R.attr.icControllerAfterIv else R.attr.icControllerAfterBanIv))
    }

    /**
     * Both items fall through to the superclass result, so this always returns whatever the base
     * implementation returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select_file -> {
                // From API 33 the media permission matching the cast type is checked, video or
                // audio; older releases check external storage read access instead.
                if (ContextCompat.checkSelfPermission(
                        this, (if (Build.VERSION.SDK_INT >= 33) {
                            if (CastRepository.Companion.castType == CastType.VIDEO)
                                Manifest.permission.READ_MEDIA_VIDEO
                            else
                                Manifest.permission.READ_MEDIA_AUDIO
                        } else {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        })
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Asks for one local openable file whose MIME family matches the cast type.
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type =
                        if (CastRepository.Companion.castType == CastType.VIDEO) "video/*" else "audio/*"
                    activityLauncher.launch(intent) { result ->
                        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                            setLoadingVisible(true)
                            applyPlaybackState(false)
                            val path = UriUtils.getPath(this, result.data?.data)
                            MediaDataManager.currentBean = MediaDataManager.createBean(this, path)
                            viewModel.initControl(lifecycle)
                        }
                    }
                } else {
                    showToast("Please enable storage permissions!")
                }
            }

            R.id.menu_controller_device_manager -> {
                // The device search screen opens only once the interstitial callback runs; it is
                // told not to clear media data and receives the current theme.
                AdHelper.showInterstitial(this) {
                    val intent = Intent(this, SearchDeviceActivity::class.java)
                    intent.putExtra("clear_media_data", false)
                    intent.putExtra("theme_dark", isDarkTheme())
                    activityLauncher.launch(intent, MediaControllerActivityOnOptionsItemSelectedClosure2x1(this))
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Closes through the back dispatcher whenever the window regains focus without both a device
     * and a current media bean.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (CastRepository.Companion.device == null || MediaDataManager.currentBean == null) {
                Log.d(
                    "CastDebug",
                    "ControlActivity: onWindowFocusChanged currentDevice -> ${CastRepository.Companion.device}, currentMediaBean -> ${MediaDataManager.currentBean}"
                )
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-initialises control on every resume, including the first, so returning from another
        // screen picks up device or media changes.
        refreshMediaState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result re-initialises control with the loading state shown; any other result
        // closes the screen.
        if (requestCode == 30001) {
            if (resultCode == Activity.RESULT_OK) {
                setLoadingVisible(true)
                applyPlaybackState(false)
                viewModel.initControl(lifecycle)
            } else {
                finish()
            }
        }
    }

    /**
     * Only flips between GONE and VISIBLE; a layout left INVISIBLE is not changed by either
     * branch.
     */
    internal fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            if (mediaLoadingLayout.visibility == View.GONE) {
                mediaLoadingLayout.visibility = View.VISIBLE
            }
        } else {
            if (mediaLoadingLayout.visibility == View.VISIBLE) {
                mediaLoadingLayout.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.meun_controller, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A null view or an unlisted id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.switch_layout -> {
                viewModel.togglePlayPause()
            }

            // Steps back 10000 progress units; the seek bar clamps the result at its minimum, so
            // progress 4000 lands on 0.
            R.id.before_layout -> {
                if (mediaSeekBar.progress >= 0) {
                    mediaSeekBar.progress -= 10000
                } else {
                    mediaSeekBar.progress = 1
                }
                // When the card reports isCanRepeat the seek is sent at once; otherwise no seek is
                // sent here and isTrackingTouch is set, which blocks view model progress from
                // overwriting the new position.
                if (beforeLayout.isCanRepeat()) {
                    viewModel.seekTo(mediaSeekBar.progress.toLong())
                    isTrackingTouch = false
                } else {
                    isTrackingTouch = true
                }
            }

            // Steps forward 10000; the seek bar clamps to max, so with max 60000 a progress of
            // 55000 becomes 60000.
            R.id.after_layout -> {
                if (mediaSeekBar.progress <= mediaSeekBar.max) {
                    mediaSeekBar.progress += 10000
                } else {
                    mediaSeekBar.progress = mediaSeekBar.max
                }
                if (afterLayout.isCanRepeat()) {
                    viewModel.seekTo(mediaSeekBar.progress.toLong())
                    isTrackingTouch = false
                } else {
                    isTrackingTouch = true
                }
            }

            R.id.volume_loud_layout -> {
                viewModel.volumeUp()
            }

            R.id.volume_whisper_layout -> {
                viewModel.volumeDown()
            }

            R.id.stop_layout -> {
                viewModel.stopCast()
            }
        }
    }

    /**
     * Sizes a card to a third of the switch's current width and height with radius width / 6,
     * which is half the new card width, so a 300 px switch gives 100 x 100 cards with radius 50.
     */
    internal fun setCardViewSize(view: MaterialCardView) {
        val width = switchLayout.width / 3
        val height = switchLayout.height / 3
        val radius = switchLayout.width.toFloat() / 6
        val layoutParams = view.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        view.layoutParams = layoutParams
        view.setRadius(radius)
    }

    /**
     * Fills the screen from one media bean, then applyPlaybackState(true) resets progress to 0 and
     * takes the seek bar max from the stored current bean, and the before control is re-enabled
     * last.
     */
    private fun bindMediaBean(bean: MediaBean) {
        mediaSeekBar.progress = 1
        mediaSeekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.ic_cast_slider))
        mediaTotalDurationTv.text = DurationFormatter.formatDuration(bean.duration)
        val vto = mediaTotalDurationTv.viewTreeObserver
        // Attaches a layout listener to the total duration label each time a bean is bound.
        vto.addOnGlobalLayoutListener(DurationWidthSync(mediaTotalDurationTv, this))
        mediaTitleTv.text = bean.fileName
        mediaNameTv.text = bean.artisName
        // With a cover URL, the album image loads it with a type-specific fallback drawable;
        // without one the album image is hidden and the second album image is shown only for audio
        // casts.
        if (bean.fileCoverUrl != null) {
            mediaMusicAlbum2Iv.visibility = View.GONE
            mediaAlbumIv.visibility = View.VISIBLE
            if (CastRepository.Companion.castType == CastType.AUDIO) {
                ImageLoader.loadAudio(mediaAlbumIv, bean.uniqueKey, bean.fileCoverUrl, R.drawable.audio_ic)
            } else {
                ImageLoader.loadVideo(mediaAlbumIv, bean.uniqueKey, bean.fileCoverUrl, R.drawable.video_ic)
            }
        } else {
            if (CastRepository.Companion.castType == CastType.AUDIO) {
                mediaMusicAlbum2Iv.visibility = View.VISIBLE
            }
            mediaAlbumIv.visibility = View.GONE
        }
        applyPlaybackState(true)
        resetBeforeControl()
    }

    private fun resetBeforeControl() {
        beforeLayout.isEnabled = true
        beforeIv.setImageDrawable(ThemeUtils.getDrawableFromAttr(this, R.attr.icControllerBeforeIv))
    }

    override fun onDestroy() {
        super.onDestroy()
        AdHelper.destroy(application, googleBottomAdFl)
    }

    /**
     * A null bean from the view model closes the screen.
     */
    internal fun handleMediaBean(mediaBean: MediaBean?) {
        if (mediaBean == null) {
            finish()
        } else {
            bindMediaBean(mediaBean)
        }
    }

    /**
     * Each visibility is written only when it differs from the target state.
     */
    internal fun updatePlayPauseIcon(playing: Boolean) {
        if (playing) {
            if (switchPlayIv.visibility == View.VISIBLE) {
                switchPlayIv.visibility = View.GONE
            }
            if (switchPauseIv.visibility != View.VISIBLE) {
                switchPauseIv.visibility = View.VISIBLE
            }
        } else {
            if (switchPlayIv.visibility != View.VISIBLE) {
                switchPlayIv.visibility = View.VISIBLE
            }
            if (switchPauseIv.visibility == View.VISIBLE) {
                switchPauseIv.visibility = View.GONE
            }
        }
    }

    /**
     * Index 0 is the current position and index 1 the total, in the same units passed to
     * DurationFormatter; max is updated before progress so a new position is not clamped by an
     * older, smaller max, for example max 0 with [5000, 60000].
     */
    internal fun updateProgress(duration: Array<Int>) {
        if (mediaSeekBar.max != duration[1]) {
            mediaSeekBar.max = duration[1]
        }
        mediaSeekBar.progress = duration[0]
        mediaCurrentDurationTv.text = DurationFormatter.formatDuration(duration[0].toLong())
        mediaTotalDurationTv.text = DurationFormatter.formatDuration(duration[1].toLong())
    }

    /**
     * Forces the play icon for a true value and leaves the icons as they are for false.
     */
    internal fun showPlayIcon(connected: Boolean) {
        if (connected) {
            switchPlayIv.visibility = View.VISIBLE
            switchPauseIv.visibility = View.GONE
        }
    }

    /**
     * Resume goes through here; it passes the activity lifecycle to the view model on each call.
     */
    private fun refreshMediaState() {
        viewModel.initControl(lifecycle)
    }
}
