/*
 * Holds shared media-conversion settings. These cover the input and output formats, the app
 * folders under DCIM, Music and Movies, the cache directories, and the storage permissions to
 * request on each Android version. Values that come from VideoProviderFactory are read once, when
 * the object is first used. The folder paths are getters that join the current external storage
 * root to relative paths fixed at that time. resolveOutputFormat maps a requested format onto an
 * allowed one, with a default for each conversion type.
 */
package com.fenvaro.videotoolbase

import android.Manifest
import android.content.Context
import android.os.Environment
import app.util.FileUtils
import app.util.Logger
import app.util.VersionUtils
import video.VideoProviderFactory
import java.io.File

object Config {

    /**
     * When set, this list replaces supportedVideoFormats as the video output list; setting it to
     * null restores the default.
     */
    var customOutputFormats: List<String>? = null

    // 返回支持的输入格式部分输入格式
    val supportedVideoFormats = listOf("mp4", "avi", "3gp", "mov", "flv", "m4v", "mkv")

    // 未配置时默认为 true
    val isAllowed = VideoProviderFactory.createProvider()?.video?.isPaused ?: true

    // 音视频转换支持的音频输出格式
    val audioOutputFormatsList by lazy {
        listOf("mp3", "aac", "wav", "ogg")
    }

    // 音视频转换支持的图片输出格式
    val imgOutputFormatsList by lazy {
        listOf("gif")
    }

    // 缩略图的大小
    val thumbSizeValue = if (VersionUtils.isAtLeast(28)) 480 else 320

    // 项目名称
    private val appFolderName =
        VideoProviderFactory.createProvider()?.video?.coverUrl ?: "CoMedia"

    /**
     * Each provider-backed value calls createProvider separately during initialization. The value
     * is null when there is no provider, no video, or no url or title.
     */
    val projectNameValue = VideoProviderFactory.createProvider()?.video?.url

    val channelName = VideoProviderFactory.createProvider()?.video?.title

    // app存储权限
    val storagePermissions = when {
        // Version checks run newest first, so Android 13 and later match the first branch before
        // the Android 11 check is reached.
        VersionUtils.isAndroid13OrLater() -> {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        }

        VersionUtils.isAndroid11OrLater() -> {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        else -> {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    // app存储音频权限
    val audioPermissions = when {
        VersionUtils.isAndroid13OrLater() -> {
            arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO
            )
        }
        VersionUtils.isAndroid11OrLater() -> {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        else -> {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    // 图片相对路径
    val imageRelativePathValue = "DCIM/$appFolderName"

    // 图片存储位置
    val imageFolderPath: String
        get() = "$externalStoragePath/$imageRelativePathValue"

    // 音樂相对路径
    val musicRelativePathValue = "Music/$appFolderName"

    // 音樂存储位置
    val musicFolderPath: String
        get() = "$externalStoragePath/$musicRelativePathValue"

    // 电影和视频相对路径
    val movieRelativePathValue = "Movies/$appFolderName"

    /**
     * For example, with no provider coverUrl this resolves to the external storage root followed
     * by Movies/CoMedia.
     */
    val movieFolderPath: String
        get() = "$externalStoragePath/$movieRelativePathValue"

    /**
     * 格式化返回音视频存储不同类型的格式
     */
    fun resolveOutputFormat(rawt: String, convertType: Int): String {
        // Type 0 checks outputFormats, type 2 checks the image list, and any other type checks the
        // audio list. For example, ("wav", 1) keeps wav, ("webm", 0) gives mp4 unless
        // customOutputFormats contains webm, and ("png", 2) gives gif.
        return when (convertType) {
            0 -> {
                if (outputFormats.contains(rawt))
                    rawt else "mp4"
            }
            2 -> {
                if (imgOutputFormatsList.contains(rawt))
                    rawt else "gif"
            }
            else -> {
                if (audioOutputFormatsList.contains(rawt))
                    rawt else "mp3"
            }
        }
    }

    // 输出视频格式
    val outputFormats: List<String>
        get() {
            // Copying the mutable property into a local lets the null check smart-cast it.
            val customFormats = customOutputFormats
            return if (customFormats == null) supportedVideoFormats else customFormats
        }

    /**
     * Falls back to the app cache root when getCacheFolder returns null.
     */
    fun getMediaCacheDir(context: Context): String {
        return FileUtils.getCacheFolder(context, "CoMediaCache")?.absolutePath
            ?: FileUtils.getAppCacheDirPath(context)
    }

    fun deleteCacheFolder(context: Context) {
        val mediaCacheDir =
            File(FileUtils.getAppCacheDirPath(context), "CoMediaCache")
        // Exceptions from deleting the folder are logged here rather than passed on to the caller.
        try {
            FileUtils.deleteFolder(mediaCacheDir)
            Logger.info("Config", " deleteFolder success")
        } catch (e: Exception) {
            Logger.error("Config", " Exception ", e)
        }
    }

    /**
     * Uses the same fallback as getMediaCacheDir, for the CoThumbCache folder.
     */
    fun getThumbCacheDir(context: Context): String {
        return FileUtils.getCacheFolder(context, "CoThumbCache")?.absolutePath
            ?: FileUtils.getAppCacheDirPath(context)
    }

    // 拿到系统的外部存储
    val externalStoragePath: String
        get() = Environment.getExternalStorageDirectory().absolutePath

}
