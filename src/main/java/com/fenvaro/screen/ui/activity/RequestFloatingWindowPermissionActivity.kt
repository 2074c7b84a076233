/*
 * Shows a screen asking for the overlay (floating window) permission, with a looping hand
 * animation. initData applies the stored theme, builds two translate animations whose range
 * depends on RTL layout and starts them, and onAfterInitHook wires the clicks. Allow requests the
 * permission when it is missing, after telling the ads helper to skip the next app-open ad, and
 * finishes otherwise; deny finishes, and so does a result with request code REQ_ALL_URI. The "no
 * more" checkbox flips a flag and writes it through AppSettings.setFirstLaunch. onDestroy cancels
 * and drops both animations.
 */
package com.fenvaro.screen.ui.activity

import android.app.UiModeManager
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.recorder.AppSettings
import app.ui.binding.RequestFloatingWindowPermissionBinding
import app.viewmodel.AppViewModel
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.utils.dpToPx
import com.fenvaro.screen.ui.utils.isRtlLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import overlay.OverlayPermissionHelper

class RequestFloatingWindowPermissionActivity :
    BaseActivity<RequestFloatingWindowPermissionBinding>() {


    /**
     * Moves the hand icon; its end handler restarts both animations, so they keep cycling until
     * onDestroy cancels them.
     */
    private var handAnimation: TranslateAnimation? = null
    private var handScAnimation: TranslateAnimation? = null
    private val viewModel: AppViewModel by lazy {
        ViewModelProvider(this).get(AppViewModel::class.java)
    }
    /**
     * Stored preference value read in applyTheme, default 1.
     */
    private var themeSetting = 1
    /**
     * Outcome of applyTheme: 2 picks the day branch, and any other value picks the night branch.
     */
    private var resolvedTheme = 2
    /**
     * Starts true to match the AppSettings.setFirstLaunch(true) call in initData; each checkbox
     * tap flips it.
     */
    private var isChecked: Boolean = true

    override fun createBinding(layoutInflater: LayoutInflater): RequestFloatingWindowPermissionBinding {
        return RequestFloatingWindowPermissionBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
        applyTheme()
        val isRTL: Boolean = isRtlLayout()
        Log.d("jdoe","isRTL $isRTL")
        // LTR runs x from 0 to the dimension; RTL starts 17dp short of it and ends at -15dp, e.g.
        // with a 100px dimension and 1dp = 2px, RTL moves from 66px to -30px.
        handScAnimation = if (!isRTL) {
            TranslateAnimation(
                0F,
                resources.getDimension(R.dimen.float_move_width_sc),
                0F,
                0F
            )
        } else {
            TranslateAnimation(
                resources.getDimension(R.dimen.float_move_width_sc) - dpToPx(17F),
                -dpToPx(15F).toFloat(),
                0F,
                0F
            )
        }

        // 1200 ms per run; fillAfter keeps the view at its end position until the animation
        // restarts.
        handScAnimation!!.duration = 1200
        handScAnimation?.fillAfter = true
        handAnimation = if (!isRTL) {
            TranslateAnimation(
                0F,
                resources.getDimension(R.dimen.float_move_width),
                0F,
                0F
            )
        } else {
            TranslateAnimation(
                resources.getDimension(R.dimen.float_move_width) - dpToPx(17F),
                -dpToPx(15F).toFloat(),
                0F,
                0F
            )
        }
        handAnimation!!.duration = 1200
        handAnimation?.fillAfter = true
        AppSettings.setFirstLaunch(true)
        // Each start method sets its listener before starting, so the first end callback is not
        // missed.
        startHandScAnimation()
        startHandAnimation()
    }

    override fun onAfterInitHook() {
        super.onAfterInitHook()
        // permissionTypeClick matches on R.id.tvAllow and R.id.tvNoAllow, so these views must
        // carry those ids; any other id falls through the when and does nothing.
        binding.allowText.setOnClickListener { view: View ->
            permissionTypeClick(view)
        }
        binding.noAllowText.setOnClickListener { view: View ->
            permissionTypeClick(view)
        }
        // Flips the flag, saves it, then swaps the check image to match.
        binding.noMoreCheck.setOnClickListener { view: View ->
            this.isChecked = !this.isChecked
            AppSettings.setFirstLaunch(isChecked)
            updateCheckState()
        }
    }

    private fun permissionTypeClick(view: View) {
        when (view.id) {
            R.id.tvAllow -> {
                requestOverlayPermission()
            }

            R.id.tvNoAllow -> {
                onDenyClick()
            }
        }
    }

    private fun requestOverlayPermission() {
        // With the permission already granted there is nothing to request, so the screen just
        // closes.
        if (!OverlayPermissionHelper.hasPermission(this)) {
            AdsHelper.getInstance(application).skipNextAppOpenAd()
            OverlayPermissionHelper.requestPermission(this@RequestFloatingWindowPermissionActivity) // User presses "Allow"
        } else {
            finishActivity()
        }
    }

    /**
     * Finishes without re-checking whether the permission was actually granted.
     */
    private fun onPermissionResult() {
        finishActivity()
    }

    private fun finishActivity() {
        finish()
    }


    private fun onDenyClick() {
        finishActivity()
    }

    private fun updateCheckState() {
        if (isChecked) {
            binding.noMoreCheck.setImageResource(R.mipmap.ic_checked)
        } else {
            binding.noMoreCheck.setImageResource(R.mipmap.ic_unchecked)
        }
    }

    private fun applyTheme() {
        themeSetting = prefs.getInt(
            "theme",
            1
        )

        // 1 follows the system night mode, 2 is day, 3 is night
        resolvedTheme = if (themeSetting == 1) {
            // Only when following the system: MODE_NIGHT_YES gives 3, and any other UiModeManager
            // mode gives 2.
            val uiModeManager =
                getSystemService(UI_MODE_SERVICE) as UiModeManager
            val mode = uiModeManager.nightMode
            if (mode == UiModeManager.MODE_NIGHT_YES)
                3
            else
                2
        } else {
            themeSetting
        }
        // resolvedTheme 2 sets MODE_NIGHT_NO with AppTheme; anything else, including 3, sets
        // MODE_NIGHT_YES with AppThemeDayNight.
        if (resolvedTheme == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            setTheme(R.style.AppTheme)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            setTheme(R.style.AppThemeDayNight)
        }
    }


    private fun startHandAnimation() {
        // Start switches the backgrounds to the "off" shapes; end switches them to the "on"
        // shapes, waits 300 ms, then restarts both animations, which fires this start handler
        // again.
        handAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // lifecycleScope ties the work to the activity, so a pending 300 ms delay is
                // cancelled once the activity is destroyed.
                lifecycleScope.launch {
                    binding.screenOffBackground.setBackgroundResource(R.drawable.sc_off_bg_shape)
                    binding.colorCircleView.setBackgroundResource(R.drawable.sc_off_circle_shape)
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                lifecycleScope.launch {
                    binding.screenOffBackground.setBackgroundResource(R.drawable.sc_on_bg_shape)
                    binding.colorCircleView.setBackgroundResource(R.drawable.sc_on_circle_shape)
                    delay(300)
                    binding.handIcon.startAnimation(handAnimation)
                    binding.colorCircleView.startAnimation(handScAnimation)
                }

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        binding.handIcon.startAnimation(handAnimation)
    }

    private fun startHandScAnimation() {
        handScAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                lifecycleScope.launch {

                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        // Runs once here; later runs are started from handAnimation's end handler.
        binding.colorCircleView.startAnimation(handScAnimation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are ignored.
        if (requestCode == REQ_ALL_URI) {
            onPermissionResult()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the hand icon's running animation, then cancels and releases both animations after
        // the base class teardown.
        binding.handIcon.clearAnimation()
        handAnimation?.cancel()
        handAnimation = null

        handScAnimation?.cancel()
        handScAnimation = null
    }

    companion object {
        private const val REQ_ALL_URI = 1
    }

}
