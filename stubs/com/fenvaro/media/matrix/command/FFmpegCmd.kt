// Stand-in for the maker's native FFmpeg wrapper (not served here): only the members this app calls.
// It hands each command line to the ffmpeg / ffprobe programs (Debian package `ffmpeg`); the paths
// come from the system properties ffmpeg.path / ffprobe.path, default: found on PATH.
package com.fenvaro.media.matrix.command

import media.command.CmdExecListener
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.IdentityHashMap
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

object FFmpegCmd {
    private val log = Logger.getLogger("FFmpegCmd")
    private val ffmpeg get() = System.getProperty("ffmpeg.path", "ffmpeg")
    private val ffprobe get() = System.getProperty("ffprobe.path", "ffprobe")

    private class Run(val process: Process) {
        @Volatile var cancelled = false
    }

    private val lock = Any()
    /** Running commands by listener (identity). */
    private val running = IdentityHashMap<Any, Run>()
    /** Listeners cancelled before their command started. */
    private val cancelledEarly: MutableSet<CmdExecListener> = Collections.newSetFromMap(WeakHashMap())

    /**
     * Runs [cmd] (cmd[0] = "ffmpeg") and blocks until it ends. Progress is out_time / [durationMs]
     * (only when durationMs > 0). Callbacks arrive on the calling thread.
     */
    fun exec(cmd: Array<String>, durationMs: Long, listener: CmdExecListener?) {
        val args = ArrayList<String>(cmd.size + 6)
        args += ffmpeg
        args += listOf("-nostdin", "-hide_banner", "-nostats", "-progress", "pipe:1")
        args += cmd.drop(1)
        val key: Any = listener ?: Any()
        val run: Run
        synchronized(lock) {
            if (listener != null && cancelledEarly.remove(listener)) {
                listener.onCancel()
                return
            }
            val process = try {
                ProcessBuilder(args).start()
            } catch (e: IOException) {
                log.log(Level.WARNING, "cannot start $ffmpeg", e)
                listener?.onFailure()
                return
            }
            run = Run(process)
            running[key] = run
        }
        val process = run.process
        process.outputStream.close()
        val errTail = ArrayDeque<String>()
        val errReader = Thread({
            try {
                process.errorStream.bufferedReader().forEachLine {
                    synchronized(errTail) {
                        errTail.addLast(it)
                        if (errTail.size > 30) errTail.removeFirst()
                    }
                }
            } catch (_: IOException) {
            }
        }, "ffmpeg-stderr")
        errReader.isDaemon = true
        errReader.start()
        var last = -1f
        try {
            process.inputStream.bufferedReader().forEachLine { line ->
                if (durationMs > 0 && listener != null && line.startsWith("out_time_us=")) {
                    val us = line.substringAfter('=').trim().toLongOrNull() ?: return@forEachLine
                    val p = (us / 1000f / durationMs).coerceIn(0f, 1f)
                    if (p >= last && !run.cancelled) {
                        last = p
                        listener.onProgress(p)
                    }
                }
            }
        } catch (_: IOException) {
            // stream closed by cancel
        }
        val exit = try {
            process.waitFor()
        } catch (e: InterruptedException) {
            process.destroyForcibly()
            Thread.currentThread().interrupt()
            -1
        }
        try {
            errReader.join(TimeUnit.SECONDS.toMillis(2))
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        synchronized(lock) { running.remove(key) }
        when {
            run.cancelled -> listener?.onCancel()
            exit == 0 -> listener?.onSuccess()
            else -> {
                val tail = synchronized(errTail) { errTail.joinToString("\n") }
                log.warning("ffmpeg exit $exit: ${cmd.joinToString(" ")}\n$tail")
                listener?.onFailure()
            }
        }
    }

    /** Stops the command run for [listener] at once; if it has not started yet, it will report onCancel when it does. */
    fun cancel(listener: CmdExecListener?) {
        listener ?: return
        synchronized(lock) {
            val run = running[listener]
            if (run == null) {
                cancelledEarly.add(listener)
            } else {
                run.cancelled = true
                run.process.destroyForcibly()
            }
        }
    }

    /** Duration of the media file in ms (ffprobe), 0 when unknown. */
    fun getMediaDuration(path: String?): Long {
        path ?: return 0L
        return try {
            val p = ProcessBuilder(
                ffprobe, "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", path
            ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            p.outputStream.close()
            val out = p.inputStream.bufferedReader().readText().trim()
            if (p.waitFor() != 0) 0L else ((out.toDoubleOrNull() ?: 0.0) * 1000).toLong()
        } catch (e: IOException) {
            0L
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            0L
        }
    }
}
