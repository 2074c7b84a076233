/*
 * Builds a rename dialog with one text field, filled in and focused, whose OK button passes the
 * trimmed text to a MoveHandle. The Builder collects strings through chained setters. create()
 * then inflates the layout, colors it by mode, and wires the clear, OK and cancel buttons and a
 * TextWatcher. showWithStyle() shows the dialog and sizes and tints its window. create() copies
 * title, hint, content and button text into the views once, so setters called after it change
 * nothing on screen.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.showToast
import app.recorder.tintDrawable
import androidx.core.content.res.ResourcesCompat

/**
 * [context] Context, [theme] App global theme
 */
class RenameDialog(context: Context, val theme: Int) : Dialog(context) {

    /**
     * Holds the dialog's strings and listeners; mode is both the text-color choice in applyTheme
     * and the theme passed to RenameDialog.
     */
    @Suppress("DEPRECATION")
    class Builder(private val activity: Activity, private val context: Context, private val mode: Int) {
        private var title: String? = null
        private var content: String? = null
        private var hint: String? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        /**
         * Only reached when positiveText is also set, since create() attaches the OK click handler
         * only inside that check.
         */
        private var positiveListener: MoveHandle? = null
        /**
         * When null, the cancel button just dismisses the dialog.
         */
        private var negativeListener: DialogInterface.OnClickListener? = null

        /**
         * Gives ClearButtonWatcher read access to the builder's context for color lookups.
         */
        val context2: Context
            get() = context

        fun setTitleRes(titleRes: Int): Builder {
            title = context.getText(titleRes) as String
            return this
        }

        fun setHint(hint: String): Builder {
            this.hint = hint
            return this
        }

        fun setHintRes(hintRes: Int): Builder {
            hint = context.getText(hintRes) as String
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setPositiveButton(
            textId: Int,
            listener: MoveHandle
        ): Builder {
            positiveText = context.getText(textId) as String
            positiveListener = listener
            return this
        }

        fun create(): RenameDialog {
            val dialog = RenameDialog(context, mode)
            // Must run before any content is added to the dialog; Android rejects window feature
            // requests after that.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val baseView = View.inflate(context, R.layout.dialog_rename, null)
            dialog.addContentView(
                baseView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            baseView.applyTheme()
            // With an empty or null title, the title view keeps whatever text the layout gives it.
            if (!TextUtils.isEmpty(title)) {
                val titleView = baseView.findViewById<TextView>(R.id.tvDialogTitle)
                titleView.text = title
            }
            val contentField = baseView.findViewById<EditText>(R.id.etDialogContent)
            contentField.hint = hint
            contentField.setText(content)
            // Deferred by 100 ms because the field is not yet in a visible window while create()
            // runs, so asking for focus and the keyboard right away could have no effect.
            Handler().postDelayed({ contentField.requestFocusAndShowKeyboard(this) }, 100)
            val clearButton = baseView.findViewById<ImageView>(R.id.ivClear)
            clearButton.setOnClickListener { contentField.clearText(this) }
            val positiveButton = baseView.findViewById<TextView>(R.id.tvPositive)
            // With no positive text, the OK button keeps its layout text and gets no click handler
            // at all.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.text = positiveText
                if (positiveListener != null) {
                    positiveButton.setOnClickListener {
                        // The handler does not dismiss the dialog, so the MoveHandle must call
                        // dismiss() itself when it accepts the name.
                        contentField.onPositiveClick(this, dialog)
                    }
                }
            }
            val negativeButton = baseView.findViewById<TextView>(R.id.tvNegative)
            // Falls back to the platform's "Cancel" string when no negative text is set.
            negativeButton.text = if (negativeText != null) negativeText else context.getText(android.R.string.cancel) as String
            negativeButton.setOnClickListener {
                contentField.onNegativeClick(this, dialog)
            }
            dialog.setOnDismissListener {
                contentField.hideKeyboardOnDismiss(this, it)
            }
            // The watcher is added after setText(content), so the clear icon and OK color keep
            // their layout state until the first edit.
            contentField.addTextChangedListener(
                ClearButtonWatcher(
                    this,
                    contentField,
                    clearButton,
                    positiveButton
                )
            )
            dialog.setContentView(baseView)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }

        /**
         * Apply dynamic components based on app theme
         */
        fun View.applyTheme() {
            val clearDrawable = ResourcesCompat.getDrawable(this@Builder.context.resources, R.mipmap.ic_clear, null)
            // Mode 2 colors the title, the input text and the clear icon with app_title_color;
            // every other mode uses the black-theme text and icon colors.
            if (mode == 2) {
                findViewById<TextView>(R.id.tvDialogTitle).setTextColor(this@Builder.context.getColor(R.color.app_title_color))
                findViewById<EditText>(R.id.etDialogContent).setTextColor(this@Builder.context.getColor(R.color.app_title_color))
                findViewById<ImageView>(R.id.ivClear).setImageDrawable(clearDrawable.tintDrawable(this@Builder.context.getColor(R.color.app_title_color)))
            } else {
                findViewById<TextView>(R.id.tvDialogTitle).setTextColor(this@Builder.context.getColor(R.color.black_theme_big_text))
                findViewById<EditText>(R.id.etDialogContent).setTextColor(this@Builder.context.getColor(R.color.black_theme_big_text))
                findViewById<ImageView>(R.id.ivClear).setImageDrawable(clearDrawable.tintDrawable(this@Builder.context.getColor(R.color.black_theme_icon)))
            }
        }

        /**
         * After every edit, shows the clear icon and the accent OK color when there is text, and
         * hides the icon and greys the OK button when the field is empty.
         */
        private class ClearButtonWatcher(
            private val builder: Builder,
            private val etContent: EditText,
            private val ivClear: ImageView,
            private val tvPositive: TextView
        ) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (etContent.getText().length == 0) {
                    // INVISIBLE rather than GONE, so the icon keeps its space and the layout does
                    // not shift.
                    ivClear.visibility = View.INVISIBLE
                    tvPositive.setTextColor(builder.context2.getResources().getColor(R.color.app_sub_title_color))
                } else {
                    ivClear.visibility = View.VISIBLE
                    tvPositive.setTextColor(builder.context2.getResources().getColor(R.color.colorAccent))
                }
            }
        }

