package app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** File and path helpers of the video tools: names, folders under the app cache, uri to path. */
object FileUtils {

    private const val ILLEGAL_CHARS = "\\/:*?\"<>|"

    /** A name that can be used for a file: not blank, at most 255 chars, no path or wildcard chars. */
    @JvmStatic
    fun isValidFileName(name: String?): Boolean {
        if (name.isNullOrBlank() || name.length > 255) return false
        return name.none { it in ILLEGAL_CHARS || it.code < 0x20 }
    }

    /**
     * The title, or title(1), title(2) ... when "dirPath/title.postfix" already exists.
     * Returns the name without the postfix.
     */
    @JvmStatic
    fun getAvailableFileName(dirPath: String, title: String, postfix: String): String {
        val suffix = if (postfix.isEmpty()) "" else ".$postfix"
        var name = title
        var index = 1
        while (File(dirPath, name + suffix).exists()) {
            name = "$title($index)"
            index++
        }
        return name
    }

    /** basePath/relativePath, created when missing. */
    @JvmStatic
    fun getDirectory(basePath: String, relativePath: String): File {
        val dir = File(basePath, relativePath)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** Renames dir/oldName to dir/newName; the new file, or null when the rename failed. */
    @JvmStatic
    fun renameFile(dir: String, oldName: String, newName: String): File? {
        val from = File(dir, oldName)
        val to = File(dir, newName)
        return if (from.exists() && !to.exists() && from.renameTo(to)) to else null
    }

    /** The app's cache folder (external when mounted, else internal). */
    @JvmStatic
    fun getAppCacheDirPath(context: Context): String =
        (context.externalCacheDir ?: context.cacheDir).absolutePath

    /** A named folder under the app's cache folder, created when missing; null if it can't be made. */
    @JvmStatic
    fun getCacheFolder(context: Context, name: String): File? {
        val dir = File(getAppCacheDirPath(context), name)
        if (!dir.exists()) dir.mkdirs()
        return if (dir.isDirectory) dir else null
    }

    /** Deletes a folder with everything in it. */
    @JvmStatic
    fun deleteFolder(folder: File): Boolean = !folder.exists() || folder.deleteRecursively()

    /** The file path of a file:// or MediaStore content:// uri (its DATA column), or null. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE, null -> uri.path
            ContentResolver.SCHEME_CONTENT -> try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                    ?.use { cursor ->
                        val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
                    }
            } catch (e: Exception) {
                null
            }
            else -> null
        }
    }

    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri?): String? = getPath(context, uri)
}
