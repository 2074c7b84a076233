package com.fenvaro.screen.library.recorder

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.MediaRecorder
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.Surface
import app.settings.AppSettings
import java.io.Serializable
import java.nio.ByteBuffer

/**
 * Records the screen into an MP4 file: an H.264 encoder takes the virtual display's frames through
 * its input surface, an AAC encoder takes the microphone or, when the audio setting is internal
 * sound (Android 10+), the projection's playback capture, and MediaMuxer writes both into the file
 * (the media-store file descriptor, or a path).
 *
 * continueRecording() starts it on its own thread and reports onStart(); pause() drops what is
 * encoded until resume() and shifts the later timestamps back, so the video has no gap; stop() ends
 * both streams, finishes the file and reports onError(null), or onError(cause) when it failed.
 */
class ScreenRecorder private constructor(
    @Transient private val video: VideoConfig,
    @Transient private val audio: AudioConfig?,
    @Transient private val display: VirtualDisplay?,
    @Transient private val fd: ParcelFileDescriptor?,
    private val path: String?,
    @Transient private val projection: MediaProjection
) : Serializable {

    /** Writes into a media-store file descriptor. */
    constructor(
        video: VideoConfig,
        audio: AudioConfig?,
        display: VirtualDisplay?,
        fd: ParcelFileDescriptor?,
        onSdCard: Boolean,
        projection: MediaProjection
    ) : this(video, audio, display, fd, null, projection)

    /** Writes into a file path (before Android 10, or on the SD card). */
    constructor(
        video: VideoConfig,
        audio: AudioConfig?,
        display: VirtualDisplay?,
        path: String,
        onSdCard: Boolean,
        projection: MediaProjection
    ) : this(video, audio, display, null, path, projection)

    interface Callback {
        fun onStart()

        /** The recording ended: null when the file is complete, else why it failed. */
        fun onError(error: Throwable?)

        fun onProgress(elapsedMillis: Long)
    }

    @Transient private var listener: Callback? = null
    @Transient private var worker: Thread? = null
    @Volatile private var stopRequested = false
    @Volatile private var paused = false
    @Volatile private var pauseStartUs = 0L
    @Volatile private var pausedUs = 0L
    @Volatile private var syncFrameWanted = false

    @Transient private var videoEncoder: MediaCodec? = null
    @Transient private var audioEncoder: MediaCodec? = null
    @Transient private var inputSurface: Surface? = null
    @Transient private var audioRecord: AudioRecord? = null
    @Transient private var muxer: MediaMuxer? = null
    private var videoTrack = -1
    private var audioTrack = -1
    private var muxerStarted = false
    @Transient private val lastPtsUs = LongArray(2) { -1L }
    @Transient private val pending = ArrayList<Pair<Int, Sample>>()
    private var audioStartUs = 0L
    private var audioFrames = 0L
    private var progressSecond = -1L

    private class Sample(val data: ByteBuffer, val info: MediaCodec.BufferInfo)

    fun setListener(callback: Callback) {
        listener = callback
    }

    /** Starts recording (once). */
    fun continueRecording() {
        if (worker != null) return
        worker = Thread({ run() }, "ScreenRecorder").also { it.start() }
    }

    fun pause() {
        if (!paused) {
            pauseStartUs = nowUs()
            paused = true
        }
    }

    fun resume() {
        if (paused) {
            pausedUs += nowUs() - pauseStartUs
            syncFrameWanted = true
            paused = false
        }
    }

    /** Ends the recording; the file is finished on the recorder's thread, then the listener is told. */
    fun stop() {
        stopRequested = true
        if (worker == null) {
            runCatching { fd?.close() }
            listener?.onError(IllegalStateException("recording never started"))
        }
    }

    private fun run() {
        var error: Throwable? = null
        try {
            prepare()
            listener?.onStart()
            record()
            finishStreams()
        } catch (t: Throwable) {
            error = t
        }
        error = release(error)
        listener?.onError(error)
    }

    private fun prepare() {
        muxer = if (fd != null) {
            MediaMuxer(fd.fileDescriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } else {
            MediaMuxer(requireNotNull(path), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        }
        videoEncoder = createCodec(video.codecName, video.mimeType).also {
            it.configure(video.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            inputSurface = it.createInputSurface()
            it.start()
        }
        display?.surface = inputSurface
        if (audio != null) {
            audioEncoder = createCodec(audio.codecName, audio.mimeType).also {
                it.configure(audio.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                it.start()
            }
            audioRecord = createAudioRecord(audio).also { it.startRecording() }
            audioStartUs = nowUs()
        }
    }

    private fun createCodec(name: String, mimeType: String): MediaCodec = try {
        MediaCodec.createByCodecName(name)
    } catch (e: Exception) {
        MediaCodec.createEncoderByType(mimeType)
    }

    private fun createAudioRecord(config: AudioConfig): AudioRecord {
        val minSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelMask, AudioFormat.ENCODING_PCM_16BIT)
        val format = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setSampleRate(config.sampleRate)
            .setChannelMask(config.channelMask)
            .build()
        val builder = AudioRecord.Builder()
            .setAudioFormat(format)
            .setBufferSizeInBytes(maxOf(minSize, 4096) * 2)
        if (Build.VERSION.SDK_INT >= 29 && AppSettings.sortOrder == 2) {
            builder.setAudioPlaybackCaptureConfig(
                AudioPlaybackCaptureConfiguration.Builder(projection)
                    .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                    .addMatchingUsage(AudioAttributes.USAGE_GAME)
                    .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                    .build()
            )
        } else {
            builder.setAudioSource(MediaRecorder.AudioSource.MIC)
        }
        val record = builder.build()
        check(record.state == AudioRecord.STATE_INITIALIZED) { "audio source unavailable" }
        return record
    }

    private fun record() {
        val video = videoEncoder!!
        while (!stopRequested) {
            if (syncFrameWanted) {
                syncFrameWanted = false
                video.setParameters(Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0) })
            }
            feedAudio(false)
            drain(video, VIDEO, if (audioEncoder == null) 10_000L else 0L)
            audioEncoder?.let { drain(it, AUDIO, 0L) }
            if (audioEncoder != null && audioTimeUs() > nowUs()) Thread.sleep(5)
        }
    }

    /** Reads the next chunk of sound into the audio encoder, keeping its clock with the wall clock. */
    private fun feedAudio(endOfStream: Boolean) {
        val encoder = audioEncoder ?: return
        val record = audioRecord ?: return
        if (!endOfStream && audioTimeUs() > nowUs()) return
        val index = encoder.dequeueInputBuffer(if (endOfStream) 10_000L else 0L)
        if (index < 0) return
        val buffer = encoder.getInputBuffer(index) ?: return
        buffer.clear()
        val read = if (endOfStream) 0 else record.read(buffer, buffer.remaining()).coerceAtLeast(0)
        val ptsUs = audioTimeUs()
        audioFrames += read / (2 * audio!!.channelCount)
        encoder.queueInputBuffer(index, 0, read, ptsUs, if (endOfStream) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
    }

    private fun audioTimeUs(): Long = audioStartUs + audioFrames * 1_000_000L / audio!!.sampleRate

    /** Ends both streams and writes what the encoders still hold, for at most a second. */
    private fun finishStreams() {
        val video = videoEncoder!!
        video.signalEndOfInputStream()
        feedAudio(true)
        var videoDone = false
        var audioDone = audioEncoder == null
        val deadline = nowUs() + 1_000_000L
        while ((!videoDone || !audioDone) && nowUs() < deadline) {
            if (!videoDone) videoDone = drain(video, VIDEO, 10_000L)
            if (!audioDone) audioDone = drain(audioEncoder!!, AUDIO, 10_000L)
        }
    }

    /** Moves the encoder's output into the muxer; true at the end of the stream. */
    private fun drain(encoder: MediaCodec, kind: Int, timeoutUs: Long): Boolean {
        val info = MediaCodec.BufferInfo()
        while (true) {
            val index = encoder.dequeueOutputBuffer(info, timeoutUs)
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) return false
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addTrack(kind, encoder.outputFormat)
            } else if (index >= 0) {
                val data = encoder.getOutputBuffer(index)
                if (data != null && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                    write(kind, data, info)
                }
                encoder.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return true
            }
        }
    }

    private fun addTrack(kind: Int, format: MediaFormat) {
        val muxer = muxer!!
        if (muxerStarted) return
        if (kind == VIDEO) videoTrack = muxer.addTrack(format) else audioTrack = muxer.addTrack(format)
        if (videoTrack >= 0 && (audioEncoder == null || audioTrack >= 0)) {
            muxer.start()
            muxerStarted = true
            pending.forEach { (k, sample) -> write(k, sample.data, sample.info) }
            pending.clear()
        }
    }

    private fun write(kind: Int, data: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (paused) return
        data.position(info.offset).limit(info.offset + info.size)
        if (!muxerStarted) {
            val copy = ByteBuffer.allocateDirect(info.size).put(data).also { it.flip() }
            val copyInfo = MediaCodec.BufferInfo().also { it.set(0, info.size, info.presentationTimeUs, info.flags) }
            pending.add(kind to Sample(copy, copyInfo))
            return
        }
        val ptsUs = maxOf(info.presentationTimeUs - pausedUs, lastPtsUs[kind] + 1)
        lastPtsUs[kind] = ptsUs
        val out = MediaCodec.BufferInfo().also { it.set(info.offset, info.size, ptsUs, info.flags) }
        muxer!!.writeSampleData(if (kind == VIDEO) videoTrack else audioTrack, data, out)
        if (kind == VIDEO) {
            val second = ptsUs / 1_000_000L
            if (second != progressSecond) {
                progressSecond = second
                listener?.onProgress(ptsUs / 1000L)
            }
        }
    }

    /** Frees the codecs, the sound source and the muxer; returns the first failure that spoils the file. */
    private fun release(cause: Throwable?): Throwable? {
        var error = cause
        runCatching { audioRecord?.stop() }
        runCatching { audioRecord?.release() }
        runCatching { audioEncoder?.stop() }
        runCatching { audioEncoder?.release() }
        runCatching { videoEncoder?.stop() }
        runCatching { videoEncoder?.release() }
        runCatching { display?.surface = null }
        runCatching { inputSurface?.release() }
        if (muxerStarted) {
            runCatching { muxer?.stop() }.onFailure { if (error == null) error = it }
        } else if (error == null) {
            error = IllegalStateException("nothing was recorded")
        }
        runCatching { muxer?.release() }
        runCatching { fd?.close() }
        return error
    }

    private fun nowUs(): Long = System.nanoTime() / 1000L

    private companion object {
        const val VIDEO = 0
        const val AUDIO = 1
    }
}