        companion object {

            private fun EditText.requestFocusAndShowKeyboard(builder: Builder) {
                requestFocus()
                // Selecting all the text lets the first keystroke replace the pre-filled name.
                selectAll()
                val manager = builder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }

            private fun EditText.clearText(builder: Builder) {
                setText("")
            }

            private fun EditText.onPositiveClick(builder: Builder, dialog: RenameDialog) {
                // Whitespace-only input such as "   " shows a toast and never calls the listener;
                // "  a.mp4 " reaches it as "a.mp4".
                if (getText().trim().isEmpty()) {
                    builder.context.showToast(R.string.qa)
                } else {
                    builder.positiveListener?.onConfirm(dialog, getText().trim().toString())
                }
            }

            /**
             * Passes -2 as the button value to the optional listener, then always dismisses.
             */
            private fun EditText.onNegativeClick(builder: Builder, dialog: RenameDialog) {
                if (builder.negativeListener != null) {
                    builder.negativeListener?.onClick(dialog, -2)
                }
                dialog.dismiss()
            }

            private fun EditText.hideKeyboardOnDismiss(builder: Builder, dialog: DialogInterface) {
                val manager = builder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The builder's context must be an Activity, or this cast throws when the dialog
                // is dismissed.
                val activity = builder.context as Activity
                val v = activity.currentFocus
                // Hides the keyboard for whatever view has focus in the activity, and does nothing
                // when no view has focus.
                if (null != v) {
                    manager.hideSoftInputFromWindow(v.windowToken, 2)
                }
            }
        }
    }

    /**
     * apply() runs after show(), so its size and background settings go onto the window as it is
     * shown.
     */
    fun showWithStyle() {
        show()
        apply()
    }

    fun apply() {
        val dialogWindow = window
        if (dialogWindow != null) {
            val params = dialogWindow.attributes
            // Both dimensions wrap content, so the inflated layout decides the dialog's size.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogWindow.setAttributes(params)
            val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.dialog_rename_white_bg_shape, null)
            // Theme 3 tints the rounded background with black_theme_dialog_bg; other themes use
            // the drawable untinted.
            dialogWindow.setBackgroundDrawable(if (theme == 3) drawable?.apply {
                setTint(context.getColor(R.color.black_theme_dialog_bg))
            } else drawable)
        }
    }
}

/** The OK button's action: the dialog and the text typed (trimmed, not empty). */
fun interface MoveHandle {
    fun onConfirm(dialog: RenameDialog, text: String)
}
