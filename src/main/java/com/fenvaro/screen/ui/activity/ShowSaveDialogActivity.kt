/*
 * Runs after a recording is saved: a one-pixel activity loads the video's VideoInfo from the Uri
 * extra and shows SaveVideoPopup, whose play, share and delete handlers each dismiss the popup
 * when they finish. Dismissing the popup finishes the activity unless a delete is waiting on user
 * consent; in that case onActivityResult with code 1001 retries deleteVideo and then finishes. For
 * its whole lifetime the activity is registered with RecorderManager as a RecorderControl, and it
 * closes itself when start is called. Launches go through startWithPendingIntent, which passes
 * resolution and duration as fallbacks for values the loader leaves empty.
 */
package com.fenvaro.screen.ui.activity

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.recorder.BroadcastHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.dialog.SaveVideoPopup
import com.fenvaro.screen.ui.utils.shareVideo
import com.fenvaro.screen.ui.utils.showToast
import com.lxj.xpopup.core.BasePopupView
import app.ui.binding.RequestScreenRecorderPermissionBinding
import app.dialog.DeleteDialog
import com.fenvaro.screen.library.recorder.RecorderControl
import util.launchIntentSender

/**
 * @Desc:录制完成后，显示保存录屏的弹窗
 */
class ShowSaveDialogActivity : BaseActivity<RequestScreenRecorderPermissionBinding>(),
    RecorderControl {
    /**
     * Read from the videoUri extra in initViews; the recycle-bin branch keys on this field rather
     * than on VideoInfo.uri.
     */
    private var videoUri: Uri? = null
    /**
     * Also the target of the retried delete in retryDeleteOnResult.
     */
    private var videoInfo: VideoInfo? = null
    private var nightMode = 2
    private var themePreference = 1
    private var savePopup: SaveVideoPopup? = null
    /**
     * Set only when a RecoverableSecurityException triggers a consent request; it stops the
     * popup's dismissal from finishing the activity.
     */
    private var pendingDeleteConsent = false

    override fun createBinding(layoutInflater: LayoutInflater): RequestScreenRecorderPermissionBinding {
        return RequestScreenRecorderPermissionBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        videoUri = intent.getParcelableExtra("videoUri")
        // A missing Uri finishes the activity, but finish here does not stop the rest of this
        // method.
        if (videoUri == null) {
            finish()
        }
    }

    override fun onInitHook() {
        super.onInitHook()
        // A lookup that throws finishes and returns before the theme or popup is set up; a null
        // result does not, and the popup is then shown with null info.
        videoInfo = try {
            RecordVideoLoader.getVideoByUri(this, videoUri)
        } catch (e: Exception) {
            finish()
            return
        }
        // Fallbacks: an empty resolution takes the resolution extra when present, and a zero
        // duration takes the duration extra, which stays 0 if absent. Both are skipped when
        // videoInfo is null.
        if (videoInfo?.resolution.isNullOrEmpty()) {
            intent.getStringExtra("resolution").also {
                if (it != null) videoInfo?.resolution = it
            }
        }
        if (videoInfo?.duration == 0L) {
            intent.getLongExtra("duration", 0L).also {
                videoInfo?.duration = it
            }
        }
        applyTheme()
        showSaveDialog(videoInfo)
    }

    override fun onAfterInitHook() {
        super.onAfterInitHook()
        // This registration pairs with the removal in onDestroy.
        RecorderManager.addRecordCallback(this)
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        setupTransparentWindow()
    }

    private fun setupTransparentWindow() {
        window.setGravity(Gravity.TOP or Gravity.START)
        window.attributes = window.attributes.apply {
            x = 0
            y = 0
            height = 1
            width = 1
        }
    }

    private fun showSaveDialog(info: VideoInfo?) {
        // Inside apply, this is the popup, so each handler receives it and can dismiss it after
        // acting.
        savePopup = SaveVideoPopup(this).apply {
            setCallbacks(
                { playVideo(this, info) },
                { shareVideo(this, info) },
                { showDeleteVideoDialog(this, info) },
            )
            videoInfo = info
        }
        // If XPopup fails to build or show, the activity finishes instead of staying as a bare
        // one-pixel window.
        try {
            XPopup.Builder(this)
                .shadowBgColor(Color.parseColor("#7F000000"))
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        // Every popup dismissal, including the ones after play, share or delete,
                        // ends the activity unless consent is pending.
                        if (!pendingDeleteConsent) finish()
                    }
                })
                .asCustom(savePopup!!)
                .show()
        } catch (e: Exception) {
            finish()
        }
    }

    private fun applyTheme() {
        // 主题：1 跟随系统，2 浅色，3 深色
        themePreference = PreferenceManager.getDefaultSharedPreferences(this).getInt(
            "theme",
            1
        )
        nightMode = themePreference
        if (themePreference == 1) {
            nightMode =
                if ((getSystemService(UI_MODE_SERVICE) as UiModeManager).nightMode == UiModeManager.MODE_NIGHT_YES) {
                    3
                } else {
                    2
                }
        }
        when (nightMode) {
            2 ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

    }

    /**
     * On Q and later, a RecoverableSecurityException raises pendingDeleteConsent before its user
     * action is launched, so the activity survives the popup's dismissal and can receive
     * onActivityResult; any other SecurityException shows file_not_exist. Older releases show
     * R.string.db. The action_trash_delete broadcast is sent in every case.
     */
    private fun handleDeleteSecurityException(securityException: SecurityException) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when (securityException) {
                is RecoverableSecurityException -> {
                    pendingDeleteConsent = true
                    launchIntentSender(this, securityException.userAction.actionIntent.intentSender)
                }

                else -> showToast(R.string.file_not_exist)
            }
        } else {
            showToast(R.string.db)
        }
        BroadcastHelper.sendBroadcast(
            this,
            Intent("action_trash_delete")
        )
    }

    private fun showDeleteVideoDialog(popup: SaveVideoPopup, info: VideoInfo?) {
        // After either choice the popup is dismissed, which finishes the activity unless consent
        // was requested.
        DeleteDialog(this, nightMode, true) { moveToRecycleBin ->
            if (moveToRecycleBin) {
                // The recycle-bin branch uses videoUri and does nothing when it is null; the
                // delete branch uses the uri in info instead.
                videoUri?.let {
                    RecordVideoLoader.updateTrashRecord(this, it, 2)
                    showToast(R.string.moved_to_recycle_bin)

                    BroadcastHelper.sendBroadcast(
                        this,
                        Intent("action_trash_delete")
                    )

                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(Intent("com.fenvaro.screen.recorder2video_page_delete"))
                }
            } else {
                deleteVideo(info)
            }
            popup.dismiss()
        }.show()
    }

    /**
     * Recorder events arrive here but are ignored; only start carries behavior.
     */
    override fun onRecordStarted() {

    }

    override fun onStopped() {

    }

    override fun onElapsed(time: Long) {

    }

    override fun onStopped(info: VideoInfo?) {

    }

    override fun onUriSaved(uri: Uri?) {

    }

    /**
     * A start request through RecorderControl closes this popup activity.
     */
    override fun start() {
        finish()
    }

    override fun stop(): Boolean {
        // Always reports false and does nothing else.
        return false
    }

    /**
     * Every finish path, the popup callbacks included, drops the exit animation by passing zero
     * for both transitions.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        RecorderManager.removeRecordCallback(this)
    }

    private fun playVideo(popup: SaveVideoPopup, info: VideoInfo?) {
        info?.let {
            // With null info nothing plays and no broadcast goes out, but the popup is still
            // dismissed.
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("com.fenvaro.screen.recorder2action_click_new"))
            VideoPlayActivity.start(this, it)
        }
        popup.dismiss()
    }

    private fun shareVideo(popup: SaveVideoPopup, info: VideoInfo?) {
        shareVideo(info?.uri)
        popup.dismiss()
    }

    private fun deleteVideo(info: VideoInfo?) {
        // On success it sends the refresh broadcast carrying the VideoInfo, then the page-delete
        // broadcast, then a toast; a SecurityException reported by the loader goes to
        // handleDeleteSecurityException.
        val result = RecordVideoLoader.deleteMediaByUri(this, info?.uri) { securityException ->
            // 处理安全异常
            handleDeleteSecurityException(securityException)
        }

        if (result) {
            val intent = Intent("com.fenvaro.screen.recorder2action_delete_to_refresh").apply {
                putExtra("videoInfo", info)
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("com.fenvaro.screen.recorder2video_page_delete"))
            showToast(R.string.df)
        }
    }

    /**
     * Runs when the consent screen returns: RESULT_OK retries the delete on videoInfo, and the
     * activity finishes regardless of the result.
     */
    @Suppress("DEPRECATION")
    private fun retryDeleteOnResult(resultCode: Int) {
        if (resultCode == RESULT_OK) {
            deleteVideo(videoInfo)
        }
        finish()
    }

    companion object {
        /**
         * The extras are read back in initViews and onInitHook; resolution and duration only fill
         * in values the loader returns empty or zero.
         */
        fun startWithPendingIntent(
            requestCode: Int,
            context: Context,
            videoUri: Uri?,
            videoResolution: String?,
            videoDuration: Long?
        ) {
            val intent = Intent(context, ShowSaveDialogActivity::class.java).apply {
                putExtra("videoUri", videoUri)
                putExtra("resolution", videoResolution)
                putExtra("duration", videoDuration)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is added there; FLAG_UPDATE_CURRENT makes an existing pending intent with the same
            // requestCode take these new extras.
            val finalFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val pendingIntent =
                PendingIntent.getActivity(context, requestCode, intent, finalFlags)
            try {
                // If the PendingIntent was cancelled, the same Intent is started directly instead.
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
                context.startActivity(intent)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 1001 reaches the delete retry.
            1001 -> retryDeleteOnResult(resultCode)
        }
    }
}
