package com.fenvaro.screen.recorder2

import android.opengl.GLES20
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowGLES20

/**
 * The phone's GPU: Robolectric's GLES20 compiles shaders and links programs, but its driver reports no
 * version; the phone's reports OpenGL ES 3.0 (CameraX's renderer, which draws the camera bubble's shape
 * and effect, reads it as it starts). One of the phone's shadows (robolectric.properties).
 */
@Implements(GLES20::class, isInAndroidSdk = false)
class PhoneGpu : ShadowGLES20() {
    companion object {
        @JvmStatic
        @Implementation
        fun glGetString(name: Int): String = if (name == GLES20.GL_VERSION) "OpenGL ES 3.0" else ""
    }
}
