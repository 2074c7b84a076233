package com.fenvaro.screen.library.recorder

import android.app.Activity
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.projection.IMediaProjection
import android.media.projection.IMediaProjectionCallback
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.view.Surface
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaCodec
import java.lang.reflect.Proxy

/**
 * The device's screen capture, played under Robolectric (which has no media projection): a granted
 * consent gives a MediaProjection whose virtual displays Robolectric's DisplayManager makes; stop()
 * reports onStop to the app as the system does.
 */
@Implements(MediaProjectionManager::class)
class ShadowProjectionManager {
    @Implementation
    fun getMediaProjection(resultCode: Int, data: Intent?): MediaProjection? {
        if (resultCode != Activity.RESULT_OK || data == null) return null
        var callback: IMediaProjectionCallback? = null
        val impl = Proxy.newProxyInstance(
            IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java)
        ) { _, method, args ->
            when (method.name) {
                "asBinder" -> Binder()
                "start", "registerCallback" -> { callback = args[0] as IMediaProjectionCallback; null }
                "stop" -> { callback?.onStop(); null }
                "canProjectAudio", "canProjectVideo", "isValid" -> true
                "applyVirtualDisplayFlags" -> args[0]
                "getTaskId" -> -1
                else -> null
            }
        } as IMediaProjection
        return MediaProjection(RuntimeEnvironment.getApplication(), impl)
    }
}

/**
 * An encoder whose input surface is the screen: Robolectric's codec copies input buffers to output,
 * so a surface-input encoder gets a small frame queued every 1/30 s while it is drained, and its
 * end-of-stream when the app signals it.
 */
@Implements(MediaCodec::class)
class ShadowScreenCodec : ShadowMediaCodec() {
    @RealObject
    private lateinit var codec: MediaCodec
    private var surfaceInput = false
    private var lastFrameUs = 0L

    @Implementation
    protected fun createInputSurface(): Surface? {
        surfaceInput = true
        return null
    }

    @Implementation
    protected fun signalEndOfInputStream() = feed(MediaCodec.BUFFER_FLAG_END_OF_STREAM)

    @Implementation
    override fun native_dequeueOutputBuffer(info: MediaCodec.BufferInfo, timeoutUs: Long): Int {
        val now = System.nanoTime() / 1000
        if (surfaceInput && now - lastFrameUs >= 33_000) {
            lastFrameUs = now
            feed(0)
        }
        return super.native_dequeueOutputBuffer(info, timeoutUs)
    }

    private fun feed(flags: Int) {
        val index = codec.dequeueInputBuffer(0)
        if (index < 0) return
        val frame = ByteArray(if (flags == 0) 64 else 0) { 1 }
        codec.getInputBuffer(index)!!.apply { clear(); put(frame) }
        codec.queueInputBuffer(index, 0, frame.size, System.nanoTime() / 1000, flags)
    }
}
