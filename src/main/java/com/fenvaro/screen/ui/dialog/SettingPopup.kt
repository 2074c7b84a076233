/*
 * Builds a centered settings popup whose switch rows toggle the screenshot, hand-paint and camera
 * floating features, saving each choice to AppSettings and then closing itself. On creation it
 * binds the layout, seeds the switch states and gives five views one shared click handler that
 * dispatches by view id. Each feature action flips its switch, updates settings or starts or stops
 * the matching window or screen, and schedules dismissal 300 ms later. Outside code can push fresh
 * switch states in through the setter methods.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.binding.ScreenSettingsBinding
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.CameraXActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.manager.FloatShotBallWindowManager
import com.fenvaro.screen.ui.utils.getDimensionSafely
import com.fenvaro.screen.ui.view.FloatWindowManager2
import com.fenvaro.screen.ui.view.MyCameraXView
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.settings.AppSettings

class SettingPopup(ctx: Context) : CenterPopupView(ctx) {

    private lateinit var binding: ScreenSettingsBinding

    override fun getImplLayoutId() = R.layout.dialog_setting

    override fun onCreate() {
        super.onCreate()
        // 通过 bind 创建 ScreenSettingsBinding
        binding = ScreenSettingsBinding.bind(this.contentView)
        initSwitchStates()
        initViews()
        setWidgetListener(context)
    }

    fun initViews() {
    }

    fun initSwitchStates() {
        // The screenshot switch is seeded from isRepeatEnabled, and refreshScreenShotSwitch reads
        // the same flag to resync it later.
        binding.scScreenShot.isChecked = AppSettings.instance.isRepeatEnabled
        updateSwitchConstraints()
    }

    private fun setWidgetListener(context: Context) {
        // All five views share onViewClicked, so a new clickable row needs both an entry here and
        // a branch on its id there.
        listOf(
            binding.btnClose,
            binding.settingLayout,
            binding.screenShotLayout,
            binding.handPaintLayout,
            binding.layoutCamera
        ).forEach { it.setOnClickListener { view -> onViewClicked(context, view) } }
    }

    // 使用 onViewClicked 方法处理点击事件
    private fun onViewClicked(context: Context, view: View) {
        when (view.id) {
            R.id.btn_close -> dismissPopup(context)
            R.id.setting_layout -> onSettingClick(context)
            R.id.screen_shot_layout -> showScreenShot(context)
            R.id.hand_paint_layout -> showHandPaintBall(context)
            R.id.layout_camera -> openCamera(context.applicationContext)
        }
    }

    fun onSettingClick(context: Context) {
        MainActivity.start(context, 3) // the app's Setting tab
        dismissPopup(context)

    }

    fun showScreenShot(context: Context) {
        // The switch is toggled first, and its new state is what gets saved and broadcast.
        binding.scScreenShot.toggle()
        val isShotEnabled = binding.scScreenShot.isChecked
        // 更新 AppSettings
        AppSettings.instance.setScreenShotEnabled(isShotEnabled)
        // 发送广播
        context.sendBroadcast(Intent("com.fenvaro.screen.recorder2change_setting"))
        // When enabled, a second broadcast asks for the shot feature to open; when disabled, the
        // floating shot views are removed directly here.
        if (isShotEnabled) {
            context.sendBroadcast(Intent("com.fenvaro.screen.recorder2notify_screen_open_shot"))
        } else {
            FloatShotBallWindowManager.removeAllViews()
        }
        // 延迟关闭弹窗
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            dismissPopup(context)
        }
    }

    fun showHandPaintBall(context: Context) {
        // Here the current switch state picks the branch and is then set explicitly, so switch,
        // setting and float window change together.
        if (binding.scHandPaintValue.isChecked) {
            binding.scHandPaintValue.isChecked = false
            AppSettings.instance.setHandPaintEnabled(false)
            FloatWindowManager2.getInstance().close()
        } else {
            try {
                // If showing the window throws, the switch and setting are set back to false and
                // the exception is printed.
                binding.scHandPaintValue.isChecked = true
                AppSettings.instance.setHandPaintEnabled(true)
                if (!FloatWindowManager2.isShowing()) {
                    FloatWindowManager2.getInstance().show(context.applicationContext)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                binding.scHandPaintValue.isChecked = false
                AppSettings.instance.setHandPaintEnabled(false)
            }
        }
        // 延迟关闭弹窗
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            dismissPopup(context)
        }
    }

    fun openCamera(context: Context) {
        binding.scCamera.toggle()
        // The branch follows whether the floating camera view is showing, not the switch: if it
        // is, the camera is stopped, otherwise the camera activity is started.
        if (MyCameraXView.isFloatShowing()) {
            MyCameraXView.getInstanceOrCreate().stopCamera()
        } else {
            CameraXActivity.start(context)
        }
        // 延迟关闭弹窗
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            dismissPopup(context)
        }
    }

    fun setCameraChecked(isChecked: Boolean) {
        binding.scCamera.isChecked = isChecked
    }

    fun refreshScreenShotSwitch() {
        binding.scScreenShot.isChecked = AppSettings.instance.isRepeatEnabled
    }

    fun setHandPaintChecked(isChecked: Boolean) {
        binding.scHandPaintValue.isChecked = isChecked
        updateSwitchConstraints()
    }

    fun updateSwitchConstraints() {
        listOf(
            Triple(binding.scHandPaintValue, R.id.sc_hand_paint_Value, binding.handPaintLayout),
            Triple(binding.scCamera, R.id.sc_camera, binding.layoutCamera),
            Triple(binding.scScreenShot, R.id.sc_screen_shot, binding.screenShotLayout)
        ).forEach { (switch, switchId, layout) ->
            val constraintSet = ConstraintSet()
            constraintSet.clone(layout)
            // Checked uses setting_dialog_end and unchecked uses setting_dialog_off_end; toInt
            // truncates the pixel value, so 12.7 px becomes a 12 px margin.
            val horizontalBiasEnd = if (switch.isChecked) {
                getDimensionSafely(context, R.dimen.setting_dialog_end).toInt()
            } else {
                getDimensionSafely(context, R.dimen.setting_dialog_off_end).toInt()
            }
            // 设置对应开关的 END margin
            constraintSet.setMargin(switchId, ConstraintSet.END, horizontalBiasEnd)
            constraintSet.applyTo(layout)
        }
    }

    fun dismissPopup(context: Context) {
        dismiss()
    }
}
