package com.fenvaro.screen.recorder2

import android.content.Context
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSoundPool

/**
 * The phone's sound: a sound loaded from a resource is reported loaded, as the phone's player does
 * once it has read it, and every pool is kept so a test can ask what was played.
 * One of the phone's shadows (robolectric.properties).
 */
@Implements(SoundPool::class, isInAndroidSdk = false)
class PhoneSound : ShadowSoundPool() {
    @Implementation
    public override fun load(context: Context, resId: Int, priority: Int): Int {
        val id = super.load(context, resId, priority)
        pools.add(this)
        Handler(Looper.getMainLooper()).post { notifyResourceLoaded(resId, true) }
        return id
    }

    companion object {
        val pools = ArrayList<PhoneSound>()

        fun played(resId: Int): Boolean = pools.any { it.wasResourcePlayed(resId) }
    }
}
