/*
 * Base class for the cast screens. onCreate picks a dark or light style, inflates the subclass
 * layout, colours the system bars and wires the toolbar. It then calls the overridable hooks
 * applyTheme, initData and initListeners, in that order. The dark or light choice comes from an
 * optional boolean "theme_dark" intent extra and otherwise follows the system night mode.
 */
package com.fenvaro.ui.cast.base

import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fenvaro.ui.cast.R
import com.google.android.material.appbar.MaterialToolbar
import util.ThemeUtils

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    protected open var toolbar: MaterialToolbar? = null

    protected fun initToolbar() {
        // findViewById returns null when the layout has no R.id.toolbar, and the safe calls below
        // then skip the setup.
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let { setSupportActionBar(it) }
        toolbar?.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    protected open fun applySystemBarColors(isDarkMode: Boolean) {
        // Colours are resolved from theme attributes, so this must run after setTheme.
        val statusBar = ThemeUtils.getAttrColor(this, R.attr.barStatusColor)
        val navBar = ThemeUtils.getAttrColor(this, R.attr.barNavigationColor)
        ThemeUtils.applySystemBars(
            activity = this,
            lightStatusIcons = isDarkMode,
            statusBarColor = statusBar,
            lightNavIcons = isDarkMode,
            navigationBarColor = navBar
        )
    }

    protected open fun initData() {}
    protected open fun initListeners() {}

    protected open fun applyTheme() {
        setTheme(if (isDarkTheme()) R.style.Cast_Activity_Dark else R.style.Cast_Activity_Light)
    }

    protected open fun isSystemDarkMode(): Boolean {
        // Only UI_MODE_NIGHT_YES counts as dark; both "no" and "undefined" night modes give a
        // light theme.
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    protected open fun isDarkTheme(): Boolean {
        return if (intent.hasExtra("theme_dark")) {
            intent.extras?.getBoolean("theme_dark") ?: isSystemDarkMode()
        } else {
            isSystemDarkMode()
        }
    }

    open fun showToast(msg: String) {
        // Posting to the UI thread lets background code call this safely.
        runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set before setContentView so the inflated views pick it up.
        setTheme(if (isDarkTheme()) R.style.Cast_Activity_Dark else R.style.Cast_Activity_Light)
        setContentView(getLayoutId())
        applySystemBarColors(isDarkTheme())
        initToolbar()
        // applyTheme runs after inflation, so subclasses that override it act on views that
        // already exist.
        applyTheme()
        initData()
        initListeners()
    }

}
