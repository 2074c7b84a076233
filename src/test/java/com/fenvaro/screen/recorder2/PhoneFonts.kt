package com.fenvaro.screen.recorder2

import android.graphics.Typeface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNativeTypeface
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static

/**
 * The phone's /system/fonts: the host has none, so a font file asked for there is read from the
 * phone's fonts that Robolectric's native graphics unpacked (robolectric.nativeruntime.fontdir).
 * One of the phone's shadows (robolectric.properties, whose graphics are NATIVE).
 */
@Implements(Typeface::class, minSdk = 26, isInAndroidSdk = false, callNativeMethodsByDefault = true)
class PhoneFonts : ShadowNativeTypeface() {
    companion object {
        @JvmStatic
        @Implementation
        fun createFromFile(path: String?): Typeface {
            val dir = System.getProperty("robolectric.nativeruntime.fontdir")
            val onPhone = if (path != null && dir != null && path.startsWith("/system/fonts/")) dir + path.removePrefix("/system/fonts/") else path
            return reflector(TypefaceReflector::class.java).createFromFile(onPhone)
        }
    }

    @ForType(Typeface::class)
    interface TypefaceReflector {
        @Static
        @Direct
        fun createFromFile(path: String?): Typeface
    }
}
