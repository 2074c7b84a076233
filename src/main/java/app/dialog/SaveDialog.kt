package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.settings.RecordFeatureFlags
import com.fenvaro.screen.ui.R

/**
 * Asked after a shake paused the recording: stop (and save) or continue. The actions are given with
 * setActions before showDialog.
 */
class SaveDialog(context: Context) : Dialog(context) {

    private var onStop: (() -> Unit)? = null
    private var onContinue: (() -> Unit)? = null

    fun setActions(onStop: () -> Unit, onContinue: () -> Unit) {
        this.onStop = onStop
        this.onContinue = onContinue
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_shake)
        findViewById<TextView>(R.id.tv_shake_stop).setOnClickListener { onStop?.invoke() }
        findViewById<TextView>(R.id.tv_shake_continue).setOnClickListener { onContinue?.invoke() }
    }

    fun showDialog() {
        show()
        window?.let {
            it.attributes = it.attributes.apply {
                width = (RecordFeatureFlags.getScreenWidth() * 0.82f).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            it.setBackgroundDrawableResource(R.drawable.record_dialog_bg)
        }
    }
}
