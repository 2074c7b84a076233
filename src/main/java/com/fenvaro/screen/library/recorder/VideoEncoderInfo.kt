package com.fenvaro.screen.library.recorder

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import app.settings.AppSettings

/** What the chosen H.264 encoder (setting videoCodec, else the first one the device has) can do. */
object VideoEncoderInfo {

    fun videoCapabilities(): MediaCodecInfo.VideoCapabilities? {
        val encoders = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { info ->
            info.isEncoder && info.supportedTypes.any { it.equals("video/avc", ignoreCase = true) }
        }
        val chosen = encoders.firstOrNull { it.name == AppSettings.videoEncoder } ?: encoders.firstOrNull()
        return chosen?.getCapabilitiesForType("video/avc")?.videoCapabilities
    }
}
