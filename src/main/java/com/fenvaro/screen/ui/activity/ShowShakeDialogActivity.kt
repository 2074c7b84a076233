/*
 * Shows a save dialog from an activity whose own window is shrunk to one pixel, so only the dialog
 * is visible. While the dialog is up, the hand-paint canvas is hidden, and a receiver lets other
 * parts of the app close the dialog. Each of the two dialog actions dismisses it and broadcasts
 * either a stop or a resume notice for screen recording. Any dismissal finishes the activity and
 * brings the canvas back.
 */
package com.fenvaro.screen.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.ui.binding.RequestScreenRecorderPermissionBinding
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.view.HandPaintCanvas
import app.dialog.SaveDialog

class ShowShakeDialogActivity : BaseActivity<RequestScreenRecorderPermissionBinding>() {

    /**
     * Null until showSaveDialog runs; the receiver and both actions dismiss through this field.
     */
    var dialog: SaveDialog?=null
        private set


    companion object ShakeDialogLauncher {
        fun start(context: Context) {
            Intent(context, ShowShakeDialogActivity::class.java).apply {
                // A non-Activity context can only start an activity with this flag.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }

    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.fenvaro.screen.recorder2shake_dialog_close" -> {
                    // Closes the dialog without sending the stop or resume broadcast that the
                    // dialog's own actions add.
                    dialog?.dismiss()
                }
            }
        }
    }

    private fun registerCloseReceiver() {
        val filter = IntentFilter().apply {
            addAction("com.fenvaro.screen.recorder2shake_dialog_close")
        }
        // Not exported, so only broadcasts sent from this app can close the dialog this way.
        ContextCompat.registerReceiver(this, closeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
    override fun initViews() {
        super.initViews()
        showSaveDialog()
        registerCloseReceiver()
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        shrinkWindow()
    }

    override fun createBinding(layoutInflater: LayoutInflater): RequestScreenRecorderPermissionBinding {
        return RequestScreenRecorderPermissionBinding.inflate(layoutInflater)
    }

    // 将窗口缩小为左上角 1x1 像素，只显示对话框
    fun shrinkWindow() {
        val params = window.apply {

            setGravity(Gravity.TOP or Gravity.START)

        }.attributes.apply {
            x = 0
            y = 0
            height = 1
            width = 1
        }
        // The changed attributes take effect only when they are written back to the window.
        window.setAttributes(params)
    }

    fun showSaveDialog() {
        val dialog = SaveDialog(this)
        this.dialog = dialog
        dialog.setActions(
            {
                this.dialog?.dismiss()
                sendBroadcast(Intent("com.fenvaro.screen.recorder2notify_screen_record_stop"))
            },
            {
                this.dialog?.dismiss()
                sendBroadcast(Intent("com.fenvaro.screen.recorder2notify_screen_record_resume"))
            }
        )
        Log.d("tomlee", "saveDialog")
        if (HandPaintCanvas.isShowing2()) {
            HandPaintCanvas.getInstance().hideCanvasView()
        }

        this.dialog?.showDialog()
        // Finishing here ties the activity's lifetime to the dialog. The canvas is shown again
        // whether or not it was hidden above.
        this.dialog?.setOnDismissListener {
            finish()
            Log.d("tomlee", "saveDialog?.setOnDismissListene")

            HandPaintCanvas.getInstance().showCanvasView()
        }
    }

    override fun finish() {
        super.finish()
        // 禁用退出动画
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in initViews.
        unregisterReceiver(closeReceiver)
    }
}
