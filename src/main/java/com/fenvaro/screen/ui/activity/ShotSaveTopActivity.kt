/*
 * Shows a dialog after a screenshot over a one-pixel activity window, and acts on the image whose
 * Uri sits in the companion's pendingUri: it opens the image in ImagePlayActivity, shares it, or
 * deletes it. startShotSave must set pendingUri before launch, because every action reads that
 * shared field and no launch extra. Choosing delete raises deleting, so closing the save dialog
 * does not close the activity while DeleteDialog is open. When removal needs user consent,
 * awaitingConsent keeps the activity alive until onActivityResult with code 1001 retries the
 * delete and finishes.
 */
package com.fenvaro.screen.ui.activity

import android.app.RecoverableSecurityException
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.recorder.BroadcastHelper
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.dialog.ShotSaveDialog
import com.fenvaro.screen.ui.utils.shareVideo
import com.fenvaro.screen.ui.utils.showToast
import app.ui.binding.RequestScreenRecorderPermissionBinding
import app.dialog.DeleteDialog
import util.launchIntentSender

/**
 * @Desc:截图保存页面
 */
class ShotSaveTopActivity : BaseActivity<RequestScreenRecorderPermissionBinding>() {
    /**
     * The resolved theme code, 2 or 3 once applyTheme has run, which is passed to DeleteDialog.
     */
    private var nightMode = 2
    private var themePreference = 1
    /**
     * Raised when the delete choice opens, so the save dialog's dismiss listener leaves the
     * activity running for DeleteDialog.
     */
    private var deleting = false
    /**
     * Raised only for a RecoverableSecurityException on Q and later; while it is true, neither the
     * delete choice nor its dismissal finishes the activity, so the consent result can still
     * arrive.
     */
    private var awaitingConsent = false

    override fun createBinding(layoutInflater: LayoutInflater): RequestScreenRecorderPermissionBinding {
        return RequestScreenRecorderPermissionBinding.inflate(layoutInflater)
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        setupTransparentWindow()
    }

    override fun onInitHook() {
        super.onInitHook()
        applyTheme()
        showSaveDialog()
    }

    /**
     * Shrinks the activity's own window to 1x1 pixel at the top-left corner, so in practice only
     * the dialog it shows can be seen.
     */
    private fun setupTransparentWindow() {
        window.run {
            setGravity(Gravity.START or Gravity.TOP)
            attributes = attributes.apply {
                x = 0
                y = 0
                height = 1
                width = 1
            }
        }
    }

    private fun showSaveDialog() {
        ShotSaveDialog(this).apply {
            setCallbacks(
                cardClick = { openImage() },
                share = { this@ShotSaveTopActivity.shareImage() },
                save = { deleting = true; showDeleteDialog() },
                dismiss = { finishActivity() }
            )
            // the delete choice dialog outlives this one: the activity waits for it
            setOnDismissListener { if (!deleting) finish() }
            showSafely()
            loadThumbnail(pendingUri)
        }
    }

    private fun applyTheme() {
        // 主题：1 跟随系统，2 浅色，3 深色
        themePreference = PreferenceManager.getDefaultSharedPreferences(this).getInt(
            "theme",
            1
        )
        nightMode = themePreference
        // Only the follow-system value asks UiModeManager; a stored 2 or 3 passes through
        // unchanged.
        if (themePreference == 1) {
            nightMode =
                if ((getSystemService(UI_MODE_SERVICE) as UiModeManager).nightMode == UiModeManager.MODE_NIGHT_YES) {
                    3
                } else {
                    2
                }
        }
        // Example: a stored 1 with the system in night mode gives nightMode 3 and MODE_NIGHT_YES,
        // and a stored 2 gives MODE_NIGHT_NO; every value other than 2, unknown ones included,
        // selects night mode.
        when (nightMode) {
            2 ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

    }

    /**
     * The choice callback and the dismiss listener both finish unless a consent request is
     * pending, so the activity closes however this dialog ends.
     */
    private fun showDeleteDialog() {
        DeleteDialog(this, nightMode, false) { moveToRecycleBin ->
            if (moveToRecycleBin) {
                // With a null pendingUri the recycle-bin branch does nothing, but the activity
                // still finishes.
                pendingUri?.let {
                    RecordVideoLoader.updateTrashRecord(this, it, 1)
                    showToast(R.string.moved_to_recycle_bin)

                    // Two notices go out: one broadcast through BroadcastHelper and one local
                    // broadcast for the image page.
                    BroadcastHelper.sendBroadcast(
                        this,
                        Intent("action_trash_delete")
                    )
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(Intent("com.fenvaro.screen.recorder2image_page_delete"))
                }
            } else {
                deleteImage(pendingUri)
            }
            if (!awaitingConsent) finish()
        }.apply { setOnDismissListener { if (!awaitingConsent) finish() } }.show()
    }

    /**
     * Every path ends by sending the action_trash_delete broadcast, whether consent is requested
     * or only a toast is shown.
     */
    private fun handleDeleteSecurityException(securityException: SecurityException) {
        // RecoverableSecurityException exists from Q onward; older releases only get the
        // R.string.db toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when (securityException) {
                is RecoverableSecurityException -> {
                    awaitingConsent = true
                    // The intent sender comes from the exception's user action, and its outcome is
                    // handled in onActivityResult.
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

    private fun finishActivity() {
        finish()
    }

    /**
     * Broadcasts and the success toast go out only when deleteMediaByUri returns true; a
     * SecurityException reported by the loader goes to handleDeleteSecurityException.
     */
    private fun deleteImage(uri: Uri?) {
        val result = RecordVideoLoader.deleteMediaByUri(this, uri) { securityException ->
            // 处理安全异常
            handleDeleteSecurityException(securityException)
        }

        if (result) {
            // Carries the deleted Uri under the imgUri extra.
            val intent = Intent("com.fenvaro.screen.recorder2action_img_delete_to_refresh").apply {
                putExtra("imgUri", uri)
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("com.fenvaro.screen.recorder2image_page_delete"))
            showToast(R.string.df)
        }
    }

    /**
     * Runs after the consent screen: RESULT_OK repeats the delete on pendingUri, any other result
     * skips it, and the activity finishes in both cases.
     */
    @Suppress("DEPRECATION")
    private fun retryDeleteOnResult(resultCode: Int) {
        if (resultCode == RESULT_OK) {
            deleteImage(pendingUri)
        }
        finish()
    }

    private fun shareImage() {
        shareVideo(pendingUri)
    }

    @Suppress("DEPRECATION")
    private fun openImage() {
        // A null lookup opens nothing; otherwise the viewer receives the image both as the current
        // item and as a one-item list.
        val imageInfo = RecordVideoLoader.getImageByUri(this, pendingUri)
        imageInfo?.let {
            val images = listOf(imageInfo)
            ImagePlayActivity.start(this, imageInfo, images)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 1001 is handled here; other results are ignored.
            1001 -> retryDeleteOnResult(resultCode)
        }
    }

    companion object {
        /**
         * Held in the companion, so every instance shares it; each startShotSave call overwrites
         * it, and the latest call decides which image any open instance acts on.
         */
        var pendingUri: Uri? = null

        fun startShotSave(context: Context, pendingUri: Uri?) {
            try {
                this.pendingUri = pendingUri
                val intent = Intent(context, ShotSaveTopActivity::class.java).apply {
                    // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
