package com.fenvaro.videotoolbase.transition

import android.content.Context
import args.ArgsCustomizer
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.MediaStatus
import com.fenvaro.videotoolbase.data.VideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import media.command.CmdExecListener
import media.command.CommandTools
import java.io.File

/** The listener of one item's command (progress, outcome, save to the media store). */
typealias InitCommonTransitionCmdExecListener = MediaTransitionHelperInitCommonTransitionCmdExecListenerClosure

/**
 * Runs a tool's job over its items: for each item the FFmpeg command of the tool (the closures
 * *Closure3x1) writes into the media cache folder, then the output is saved to the media store
 * under relativePath (the Transition*CmdExecListenerClosure2x1 savers), reporting to the callback.
 * Items run one after another; the job stops when the callback says so or its coroutine is cancelled
 * (which stops the running command).
 */
object MediaTransitionHelper {

    /** Lets an item stop its own running command (MediaItem.cancelTransition). */
    class ExecListenerAdapter(private val listener: CmdExecListener) {
        fun cancel() = CommandTools.instance.cancel(listener)
    }

    /** What the job reports, on the main thread. */
    interface TranscodeCallback {
        fun isStopped(): Boolean

        fun onItemStarted(index: Int, mediaItem: MediaItem)

        fun onItemProgress(index: Int, mediaItem: MediaItem, progress: Float)

        fun onItemCompleted(index: Int, mediaItem: MediaItem)

        fun onItemFailed(index: Int, mediaItem: MediaItem)

        fun onItemSaved(index: Int, originItem: MediaItem, savedItem: MediaItem)

        fun onItemWaiting(index: Int, mediaItem: MediaItem) {}
    }

    /** type: 0 clip, 1 compress, 2 crop, 3 speed, 4 rotate/flip, 6 reverse, 7 convert. */
    suspend fun summitMediasToVideo(
        context: Context,
        scope: CoroutineScope,
        items: List<MediaItem>,
        format: String,
        relativePath: String,
        type: Int,
        callback: TranscodeCallback?,
    ) {
        items.forEachIndexed { index, media ->
            val item = media as? VideoItem ?: return@forEachIndexed
            if (item.status == MediaStatus.CANCELED) return@forEachIndexed
            if (callback?.isStopped() == true) return
            val command: (VideoItem, String, CmdExecListener) -> Unit = when (type) {
                0 -> MediaTransitionHelperVideoClipClosure3x1(item)
                1 -> MediaTransitionHelperVideoCompressClosure3x1(item)
                2 -> MediaTransitionHelperVideoCropClosure3x1(item)
                3 -> MediaTransitionHelperVideoSpeedClosure3x1(item)
                4 -> MediaTransitionHelperVideoRotateClosure3x1(item)
                6 -> MediaTransitionHelperVideoReverseClosure3x1(item)
                else -> MediaTransitionHelperVideoTranscodeClosure3x1(item)
            }
            val started: suspend (CoroutineScope) -> Unit = when (type) {
                0 -> MediaTransitionHelperVideoClipClosure2(callback, index, item)
                1 -> MediaTransitionHelperVideoCompressClosure2(callback, index, item)
                2 -> MediaTransitionHelperVideoCropClosure2(callback, index, item)
                3 -> MediaTransitionHelperVideoSpeedClosure2(callback, index, item)
                4 -> MediaTransitionHelperVideoRotateClosure2(callback, index, item)
                6 -> MediaTransitionHelperVideoReverseClosure2(callback, index, item)
                else -> MediaTransitionHelperVideoTranscodeClosure2(callback, index, item)
            }
            val cachePath = cacheFile(context, format)
            withContext(Dispatchers.Main, started)
            initCommonTransition(
                scope, item, index, 0f,
                MediaTransitionHelperTransitionVideoCmdExecListenerClosure2x1(
                    scope, context, cachePath, relativePath, item, format
                ),
                callback,
            ) { command(item, cachePath, it) }
        }
    }

