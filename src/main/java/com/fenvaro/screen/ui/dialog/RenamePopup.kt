/*
 * A centered rename popup. setMessage seeds the edit box. B() wires the clear, positive and
 * negative buttons and a text watcher. A trimmed, non-empty name is passed to the callback set
 * through setCallback. The keyboard is raised shortly after B() runs and is hidden by a dismiss
 * listener on v.
 */
package com.fenvaro.screen.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.showToast
import com.lxj.xpopup.core.CenterPopupView

class RenamePopup(context: Context) : CenterPopupView(context) {

    private var callback: ((String) -> Unit)? = null
    private var message = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_rename
    }

    /**
     * While the field has text, the clear icon is shown and OK uses colorAccent. When the field is
     * empty, the icon is hidden and OK switches to app_sub_title_color. It reads the EditText
     * directly rather than the Editable it is passed.
     */
    class InputWatcher(
        private val text: EditText,
        private val cancel: ImageView,
        private val ok: TextView,
        private val popupView: RenamePopup,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val message = text.text
            if (message.isEmpty()) {
                cancel.visibility = View.INVISIBLE
                ok.setTextColor(popupView.context.resources.getColor(R.color.app_sub_title_color))
            } else {
                cancel.visibility = View.VISIBLE
                ok.setTextColor(popupView.context.resources.getColor(R.color.colorAccent))
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        val etRename = findViewById<EditText>(R.id.etDialogContent)
        etRename.hint = context.resources.getString(R.string.qa)
        etRename.setText(message)
        // Handler() binds to the current thread's looper, and the keyboard request is delayed by
        // 100 ms instead of being made at once.
        Handler().postDelayed({
            showKeyboard(etRename)
        }, 100)
        val cancel = findViewById<ImageView>(R.id.ivClear)
        cancel.setOnClickListener { onClearClick(etRename, it) }
        val ok = findViewById<TextView>(R.id.tvPositive)
        ok.setOnClickListener { onPositiveClick(etRename, it) }
        val negative = findViewById<TextView>(R.id.tvNegative)
        negative.setOnClickListener { onNegativeClick(it) }
        dialog.setOnDismissListener { hideKeyboard(it) }
        etRename.addTextChangedListener(InputWatcher(etRename, cancel, ok, this))

    }

    private fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        // Selecting all lets the first keystroke replace the seeded name.
        editText.selectAll()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(dialog: DialogInterface) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        // The context must be an Activity or this cast throws; nothing is hidden when no view has
        // focus.
        if ((context as Activity).currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                (context as Activity).currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun onClearClick(text: EditText, view: View) {
        text.setText("")
    }

    private fun onPositiveClick(text: EditText, view: View) {
        // Whitespace-only input shows a toast and returns without calling the callback; otherwise
        // an input of "  clip " is passed as "clip".
        if (text.text.trim().isEmpty()) {
            context.showToast(R.string.qa)
            return
        }
        callback?.invoke(text.text.trim().toString())
    }

    private fun onNegativeClick(view: View) {
        dismiss()
    }

    fun setCallback(call: (String) -> Unit) {
        callback = call
    }

    fun setMessage(message: String) {
        this.message = message
    }
}
