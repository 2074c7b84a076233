package validation

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat

/**
 * Checks recorder settings against the device's AVC encoder: bit rate (kbps), frame rate and
 * resolution ("W×H"). refresh() reads the encoder capabilities once at start; without an AVC
 * encoder (or before refresh) nothing can be checked and every value counts as valid.
 */
object ValueValidator {

    @JvmField
    val instance: ValueValidator = this

    private var capabilities: MediaCodecInfo.VideoCapabilities? = null

    @JvmStatic
    fun refresh() {
        capabilities = try {
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                .filter { it.isEncoder && it.supportedTypes.any { type -> type.equals(MediaFormat.MIMETYPE_VIDEO_AVC, true) } }
                .firstNotNullOfOrNull { it.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).videoCapabilities }
        } catch (e: Exception) {
            null
        }
    }

    /** Bit rate in kbps as listed in the settings. */
    @JvmStatic
    fun isValidBitRate(bitrate: String): Boolean {
        val kbps = bitrate.trim().toIntOrNull() ?: return false
        val caps = capabilities ?: return kbps > 0
        return caps.bitrateRange.contains(kbps * 1000)
    }

    @JvmStatic
    fun isValidFrameRate(frameRate: String): Boolean {
        val fps = frameRate.trim().toIntOrNull() ?: return false
        val caps = capabilities ?: return fps > 0
        return caps.supportedFrameRates.contains(fps)
    }

    /** "W×H" (also "WxH"); valid when the encoder takes it in either orientation. */
    @JvmStatic
    fun isValidResolution(resolution: String): Boolean {
        val parts = resolution.split('×', 'x', 'X').map { it.trim() }
        if (parts.size != 2) return false
        val width = parts[0].toIntOrNull() ?: return false
        val height = parts[1].toIntOrNull() ?: return false
        if (width <= 0 || height <= 0) return false
        val caps = capabilities ?: return true
        return caps.isSizeSupported(width, height) || caps.isSizeSupported(height, width)
    }
}