    /** Video to GIF (type 0). */
    suspend fun summitMediasToImage(
        context: Context,
        scope: CoroutineScope,
        items: List<MediaItem>,
        format: String,
        relativePath: String,
        type: Int,
        callback: TranscodeCallback?,
    ) {
        items.forEachIndexed { index, media ->
            val item = media as? VideoItem ?: return@forEachIndexed
            if (item.status == MediaStatus.CANCELED) return@forEachIndexed
            if (callback?.isStopped() == true) return
            val cachePath = cacheFile(context, format)
            withContext(Dispatchers.Main, MediaTransitionHelperVideoToGifClosure2(callback, index, item))
            initCommonTransition(
                scope, item, index, 0f,
                MediaTransitionHelperTransitionImageCmdExecListenerClosure2x1(
                    scope, context, cachePath, relativePath, item, format
                ),
                callback,
            ) { MediaTransitionHelperVideoToGifClosure3x1(item)(item, cachePath, it) }
        }
    }

    /** type 0: video to audio or audio format conversion (by the item's kind), 1: audio clip. */
    suspend fun summitMediasToAudio(
        context: Context,
        scope: CoroutineScope,
        items: List<MediaItem>,
        format: String,
        relativePath: String,
        type: Int,
        callback: TranscodeCallback?,
    ) {
        items.forEachIndexed { index, item ->
            if (item.status == MediaStatus.CANCELED) return@forEachIndexed
            if (callback?.isStopped() == true) return
            val command: (MediaItem, String, CmdExecListener) -> Unit
            val started: suspend (CoroutineScope) -> Unit
            when {
                type == 1 -> {
                    command = MediaTransitionHelperAudioClipClosure3x1
                    started = MediaTransitionHelperAudioClipClosure2(callback, index, item)
                }
                item.flag == 0 -> {
                    command = MediaTransitionHelperVideoToAudioClosure3x1(item)
                    started = MediaTransitionHelperVideoToAudioClosure2(callback, index, item)
                }
                else -> {
                    command = MediaTransitionHelperAudioToAudioClosure3x1(item)
                    started = MediaTransitionHelperAudioToAudioClosure2(callback, index, item)
                }
            }
            val cachePath = cacheFile(context, format)
            withContext(Dispatchers.Main, started)
            initCommonTransition(
                scope, item, index, 0f,
                MediaTransitionHelperTransitionAudioCmdExecListenerClosure2x1(
                    scope, context, cachePath, relativePath, item, format
                ),
                callback,
            ) { command(item, cachePath, it) }
        }
    }

    /**
     * Several items into one audio file (type 2 concat, 3 mix): each item is first cut or extracted
     * to a temporary audio file (70 % of the progress), then these are joined into [currentItem]'s
     * output, the one row shown.
     */
    suspend fun summitMediasToSingleAudio(
        context: Context,
        scope: CoroutineScope,
        items: List<MediaItem>,
        format: String,
        currentItem: MediaItem,
        relativePath: String,
        type: Int,
        callback: TranscodeCallback?,
    ) {
        withContext(
            Dispatchers.Main,
            MediaTransitionHelperSummitMediasToSingleAudioClosure2(callback, 0, currentItem)
        )
        val parts = ArrayList<String>()
        items.forEachIndexed { index, item ->
            if (item.status == MediaStatus.CANCELED) return@forEachIndexed
            if (callback?.isStopped() == true) return
            val partPath = cacheFile(context, format, "_$index")
            val ok = transCodeSubItem(
                scope, item,
                MediaTransitionHelperSummitMediasToSingleAudioClosure3x1(currentItem, index, items, callback),
                MediaTransitionHelperSummitMediasToSingleAudioClosure3x2(item, partPath),
            )
            if (ok) parts.add(partPath)
        }
        if (callback?.isStopped() == true) return
        if (parts.size < 2) {
            withContext(Dispatchers.Main) {
                currentItem.status = MediaStatus.FAILED
                callback?.onItemFailed(0, currentItem)
            }
            return
        }
        val cachePath = cacheFile(context, format)
        val command: (MediaItem, String, CmdExecListener) -> Unit
        if (type == 2) {
            command = MediaTransitionHelperAudioConcatClosure3x1(parts, currentItem)
            withContext(Dispatchers.Main, MediaTransitionHelperAudioConcatClosure2(callback, currentItem))
        } else {
            command = MediaTransitionHelperAudioMergeClosure3x1(parts, currentItem)
            withContext(Dispatchers.Main, MediaTransitionHelperAudioMergeClosure2(callback, currentItem))
        }
        initCommonTransition(
            scope, currentItem, 0, 0.7f,
            MediaTransitionHelperTransitionAudioCmdExecListenerClosure2x1(
                scope, context, cachePath, relativePath, currentItem, format
            ),
            callback,
        ) { command(currentItem, cachePath, it) }
        parts.forEach { File(it).delete() }
    }

