package com.fenvaro.screen.ui.activity

import android.app.UiModeManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.ui.binding.ClickEffectGuideBinding
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.utils.getDimensionSafely
import com.fenvaro.screen.ui.utils.setStatusBarColor2
import androidx.core.content.res.ResourcesCompat
import app.settings.RecordFeatureFlags
import theme.ThemeHelper

class ClickEffectGuideActivity : BaseActivity<ClickEffectGuideBinding>() {

    private var savedTheme: Int = 1
    private var resolvedTheme: Int = 2

    override fun createBinding(layoutInflater: LayoutInflater): ClickEffectGuideBinding {
        return ClickEffectGuideBinding.inflate(layoutInflater)
    }

    override fun setWidget() {
        super.setWidget()
        applyTheme()
        adjustLayoutSizes()
    }

    override fun onAfterInitHook() {
        super.onAfterInitHook()
        val listener = View.OnClickListener { view ->
            when (view.id) {
                R.id.click_effect_iv_back -> finish()
                R.id.show_touch_ll_operation_one -> toggleFirstSection()
                R.id.show_touch_ll_operation_two -> toggleSecondSection()
            }
        }
        binding.apply {
            ivBack.setOnClickListener(listener)
            showTouchLlOperationOne.setOnClickListener(listener)
            showTouchLlOperationTwo.setOnClickListener(listener)
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.apply {
            tvDes.text = String.format(
                    getString(R.string.click_effect_des),
                    getString(R.string.app_name)
            )

            tvSamsungOperation.text = "${getString(R.string.oo)} > ${getString(R.string.about_phone)} > ${getString(R.string.software_information)} > ${getString(R.string.build_number)}"
            tvHuaweiOperation.text = "${getString(R.string.oo)} > ${getString(R.string.about_phone)} > ${getString(R.string.version)} > ${getString(R.string.build_number)}"
            tvPixelOperation.text = "${getString(R.string.oo)} > ${getString(R.string.system)} > ${getString(R.string.about_phone)} > ${getString(R.string.build_number)}"
            tvXiaomiOperation.text = "${getString(R.string.oo)} > ${getString(R.string.my_devices)} > ${getString(R.string.all_specs)} > MIUI ${getString(R.string.version)}"
            tvOppoOperation.text = "${getString(R.string.oo)} > ${getString(R.string.about_phone)} > ${getString(R.string.build_number)}"
            tvMotorolaOperation.text = "${getString(R.string.oo)} > ${getString(R.string.about_phone)} > ZUI ${getString(R.string.build_number)}"
            tvLgOperation.text = "${getString(R.string.oo)} > ${getString(R.string.about_phone)} > ${getString(R.string.software_information)} > ${getString(R.string.build_number)}"
            tvAsusOperation.text = "${getString(R.string.oo)} > ${getString(R.string.about_phone)} > ${getString(R.string.software_information)} > ${getString(R.string.build_number)}"
        }
    }

    private fun adjustLayoutSizes() {
        val availableWidth1 = RecordFeatureFlags.screenWidth() - (getDimensionSafely(this, R.dimen.show_touch_margin_thirty_two))
        binding.showTouchLottieOne.layoutParams.apply {
            width = availableWidth1.toInt()
            height = (availableWidth1 * 26 / 63).toInt()
        }
        val availableWidth = RecordFeatureFlags.screenWidth() - (getDimensionSafely(this, R.dimen.show_touch_margin_thirty_two) * 2)
        binding.showTouchLottieTwo.layoutParams.apply {
            width = availableWidth.toInt()
            height = (availableWidth * 441 / 550).toInt()
        }
        binding.showTouchLottieThree.layoutParams.apply {
            width = availableWidth.toInt()
            height = (availableWidth * 441 / 550).toInt()
        }
    }

    private fun toggleFirstSection() {
        if (binding.showTouchLlShowOne.visibility == View.VISIBLE) {
            binding.showTouchLlShowOne.visibility = View.GONE
            binding.showTouchIvShowOperationOne.setImageResource(R.drawable.ic_down)
        } else {
            binding.showTouchLlShowOne.visibility = View.VISIBLE
            binding.showTouchIvShowOperationOne.setImageResource(R.drawable.ic_up)
        }
    }

    private fun toggleSecondSection() {
        if (binding.showTouchLlShowTwo.visibility == View.VISIBLE) {
            binding.showTouchLlShowTwo.visibility = View.GONE
            binding.showTouchIvShowOperationTwo.setImageResource(R.drawable.ic_down)
        } else {
            binding.showTouchLlShowTwo.visibility = View.VISIBLE
            binding.showTouchIvShowOperationTwo.setImageResource(R.drawable.ic_up)
        }
    }

    private fun applyTheme(){
        savedTheme = prefs.getInt("theme", 1)
        // A saved value of 1 follows the system night mode: 3 is dark, 2 is light.
        resolvedTheme = if (savedTheme == 1) {
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES)
                3
            else 2
        } else savedTheme

        when (resolvedTheme) {
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                setTheme(R.style.AppTheme)
                ThemeHelper.applyLightTheme(this)
            }

            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                setTheme(R.style.AppThemeDayNight)
                ThemeHelper.applyDarkTheme(this)
            }
        }
        setStatusBarColor2(
            ResourcesCompat.getColor(
                resources,
                R.color.app_title_bar_bg,
                null
            )
        )
        window.navigationBarColor = resources.getColor(R.color.content_bg)
    }
}
