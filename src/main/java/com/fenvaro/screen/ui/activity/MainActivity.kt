package com.fenvaro.screen.ui.activity

import android.app.Activity
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.recorder.AppSettings as RecordPrefs
import app.recorder.BroadcastHelper
import app.recorder.RecorderNotificationHelper
import app.recorder.ImageSelection
import app.recorder.VideoSelection
import app.settings.AppSettings
import app.ui.binding.MainBinding
import app.viewmodel.RecordSettingsViewModel
import app.dialog.DeleteDialog
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.library.utils.PermissionTool
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseServiceActivity
import com.fenvaro.screen.ui.dialog.EndTimeRecordingDialog
import com.fenvaro.screen.ui.dialog.EndTimeRecordingStartDialog
import com.fenvaro.screen.ui.fragment.EditFragment
import com.fenvaro.screen.ui.fragment.RecordPictureFragment
import com.fenvaro.screen.ui.fragment.RecordVideoFragment
import com.fenvaro.screen.ui.fragment.SettingFragment
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager
import com.fenvaro.screen.ui.manager.FloatWindowManager
import com.fenvaro.screen.ui.utils.checkFloatPermission
import com.fenvaro.screen.ui.utils.hasImagePermission
import com.fenvaro.screen.ui.utils.hasRecordAudioPermission
import com.fenvaro.screen.ui.utils.shareMultipleUris
import com.fenvaro.screen.ui.utils.showStorageAndMicroDialog
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.screen.ui.utils.formatDurationHms
import com.fenvaro.screen.ui.view.FloatWindowManager2
import com.fenvaro.screen.ui.view.MyCameraXView
import fenvaro.iab.lib.vip.KuxunVipState
import net.fenvaro.android.xmlparser.application.AbstractApplication
import promotion.RateHelper
import kotlinx.coroutines.launch
import overlay.OverlayPermissionHelper

/**
 * The main screen. Four bottom tabs (Video, Photo, Edit, Setting) swap fl_content_layout; the title bar
 * turns into a selection bar while a list is in edit mode; the record button asks for the media and
 * microphone permissions and then hands on to the recorder service, whose state the recording bar
 * shows; the quick toggles switch the floating tools on and off; the first-run controls guide shows
 * once. The recorder service stays bound while the screen lives (BaseServiceActivity).
 */
class MainActivity : BaseServiceActivity<MainBinding>() {
    private val tabs = arrayOfNulls<Fragment>(4)
    private var currentTab = -1
    private var floatingBallPending = false
    private var recordPermissionPending = false
    private val recordSettingsViewModel: RecordSettingsViewModel by viewModels()

