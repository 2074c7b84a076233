/*
 * Queries the Android media store for the recorder's saved videos and images, keeps trashed items
 * apart from live ones, and deletes, renames and publishes those entries. Every list call first
 * reads all trash records once, then queries the internal Screen Recorder folder and, when a
 * second external media directory exists, the matching folder on it, appending both results into
 * one list. Selection strings come from private helpers that switch on
 * RecordFeatureFlags.isScopedStorage between RELATIVE_PATH and DATA matching. Writes go through
 * the content resolver, often as two updates that set IS_PENDING to 1 and then back to 0 along
 * with the new values.
 */
package com.fenvaro.screen.library.loader

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import com.fenvaro.screen.library.data.TrashDatabase
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.library.mode.VideoInfo
import java.io.File
import trash.TrashRecord
import app.settings.RecordFeatureFlags
import app.settings.RecordFeatureFlags.forEachRow

/**
 * All behaviour lives in the companion object, so callers use RecordVideoLoader.method() directly;
 * no instance state exists anywhere in the class.
 */
abstract class RecordVideoLoader {

    companion object {

        /**
         * Deletes the file behind a media store uri and its row, returning true when the file was
         * removed or, failing that, when the row alone was deleted; a null uri gives false at
         * once. The row is first queried with the video projection and, if that query throws, with
         * the image projection, so one method serves both kinds. A SecurityException from the
         * image query or the final row delete goes to the security callback and the result is
         * false; one thrown inside the inner try is only printed.
         */
        fun deleteMediaByUri(context: Context, uri: Uri?, security: (SecurityException) -> Unit): Boolean {
            var isSuccess = false
            try {
                if (uri == null) {
                    return false
                }
                var cursor: Cursor? = null
                cursor = try {
                    context.contentResolver?.query(uri, VideoInfo.EXTERNAL_PROJECTION_VIDEO, null, null, null)
                } catch (e: Exception) {
                    context.contentResolver?.query(uri, ImageInfo.getExternalProjection(), null, null, null)
                }
                cursor?.use {
                    if (it.count > 0) {
                        try {
                            if (it.moveToFirst()) {
                                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                                // The DATA column holds the absolute file path; a null value
                                // throws at the !! and is caught below, leaving isSuccess false so
                                // the fallback row delete still runs.
                                val path: String = it.getString(index)!!
                                if (path.isNotEmpty()) {
                                    val file = File(path)
                                    // Only an existing regular file is deleted; for a missing path
                                    // nothing is removed here and the row is left for the fallback
                                    // delete below.
                                    if (file.exists() && file.isFile) {
                                        isSuccess = file.delete()
                                        // The row is deleted whether or not file.delete()
                                        // succeeded, while the scanner broadcast is sent only when
                                        // the file really went away.
                                        context.contentResolver.delete(uri, null, null)
                                        if (isSuccess) {
                                            notifyMediaScanner(context, uri)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // the file itself could not be removed: try to drop the media store row alone
                if (!isSuccess && context.contentResolver.delete(uri, null, null) > 0) {
                    return true
                }
            } catch (e: SecurityException) {
                security.invoke(e)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isSuccess
        }

        /**
         * 获取外置SD卡的视频Selection语句
         */
        private fun getSDCardVideoSelection(context: Context?): Pair<String, Array<String>> {
            // Index 1 of externalMediaDirs is the second media directory; every caller checks that
            // the array has more than one entry before reaching this helper.
            val path = context?.externalMediaDirs?.get(1)
            val sdPath =
                "Screen Recorder" + File.separator + Environment.DIRECTORY_MOVIES
            val selection = MediaStore.Video.Media.DATA + " like ? "
            // The argument is wrapped in % on both sides so LIKE matches any DATA path containing
            // the folder; e.g. with a second directory <sd> the argument becomes %<sd>/Screen
            // Recorder/Movies%.
            val selectionArgs = arrayOf("%" + File(path, sdPath).absolutePath + "%")
            return Pair(selection, selectionArgs)
        }

        /**
         * 获取外置SD卡的图片Selection语句
         */
        private fun getSDCardImageSelection(context: Context?): Pair<String, Array<String>> {
            val path = context?.externalMediaDirs?.get(1)
            val sdPath =
                "Screen Recorder" + File.separator + Environment.DIRECTORY_PICTURES

            val selection = MediaStore.Images.Media.DATA + " like ? "
            // Same shape as the video selection but against the Pictures subfolder, giving
            // %<sd>/Screen Recorder/Pictures% for a second directory <sd>.
            val selectionArgs: Array<String> =
                arrayOf("%" + File(path, sdPath).absolutePath + "%")

            return Pair(selection, selectionArgs)
        }


        /**
         * Reads one ImageInfo for a uri; returns null when the uri is null, the query yields no
         * cursor or no rows, or reading fails before any row is read.
         */
        fun getImageByUri(context: Context, uri: Uri?): ImageInfo? {
            var info: ImageInfo? = null
            val isSDCard = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("is_used_sd_card", false)
            if (uri == null) {
                return null
            }
            // The external projection is used only when the is_used_sd_card preference is set and
            // a second media directory actually exists; in every other case the internal
            // projection is used.
            val projection = if (isSDCard && context.externalMediaDirs.size > 1) {
                ImageInfo.getExternalProjection()
            } else {
                ImageInfo.getInternalProjection()
            }
            context.contentResolver?.query(uri, projection, null, null, null)
                ?.use { cursor ->
                    try {
                        // Each row overwrites info, so if forEachRow visits more than one row, the
                        // last one read is returned.
                        cursor.forEachRow {
                            info = ImageInfo.fromCursor(context, cursor)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            return info
        }


        /**
         * Returns recorder images that are not trashed: internal-storage rows first, newest
         * modification first, followed by SD card rows in the same order. The trash records are
         * loaded once and shared by both queries, and the SD step appends into the very list the
         * internal step built rather than merging or re-sorting.
         */
        fun getImageList(context: Context): MutableList<ImageInfo> {
            val trashRecordList = TrashDatabase.getDatabase(context.applicationContext).getTrashDao().getAll()
            val imageList = getImageListFromCursor(context, trashRecordList)
            return getSDCardImageListFromCursor(context, trashRecordList, imageList)
        }

        private fun getImageListFromCursor(
            context: Context,
            trashRecordList: List<TrashRecord>,
        ): MutableList<ImageInfo> {
            // Queries the primary image collection with the path selection from getImageSelection
            // and keeps rows whose _ID is not a trash id and whose file still exists on disk; an
            // exception during iteration is printed and the rows gathered so far are returned.
            val imageList = ArrayList<ImageInfo>()
            val selectionData = getImageSelection()
            val selection = selectionData.first
            val selectionArgs: Array<String> = selectionData.second
            val imageSortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc"
            val cursor: Cursor? = context.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageInfo.getInternalProjection(),
                selection,
                selectionArgs,
                imageSortOrder
            )
            cursor?.use {
                try {
                    it.forEachRow {
                        val id = it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                        // Trash membership is a linear scan of trashRecordList for each row,
                        // comparing TrashRecord.id with the media store _ID.
                        val isTrashed = trashRecordList.any { element -> element.id == id }
                        if (!isTrashed) {
                            val videoInfo = ImageInfo.fromCursor(context, it)
                            val file = File(videoInfo.imagePath)
                            // Rows whose file was removed outside the media store are dropped
                            // here, so stale rows never reach the returned list.
                            if (file.exists()) {
                                imageList.add(videoInfo)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return imageList
        }


        /**
         * Appends SD card images to imageList and returns that same list; with a null context,
         * fewer than two media directories, or a folder that listFiles cannot read, imageList
         * comes back unchanged.
         */
        private fun getSDCardImageListFromCursor(
            context: Context?,
            trashRecordList: List<TrashRecord>,
            imageList: MutableList<ImageInfo>,
        ): MutableList<ImageInfo> {
            if (context != null) {
                val externalFilesDirs = context.externalMediaDirs
                if (externalFilesDirs != null && externalFilesDirs.size > 1) {
                    try {
                        val sdPath =
                            "Screen Recorder" + File.separator + Environment.DIRECTORY_PICTURES
                        // The folder checked is Screen Recorder/Pictures under the second media
                        // directory, the same path the selection below matches.
                        val file = File(externalFilesDirs[1], sdPath)
                        // The listing is used only as a guard: null means the folder is missing or
                        // unreadable, and then no query runs at all.
                        val fileList = file.listFiles()
                        if (fileList != null) {
                            val selectionData = getSDCardImageSelection(context)
                            val selection = selectionData.first
                            val selectionArgs: Array<String> = selectionData.second
                            val imageSortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc"
                            val cursor = context.contentResolver?.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                ImageInfo.getExternalProjection(),
                                selection,
                                selectionArgs,
                                imageSortOrder
                            )
                            cursor?.use {
                                try {
                                    it.forEachRow {
                                        val id =
                                            it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                                        val isTrashed =
                                            trashRecordList.any { element -> element.id == id }
                                        // Unlike the internal pass, SD rows are filtered only
                                        // against the trash ids; their files are not checked for
                                        // existence.
                                        if (!isTrashed) {
                                            val videoInfo = ImageInfo.fromCursor(context, it)
                                            imageList.add(videoInfo)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return imageList
        }


        /**
         * Video counterpart of the SD image step: when a second media directory exists and its
         * Screen Recorder/Movies folder can be listed, matching rows are appended to videoList
         * unless their _ID is trashed. Rows are ordered by _ID descending, not by modification
         * date as images are, and the same list object is returned.
         */
        private fun getSDCardVideoList(
            context: Context,
            trashRecordList: List<TrashRecord>,
            videoList: MutableList<VideoInfo>,
        ): MutableList<VideoInfo> {
            val externalFilesDirs = context.externalMediaDirs
            if (externalFilesDirs != null && externalFilesDirs.size > 1) {
                try {
                    val externalFilesDir1 = externalFilesDirs[1]
                    val sdPath =
                        "Screen Recorder" + File.separator + Environment.DIRECTORY_MOVIES
                    val file = File(externalFilesDir1, sdPath)
                    val fileList =
                        file.listFiles()
                    if (fileList != null) {
                        val selectionData = getSDCardVideoSelection(context)
                        val selection = selectionData.first
                        val selectionArgs: Array<String> = selectionData.second
                        val sortOrder = MediaStore.Video.Media._ID + " desc"
                        context.contentResolver?.query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            VideoInfo.EXTERNAL_PROJECTION_VIDEO,
                            selection,
                            selectionArgs,
                            sortOrder
                        )?.use { cursor ->
                            cursor.forEachRow(
                                RecordVideoLoaderCompanionGetSDCardVideoListClosure1x1(
                                    trashRecordList.map { it.id }.toMutableList(), context, videoList
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return videoList
        }

        /**
         * Mirror of getImageList that keeps only rows whose _ID is in the trash records, using the
         * same two queries. Internal rows still need their file to exist, SD rows do not. One try
         * covers both passes, so an exception in the internal pass also skips the SD pass and
         * returns what was collected.
         */
        fun getTrashImageList(context: Context): List<ImageInfo> {
            val list: MutableList<ImageInfo> = ArrayList()
            val selectionData = getImageSelection()
            val recycleImageSelection = selectionData.first
            val recycleImageSelectionArgs: Array<String> = selectionData.second
            val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc"
            val trashRecordList = TrashDatabase.getDatabase(context.applicationContext).getTrashDao().getAll()
            try {
                context.contentResolver?.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ImageInfo.getInternalProjection(),
                    recycleImageSelection,
                    recycleImageSelectionArgs,
                    sortOrder
                )?.use {
                    it.forEachRow {
                        val id = it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                        val isTrashed = trashRecordList.any { it.id == id }
                        if (isTrashed) {
                            val videoInfo = ImageInfo.fromCursor(context, it)
                            val file = File(videoInfo.imagePath)
                            if (file.exists()) {
                                list.add(videoInfo)
                            }
                        }
                    }

                }
                // The SD pass runs under the same guards as getSDCardImageListFromCursor: a second
                // media directory and a listable Screen Recorder/Pictures folder.
                val externalFilesDirs = context.externalMediaDirs
                if (externalFilesDirs != null && externalFilesDirs.size > 1) {
                    val sdPath =
                        "Screen Recorder" + File.separator + Environment.DIRECTORY_PICTURES
                    val file = File(externalFilesDirs[1], sdPath)
                    val fileList = file.listFiles()
                    if (fileList != null) {
                        val selectionData = getSDCardImageSelection(context)
                        val selection = selectionData.first
                        val selectionArgs: Array<String> = selectionData.second
                        val sortOrder2 = MediaStore.Images.Media.DATE_MODIFIED + " desc"
                        context.contentResolver?.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            ImageInfo.getExternalProjection(),
                            selection,
                            selectionArgs,
                            sortOrder2
                        )?.use {
                            it.forEachRow {
                                val id = it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                                val isTrashed = trashRecordList.any { it.id == id }
                                if (isTrashed) {
                                    val videoInfo = ImageInfo.fromCursor(context, it)
                                    list.add(videoInfo)
                                }
                            }

                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return list
        }

        /**
         * Collects trashed recorder videos, internal rows first and then SD rows, each ordered by
         * _ID descending. Neither pass checks that the file exists, and both share one try, so a
         * failure in the first pass skips the second and returns the partial list.
         */
        fun getTrashVideoList(context: Context): List<VideoInfo> {
            val list: MutableList<VideoInfo> = ArrayList()
            val selectionData = getVideoSelection()
            val recycleVideoSelection =
                selectionData.first
            val recycleVideoSelectionArgs: Array<String> =
                selectionData.second
            val selectionSortOrder = MediaStore.Video.Media._ID + " desc"
            val trashRecordList = TrashDatabase.getDatabase(context.applicationContext).getTrashDao().getAll()
            try {
                context.contentResolver?.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VideoInfo.INTERNAL_PROJECTION_VIDEO,
                    recycleVideoSelection, recycleVideoSelectionArgs, selectionSortOrder
                )?.use {
                    it.forEachRow {
                        val id =
                            it.getLong(it.getColumnIndex(MediaStore.Video.Media._ID))
                        val isTrashed = trashRecordList.any { it.id == id }
                        if (isTrashed) {
                            val videoInfo = VideoInfo.readFromCursor(it, context)
                            list.add(videoInfo)
                        }
                    }
                }
                val externalFilesDirs = context.externalMediaDirs
                if (externalFilesDirs != null && externalFilesDirs.size > 1) {
                    val sdPath =
                        "Screen Recorder" + File.separator + Environment.DIRECTORY_MOVIES
                    val file = File(externalFilesDirs[1], sdPath)
                    val fileList = file.listFiles()
                    if (fileList != null) {
                        val selectionData = getSDCardVideoSelection(context)
                        val selection = selectionData.first
                        val selectionArgs: Array<String> =
                            selectionData.second
                        val sortOrder2 = MediaStore.Video.Media._ID + " desc"
                        context.contentResolver?.query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            VideoInfo.EXTERNAL_PROJECTION_VIDEO, selection, selectionArgs,
                            sortOrder2
                        )?.use {
                            it.forEachRow {
                                val id =
                                    it.getLong(it.getColumnIndex(MediaStore.Video.Media._ID))
                                val isTrashed = trashRecordList.any { it.id == id }
                                if (isTrashed) {
                                    val videoInfo = VideoInfo.readFromCursor(it, context)
                                    list.add(videoInfo)
                                }
                            }

                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return list
        }

        /**
         * Video counterpart of getImageByUri: null for a null uri, no rows or an early read
         * failure, and EXTERNAL_PROJECTION_VIDEO is chosen only when the SD preference is set and
         * a second media directory exists.
         */
        fun getVideoByUri(context: Context, uri: Uri?): VideoInfo? {
            var videoInfo: VideoInfo? = null
            val isSDCard = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("is_used_sd_card", false)
            if (uri == null) {
                return null
            }
            val projection = if (isSDCard && context.externalMediaDirs.size > 1) {
                VideoInfo.EXTERNAL_PROJECTION_VIDEO
            } else {
                VideoInfo.INTERNAL_PROJECTION_VIDEO
            }
            context.contentResolver?.query(uri, projection, null, null, null)
                ?.use { cursor ->
                    try {
                        // As with images, each row overwrites videoInfo, so the last row visited
                        // is the one returned.
                        cursor.forEachRow {
                            videoInfo = VideoInfo.readFromCursor(cursor, context)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            return videoInfo
        }

        /**
         * loading video
         */
        fun getVideoList(context: Context): MutableList<VideoInfo> {
            // Trash ids are loaded once and passed to both the internal and the SD query; the SD
            // step appends to the list the internal step returned, giving internal videos then SD
            // videos, each by _ID descending.
            val trashRecordList = TrashDatabase.getDatabase(context.applicationContext).getTrashDao().getAll()

            val videoList = getVideoListFormCursor(context, trashRecordList)
            return getSDCardVideoList(context, trashRecordList, videoList)
        }

        /**
         * query internal video data list
         */
        private fun getVideoListFormCursor(
            context: Context,
            trashRecordList: List<TrashRecord>,
        ): MutableList<VideoInfo> {
            val videoList = ArrayList<VideoInfo>()
            val selectionData = getVideoSelection()
            val selection = selectionData.first
            val selectionArgs: Array<String> = selectionData.second
            // Ordering is by _ID descending rather than DATE_MODIFIED, so the video order follows
            // row ids, not file times.
            val sortOrder = MediaStore.Video.Media._ID + " desc"
            try {
                val cursor: Cursor? = context.contentResolver?.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoInfo.INTERNAL_PROJECTION_VIDEO,
                    selection,
                    selectionArgs,
                    sortOrder
                )
                cursor?.use {
                    // Trashed ids and the video being recorded are skipped; unlike internal images,
                    // the video's file is not checked for existence.
                    cursor.forEachRow(
                        RecordVideoLoaderCompanionGetVideoListFormCursorClosure(
                            trashRecordList.map { it.id }.toMutableList(), context, videoList
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return videoList
        }

        /**
         * Reports whether a recorded video is still present. With scoped storage it queries the
         * video's uri, first with the internal projection and then with the external one, and
         * returns true if either yields a row; without it, the file path is tested directly. Null
         * cursors or zero rows from both queries give false.
         */
        fun isVideoExists(context: Context, videoInfo: VideoInfo): Boolean {
            if (RecordFeatureFlags.isScopedStorage) {
                val cursor = context.contentResolver?.query(
                    videoInfo.videoUri,
                    VideoInfo.INTERNAL_PROJECTION_VIDEO,
                    null,
                    null,
                    null
                )
                cursor?.use {
                    if (it.count > 0) {
                        return true
                    }
                }
                val cursor2 = context.contentResolver?.query(
                    videoInfo.videoUri,
                    VideoInfo.EXTERNAL_PROJECTION_VIDEO,
                    null,
                    null,
                    null
                )
                cursor2?.use {
                    if (it.count > 0) {
                        return true
                    }
                }
            } else if (File(videoInfo.videoPath).exists()) {
                return true
            }
            return false
        }

        /**
         * get video store query selection
         */
        private fun getVideoSelection(): Pair<String, Array<String>> {
            var pair: Pair<String, Array<String>>
            // Scoped storage matches RELATIVE_PATH, a volume-relative folder path ending in a
            // slash, so Movies/Screen Recorder/% matches that folder and anything beneath it.
            if (RecordFeatureFlags.isScopedStorage) {
                pair = Pair<String, Array<String>>(
                    "${MediaStore.Video.Media.RELATIVE_PATH} like ? ",
                    arrayOf(Environment.DIRECTORY_MOVIES + "/Screen Recorder/%")
                )
            } else {
                // Without scoped storage the absolute DATA path is matched; e.g. with a public
                // Movies directory of /storage/emulated/0/Movies the argument becomes
                // %/storage/emulated/0/Movies/Screen Recorder%.
                pair = Pair<String, Array<String>>(
                    "${MediaStore.Video.Media.DATA} like ? ",
                    arrayOf(
                        "%" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath + File.separator + "Screen Recorder%"
                    )
                )
            }
            return pair
        }

        /**
         * get image store query selection
         */
        private fun getImageSelection(): Pair<String, Array<String>> {
            var pair: Pair<String, Array<String>>
            // Internal images live under DCIM, not Pictures, while the SD helpers use Pictures;
            // e.g. the scoped pattern here is DCIM/Screen Recorder/%.
            if (RecordFeatureFlags.isScopedStorage) {
                pair = Pair<String, Array<String>>(
                    "${MediaStore.Images.Media.RELATIVE_PATH} like ?",
                    arrayOf(Environment.DIRECTORY_DCIM + "/Screen Recorder/%")
                )
            } else {
                pair = Pair<String, Array<String>>(
                    "${MediaStore.Images.Media.DATA} like ? ",
                    arrayOf(
                        "%" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Screen Recorder%"
                    )
                )
            }
            return pair
        }

        /**
         * Marks a media item as trashed or restores it by inserting or deleting a TrashRecord
         * keyed by its media store _ID. mediaType 1 queries the uri as an image and 2 as a video;
         * any other value runs no query and changes nothing, as does a uri with no rows. isTrash
         * defaults to true, so a bare call moves the item to the trash; the media file itself is
         * not touched here.
         */
        fun updateTrashRecord(
            context: Context,
            uri: Uri,
            mediaType: Int,
            isTrash: Boolean = true
        ) {
            val trashRecordDao = TrashDatabase.getDatabase(context.applicationContext).getTrashDao()
            when (mediaType) {
                1 -> {
                    context.contentResolver?.query(uri, ImageInfo.getExternalProjection(), null, null, null)
                }
                2 -> {
                    context.contentResolver?.query(uri, VideoInfo.EXTERNAL_PROJECTION_VIDEO, null, null, null)
                }
                else -> null
            }?.use { cursor ->
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    // MediaStore.Video.Media._ID is the shared _id column name, so it also finds
                    // the id in image rows.
                    val idIndex: Int = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                    val id = cursor.getLong(idIndex)
                    val trashRecord = TrashRecord(id)
                    if (isTrash) {
                        trashRecordDao.insert(trashRecord)
                    } else {
                        trashRecordDao.delete(trashRecord)
                    }
                }
            }
        }

        /**
         * Renames a recorder image and updates srcImageInfo in place, returning whether the rename
         * took effect; a SecurityException goes to the callback and gives false, as does any other
         * exception. newImageName is a base name, and .jpg is added for the file name.
         */
        fun renameImage(
            context: Context,
            srcImageInfo: ImageInfo,
            newImageName: String,
            security: (SecurityException) -> Unit
        ): Boolean {
            return try {
                var result = false
                // Under scoped storage, images inside the public DCIM directory are renamed
                // through the media store alone, by changing DISPLAY_NAME, rather than by renaming
                // the file directly.
                if (RecordFeatureFlags.isScopedStorage
                    && srcImageInfo.imagePath.contains(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).absolutePath)
                ) {
                    val values = ContentValues()
                    // The row is first marked pending, then a second update clears IS_PENDING
                    // together with the new name; result reflects only that second update.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                    context.contentResolver.update(srcImageInfo.imageUri, values, null, null)
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, newImageName)
                    result = context.contentResolver.update(
                        srcImageInfo.imageUri,
                        values,
                        null,
                        null
                    ) > 0
                    if (result) {
                        // The in-memory name gets a .jpg suffix while the value written to
                        // DISPLAY_NAME has none; e.g. newImageName trip gives trip.jpg locally and
                        // a path of <parent>/trip.jpg.
                        srcImageInfo.disPlayName = "$newImageName.jpg"
                        val newImageParent = File(srcImageInfo.imagePath).parentFile
                        val newImageFile =
                            File(newImageParent, "$newImageName.jpg")
                        srcImageInfo.imagePath = newImageFile.path
                    }
                    return result
                }
                // Every other case renames the file itself within its own folder; a missing source
                // file leaves result false and the info unchanged.
                val oldImageFile = File(srcImageInfo.imagePath)
                val newImageParent = oldImageFile.parentFile
                val newImageFile =
                    File(newImageParent, "$newImageName.jpg")
                if (oldImageFile.exists()) {
                    result = oldImageFile.renameTo(newImageFile)
                    // On API levels up to Q, once renameTo succeeds, the row's TITLE and DATA are
                    // rewritten to the new path, and result becomes the outcome of that update.
                    if (result && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        val cv = ContentValues()
                        cv.put(MediaStore.Video.Media.TITLE, newImageName)
                        cv.put(MediaStore.MediaColumns.DATA, newImageFile.path)
                        result = context.contentResolver.update(
                            srcImageInfo.imageUri,
                            cv,
                            null,
                            null
                        ) > 0
                    }
                    if (result) {
                        // In this branch the display name is stored without the .jpg suffix,
                        // unlike the scoped branch.
                        srcImageInfo.disPlayName = newImageName
                        srcImageInfo.imagePath = newImageFile.path
                    }
                }
                result
            } catch (e: SecurityException) {
                security.invoke(e)
                false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Asks the media scanner, by broadcast, to rescan the given uri; deleteMediaByUri sends it
         * after a file is actually deleted so the scanner can update its record.
         */
        fun notifyMediaScanner(context: Context, uri: Uri) {
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setData(uri)
            context.sendBroadcast(scannerIntent)
        }

        /**
         * Finalises a recorded video row: a first update sets IS_PENDING to 1, a second clears it
         * to 0 while writing the display name and duration, and the return value is whether the
         * second update changed a row. Any exception, SecurityException included, is printed and
         * gives false.
         */
        fun publishVideo(context: Context, displayName: String, uri: Uri, duration: Long): Boolean {
            try {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
                context.contentResolver.update(uri, contentValues, null, null)
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                // Every occurrence of .vendor is removed from the name; e.g. clip.vendor.mp4
                // becomes clip.mp4.
                val disPlayName = displayName.replace(".vendor", "")
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, disPlayName)
                contentValues.put(MediaStore.MediaColumns.DURATION, duration)
                val update = context.contentResolver.update(uri, contentValues, null, null) > 0
                return update
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Writes duration, size and modification date for a recorded video and returns whether the
         * final update changed a row. Only with scoped storage does it also toggle IS_PENDING and
         * set the cleaned display name; otherwise one update carries just the three metadata
         * values.
         */
        fun publishVideoWithMetadata(
            context: Context,
            displayName: String,
            uri: Uri,
            duration: Long,
            size: Long,
            dateModified: Long
        ): Boolean {
            try {
                val contentValues = ContentValues()
                if (RecordFeatureFlags.isScopedStorage) {
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
                    context.contentResolver.update(uri, contentValues, null, null)
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    val disPlayName = displayName.replace(".vendor", "")
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, disPlayName)
                }
                contentValues.put(MediaStore.MediaColumns.DURATION, duration)
                contentValues.put(MediaStore.MediaColumns.SIZE, size)
                // MediaStore keeps DATE_MODIFIED in seconds since the epoch, so dateModified is
                // written in that unit as given.
                contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, dateModified)
                val update = context.contentResolver.update(uri, contentValues, null, null) > 0
                return update
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Video counterpart of renameImage: under scoped storage, paths inside the public Movies
         * directory are renamed via DISPLAY_NAME with the pending toggle; otherwise the file is
         * renamed to newVideoName.mp4 in its own folder. srcVideoInfo changes only when result is
         * true, and exceptions give false, with a SecurityException passed to the callback.
         */
        fun renameVideo(
            context: Context,
            srcVideoInfo: VideoInfo,
            newVideoName: String,
            security: (SecurityException) -> Unit
        ): Boolean {
            try {
                var result = false
                if (RecordFeatureFlags.isScopedStorage
                    && srcVideoInfo.videoPath.contains(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES).absolutePath)
                ) {
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                    context.contentResolver.update(srcVideoInfo.videoUri, values, null, null)
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, newVideoName)
                    result = context.contentResolver.update(
                        srcVideoInfo.videoUri,
                        values,
                        null,
                        null
                    ) > 0
                    if (result) {
                        // As with images, the stored DISPLAY_NAME lacks the .mp4 suffix that the
                        // in-memory name and path receive.
                        srcVideoInfo.displayName = "$newVideoName.mp4"
                        val newVideoParent = File(srcVideoInfo.videoPath).parentFile
                        val newVideoFile =
                            File(newVideoParent, "$newVideoName.mp4")
                        srcVideoInfo.videoPath = newVideoFile.path
                    }
                    return result
                }
                val oldVideoFile = File(srcVideoInfo.videoPath)
                val newVideoParent = oldVideoFile.parentFile
                val newVideoFile =
                    File(newVideoParent, "$newVideoName.mp4")
                if (oldVideoFile.exists()) {
                    result = oldVideoFile.renameTo(newVideoFile)
                    // Up to Q, after a successful renameTo, the reported result is that of the
                    // TITLE and DATA update; on later levels it is the result of renameTo alone.
                    if (result && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        val cv = ContentValues()
                        cv.put(MediaStore.Video.Media.TITLE, newVideoName)
                        cv.put(MediaStore.MediaColumns.DATA, newVideoFile.path)
                        result = context.contentResolver.update(
                            srcVideoInfo.videoUri,
                            cv,
                            null,
                            null
                        ) > 0
                    }
                    if (result) {
                        srcVideoInfo.displayName = newVideoName
                        srcVideoInfo.videoPath = newVideoFile.path
                    }
                }
                return result
            } catch (e: SecurityException) {
                security.invoke(e)
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

        }

    }
}
