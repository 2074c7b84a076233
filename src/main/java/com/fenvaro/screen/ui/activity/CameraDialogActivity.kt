package com.fenvaro.screen.ui.activity

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.RequestScreenRecorderPermissionBinding
import com.fenvaro.screen.ui.base.BaseActivity
import app.dialog.CameraSettingDialog

class CameraDialogActivity : BaseActivity<RequestScreenRecorderPermissionBinding>() {

    private var savedTheme: Int = 1
    private var resolvedTheme: Int = 2

    companion object {
        private var cameraDialog: CameraSettingDialog? = null

        fun start(context: Context) {
            val intent =  Intent(context, CameraDialogActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun dismissCameraDialog() {
            cameraDialog?.dismiss()
        }

        fun isCameraDialogShowing(): Boolean {
            return cameraDialog?.isShowing == true
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): RequestScreenRecorderPermissionBinding {
        return RequestScreenRecorderPermissionBinding.inflate(layoutInflater)
    }

    override fun setWidget() {
        super.setWidget()
        resolveTheme()
        showCameraDialog()
    }

    // Shrinks the window to a single pixel in the top-left corner so the activity stays invisible.
    private fun configureWindowSize() {
        window.let {
            it.setGravity(Gravity.START or Gravity.TOP)
            val layoutParams = it.attributes
            layoutParams.x = 0
            layoutParams.y = 0
            layoutParams.height = 1
            layoutParams.width = 1
            it.attributes = layoutParams
        }
    }

    private fun resolveTheme(){
        val themePrefs = PreferenceManager.getDefaultSharedPreferences(this)
        savedTheme = themePrefs.getInt("theme", 1)

        // A saved value of 1 follows the system night mode.
        val effectiveTheme = if (savedTheme == 1) {
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) 3 else 2
        } else {
            savedTheme
        }

        resolvedTheme = effectiveTheme
    }

    private fun showCameraDialog(){
        val dialog = CameraSettingDialog(this@CameraDialogActivity, resolvedTheme)
        cameraDialog = dialog
        dialog.show()
        dialog.setOnDismissListener {
            finish()
        }
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        configureWindowSize()
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
}
