package com.fenvaro.screen.recorder2

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import mediastore.MediaStoreStandIn
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * The phone's media scanner: a file handed to scanFile is put in the phone's media store as the device's
 * scanner does (the row that already has that path, as the app inserted it, is refreshed; else a row is
 * added), then the listener hears the path and that row's uri. One of the phone's shadows (robolectric.properties).
 */
@Implements(MediaScannerConnection::class)
class PhoneMediaScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            val client = context.contentResolver.acquireContentProviderClient(MediaStore.AUTHORITY)
            val store = client?.localContentProvider as? MediaStoreStandIn
            client?.close()
            paths.forEachIndexed { i, path ->
                val uri: Uri? = store?.let {
                    val row = it.query(MediaStore.Files.getContentUri("external"), arrayOf("_id", "media_type"), "_data=?", arrayOf(path), null)
                        ?.use { c -> if (c.moveToFirst()) ContentUris.withAppendedId(MediaStoreStandIn.collectionUri(c.getInt(1)), c.getLong(0)) else null }
                    row?.also { uri -> it.update(uri, ContentValues(), null, null) }
                        ?: if (File(path).isFile) it.scanFile(File(path), mimeTypes?.getOrNull(i)) else null
                }
                Handler(Looper.getMainLooper()).post { callback?.onScanCompleted(path, uri) }
            }
        }
    }
}
