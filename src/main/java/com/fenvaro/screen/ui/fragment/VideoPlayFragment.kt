/*
 * Plays one recorded video and offers the actions around it: seeking, pause and resume, rename,
 * delete, moving to or restoring from the recycle bin, casting, sharing and showing details. The
 * video and a from-trash flag arrive as fragment arguments. initAdapters picks the toolbar
 * buttons, resolves the theme and builds the player helper. initLoadData then starts playback and
 * progress updates, and initObservers routes every button through one click listener keyed by view
 * id. The isPlaying flag is written by the player's state callbacks and read by the play button.
 * The renamed flag travels back to the caller through finishWithResult.
 */
package com.fenvaro.screen.ui.fragment

import app.media.ActivityResultHelper
import android.app.Activity
import android.app.AlertDialog
import android.app.RecoverableSecurityException
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.EditActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.activity.VideoPlayActivity
import com.fenvaro.screen.ui.base.BaseFragment
import com.fenvaro.screen.ui.dialog.InformationPopup
import com.fenvaro.screen.ui.dialog.VideoPlayMoreAttachPopup
import com.fenvaro.screen.ui.service.RecordServiceHelper
import com.fenvaro.screen.ui.utils.formatDurationHms
import com.fenvaro.screen.ui.utils.setImmersiveMode
import com.fenvaro.screen.ui.utils.shareVideo
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.screen.ui.view.SimpleVideoView
import com.fenvaro.ui.cast.SimpleCast
import app.settings.AppSettings
import util.launchIntentSender
import app.ui.binding.VideoPlayItemBinding
import app.dialog.DeleteDialog
import app.dialog.RenameDialog
import app.recorder.BroadcastHelper
import app.recorder.VideoPlayerHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fenvaro.android.xmlparser.application.AbstractApplication
import com.lxj.xpopup.XPopup
import java.io.File

class VideoPlayFragment : BaseFragment<VideoPlayItemBinding>() {
    /**
     * Read from the arguments; when it is absent, initArguments closes the screen, so later users
     * guard with let or an early return.
     */
    internal var videoInfo: VideoInfo? = null
    /**
     * Assigned only in initVideoPlayHelper, which returns early without an activity; any later
     * access before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var videoPlayHelper: VideoPlayerHelper
    /**
     * Set after a successful rename and returned as the refresh extra when the back button
     * finishes the screen.
     */
    private var renamed = false
    internal var isPlaying = true
    /**
     * In trash mode only restore and permanent delete are offered, and a delete finishes with
     * refresh false.
     */
    private var fromTrash: Boolean = false
    /**
     * Created in initLoadData and only passed on to the cast call.
     */
    private lateinit var registerActivityForResult: ActivityResultHelper

    // 1 follows the system night mode; 2 is light, 3 is night
    private var themeSetting: Int = 1
    /**
     * Resolved theme, 2 for light or 3 for night; it stays 2 until loadThemeSettings assigns it,
     * and it picks the dialog styles.
     */
    private var currentTheme: Int = 2

