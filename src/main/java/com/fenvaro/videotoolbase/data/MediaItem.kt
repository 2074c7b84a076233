/*
 * A serializable media entry built from a file path that holds trim, speed, volume and fade
 * settings along with processing status and progress. The path is split into name, title, folder
 * and extension once, at construction. fullPath rejoins the folder with the current fileName, so
 * rename changes it. Getters derive trimmed, preview and played lengths from trimStart, endTime
 * and duration; played and playable lengths pass through TimeFormatter, and the fades and display
 * texts are built from them. update and clone copy the editable state between instances, and a
 * companion exposes one shared single-thread dispatcher.
 */
package com.fenvaro.videotoolbase.data

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import androidx.core.math.MathUtils
import app.ui.joinPath
import app.util.Logger
import app.util.TimeFormatter
import com.fenvaro.videotoolbase.transition.MediaTransitionHelper.ExecListenerAdapter
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class MediaItem(
    pathData: String,
    inputMimeType: String,
    val uri: Uri,
    durationOrigin: Long,
    addDate: Long,
    val size: Long,
    val flag: Int
) : Serializable, Comparable<MediaItem> {
    val mimeType = inputMimeType
    var duration = durationOrigin
    val addTime = addDate
    /**
     * With no separator in pathData, the whole string becomes the file name; likewise title and
     * extension fall back to the whole fileName when it has no dot.
     */
    var fileName = pathData.substringAfterLast(File.separatorChar)
    var title = fileName.substringBeforeLast('.')
    val fullPath: String
        get() = folderPath.joinPath(fileName)
    /**
     * substringBeforeLast returns the whole pathData when it has no separator, so folderPath then
     * equals the input path.
     */
    val folderPath = pathData.substringBeforeLast(File.separatorChar)
    var label = title
    var index = 0
    val extension = fileName.substringAfterLast('.')
    var trimStart = 0L
    /**
     * Starts at the full duration, so a new item's trimmedLength equals its duration; later
     * changes to duration do not move it.
     */
    var endTime = duration
    var rate = 1f
    var volume = 0.2f
    var gain = 1f

    var fadeIn = 0f

    val fadeInAlpha: Float
        get() {
            // Example: fadeIn 2, fadeOut 2 and played 2 give 2*2*10/4 = 10, so 1.0; the toInt and
            // divide by 10 truncate to one decimal.
            val played = playedLength / 1000f
            return if (fadeIn <= 0f) 0f
            else if (played < fadeIn + fadeOut) {
                (played * fadeIn * 10 / (fadeIn + fadeOut)).toInt() / 10f
            } else fadeIn
        }

    var fadeOut = 0f

    val fadeOutAlpha: Float
        get() {
            val played = playedLength / 1000f
            return if (fadeOut <= 0f) 0f
            else if (played < fadeIn + fadeOut) {
                // Whatever of played is not taken by fadeInAlpha; with the numbers above, 2 - 1.0
                // = 1.0.
                played - fadeInAlpha
            } else fadeOut
        }

    // Short trims preview 1.5 s from the trim start, capped at the duration
    val previewEnd: Long
        get() = if (trimmedLength < 1500L) {
            (trimStart + 1000 + 500).let {
                // Example: trimStart 2000 and endTime 3000 give a trim of 1000, so the preview
                // ends at 3500, or at 3000 if duration is 3000.
                if (it > duration) duration else it
            }
        } else endTime

    // Same as previewEnd, but a long trim is previewed for at most 60 s
    val previewEndLimited: Long
        get() = if (trimmedLength < 1500L) {
            (trimStart + 1000 + 500).let {
                if (it > duration) duration else it
            }
        } else endTime.coerceAtMost(trimStart + 60000L)

    var status: MediaStatus = MediaStatus.INIT
    var progress = 0f

    val dateString: String
        get() = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(
            Date(
                addTime
            )
        )

    fun formattedSize(context: Context): String = Formatter.formatFileSize(context, size)

    /**
     * A trim whose endTime is below trimStart yields 0, never a negative length.
     */
    val trimmedLength: Long
        get() = MathUtils.clamp(endTime - trimStart, 0L, duration)

    /**
     * Only the title part changes; extension and folderPath stay, and fullPath follows the new
     * fileName because it is computed on read.
     */
    fun rename(title: String) {
        this.title = title
        this.label = title
        fileName = "$title.$extension"
    }

    val playedLength: Long
        get() = MathUtils.clamp(
            TimeFormatter.toHundredths(previewEnd) - TimeFormatter.toHundredths(trimStart),
            0L,
            TimeFormatter.toHundredths(duration)
        )

    val playableLength: Long
        get() = MathUtils.clamp(
            TimeFormatter.toHundredths(previewEndLimited) - TimeFormatter.toHundredths(trimStart),
            0L,
            TimeFormatter.toHundredths(duration)
        )

    val playableText: String
        get() = TimeFormatter.toDurationString(playableLength, true)

    val speedAdjustedText: String
        get() = TimeFormatter.toDurationString((playedLength / gain).toLong(), true)

    val playedText: String
        get() = TimeFormatter.toDurationString(playedLength, true)

    var transitionHelper: ExecListenerAdapter? = null

    fun cancelTransition() {
        transitionHelper?.cancel()
        // FAILED and FINISH are left as they are, so a finished or failed result is not replaced
        // by CANCELED.
        if (status != MediaStatus.FAILED && status != MediaStatus.FINISH) {
            status = MediaStatus.CANCELED
        }
    }

    /**
     * Copies the editable state only; the path, uri, mimeType, size, flag, fileName and title of
     * this item are kept.
     */
    open fun update(item: MediaItem) {
        Logger.i("MediaItem", "update : ${item.label}")
        label = item.label
        index = item.index
        duration = item.duration
        trimStart = item.trimStart
        endTime = item.endTime
        rate = item.rate
        volume = item.volume
        gain = item.gain
        fadeIn = item.fadeIn
        fadeOut = item.fadeOut
        progress = item.progress
        status = item.status
    }

    /**
     * fullPath covers fileName and folderPath, matching the separate fields hashed in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is MediaItem &&
                index == other.index &&
                uri == other.uri &&
                fullPath == other.fullPath &&
                mimeType == other.mimeType &&
                duration == other.duration &&
                addTime == other.addTime &&
                size == other.size &&
                flag == other.flag &&
                label == other.label &&
                trimStart == other.trimStart &&
                endTime == other.endTime &&
                rate == other.rate &&
                volume == other.volume &&
                gain == other.gain &&
                fadeIn == other.fadeIn &&
                fadeOut == other.fadeOut &&
                progress == other.progress &&
                status == other.status
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + uri.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + addTime.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + flag
        result = 31 * result + fileName.hashCode()
        result = 31 * result + folderPath.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + extension.hashCode()
        result = 31 * result + trimStart.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + rate.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + gain.hashCode()
        result = 31 * result + fadeIn.hashCode()
        result = 31 * result + fadeOut.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    open fun clone(): MediaItem {
        Logger.d("MediaItem", "clone : $uri")
        // Passing fullPath re-derives fileName, title and extension, so a renamed name carries
        // over; endTime is then overwritten, not left at duration.
        val item = MediaItem(
            fullPath, mimeType, uri, duration, addTime, size, flag
        )
        item.label = label
        item.index = index
        item.trimStart = trimStart
        item.endTime = endTime
        item.rate = rate
        item.volume = volume
        item.gain = gain
        item.fadeIn = fadeIn
        item.fadeOut = fadeOut
        item.progress = progress
        item.status = status
        return item
    }

    override fun compareTo(other: MediaItem): Int {
        // The difference is divided by 1000 before toInt, so items less than 1000 apart compare
        // equal; for example, 1500 against 1000 gives 0.
        return ((addTime - other.addTime) / 1000).toInt()
    }

    companion object {
        /**
         * Created on first access and shared by every instance.
         */
        val retrieverDispatcher: ExecutorCoroutineDispatcher by lazy {
            newSingleThreadContext("media_item_retriever")
        }
    }
}
