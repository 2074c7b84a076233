package utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/** File path of a picked Uri (file, media store or documents Uri), or null when it has none. */
object UriUtils {
    fun getPath(context: Context, uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == "file") return uri.path
        if (uri.scheme != "content") return null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            val type = documentId.substringBefore(':')
            val id = documentId.substringAfter(':', "")
            return when (uri.authority) {
                "com.android.externalstorage.documents" ->
                    if (type.equals("primary", true)) "${Environment.getExternalStorageDirectory()}/$id" else null
                "com.android.providers.media.documents" -> {
                    val collection = when (type) {
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    id.toLongOrNull()?.let { dataColumn(context, ContentUris.withAppendedId(collection, it)) }
                }
                else -> dataColumn(context, uri)
            }
        }
        return dataColumn(context, uri)
    }

    @Suppress("DEPRECATION")
    private fun dataColumn(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }.getOrNull()
}
