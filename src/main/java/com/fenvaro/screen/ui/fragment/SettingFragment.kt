package com.fenvaro.screen.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.callback.SavePathCallback
import app.dialog.ThemeModeDialog
import app.settings.AppSettings
import app.settings.RecordFeatureFlags
import app.ui.binding.SettingFragmentBinding
import app.viewmodel.VideoSettingsViewModel
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.CameraXActivity
import com.fenvaro.screen.ui.activity.ClickEffectGuideActivity
import com.fenvaro.screen.ui.activity.RecycleBinActivity
import com.fenvaro.screen.ui.activity.WatermarkActivity
import com.fenvaro.screen.ui.base.BaseFragment
import com.fenvaro.screen.ui.dialog.AudioSettingPopup
import com.fenvaro.screen.ui.dialog.CountDownPopup
import com.fenvaro.screen.ui.dialog.MyListPopup
import com.fenvaro.screen.ui.dialog.OrientationPopup
import com.fenvaro.screen.ui.dialog.SavePathHomePopup
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager
import com.fenvaro.screen.ui.manager.FloatWindowManager
import com.fenvaro.screen.ui.utils.checkFloatPermission
import com.fenvaro.screen.ui.utils.showMicroDialog
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.screen.ui.view.FloatWindowManager2
import com.fenvaro.screen.ui.view.MyCameraXView
import com.lxj.xpopup.XPopup
import config.AppConfig
import java.util.concurrent.atomic.AtomicReference
import listener.SwitchModeListener
import net.fenvaro.android.xmlparser.application.AbstractApplication
import net.fenvaro.android.xmlparser.widget.dialog.RateDialog
import overlay.OverlayPermissionHelper

/**
 * The Setting tab of the main screen. Each row opens its popup (or flips its switch), stores the
 * choice in the pref its consumer reads (through VideoSettingsViewModel / AppSettings) and shows
 * the stored value; the rows are filled again each time the tab is shown.
 */
class SettingFragment : BaseFragment<SettingFragmentBinding>(), SavePathCallback, SwitchModeListener {

    lateinit var mActivity: FragmentActivity

    private val viewModel: VideoSettingsViewModel by lazy {
        ViewModelProvider(this)[VideoSettingsViewModel::class.java]
    }

    /** Run once the overlay permission is there (checked when the tab is shown again). */
    private var pendingOverlayAction: (() -> Unit)? = null
    private var countDownPopup: CountDownPopup? = null
    /** The audio source waiting for the microphone permission. */
    private var pendingAudioMode = -1

    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(mActivity)

