package com.fenvaro.screen.ui.fragment

import kotlin.jvm.internal.Lambda
import permission.AudioPermissionHelper

internal class SettingFragmentRecordAudioClosure1x1(private val fragment: SettingFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AudioPermissionHelper.openSettings(fragment.mActivity)
    }
}
