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
        forEachPending(items, callback) { index, media ->
            val item = media as? VideoItem ?: return@forEachPending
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
            runItem(context, scope, item, index, format, 0f, started, callback, { cachePath ->
                MediaTransitionHelperTransitionVideoCmdExecListenerClosure2x1(scope, context, cachePath, relativePath, item, format)
            }) { cachePath, listener -> command(item, cachePath, listener) }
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
        forEachPending(items, callback) { index, media ->
            val item = media as? VideoItem ?: return@forEachPending
            runItem(context, scope, item, index, format, 0f, MediaTransitionHelperVideoToGifClosure2(callback, index, item), callback, { cachePath ->
                MediaTransitionHelperTransitionImageCmdExecListenerClosure2x1(scope, context, cachePath, relativePath, item, format)
            }) { cachePath, listener -> MediaTransitionHelperVideoToGifClosure3x1(item)(item, cachePath, listener) }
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
        forEachPending(items, callback) { index, item ->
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
            runItem(context, scope, item, index, format, 0f, started, callback, audioSaver(scope, context, relativePath, item, format)) { cachePath, listener ->
                command(item, cachePath, listener)
            }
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
        forEachPending(items, callback) { index, item ->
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
        val command: (MediaItem, String, CmdExecListener) -> Unit
        val started: suspend (CoroutineScope) -> Unit
        if (type == 2) {
            command = MediaTransitionHelperAudioConcatClosure3x1(parts, currentItem)
            started = MediaTransitionHelperAudioConcatClosure2(callback, currentItem)
        } else {
            command = MediaTransitionHelperAudioMergeClosure3x1(parts, currentItem)
            started = MediaTransitionHelperAudioMergeClosure2(callback, currentItem)
        }
        runItem(context, scope, currentItem, 0, format, 0.7f, started, callback, audioSaver(scope, context, relativePath, currentItem, format)) { cachePath, listener ->
            command(currentItem, cachePath, listener)
        }
        parts.forEach { File(it).delete() }
    }

    /** Audio clip of the item: range, fades, volume. */
    fun baseAudioClip(item: MediaItem, outputPath: String, listener: CmdExecListener) =
        cutToRange(item, outputPath, listener, ArgsCustomizer(MediaTransitionHelperBaseAudioClipClosure(item)))

    /** An audio item of a concat or mix list cut to its range, fades and volume. */
    fun executeLocalCommand(item: MediaItem, outputPath: String, listener: CmdExecListener) =
        cutToRange(item, outputPath, listener, null)

    private fun cutToRange(item: MediaItem, outputPath: String, listener: CmdExecListener, customizer: ArgsCustomizer?) {
        CommandTools.instance.cutAudio(
            item.fullPath, outputPath, listener, item.trimStart, item.endTime, item.rate,
            item.fadeIn, item.fadeOut, customizer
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

    /** Runs [block] on each item not cancelled, in order, until the callback says the job stopped. */
    private inline fun forEachPending(items: List<MediaItem>, callback: TranscodeCallback?, block: (Int, MediaItem) -> Unit) {
        for ((index, item) in items.withIndex()) {
            if (item.status == MediaStatus.CANCELED) continue
            if (callback?.isStopped() == true) return
            block(index, item)
        }
    }

    /**
     * One item's command: a new cache file of [format], [started] told on the main thread, the command
     * run into the cache file from [baseProgress] on, and the output saved by the saver made for it.
     */
    private suspend fun runItem(
        context: Context,
        scope: CoroutineScope,
        item: MediaItem,
        index: Int,
        format: String,
        baseProgress: Float,
        started: suspend (CoroutineScope) -> Unit,
        callback: TranscodeCallback?,
        saver: (cachePath: String) -> ((MediaItem?) -> Unit) -> Unit,
        command: (cachePath: String, listener: CmdExecListener) -> Unit,
    ) {
        val cachePath = cacheFile(context, format)
        withContext(Dispatchers.Main, started)
        initCommonTransition(scope, item, index, baseProgress, saver(cachePath), callback) { command(cachePath, it) }
    }

    private fun audioSaver(scope: CoroutineScope, context: Context, relativePath: String, item: MediaItem, format: String) =
        { cachePath: String -> MediaTransitionHelperTransitionAudioCmdExecListenerClosure2x1(scope, context, cachePath, relativePath, item, format) }

    private fun cacheFile(context: Context, format: String, suffix: String = ""): String =
        Config.getMediaCacheDir(context) + File.separator + System.nanoTime() + suffix + "." + format
}
