package com.fenvaro.screen.library.recorder

import android.media.AudioFormat
import android.media.MediaFormat

/** Audio encoder settings of one recording (AAC profile as MediaCodecInfo.CodecProfileLevel.AACObject*). */
class AudioConfig(
    val codecName: String,
    val mimeType: String,
    val bitRate: Int,
    val sampleRate: Int,
    val channelCount: Int,
    val profile: Int
) {
    val channelMask: Int
        get() = if (channelCount == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO

    fun toFormat(): MediaFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount).apply {
        setInteger(MediaFormat.KEY_AAC_PROFILE, profile)
        setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
    }
}
