/*
 * Shown right after a screenshot is saved: a one-pixel activity that hosts ShotImageDialog, which
 * shows the shot large and shrinks it towards the corner. When the animation ends the dialog calls
 * close(), which hands the shot to ShotSaveTopActivity (open, share, delete) and finishes. With the
 * "shot tip" setting off nothing is shown.
 */
package com.fenvaro.screen.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ShotImageDialog
import app.recorder.AppSettings

class ShotBigImgActivity : AppCompatActivity() {

    private var uri: Uri? = null
    private var dialog: ShotImageDialog? = null
    private var closed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.START or Gravity.TOP)
        window.attributes = window.attributes.apply {
            x = 0
            y = 0
            width = 1
            height = 1
        }
        uri = intent.getParcelableExtra(EXTRA_URI)
        val shotDialog = ShotImageDialog(this)
        dialog = shotDialog
        shotDialog.showSafely(this)
        shotDialog.loadImage(uri)
        shotDialog.playShotAnimation(this)
    }

    /** The shrink animation is over: on to the save dialog. */
    fun close() {
        if (closed) return
        closed = true
        dialog?.dismiss()
        ShotSaveTopActivity.startShotSave(this, uri)
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URI = "uri"

        fun start(context: Context, uri: Uri?) {
            if (uri == null || !AppSettings.isMicEnabled()) return
            val intent = Intent(context, ShotBigImgActivity::class.java)
                .putExtra(EXTRA_URI, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }
}