    /**
     * The argument keys must match the ones written by newInstance.
     */
    override fun initArguments() {
        super.initArguments()
        arguments?.let {
            videoInfo = it.getParcelable("com.fenvaro.screen.recorder2videoInfo")
            fromTrash = it.getBoolean("from_trash", false)
        }
        if (videoInfo == null) {
            context?.showToast(R.string.e9)
            activity?.finish()
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): VideoPlayItemBinding {
        return VideoPlayItemBinding.inflate(layoutInflater, container, false)
    }

    override fun initAdapters() {
        super.initAdapters()
        // Trash mode shows restore and delete and hides cast, share and more; normal mode is the
        // reverse.
        with(binding.coverLayout.playTitle) {
            if (fromTrash) {
                restoreButton.visibility = View.VISIBLE
                deleteButton.visibility = View.VISIBLE
                castButton.visibility = View.GONE
                shareButton.visibility = View.GONE
                moreButton.visibility = View.GONE
            } else {
                restoreButton.visibility = View.GONE
                deleteButton.visibility = View.GONE
                castButton.visibility = View.VISIBLE
                shareButton.visibility = View.VISIBLE
                moreButton.visibility = View.VISIBLE
            }
        }
        loadThemeSettings()
        initVideoPlayHelper()
    }

    /**
     * A stored 1 is resolved against the system night mode, so system night gives 3 and anything
     * else gives 2. A stored 2 or 3 is copied as is. Without a context the system check is skipped
     * and currentTheme keeps its earlier value.
     */
    private fun loadThemeSettings() {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        themeSetting = sp.getInt("theme", 1)
        if (themeSetting == 1) {
            val context = context ?: return
            val uiManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            currentTheme = if (uiManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
                3
            } else {
                2
            }
        } else {
            currentTheme = themeSetting
        }
    }

    override fun initLoadData() {
        super.initLoadData()
        registerActivityForResult = ActivityResultHelper.factory.create(this)
        videoInfo?.let { video ->
            binding.coverLayout.endTimeText.text =
                formatDurationHms(getDuration(video.path))
            binding.coverLayout.seekBar.max = getDuration(video.path).toInt()
            videoPlayHelper.setVideoUri(video.uri)
            // Writes false to the boolean preference keyed by this video's mediaUri before
            // playback starts.
            AppSettings.setBooleanPreference(video.mediaUri, false)
            videoPlayHelper.start()
        }
        // Periodic updates move the seek bar programmatically; the seek bar listener ignores these
        // because fromUser is false.
        videoPlayHelper.startTimeUpdates { currentTime, _ ->
            binding.coverLayout.seekBar.progress = currentTime
            binding.coverLayout.startTimeText.text =
                formatDurationHms(currentTime.toLong())
        }
        // The callback receives whether the controls are now hidden and switches immersive mode to
        // match.
        binding.coverLayout.coverView.toggleControls({ isHidden ->
            activity?.setImmersiveMode(isHidden)
        })
        // Paired with removeBannerAd in onDestroy on the same adLayout.
        context?.let { ctx ->
            AdsHelper.getInstance(AbstractApplication.getApplication())
                .showBannerAd(ctx, binding.coverLayout.adLayout)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // One listener serves every clickable view, including the video surface handed to the
        // helper; ids not matched by the when are ignored.
        val onClickListener = View.OnClickListener {
            when (it.id) {
                R.id.simpleVideoView -> {
                    binding.coverLayout.coverView.toggleControls(
                        VideoPlayFragmentSetWidgetListenerOnClickListenerClosure1x1(this)
                    )
                }
                // Returns the renamed flag so the caller knows whether to reload its list.
                R.id.ivBack -> finishWithResult(renamed)
                R.id.ivRestore -> restoreVideo()
                R.id.ivDelete -> deleteVideo()
                R.id.detail_iv_cast -> castVideo()
                R.id.ivShare -> shareVideo()
                R.id.iv_more -> itemMore(it)
                R.id.ivInfo -> showInfo()
                R.id.ivPlay -> clickPlayIcon()
                R.id.bottomLayout -> onBottomLayoutClick()
            }
        }

        with(binding.coverLayout) {
            playTitle.backButton.setOnClickListener(onClickListener)
            playTitle.restoreButton.setOnClickListener(onClickListener)
            playTitle.deleteButton.setOnClickListener(onClickListener)
            playTitle.castButton.setOnClickListener(onClickListener)
            playTitle.shareButton.setOnClickListener(onClickListener)
            playTitle.moreButton.setOnClickListener(onClickListener)
            playButton.setOnClickListener(onClickListener)
            bottomLayout.setOnClickListener(onClickListener)
        }

        setVideoPlayStateListener(onClickListener)
        setSeekBarChangeListener()
    }

    private fun setVideoPlayStateListener(onClickListener: View.OnClickListener) {
        videoPlayHelper.setVideoOnClickListener(onClickListener)
        // Mirrors the player state into isPlaying and swaps the play and pause icons.
        videoPlayHelper.setPlayStateListener(object : SimpleVideoView.VideoPlayStateListener {
            override fun onPlayStateChanged(uri: Uri, isPlaying: Boolean) {
                this@VideoPlayFragment.isPlaying = isPlaying
                if (isPlaying) {
                    binding.coverLayout.playButton.setImageResource(R.mipmap.ic_pause)
                } else {
                    binding.coverLayout.playButton.setImageResource(R.mipmap.ic_play)
                }
            }

            // Stops progress updates and rewinds the seek bar to 0. A later play tap then calls
            // seekAndPlay(0) and restarts from the beginning.
            override fun onPlayComplete(uri: Uri) {
                isPlaying = false
                videoPlayHelper.removeUpdateMessages()
                binding.coverLayout.seekBar.progress = 0
                binding.coverLayout.startTimeText.text = formatDurationHms(0L)
                binding.coverLayout.playButton.setImageResource(R.mipmap.ic_play)
                binding.coverLayout.coverView.updateCover(
                    false,
                    VideoPlayFragmentSetVideoPlayStateListenerPlayCompleteClosure1x1(this@VideoPlayFragment),
                    0L
                )
            }

            override fun onError(uri: Uri, e: Exception) {
            }
        })
    }

    private fun setSeekBarChangeListener() {
        binding.coverLayout.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Only user drags seek; reacting to programmatic progress would seek on every time
            // update.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    videoPlayHelper.seekTo(progress)
                    binding.coverLayout.startTimeText.text =
                        formatDurationHms(progress.toLong())
                }
            }

            // Playback pauses and auto-hide is held while dragging, and onStopTrackingTouch
            // resumes both from the released position.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                binding.coverLayout.coverView.pauseAutoHide()
                videoPlayHelper.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    videoPlayHelper.seekAndPlay(it.progress)
                    binding.coverLayout.coverView.resumeAutoHide()
                }
            }
        })
    }

    private fun initVideoPlayHelper() {
        activity ?: return
        // Binds a new helper to the layout's video view; every playback call in this fragment goes
        // through it.
        videoPlayHelper = VideoPlayerHelper()
        videoPlayHelper.attachView(binding.videoView)
    }

    private fun itemMore(v: View) {
        val context = context ?: return
        val videoInfo = videoInfo ?: return
        // The item selection handler receives the popup, this fragment and the video.
        val moreAttachPopup = VideoPlayMoreAttachPopup(context)
        moreAttachPopup.setItemSelect(VideoPlayFragmentItemMoreClosure1x1x1(moreAttachPopup, this, videoInfo))
        // isDestroyOnDismiss(true) means a new popup is built on each tap, anchored under the
        // title bar's attach view.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .atView(binding.coverLayout.playTitle.attachView)
            .asCustom(moreAttachPopup)
            .show()
    }

    /**
     * The play state flips at once. The controls toggle runs one second later inside
     * lifecycleScope, so it is cancelled if the lifecycle is destroyed first. Resuming uses the
     * seek bar position rather than the player's own, so a drag made while paused is honored.
     */
    private fun clickPlayIcon() {
        lifecycleScope.launch {
            delay(1000)
            binding.coverLayout.coverView.toggleControls(
                VideoPlayFragmentClickPlayIconClosure1x1(this@VideoPlayFragment)
            )
        }
        if (isPlaying) videoPlayHelper.pause() else videoPlayHelper.seekAndPlay(binding.coverLayout.seekBar.progress)
    }

    private fun onBottomLayoutClick() {
    }

    /**
     * The refresh extra is written into the activity's own intent, which is returned as the
     * RESULT_OK data. After finishing, MainActivity is started when RecordServiceHelper reports no
     * record service.
     */
    internal fun finishWithResult(refresh: Boolean) {
        activity?.let { activity ->
            activity.intent.putExtra("com.fenvaro.screen.recorder2refresh", refresh)
            activity.setResult(Activity.RESULT_OK, activity.intent)
            activity.finish()
            if (RecordServiceHelper.getRecordService() == null) {
                MainActivity.start(activity)
            }
        }
    }

    /**
     * deleteMediaByUri reports success as a Boolean and sends SecurityExceptions to
     * handleDeleteError. The player is released before finishing on both success paths. Trash
     * deletes finish with refresh false, and normal deletes go through onDeleteComplete with
     * refresh true.
     */
    fun delete(activity: FragmentActivity, uri: Uri?) {
        val success = RecordVideoLoader.deleteMediaByUri(activity, uri) { handleDeleteError(it) }

        if (success) {
            if (fromTrash) {
                activity.showToast(R.string.df)
                BroadcastHelper.sendBroadcastToOwnPackage(activity, Intent("action_trash_delete"))
                videoPlayHelper.release()
                finishWithResult(false)
            } else {
                onDeleteComplete(activity)
            }
        }
    }

    /**
     * Notifies list pages via a local broadcast before releasing the player and finishing with
     * refresh true.
     */
    private fun onDeleteComplete(context: Context) {
        context.showToast(R.string.df)
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("com.fenvaro.screen.recorder2video_page_delete"))
        videoPlayHelper.release()
        finishWithResult(true)
    }

    /**
     * On API 29 and above a RecoverableSecurityException carries a system prompt, which is
     * launched so the user can grant access; other security errors show file_not_exist. Below API
     * 29 a different toast is shown.
     */
    internal fun handleDeleteError(e: SecurityException) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (e is RecoverableSecurityException) {
                activity?.let {
                    val intentSender = e.userAction.actionIntent.intentSender
                    launchIntentSender(it, intentSender)
                }
            } else {
                context?.showToast(R.string.file_not_exist)
            }
        } else {
            context?.showToast(R.string.db)
        }
    }

    /**
     * Same branching as handleDeleteError. Here the prompt is started for a result with request
     * code 1002, so the activity's result handling receives the user's answer.
     */
    internal fun handleRenameError(e: SecurityException) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (e is RecoverableSecurityException) {
                activity?.let {
                    val intentSender = e.userAction.actionIntent.intentSender
                    it.startIntentSenderForResult(intentSender, 1002, null, 0, 0, 0)
                }
            } else {
                context?.showToast(R.string.file_not_exist)
            }
        } else {
            context?.showToast(R.string.mk)
        }
    }

    /**
     * Trash mode asks for confirmation in an AlertDialog styled light when currentTheme is 2 and
     * night otherwise, then deletes permanently. Normal mode lets DeleteDialog choose between the
     * recycle bin and permanent deletion.
     */
    internal fun deleteVideo() {
        val activity = activity ?: return
        if (fromTrash) {
            AlertDialog.Builder(
                activity,
                if (currentTheme == 2) R.style.LightDialog else R.style.NightDialog
            )
                .setTitle(R.string.da)
                .setMessage(R.string.dd)
                .setPositiveButton(
                    R.string.d_
                ) { dialog, _ ->
                    delete(activity, videoInfo?.uri)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.hm) { dialog, _ ->
                    dialog.dismiss()
                }
                .create().show()
        } else {
            // true moves the video to the recycle bin, false deletes it for good
            val deleteDialog = DeleteDialog(activity, currentTheme, true) { moveToRecycleBin ->
                if (moveToRecycleBin) {
                    // With a null uri nothing happens. Otherwise the trash record is updated with
                    // 2, the player is released, and both the own-package and local broadcasts are
                    // sent before finishing with refresh false.
                    videoInfo?.uri?.let { uri ->
                        RecordVideoLoader.updateTrashRecord(activity, uri, 2)
                        activity.showToast(R.string.moved_to_recycle_bin)
                        videoPlayHelper.release()
                        BroadcastHelper.sendBroadcastToOwnPackage(
                            activity,
                            Intent("action_trash_delete")
                        )
                        LocalBroadcastManager.getInstance(requireContext())
                            .sendBroadcast(Intent("com.fenvaro.screen.recorder2video_page_delete"))
                        finishWithResult(false)
                    }
                } else {
                    delete(activity, videoInfo?.uri)
                }
            }
            deleteDialog.show()
        }
    }

    /**
     * Calls updateTrashRecord with the same 2 as the recycle-bin path plus a trailing false. It
     * then broadcasts action_trash_delete and finishes with refresh false; a null uri makes it do
     * nothing.
     */
    private fun restoreVideo() {
        val videoInfo = videoInfo ?: return
        val uri = videoInfo.uri
        if (uri != null) {
            RecordVideoLoader.updateTrashRecord(requireContext(), uri, 2, false)
            BroadcastHelper.sendBroadcastToOwnPackage(requireContext(), Intent("action_trash_delete"))
            requireContext().showToast(R.string.restore_success)
            finishWithResult(false)
        }
    }

    private fun shareVideo() {
        activity?.shareVideo(videoInfo?.uri)
    }

    /**
     * The cast throws ClassCastException if the host is not an AppCompatActivity; the file path,
     * not the content uri, is sent.
     */
    private fun castVideo() {
        val activity = activity ?: return
        val appCompatActivity = activity as AppCompatActivity
        videoInfo?.let { video ->
            SimpleCast.castVideo(
                appCompatActivity,
                registerActivityForResult,
                video.path
            )
        }
    }

    /**
     * The popup is built with the activity, but the builder receives the fragment's context.
     */
    internal fun showInfo() {
        val activity = activity ?: return
        videoInfo?.let { video ->
            val informationPopup = InformationPopup(activity)
            informationPopup.setVideoInfo(video)
            XPopup.Builder(context)
                .asCustom(informationPopup)
                .show()
        }
    }

    /**
     * Returns true on every path. Videos with a duration of 0 or less only get the video_short
     * toast. Every ".mp4" in the name is stripped for the editable text, so "clip.mp4" shows
     * "clip". The host must be a VideoPlayActivity, because its appliedTheme is read through a
     * cast.
     */
    internal fun showRenameVideoDialog(videoInfo: VideoInfo): Boolean {
        if (videoInfo.duration > 0L) {
            val context = context ?: return true
            val videoName = videoInfo.name.replace(".mp4", "")
            RenameDialog.Builder(
                requireActivity(),
                requireContext(),
                (requireActivity() as VideoPlayActivity).appliedTheme
            )
                .setTitleRes(R.string.fenvaro_rename)
                .setHintRes(R.string.qa)
                .setContent(videoName)
                .setPositiveButton(
                    android.R.string.ok
                ) { dialog, inputText ->
                    if (isNameTaken(inputText, videoInfo)) {
                        dialog.findViewById<TextView>(R.id.name_used).visibility = View.VISIBLE
                    } else {
                        dialog.findViewById<TextView>(R.id.name_used).visibility = View.GONE
                        renameVideo(context, videoInfo, inputText)
                        dialog.dismiss()
                    }
                }
                .create().showWithStyle()
        } else {
            context?.showToast(R.string.video_short)
        }
        return true
    }

    /**
     * Builds the target path by swapping the file name for the input plus ".mp4". Path
     * "/m/clip.mp4" with name "clip.mp4" and input "demo" checks "/m/demo.mp4". Without an
     * activity it reports false.
     */
    internal fun isNameTaken(inputText: String, videoInfo: VideoInfo): Boolean {
        activity ?: return false
        return File(videoInfo.path.replace(videoInfo.name, "$inputText.mp4")).exists()
    }

    internal fun renameVideo(context: Context, videoInfo: VideoInfo?, inputText: String) {
        // Checks again so a direct call cannot overwrite an existing file.
        if (videoInfo == null || isNameTaken(inputText, videoInfo)) return

        // On success the in-memory name is updated and renamed is set, so back navigation returns
        // refresh true. List pages are told through a local broadcast.
        val success = RecordVideoLoader.renameVideo(context, videoInfo, inputText) { handleRenameError(it) }
        if (success) {
            videoInfo.name = "$inputText.mp4"
            renamed = true
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("com.fenvaro.screen.recorder2video_page_rename"))
            context.showToast(R.string.rename_success)
        }
    }

    internal fun openEditActivity(videoInfo: VideoInfo) {
        val intent = Intent(requireContext(), EditActivity::class.java)
        // The uri is passed as a string, together with the fixed edit action code and the clip
        // navigation graph.
        intent.putExtra(
            "video_uri", videoInfo.uri.toString()
        )
        intent.putExtra(
            "edit_action", 12545
        )
        intent.putExtra("nav_graph", R.xml.nav_arts_video_clip)
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // Keeps the video from playing while the fragment is not in the foreground.
        videoPlayHelper.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The delete, recycle-bin and trash paths may already have released the helper before this
        // runs.
        videoPlayHelper.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdsHelper.getInstance(AbstractApplication.getApplication())
            .removeBannerAd(binding.coverLayout.adLayout)
    }

    /**
     * Returns the duration in milliseconds read from the file's metadata. A null path, missing
     * metadata, an unparsable value or any exception gives 0. The retriever is released in every
     * case, and errors from release are ignored.
     */
    private fun getDuration(path: String?): Long {
        if (path == null) return 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val durationStr =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val duration = durationStr?.toLong() ?: 0
            return duration
        } catch (e: Exception) {
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
        return 0
    }

    companion object {
        val TAG: String = VideoPlayFragment::class.java.simpleName

        /**
         * Writes the same two argument keys that initArguments reads.
         */
        fun newInstance(
            videoInfo: VideoInfo,
            fromTrash: Boolean,
        ): VideoPlayFragment {
            val videoPlayFragment = VideoPlayFragment()
            Bundle().apply {
                putParcelable("com.fenvaro.screen.recorder2videoInfo", videoInfo)
                putBoolean("from_trash", fromTrash)
                videoPlayFragment.arguments = this
            }
            return videoPlayFragment
        }
    }
}
