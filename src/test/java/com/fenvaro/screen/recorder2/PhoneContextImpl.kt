package com.fenvaro.screen.recorder2

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowContextImpl

/**
 * The system's part in bindService: Robolectric connects a bound service with no binder; the phone
 * creates the program's own service (once, as the system does) and hands its onBind() binder over.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class PhoneContextImpl : ShadowContextImpl() {
    @Implementation
    override fun bindService(intent: Intent, conn: ServiceConnection, flags: Int): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val name = intent.component?.className
            ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name
        val cls = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (cls == null || !Service::class.java.isAssignableFrom(cls)) return super.bindService(intent, conn, flags)
        @Suppress("UNCHECKED_CAST")
        if (createdIn !== app) created.clear().also { createdIn = app }
        val service = Phone.current?.takeIf { it.app === app }?.service(cls as Class<out Service>, intent)
            ?: created.getOrPut(cls.name) { Robolectric.buildService(cls as Class<out Service>, intent).create().get() }
        val binder = service.onBind(intent)
        Handler(Looper.getMainLooper()).post { conn.onServiceConnected(ComponentName(app, cls), binder) }
        return true
    }

    companion object {
        /** Services bound without a Phone (tests that start one screen): one each, as the system keeps. */
        val created = HashMap<String, Service>()
        private var createdIn: Any? = null

        @Resetter
        @JvmStatic
        fun forgetServices() = created.clear()
    }
}
