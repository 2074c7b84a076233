package com.fenvaro.screen.library.recorder

import android.media.MediaCodecInfo

/**
 * Reads the AVC profile setting: "Default" (or anything unknown) leaves the choice to the encoder;
 * otherwise "<profile>" or "<profile>-<level>" named as in MediaCodecInfo.CodecProfileLevel,
 * e.g. "AVCProfileHigh-AVCLevel41".
 */
object CodecProfiles {

    fun toProfileLevel(name: String): MediaCodecInfo.CodecProfileLevel? {
        val parts = name.split("-")
        val profile = constant(parts[0]) ?: return null
        val level = parts.getOrNull(1)?.let { constant(it) ?: return null } ?: 0
        return MediaCodecInfo.CodecProfileLevel().also {
            it.profile = profile
            it.level = level
        }
    }

    private fun constant(name: String): Int? = try {
        MediaCodecInfo.CodecProfileLevel::class.java.getField(name.trim()).getInt(null)
    } catch (e: Exception) {
        null
    }
}