    private val micPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onMicPermissionResult(granted)
        }

    var bitrate: String = ""
        set(value) {
            field = value
            binding.tvBitrateValue.text = getString(R.string.settings_bitrate_value, value)
        }

    var frameRate: String = ""
        set(value) {
            field = value
            binding.tvFPSValue.text = getString(R.string.settings_fps_value, value)
        }

    fun getViewModelOf(): VideoSettingsViewModel = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingFragmentBinding =
        SettingFragmentBinding.inflate(inflater, container, false)

    override fun initLoadData() {
        bindRows()
    }

    override fun initObservers() {
        viewModel.cameraState.observe(viewLifecycleOwner) { showing ->
            setSwitch(binding.tvStreamingValue, showing == true)
        }
        viewModel.overlayState.observe(viewLifecycleOwner) {
            setSwitch(binding.tvHandPaintValue, viewModel.isHandPaintEnabled)
        }
        viewModel.floatBallState.observe(viewLifecycleOwner) {
            setSwitch(binding.tvShotBallValue, viewModel.isShotBallEnabled)
        }
    }

    override fun onResume() {
        super.onResume()
        val action = pendingOverlayAction
        val popup = countDownPopup
        if (action != null || popup != null) {
            pendingOverlayAction = null
            countDownPopup = null
            if (OverlayPermissionHelper.canDrawOverlays(mActivity)) {
                action?.invoke()
                if (popup != null && popup.hasPendingSelection()) popup.confirmPendingSelection()
            } else if (action != null) {
                mActivity.showToast(R.string.settings_overlay_denied)
            }
        }
        showValues()
    }

    /** The main screen shows tabs by hide/show: the rows are filled again when this tab comes back. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && view != null) showValues()
    }

    /** Fills every row from the stored prefs. */
    fun showValues() {
        binding.tvResolutionValue.text = viewModel.resolution
        bitrate = viewModel.bitRate
        frameRate = viewModel.frameRate
        binding.tvScreenOrientationValue.text = viewModel.orientations[viewModel.orientation]
        binding.tvAudio.text = resources.getStringArray(R.array.settings_audio_modes)[audioMode()]
        binding.settingTvCountDown.text = if (viewModel.isCountdownEnabled) {
            getString(R.string.settings_countdown_value, viewModel.countdownSeconds)
        } else {
            getString(R.string.settings_countdown_off)
        }
        binding.tvSavePathValue.text = getString(
            if (isUsingSdCard()) R.string.settings_save_sd_card else R.string.settings_save_internal
        )
        setSwitch(binding.tvFloatingWindowValue, viewModel.isFloatWindowEnabled)
        setSwitch(binding.scRecordingHideFloat, viewModel.isHideFloatWhileRecording)
        setSwitch(binding.tvShotBallValue, viewModel.isShotBallEnabled)
        setSwitch(binding.tvHandPaintValue, viewModel.isHandPaintEnabled)
        setSwitch(binding.tvStreamingValue, MyCameraXView.getStreamingState().value == true)
        setSwitch(binding.tvShakeValue, viewModel.isShakeEnabled)
        setSwitch(binding.tvShotTipValue, viewModel.isShotTipEnabled)
        setSwitch(binding.tvShotTipSoundValue, viewModel.isShotSoundEnabled)
        binding.tvThemeSelected.text = resources.getStringArray(R.array.settings_theme_modes)[themeMode() - 1]
    }

    private fun audioMode(): Int {
        val mode = if (viewModel.isAudioEnabled) viewModel.audioMode else 0
        return mode.coerceIn(0, 2)
    }

    private fun themeMode(): Int = prefs.getInt("theme", 1).coerceIn(1, 3)

    /** The theme in use: 2 light, 3 dark ("follow system" resolved). */
    private fun shownTheme(): Int {
        val night = resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        return if (themeMode() != 1) themeMode() else if (night == android.content.res.Configuration.UI_MODE_NIGHT_YES) 3 else 2
    }

    private fun isUsingSdCard(): Boolean {
        val dirs = mActivity.externalMediaDirs
        return prefs.getBoolean("is_used_sd_card", false) && dirs.size > 1 && dirs[1] != null
    }

    /** Sets a switch without running its listener. */
    private fun setSwitch(button: CompoundButton, checked: Boolean) {
        val listener = switchListeners[button.id]
        button.setOnCheckedChangeListener(null)
        button.isChecked = checked
        button.setOnCheckedChangeListener(listener)
    }

    private val switchListeners = HashMap<Int, CompoundButton.OnCheckedChangeListener>()

    private fun onSwitch(button: CompoundButton, action: (Boolean) -> Unit) {
        val listener = CompoundButton.OnCheckedChangeListener { _, checked -> action(checked) }
        // the prefs fill the switches: a restored state (theme change, rotation) must not flip them
        button.isSaveEnabled = false
        switchListeners[button.id] = listener
        button.setOnCheckedChangeListener(listener)
    }

    private fun bindRows() {
        binding.rl1.setOnClickListener { showResolutionPopup() }
        binding.rl2.setOnClickListener { showBitratePopup() }
        binding.rl3.setOnClickListener { showFrameRatePopup() }
        binding.rl4.setOnClickListener { showOrientationPopup() }
        binding.rl5.setOnClickListener { showAudioPopup() }
        binding.rl6.setOnClickListener { showCountDownPopup() }
        binding.rl8.setOnClickListener {
            XPopup.Builder(mActivity).asCustom(SavePathHomePopup(mActivity, this)).show()
        }
        onSwitch(binding.tvFloatingWindowValue) { checked -> setFloatWindow(checked) }
        onSwitch(binding.scRecordingHideFloat) { checked -> viewModel.setHideFloatWhileRecording(checked) }
        onSwitch(binding.tvShotBallValue) { checked -> setShotBall(checked) }
        onSwitch(binding.tvHandPaintValue) { checked -> setHandPaint(checked) }
        onSwitch(binding.tvStreamingValue) { checked -> setCamera(checked) }
        onSwitch(binding.tvShakeValue) { checked ->
            viewModel.setShakeEnabled(checked)
            sendOwnBroadcast("com.fenvaro.screen.recorder2setting_action_shake_change")
        }
        onSwitch(binding.tvShotTipValue) { checked -> viewModel.setShotTipEnabled(checked) }
        onSwitch(binding.tvShotTipSoundValue) { checked -> viewModel.setShotSoundEnabled(checked) }
        binding.settingRlClickEffect.setOnClickListener {
            startActivity(Intent(mActivity, ClickEffectGuideActivity::class.java))
        }
        binding.settingRlMark.setOnClickListener { WatermarkActivity.start(mActivity) }
        binding.layoutTheme.setOnClickListener { ThemeModeDialog(mActivity).showWithMode(themeMode(), this) }
        binding.layoutRecycle.setOnClickListener { RecycleBinActivity.start(mActivity, shownTheme()) }
        binding.clRateForUs.setOnClickListener {
            RateDialog.show(childFragmentManager, feedbackEmail(), "")
        }
        binding.rl10.setOnClickListener { AbstractApplication.getApplication().showPrivacyPolicy(mActivity) }
        binding.layoutFeedback.setOnClickListener { sendFeedback() }
    }

    private fun showResolutionPopup() {
        val popup = MyListPopup(mActivity)
        popup.setArgs(false, getString(R.string.vb_set_tvResolution), viewModel.resolutions.toList(), viewModel.resolutionIndex) { index ->
            popup.dismiss()
            val resolution = viewModel.resolutions[index]
            if (viewModel.isValidResolution(resolution)) {
                viewModel.setResolution(resolution)
                binding.tvResolutionValue.text = resolution
            } else {
                mActivity.showToast(R.string.not_support)
            }
        }
        XPopup.Builder(mActivity).asCustom(popup).show()
    }

    private fun showBitratePopup() {
        val popup = MyListPopup(mActivity)
        val selected = AtomicReference<Int?>(viewModel.bitRateIndex)
        popup.setArgs(false, getString(R.string.vb_set_tvBitrate), viewModel.bitRates.toList(), viewModel.bitRateIndex,
            SettingFragmentBitrateClosure(popup, selected, this))
        XPopup.Builder(mActivity).asCustom(popup).show()
    }

    private fun showFrameRatePopup() {
        val popup = MyListPopup(mActivity)
        val selected = AtomicReference<Int?>(viewModel.frameRateIndex)
        popup.setArgs(true, getString(R.string.vb_set_tvFPS), viewModel.frameRates.toList(), viewModel.frameRateIndex,
            SettingFragmentFrameRateClosure(popup, selected, this, viewModel.frameRates))
        XPopup.Builder(mActivity).asCustom(popup).show()
    }

    private fun showOrientationPopup() {
        val popup = OrientationPopup(mActivity)
        popup.setArgs(viewModel.orientation) { orientation ->
            viewModel.setOrientation(orientation)
            binding.tvScreenOrientationValue.text = viewModel.orientations[viewModel.orientation]
        }
        XPopup.Builder(mActivity).asCustom(popup).show()
    }

    private fun showAudioPopup() {
        val popup = AudioSettingPopup(mActivity)
        if (RecordFeatureFlags.isBuiltInMicroSupported()) {
            popup.setModeSelection(audioMode()) { mode -> chooseAudioMode(mode) }
        } else {
            popup.setMicroSelection(audioMode() == 1) { micro -> chooseAudioMode(if (micro) 1 else 0) }
        }
        XPopup.Builder(mActivity).asCustom(popup).show()
    }

    /** Microphone and internal audio both need RECORD_AUDIO; mute needs nothing. */
    private fun chooseAudioMode(mode: Int) {
        if (mode != 0 && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)
            != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            pendingAudioMode = mode
            micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        storeAudioMode(mode)
    }

    private fun onMicPermissionResult(granted: Boolean) {
        val mode = pendingAudioMode
        pendingAudioMode = -1
        if (mode < 0) return
        if (granted) {
            storeAudioMode(mode)
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            // permanently denied: explain, then offer the app's system settings
            mActivity.showToast(R.string.settings_mic_denied)
            mActivity.showMicroDialog(SettingFragmentRecordAudioClosure1x1(this))
        } else {
            mActivity.showToast(R.string.settings_mic_denied)
        }
    }

    private fun storeAudioMode(mode: Int) {
        viewModel.setAudioMode(mode)
        viewModel.setAudioEnabled(mode != 0)
        binding.tvAudio.text = resources.getStringArray(R.array.settings_audio_modes)[mode]
    }

    private fun showCountDownPopup() {
        val popup = CountDownPopup(mActivity)
        popup.setArgs(if (viewModel.isCountdownEnabled) viewModel.countdownSeconds else -1) { seconds ->
            if (seconds == -1) {
                viewModel.setCountdownEnabled(false)
            } else {
                viewModel.setCountdownEnabled(true)
                viewModel.setCountdownSeconds(seconds)
            }
            showValues()
        }
        if (!OverlayPermissionHelper.canDrawOverlays(mActivity)) countDownPopup = popup
        XPopup.Builder(mActivity).asCustom(popup).show()
    }

    /** Runs action now when the overlay permission is there, else asks for it first. */
    private fun withOverlay(button: CompoundButton, action: () -> Unit) {
        if (OverlayPermissionHelper.canDrawOverlays(mActivity)) {
            action()
        } else {
            setSwitch(button, false)
            pendingOverlayAction = { setSwitch(button, true); action() }
            mActivity.checkFloatPermission(action)
        }
    }

    private fun setFloatWindow(enabled: Boolean) {
        if (enabled) {
            withOverlay(binding.tvFloatingWindowValue) { switchFloatWindow(mActivity, true) }
        } else {
            switchFloatWindow(mActivity, false)
        }
    }

    private fun setShotBall(enabled: Boolean) {
        if (enabled) {
            withOverlay(binding.tvShotBallValue) { switchShotBall(mActivity, true) }
        } else {
            switchShotBall(mActivity, false)
        }
    }

    private fun setHandPaint(enabled: Boolean) {
        if (enabled) {
            withOverlay(binding.tvHandPaintValue) { switchHandPaint(mActivity, true) }
        } else {
            switchHandPaint(mActivity, false)
        }
    }

    private fun setCamera(enabled: Boolean) {
        if (enabled) {
            // CameraXActivity asks for the overlay and camera (103) permissions itself; the switch
            // turns on when the bubble shows (cameraState), not on a denied permission
            setSwitch(binding.tvStreamingValue, false)
            CameraXActivity.start(mActivity)
        } else if (MyCameraXView.isFloatShowing()) {
            MyCameraXView.getInstanceOrCreate().stopCamera()
        }
    }

    private fun sendOwnBroadcast(action: String) = sendOwnBroadcast(mActivity, action)

    private fun feedbackEmail(): String =
        (mActivity.application as? AppConfig)?.getFeedbackInfo()?.email ?: ""

    private fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(feedbackEmail()))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_feedback_subject, getString(R.string.app_name)))
        try {
            startActivity(intent)
        } catch (e: Exception) {
            mActivity.showToast(R.string.settings_no_mail_app)
        }
    }

    /** SavePathCallback: the save location changed. */
    override fun onSavePathSwitched(availableSize: String, isInternal: Boolean) {
        binding.tvSavePathValue.text = getString(
            if (isInternal) R.string.settings_save_internal else R.string.settings_save_sd_card
        )
    }

    /** SwitchModeListener: 1 follow system, 2 light, 3 dark; stored as "theme", applied at once. */
    override fun onSwitchMode(mode: Int) {
        prefs.edit().putInt("theme", mode).apply()
        binding.tvThemeSelected.text = resources.getStringArray(R.array.settings_theme_modes)[mode - 1]
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                2 -> AppCompatDelegate.MODE_NIGHT_NO
                3 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    /**
     * The floating tools on and off (overlay permission already there when turning on): stores the
     * pref the recorder service and overlays read and shows or removes the window. Shared by this
     * tab's switches and the main screen's quick toggles.
     */
    companion object {
        @JvmStatic
        fun switchFloatWindow(context: Context, enabled: Boolean) {
            AppSettings.setPlaybackActive(enabled)
            if (enabled) FloatWindowManager.showFloatWindow(context.applicationContext) else FloatWindowManager.closeFloatWindow()
        }

        @JvmStatic
        fun switchShotBall(context: Context, enabled: Boolean) {
            AppSettings.setShotBallEnabled(enabled)
            sendOwnBroadcast(context, "com.fenvaro.screen.recorder2change_setting")
            if (enabled) {
                sendOwnBroadcast(context, "com.fenvaro.screen.recorder2notify_screen_open_shot")
            } else {
                FloatShotBallWindowManager.removeAllViews()
            }
        }

        @JvmStatic
        fun switchHandPaint(context: Context, enabled: Boolean) {
            AppSettings.setHandPaintEnabled(enabled)
            if (!enabled) {
                FloatWindowManager2.getInstance().close()
            } else if (!FloatWindowManager2.isShowing()) {
                FloatWindowManager2.getInstance().show(context.applicationContext)
            }
        }

        private fun sendOwnBroadcast(context: Context, action: String) {
            context.sendBroadcast(Intent(action).setPackage(context.packageName))
        }
    }
}