    private val recordStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateRecordingBar()
            // a recording ended (saved or not): the Video tab lists what the media store now holds
            if (!RecorderManager.isRecording() && !RecorderManager.isPaused()) (tabs[0] as? RecordVideoFragment)?.reloadVideos()
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): MainBinding = MainBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.llBottomVideo.setOnClickListener { showTab(0) }
        binding.llBottomPhoto.setOnClickListener { showTab(1) }
        binding.llBottomEdit.setOnClickListener { showTab(2) }
        binding.llBottomSetting.setOnClickListener { showTab(3) }
        showTab(intent.getIntExtra(EXTRA_TAB, 0))

        binding.ivRecord.setOnClickListener { onRecordClick() }
        binding.layoutRecording.recordingPauseButton.setOnClickListener {
            val action = if (RecorderManager.isPaused()) "resume" else "pause"
            BroadcastHelper.send(this, Intent("com.fenvaro.screen.recorder2notify_screen_record_$action"))
        }
        binding.layoutRecording.stopRecordingButton.setOnClickListener {
            BroadcastHelper.send(this, Intent("com.fenvaro.screen.recorder2notify_screen_record_stop"))
        }

        binding.llFloatingBallScreen.setOnClickListener { toggleFloatWindow() }
        binding.llFloatingBallShot.setOnClickListener { toggleShotBall() }
        binding.llFloatingBallPaint.setOnClickListener { toggleHandPaint() }
        binding.llFloatingBallCamera.setOnClickListener {
            if (MyCameraXView.isFloatShowing()) {
                MyCameraXView.getInstanceOrCreate().stopCamera()
            } else {
                MainActivityOpenStreamClosure1x1(this).invoke()
            }
        }

        // timed recording: pick the length and record; while a timed recording runs, its time left
        binding.title.ivEndTimeRecording.setOnClickListener {
            if (!RecorderManager.isRecording() && !RecorderManager.isPaused()) EndTimeRecordingDialog(this).showDialog()
            else if (AppSettings.getBitrate() != 0) EndTimeRecordingStartDialog(this, RecorderManager.elapsedSeconds).showDialog()
        }
        binding.title.ivSelectClose.setOnClickListener { invokeStopCurrentFragment() }
        binding.title.ivSelectAll.setOnClickListener {
            when (val fragment = tabs[currentTab]) {
                is RecordVideoFragment -> fragment.selectAll()
                is RecordPictureFragment -> {
                    ImageSelection.addImages(fragment.imageListAdapter.data)
                    fragment.imageListAdapter.notifyDataSetChanged()
                }
            }
            updateSelectionUi()
        }
        binding.title.ivShare.setOnClickListener { shareMultipleUris(selectedUris()) }
        binding.title.ivDelete.setOnClickListener { deleteSelected() }

        binding.vsStoragePermissionTip.tvRequestStoragePermissionOk.setOnClickListener { invokeRequestImagePermission() }
        binding.btnManage.setOnClickListener { invokeRequestImagePermission() }

        if (!RecordPrefs.isAutoStart()) {
            binding.vsMainGuide.root.visibility = View.VISIBLE
            binding.vsMainGuide.tvMainGuideOk.setOnClickListener {
                RecordPrefs.setAutoStart(true)
                binding.vsMainGuide.root.visibility = View.GONE
            }
        }
    }

    override fun initListeners() {
        recordSettingsViewModel.getFloatWindowState().observe(this) { binding.ivFloatingBallScreen.isSelected = it == true }
        recordSettingsViewModel.getFloatBallState().observe(this) { binding.ivFloatingBallShot.isSelected = it == true }
        recordSettingsViewModel.getScreenState().observe(this) { binding.ivFloatingBallPaint.isSelected = it == true }
        recordSettingsViewModel.getCameraState().observe(this) { binding.ivFloatingBallCamera.isSelected = it == true }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment = tabs.getOrNull(currentTab)
                if (fragment is RecordVideoFragment && fragment.viewModel.isEditMode() ||
                    fragment is RecordPictureFragment && fragment.viewModel.isEditMode()
                ) {
                    invokeStopCurrentFragment()
                } else {
                    AbstractApplication.getApplication().onAppExit(this@MainActivity)
                }
            }
        })
    }

    override fun onCreateHook() {
        PermissionTool.initialize(this)
        lifecycleScope.launch { MainActivityOnCreateClosure2x1(KuxunVipState.getInstance(), this@MainActivity).invoke(this) }
        RateHelper.requestConsent(this, ConsentListener())
        // the overlay guide, until "don't ask again" stays ticked there
        if (!OverlayPermissionHelper.hasPermission(this) && !RecordPrefs.isFirstLaunch()) {
            startActivity(Intent(this, RequestFloatingWindowPermissionActivity::class.java))
        }
        val filter = IntentFilter().apply {
            addAction("com.fenvaro.screen.recorder2notify_screen_record_state")
        }
        ContextCompat.registerReceiver(this, recordStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onServiceReady() {
        updateRecordingBar()
    }

    override fun onResume() {
        super.onResume()
        updateRecordingBar()
        updatePermissionCards()
    }

    override fun onDestroy() {
        unregisterReceiver(recordStateReceiver)
        super.onDestroy()
    }

    /** Shows tab index in fl_content_layout, creating its fragment the first time. */
    private fun showTab(index: Int) {
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        // after a recreate (theme, rotation) the fragment manager brings the tabs back: find them by tag
        for (i in tabs.indices) {
            tabs[i] = tabs[i] ?: supportFragmentManager.findFragmentByTag("tab$i")
            if (i != index) tabs[i]?.let { transaction.hide(it) }
        }
        val fragment = tabs[index] ?: when (index) {
            0 -> RecordVideoFragment.newInstance()
            1 -> RecordPictureFragment.newInstance()
            2 -> EditFragment()
            else -> SettingFragment()
        }.also {
            tabs[index] = it
            transaction.add(R.id.fl_content_layout, it, "tab$index")
        }
        transaction.show(fragment).commitNow()
        currentTab = index
        intent.putExtra(EXTRA_TAB, index) // a recreate (theme, rotation) opens the tab shown
        binding.llBottomVideo.isSelected = index == 0
        binding.llBottomPhoto.isSelected = index == 1
        binding.llBottomEdit.isSelected = index == 2
        binding.llBottomSetting.isSelected = index == 3
        binding.layoutRecord.visibility = if (index < 2) View.VISIBLE else View.GONE
        updatePermissionCards()
    }

    /** The record button: media and microphone permissions first, then the service takes over. */
    private fun onRecordClick() {
        val storageGranted = hasImagePermission()
        val microGranted = hasRecordAudioPermission() || !AppSettings.isNotificationsEnabled()
        if (storageGranted && microGranted) {
            MainActivityDealRecordClosure(true, this).invoke()
            return
        }
        recordPermissionPending = true
        showStorageAndMicroDialog(
            !microGranted, !storageGranted,
            MainActivityDealRecordClosure(storageGranted, this),
            MainActivityDealRecordClosure2(microGranted, this)
        )
    }

    private fun updateRecordingBar() {
        val recorder = RecorderManager
        val recording = recorder.isRecording() || recorder.isPaused()
        binding.layoutRecording.root.visibility = if (recording) View.VISIBLE else View.GONE
        binding.ivRecord.visibility = if (recording) View.GONE else View.VISIBLE
        binding.layoutRecording.recordingPauseButton.isSelected = recorder.isPaused()
        binding.layoutRecording.timeText.text = formatDurationHms(RecorderNotificationHelper.recordingElapsed)
    }

    /** The media-access card stands in for the Video and Photo lists only; Edit and Settings need no access. */
    private fun updatePermissionCards() {
        val granted = hasImagePermission() || currentTab >= 2
        binding.vsStoragePermissionTip.root.visibility = if (granted) View.GONE else View.VISIBLE
        binding.groupContent.visibility = if (granted) View.VISIBLE else View.GONE
        binding.layoutRecord.visibility = if (granted && currentTab < 2) View.VISIBLE else View.GONE
    }

    /** The quick toggles do what the Setting tab's switches do (SettingFragment.switch*). */
    private fun toggleFloatWindow() {
        if (FloatWindowManager.showState.value == true) {
            SettingFragment.switchFloatWindow(this, false)
        } else {
            checkFloatPermission { SettingFragment.switchFloatWindow(this, true) }
        }
    }

    private fun toggleShotBall() {
        if (FloatShotBallWindowManager.getShotState().value == true) {
            SettingFragment.switchShotBall(this, false)
        } else {
            checkFloatPermission { SettingFragment.switchShotBall(this, true) }
        }
    }

    private fun toggleHandPaint() {
        if (FloatWindowManager2.isShowing()) {
            SettingFragment.switchHandPaint(this, false)
        } else {
            checkFloatPermission { SettingFragment.switchHandPaint(this, true) }
        }
    }

    /** The camera bubble, once the camera permission (103) is there. */
    fun openCamera() {
        CameraXActivity.start(this)
    }

    fun loadAd() {
        AdsHelper.getInstance(application).showBannerAd(this, binding.layoutAd)
    }

    fun setFloatingBallPending(pending: Boolean) {
        floatingBallPending = pending
    }

    fun setRecordPermissionPending(pending: Boolean) {
        recordPermissionPending = pending
    }

    fun invokeRequestImagePermission() {
        PermissionTool.requestPermission(this, PermissionTool.RequestType.IMAGE, true, PermissionCallback(this))
    }

    /** After the media permission: the lists load, and a record that waited for it goes on. */
    fun invokeRefreshList() {
        updatePermissionCards()
        (tabs[0] as? RecordVideoFragment)?.reloadVideos()
        (tabs[1] as? RecordPictureFragment)?.reloadImages()
        if (floatingBallPending) {
            floatingBallPending = false
            MainActivityDealRecordClosure(true, this).invoke()
        }
    }

    /** Leaves the edit (selection) mode of the list shown. */
    fun invokeStopCurrentFragment() {
        when (val fragment = tabs[currentTab]) {
            is RecordVideoFragment -> if (fragment.viewModel.isEditMode()) fragment.toggleEditMode()
            is RecordPictureFragment -> if (fragment.viewModel.isEditMode()) fragment.toggleEditMode()
        }
    }

    fun refreshSelectionMode(isEditMode: Boolean) {
        binding.title.rlAppTitle.visibility = if (isEditMode) View.GONE else View.VISIBLE
        binding.title.rlSelectTitle.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.llBottomBtn.visibility = if (isEditMode) View.GONE else View.VISIBLE
        binding.layoutRecord.visibility = if (isEditMode || currentTab >= 2) View.GONE else View.VISIBLE
        updateSelectionUi()
    }

    fun updateSelectionUi() {
        val (count, total) = when (val fragment = tabs.getOrNull(currentTab)) {
            is RecordVideoFragment -> VideoSelection.count() to fragment.getVideoCount()
            is RecordPictureFragment -> ImageSelection.count() to fragment.getImageCount()
            else -> 0 to 0
        }
        binding.title.tvSelectTitle.text = getString(R.string.music_eq_selected_s, count)
        binding.title.ivSelectAll.isSelected = total > 0 && count == total
        binding.title.ivDelete.isEnabled = count > 0
        binding.title.ivShare.isEnabled = count > 0
    }

    private fun selectedUris(): ArrayList<Uri> = when (tabs[currentTab]) {
        is RecordVideoFragment -> VideoSelection.getVideos().mapTo(ArrayList()) { (it as VideoInfo).uri }
        else -> ImageSelection.getImages().mapTo(ArrayList()) { (it as ImageInfo).imageUri }
    }

    /** The title bar's delete: to the recycle bin, or for good (through the system's consent on 11+). */
    private fun deleteSelected() {
        val list = selectedUris()
        if (list.isEmpty()) return
        val upAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        val listener: (Boolean) -> Unit = when (val fragment = tabs[currentTab]) {
            is RecordVideoFragment ->
                if (upAndroidQ) MainActivityDeleteVideosUpAndroidQDeleteDialogClosure1x1(list, fragment, this)
                else MainActivityDeleteVideosDeleteDialogClosure1x1(list, fragment, this)
            is RecordPictureFragment ->
                if (upAndroidQ) MainActivityDeleteVideosUpAndroidQDeleteDialogClosure2x1(list, fragment, this)
                else MainActivityDeleteVideosDeleteDialogClosure2x1(list, fragment, this)
            else -> return
        }
        DeleteDialog(this, dialogTheme(), currentTab == 0, listener).show()
    }

    private fun dialogTheme(): Int {
        val theme = prefs.getInt("theme", 1)
        if (theme != 1) return theme
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) 3 else 2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 1003 || requestCode == 1005) && resultCode == Activity.RESULT_OK) {
            (tabs[0] as? RecordVideoFragment)?.reloadVideos()
            (tabs[1] as? RecordPictureFragment)?.reloadImages()
            invokeStopCurrentFragment()
            updateSelectionUi()
            showToast(R.string.df)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 103 && grantResults.isNotEmpty() && grantResults.all { it == 0 }) {
            openCamera()
        }
    }

    companion object {
        /** The tab to open: 0 Video ... 3 Setting. */
        const val EXTRA_TAB = "tab"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, tab: Int = 0) {
            val intent = Intent(context, MainActivity::class.java).putExtra(EXTRA_TAB, tab)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
