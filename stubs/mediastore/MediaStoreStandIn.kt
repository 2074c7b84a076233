// Stand-in for the device's media store (the "media" content provider, which Robolectric lacks):
// rows in SQLite, files on disk under the external storage folder. It serves the MediaStore uris
// content://media/<volume>/{video,audio,images}/media[/<id>] and .../file[/<id>] with the columns
// apps read (_id, _display_name, title, mime_type, relative_path, _data, duration, width, height,
// resolution, orientation, _size, date_added, date_modified, datetaken, is_pending, bucket_id,
// bucket_display_name, album_id), opens the files for reading and writing, renames and deletes
// them, hides pending rows from queries and, like the device's media scanner, reads duration and
// size of a file with ffprobe (system property ffprobe.path, default on PATH) once it is complete.
// Tests and the start register it: Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create("media").
package mediastore

import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

class MediaStoreStandIn : ContentProvider() {
    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        helper = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER, " +
                        "_display_name TEXT, title TEXT, mime_type TEXT, relative_path TEXT, _data TEXT, " +
                        "duration INTEGER DEFAULT 0, width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, " +
                        "resolution TEXT, orientation INTEGER DEFAULT 0, _size INTEGER DEFAULT 0, " +
                        "date_added INTEGER, date_modified INTEGER, datetaken INTEGER, " +
                        "is_pending INTEGER DEFAULT 0, bucket_id INTEGER, bucket_display_name TEXT, " +
                        "album_id INTEGER DEFAULT 0, artist TEXT, album TEXT, volume_name TEXT DEFAULT 'external_primary')"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return true
    }

    /** Adds a file already on disk as the media scanner would; returns its content uri. */
    fun scanFile(file: File, mimeType: String? = null): Uri {
        val mime = mimeType ?: mimeOf(file.name)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.absolutePath)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
        }
        return insert(collectionUri(typeOfMime(mime)), values)!!
    }

    override fun getType(uri: Uri): String? = query(uri, arrayOf(MediaStore.MediaColumns.MIME_TYPE), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?,
    ): Cursor? {
        val target = Target.of(uri) ?: return null
        val where = StringBuilder("is_pending=0")
        val args = ArrayList<String>()
        target.addWhere(where, args)
        if (!selection.isNullOrBlank()) where.append(" AND (").append(selection).append(')')
        selectionArgs?.let { args.addAll(it) }
        val cursor = helper.readableDatabase.query(
            "files", projection?.map { it }?.toTypedArray(), where.toString(), args.toTypedArray(),
            null, null, sortOrder
        )
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val target = Target.of(uri) ?: return null
        val v = ContentValues(values ?: ContentValues())
        val type = target.type ?: typeOfMime(v.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        v.put("media_type", type)
        // the device keeps folders as "A/B/"
        v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)?.let { v.put(MediaStore.MediaColumns.RELATIVE_PATH, it.trim('/') + "/") }
        val root = Environment.getExternalStorageDirectory()
        var data = v.getAsString(MediaStore.MediaColumns.DATA)
        var name = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        if (data == null) {
            val relative = (v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: defaultFolder(type)).trim('/')
            if (name == null) {
                val title = v.getAsString(MediaStore.MediaColumns.TITLE) ?: System.currentTimeMillis().toString()
                val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(v.getAsString(MediaStore.MediaColumns.MIME_TYPE))
                name = if (ext == null) title else "$title.$ext"
            }
            data = File(File(root, relative), name).absolutePath
        }
        val file = File(data)
        if (name == null) name = file.name
        v.put(MediaStore.MediaColumns.DATA, data)
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        if (!v.containsKey(MediaStore.MediaColumns.TITLE)) v.put(MediaStore.MediaColumns.TITLE, name.substringBeforeLast('.'))
        if (!v.containsKey(MediaStore.MediaColumns.MIME_TYPE)) v.put(MediaStore.MediaColumns.MIME_TYPE, mimeOf(name))
        val parent = file.parentFile
        if (!v.containsKey(MediaStore.MediaColumns.RELATIVE_PATH) && parent != null) {
            v.put(MediaStore.MediaColumns.RELATIVE_PATH, parent.relativeToOrSelf(root).path.trim('/') + "/")
        }
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent?.name)
        v.put(MediaStore.MediaColumns.BUCKET_ID, parent?.absolutePath?.lowercase()?.hashCode() ?: 0)
        val now = System.currentTimeMillis()
        if (!v.containsKey(MediaStore.MediaColumns.DATE_ADDED)) v.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000)
        if (!v.containsKey(MediaStore.MediaColumns.DATE_MODIFIED)) v.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000)
        if (!v.containsKey(MediaStore.MediaColumns.DATE_TAKEN)) v.put(MediaStore.MediaColumns.DATE_TAKEN, now)
        if (v.getAsInteger(MediaStore.MediaColumns.IS_PENDING) != 1 && file.isFile) scan(file, v)
        val id = helper.writableDatabase.insert("files", null, v)
        if (id < 0) return null
        notifyChange(type, id)
        return ContentUris.withAppendedId(collectionUri(type, uri.pathSegments.firstOrNull() ?: "external_primary"), id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val target = Target.of(uri) ?: return 0
        val where = StringBuilder("1=1")
        val args = ArrayList<String>()
        target.addWhere(where, args)
        if (!selection.isNullOrBlank()) where.append(" AND (").append(selection).append(')')
        selectionArgs?.let { args.addAll(it) }
        val db = helper.writableDatabase
        var count = 0
        db.query("files", arrayOf("_id", "_data", "media_type", "is_pending", "mime_type"), where.toString(), args.toTypedArray(), null, null, null)
            .use { c ->
                while (c.moveToNext()) {
                    val id = c.getLong(0)
                    var file = File(c.getString(1))
                    val v = ContentValues(values ?: ContentValues())
                    // A new name or folder moves the file, as the device's media store does; like it, a
                    // name without the extension of the row's type gets that extension ("trip" -> "trip.mp4")
                    val newName = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)?.let { withExtension(it, c.getString(4)) }
                    newName?.let { v.put(MediaStore.MediaColumns.DISPLAY_NAME, it) }
                    val newRelative = v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    if (!v.containsKey(MediaStore.MediaColumns.DATA) && (newName != null || newRelative != null)) {
                        val dir = if (newRelative != null) {
                            File(Environment.getExternalStorageDirectory(), newRelative.trim('/'))
                        } else file.parentFile
                        val moved = File(dir, newName ?: file.name)
                        if (moved != file) {
                            moved.parentFile?.mkdirs()
                            if (file.exists() && !file.renameTo(moved)) continue
                            file = moved
                        }
                        v.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                    } else if (v.containsKey(MediaStore.MediaColumns.DATA)) {
                        val moved = File(v.getAsString(MediaStore.MediaColumns.DATA))
                        if (moved != file && file.exists()) {
                            moved.parentFile?.mkdirs()
                            file.renameTo(moved)
                        }
                        file = moved
                        if (!v.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) v.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                    }
                    val pendingBefore = c.getInt(3) == 1
                    val pendingAfter = v.getAsInteger(MediaStore.MediaColumns.IS_PENDING)?.let { it == 1 } ?: pendingBefore
                    if (!pendingAfter && file.isFile) scan(file, v)
                    v.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
                    count += db.update("files", v, "_id=?", arrayOf(id.toString()))
                    notifyChange(c.getInt(2), id)
                }
            }
        return count
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val target = Target.of(uri) ?: return 0
        val where = StringBuilder("1=1")
        val args = ArrayList<String>()
        target.addWhere(where, args)
        if (!selection.isNullOrBlank()) where.append(" AND (").append(selection).append(')')
        selectionArgs?.let { args.addAll(it) }
        val db = helper.writableDatabase
        var count = 0
        db.query("files", arrayOf("_id", "_data", "media_type"), where.toString(), args.toTypedArray(), null, null, null)
            .use { c ->
                while (c.moveToNext()) {
                    c.getString(1)?.let { File(it).delete() }
                    count += db.delete("files", "_id=?", arrayOf(c.getLong(0).toString()))
                    notifyChange(c.getInt(2), c.getLong(0))
                }
            }
        return count
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val target = Target.of(uri) ?: throw FileNotFoundException(uri.toString())
        if (target.id == null) throw FileNotFoundException(uri.toString())
        val path = helper.readableDatabase.query(
            "files", arrayOf("_data"), "_id=?", arrayOf(target.id.toString()), null, null, null
        ).use { if (it.moveToFirst()) it.getString(0) else null } ?: throw FileNotFoundException(uri.toString())
        val file = File(path)
        if (mode.contains('w')) file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * MediaStore.createDeleteRequest / createWriteRequest / ...: the device answers with a pending
     * intent to its consent screen (a system screen here); consent() does what that screen does
     * when the user allows it.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (!method.startsWith("create_") || !method.endsWith("_request")) return super.call(method, arg, extras)
        val clip = extras?.getParcelable("clip_data", android.content.ClipData::class.java)
        val uris = ArrayList((0 until (clip?.itemCount ?: 0)).map { clip!!.getItemAt(it).uri })
        val screen = Intent(ACTION_CONSENT, Uri.parse("content://media/consent/${++requests}"))
            .putExtra("method", method).putParcelableArrayListExtra("uri_list", uris)
        return Bundle().apply {
            putParcelable("result", PendingIntent.getActivity(context, requests, screen, PendingIntent.FLAG_IMMUTABLE))
        }
    }

    private fun notifyChange(type: Int, id: Long) {
        val resolver: ContentResolver = context?.contentResolver ?: return
        val collection = collectionUri(type)
        resolver.notifyChange(ContentUris.withAppendedId(collection, id), null)
    }

    /** Size, and (ffprobe) duration, width, height and rotation of a complete file. */
    private fun scan(file: File, v: ContentValues) {
        v.put(MediaStore.MediaColumns.SIZE, file.length())
        val probe = probe(file) ?: return
        probe["duration"]?.toDoubleOrNull()?.let { v.put(MediaStore.MediaColumns.DURATION, (it * 1000).toLong()) }
        val w = probe["width"]?.toIntOrNull()
        val h = probe["height"]?.toIntOrNull()
        if (w != null && h != null && w > 0 && h > 0) {
            v.put(MediaStore.MediaColumns.WIDTH, w)
            v.put(MediaStore.MediaColumns.HEIGHT, h)
            v.put(MediaStore.Video.VideoColumns.RESOLUTION, "${w}x$h")
        }
        probe["rotate"]?.toIntOrNull()?.let { v.put(MediaStore.MediaColumns.ORIENTATION, (it + 360) % 360) }
    }

    private fun probe(file: File): Map<String, String>? = try {
        val p = ProcessBuilder(
            System.getProperty("ffprobe.path", "ffprobe"), "-v", "error",
            "-show_entries", "format=duration:stream=width,height:stream_tags=rotate",
            "-of", "default=nw=1", file.absolutePath
        ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        p.outputStream.close()
        val out = p.inputStream.bufferedReader().readLines()
        if (!p.waitFor(20, TimeUnit.SECONDS) || p.exitValue() != 0) null
        else out.mapNotNull { line ->
            val key = line.substringBefore('=').removePrefix("TAG:")
            val value = line.substringAfter('=', "")
            if (value.isEmpty() || value == "N/A") null else key to value
        }.toMap()
    } catch (e: Exception) {
        null
    }

    /** Which rows a uri names: its media type (null = any) and id. */
    private class Target(val type: Int?, val id: Long?) {
        fun addWhere(where: StringBuilder, args: MutableList<String>) {
            type?.let { where.append(" AND media_type=?"); args.add(it.toString()) }
            id?.let { where.append(" AND _id=?"); args.add(it.toString()) }
        }

        companion object {
            fun of(uri: Uri): Target? {
                if (uri.authority != MediaStore.AUTHORITY) return null
                val s = uri.pathSegments
                if (s.size < 2) return null
                return when (s[1]) {
                    "file" -> Target(null, s.getOrNull(2)?.toLongOrNull())
                    "video", "audio", "images" -> {
                        if (s.getOrNull(2) != "media") return null
                        Target(typeOf(s[1]), s.getOrNull(3)?.toLongOrNull())
                    }
                    else -> null
                }
            }
        }
    }

    companion object {
        const val ACTION_CONSENT = "mediastore.action.CONSENT"
        private var requests = 0

        /** The user allowed a consent screen of call(): a delete request deletes the rows and their files. */
        fun consent(context: android.content.Context, screen: Intent) {
            if (screen.action != ACTION_CONSENT || screen.getStringExtra("method") != "create_delete_request") return
            screen.getParcelableArrayListExtra("uri_list", Uri::class.java)?.forEach { context.contentResolver.delete(it, null, null) }
        }

        const val TYPE_IMAGE = 1
        const val TYPE_AUDIO = 2
        const val TYPE_VIDEO = 3

        private fun typeOf(segment: String) = when (segment) {
            "images" -> TYPE_IMAGE
            "audio" -> TYPE_AUDIO
            else -> TYPE_VIDEO
        }

        fun typeOfMime(mime: String?): Int = when {
            mime == null -> 0
            mime.startsWith("image/") -> TYPE_IMAGE
            mime.startsWith("audio/") || mime == "application/ogg" -> TYPE_AUDIO
            mime.startsWith("video/") -> TYPE_VIDEO
            else -> 0
        }

        private fun withExtension(name: String, mime: String?): String {
            val ext = mime?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: return name
            return if (mimeOf(name) == mime) name else "$name.$ext"
        }

        fun mimeOf(name: String): String =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.').lowercase())
                ?: "application/octet-stream"

        fun collectionUri(type: Int, volume: String = "external"): Uri = when (type) {
            TYPE_IMAGE -> MediaStore.Images.Media.getContentUri(volume)
            TYPE_AUDIO -> MediaStore.Audio.Media.getContentUri(volume)
            TYPE_VIDEO -> MediaStore.Video.Media.getContentUri(volume)
            else -> MediaStore.Files.getContentUri(volume)
        }

        private fun defaultFolder(type: Int) = when (type) {
            TYPE_IMAGE -> Environment.DIRECTORY_PICTURES
            TYPE_AUDIO -> Environment.DIRECTORY_MUSIC
            TYPE_VIDEO -> Environment.DIRECTORY_MOVIES
            else -> Environment.DIRECTORY_DOWNLOADS
        }
    }
}
