/*
 * Zero-argument callback that only calls openAppDetailsRequest250 on the setting fragment's
 * activity.
 */
package com.fenvaro.screen.ui.fragment

import kotlin.jvm.internal.Lambda
import com.fenvaro.screen.ui.utils.openAppDetailsRequest250

internal class SettingFragmentRecordAudioClosure1x1(private val fragment: SettingFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.mActivity.openAppDetailsRequest250()
    }
}