    /** Audio clip of the item: range, fades, volume. */
    fun baseAudioClip(item: MediaItem, outputPath: String, listener: CmdExecListener) {
        CommandTools.instance.cutAudio(
            item.fullPath, outputPath, listener, item.trimStart, item.endTime, item.rate,
            item.fadeIn, item.fadeOut, ArgsCustomizer(MediaTransitionHelperBaseAudioClipClosure(item))
        )
    }

    /** An audio item of a concat or mix list cut to its range, fades and volume. */
    fun executeLocalCommand(item: MediaItem, outputPath: String, listener: CmdExecListener) {
        CommandTools.instance.cutAudio(
            item.fullPath, outputPath, listener, item.trimStart, item.endTime, item.rate,
            item.fadeIn, item.fadeOut, null
        )
    }

    /**
     * The waveform picture of an audio file (PNG at [output]); null when it can't be made.
     * An existing picture is reused; [savePngCallback] tells that a new one is being made.
     */
    suspend fun transitionVideo(
        context: Context,
        input: String,
        output: String,
        gain: String = "6",
        width: Int = 1920,
        height: Int = 320,
        color: String = "#FFFFFF",
        sampleRate: Int = 8000,
        savePngCallback: () -> Unit = {},
    ): String? {
        if (File(output).length() > 0) return output
        savePngCallback()
        val ok = simpleGetTranscodeFile(
            MediaTransitionHelperGetAudioWaveImgClosure2x1(input, output, gain, width, height, color, sampleRate)
        )
        return if (ok && File(output).length() > 0) output else null
    }

    private suspend fun simpleGetTranscodeFile(run: (CmdExecListener) -> Unit): Boolean =
        suspendCancellableCoroutine { cont ->
            val listener = SimpleTranscodeListener(cont)
            cont.invokeOnCancellation(MediaTransitionHelperSimpleGetTranscodeFileClosure2x1(listener))
            run(listener)
        }

    private suspend fun initCommonTransition(
        scope: CoroutineScope,
        item: MediaItem,
        index: Int,
        baseProgress: Float,
        saver: ((MediaItem?) -> Unit) -> Unit,
        callback: TranscodeCallback?,
        run: (CmdExecListener) -> Unit,
    ): Boolean = suspendCancellableCoroutine { cont ->
        val listener = InitCommonTransitionCmdExecListener(item, scope, cont, baseProgress, saver, callback, index)
        scope.launch(Dispatchers.Main, block = MediaTransitionHelperInitCommonTransitionClosure(item, listener, callback, index))
        cont.invokeOnCancellation(MediaTransitionHelperInitCommonTransitionClosure2(listener, scope, item))
        run(listener)
    }

    private suspend fun transCodeSubItem(
        scope: CoroutineScope,
        item: MediaItem,
        progress: (Float) -> Unit,
        run: (CmdExecListener) -> Unit,
    ): Boolean = suspendCancellableCoroutine { cont ->
        val listener = MediaTransitionHelperTransCodeSubItemCmdExecListenerClosure2x1(cont, scope, item, progress)
        scope.launch(Dispatchers.Main, block = MediaTransitionHelperTransCodeSubItemClosure2x1(item, listener))
        cont.invokeOnCancellation(MediaTransitionHelperTransCodeSubItemClosure2x2(listener, scope, item))
        run(listener)
    }

    private fun cacheFile(context: Context, format: String, suffix: String = ""): String =
        Config.getMediaCacheDir(context) + File.separator + System.nanoTime() + suffix + "." + format
}
