package com.fenvaro.screen.library.recorder

import android.media.MediaCodecInfo
import android.media.MediaFormat

/** Video encoder settings of one recording. */
class VideoConfig(
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val frameRate: Int,
    val iFrameInterval: Int,
    val codecName: String,
    val mimeType: String,
    val profileLevel: MediaCodecInfo.CodecProfileLevel?
) {
    fun toFormat(): MediaFormat = MediaFormat.createVideoFormat(mimeType, width, height).apply {
        setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
        setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval)
        profileLevel?.let {
            setInteger(MediaFormat.KEY_PROFILE, it.profile)
            setInteger(MediaFormat.KEY_LEVEL, it.level)
        }
    }
}
