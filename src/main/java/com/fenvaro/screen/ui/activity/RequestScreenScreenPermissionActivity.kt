package com.fenvaro.screen.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import app.ui.binding.RequestScreenRecorderPermissionBinding
import com.fenvaro.screen.ui.base.BaseServiceActivity

/**
 * A one-pixel screen the record service opens to ask for screen capture (request code 0 to record,
 * 1004 for a screenshot): once bound to the service it asks (the microphone first, when recordings
 * take sound), BaseActivity hands the answer to the service, and it closes.
 */
class RequestScreenScreenPermissionActivity : BaseServiceActivity<RequestScreenRecorderPermissionBinding>() {

    companion object {
        private const val EXTRA_REQUEST_CODE = "requestCode"

        fun start(context: Context, requestCode: Int) {
            val intent = Intent(context, RequestScreenScreenPermissionActivity::class.java)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): RequestScreenRecorderPermissionBinding {
        return RequestScreenRecorderPermissionBinding.inflate(layoutInflater)
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        window.setGravity(Gravity.START or Gravity.TOP)
        window.attributes = window.attributes.apply {
            x = 0
            y = 0
            width = 1
            height = 1
        }
    }

    override fun onServiceReady() {
        requestScreenCapture(intent.getIntExtra(EXTRA_REQUEST_CODE, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
