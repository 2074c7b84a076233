package com.fenvaro.screen.library.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.MediaScannerConnection
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.MediaStore

import app.settings.RecordFeatureFlags

import com.fenvaro.screen.library.R
import com.fenvaro.screen.library.recorder.RecorderManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Singleton that captures one screen frame through a MediaProjection and saves it as a JPEG. The
 * fields are shared between shoot, the projection callback and the coroutine in startShoot, and
 * each path that ends a capture sets them back to null.
 */
object Shooter {

    /**
     * Set by shoot and cleared either by the projection's onStop callback or by startShoot's
     * teardown while a recording is running.
     */
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Created with room for one image, so acquireLatestImage can only return the newest frame.
     */
    private var imageReader: ImageReader? = null
    private var projectionCallback: MediaProjection.Callback? = null

    /**
     * Picks the scoped-storage MediaStore path or a direct file write on the second external media
     * directory, recycles the bitmap on every path that gets past the try, and returns the
     * inserted row's Uri. That Uri may be null if both inserts failed.
     */
    private fun addBitmapToAlbum(context: Context, bitmap: Bitmap, fileName: String, showShoot: (Context, Uri?) -> Unit): Uri? {
        var insertUri: Uri? = null
        try {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val isUsedSdCard: Boolean = sp.getBoolean("is_used_sd_card", false)
            // The secondary card is used only when the preference is on and externalMediaDirs has
            // more than one entry, so index 1 in getSaveDirectory exists.
            val path = getSaveDirectory(context, isUsedSdCard && context.externalMediaDirs.size > 1).absolutePath + File.separator + fileName

            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

            // The scoped branch stores only a relative DCIM folder; the other branch writes the
            // absolute DATA path plus size and modification time.
            if (RecordFeatureFlags.isScopedStorageEnabled()
                && (!isUsedSdCard || context.externalMediaDirs.size == 1)
            ) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Screen Recorder/")
            } else {
                values.put(MediaStore.MediaColumns.DATA, path)
                values.put(MediaStore.Images.Media.WIDTH, bitmap.width)
                values.put(MediaStore.Images.Media.HEIGHT, bitmap.height)
                // DATE_MODIFIED is in seconds, so for example 12345 ms is stored as 12.
                values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
            }
            try {
                insertUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } catch (e: Exception) {
                // If the full insert throws, a second insert is tried with only the display name
                // and MIME type.
                insertUri = insertImageUri(context, fileName)
            }
            if (null != insertUri) {
                // On the card, the JPEG bytes go straight to the file path rather than through the
                // Uri; otherwise they are compressed at quality 100 into the Uri's stream.
                if (isUsedSdCard && context.externalMediaDirs.size != 1) {
                    writeBitmapToFile(path, bitmap)
                } else {
                    context.contentResolver.openOutputStream(insertUri)?.let { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.close()
                    }
                }
            }
            // The bitmap is unusable after this, so no caller may draw it once it has been saved.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            if (isUsedSdCard && context.externalMediaDirs.size != 1) {
                // The scanner callback does not run on the main thread. The row update and the
                // notifications are moved to Main, and they use the scanner's Uri, not insertUri.
                MediaScannerConnection.scanFile(context, arrayOf(path), null) { _, uri ->
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            context.contentResolver.update(uri, values, null, null)
                            showShoot.invoke(context, uri)
                            RecorderManager.notifyUriSaved(uri)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                // Without the card, showShoot and RecorderManager get insertUri at once, even when
                // it is null.
                showShoot.invoke(context, insertUri)
                RecorderManager.notifyUriSaved(insertUri)
            }
        } catch (e: Exception) {
            // On any failure the bitmap is still recycled, and whatever insertUri was obtained so
            // far is returned.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            e.printStackTrace()
        }
        return insertUri
    }

    /**
     * Fallback insert with only the minimal columns; it returns null instead of throwing.
     */
    private fun insertImageUri(context: Context, displayName: String): Uri? {
        var insertUri: Uri? = null
        try {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            insertUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return insertUri
    }

    /**
     * Without the card, this returns DCIM/Screen Recorder in public storage; with it, Screen
     * Recorder/Pictures under externalMediaDirs[1]. The result of mkdirs is not checked.
     */
    private fun getSaveDirectory(context: Context, useSdCard: Boolean): File {
        val folderName = "Screen Recorder"
        if (!useSdCard) {
            val fileFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName)
            if (!fileFolder.exists()) {
                fileFolder.mkdirs()
            }
            return fileFolder
        } else {
            val fileFolder = File(context.externalMediaDirs[1], folderName + File.separator + Environment.DIRECTORY_PICTURES)
            if (!fileFolder.exists()) {
                fileFolder.mkdirs()
            }
            return fileFolder
        }
    }

    /**
     * Each step catches its own exception. A failed open leaves fos null, which skips compress,
     * flush and close.
     */
    private fun writeBitmapToFile(path: String, bitmap: Bitmap) {
        val file = File(path)
        try {
            // Returns false when the file already exists; FileOutputStream then truncates it
            // anyway.
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        var fos: FileOutputStream?
        try {
            fos = FileOutputStream(file)
        } catch (e: Exception) {
            fos = null
            e.printStackTrace()
        }

        fos?.let { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

        try {
            fos?.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the projection, registers a stop callback and starts the capture. The captured bitmap
     * is saved under a timestamp name.
     */
    fun shoot(
        context: Context,
        mediaProjection: MediaProjection?,
        beforeShoot: () -> Unit,
        afterShoot: () -> Unit,
        showShoot: (Context, Uri?) -> Unit
    ) {
        this.mediaProjection = mediaProjection
        // The callback is registered before the virtual display exists. If the projection is
        // stopped from anywhere, the display and reader are released and the references are
        // dropped.
        projectionCallback = object : MediaProjection.Callback() {
            override fun onStop() {
                super.onStop()
                virtualDisplay?.setSurface(null)
                virtualDisplay?.release()
                virtualDisplay = null
                imageReader?.close()
                imageReader = null
                // Release the capture resources and drop the projection references
                this@Shooter.mediaProjection?.unregisterCallback(projectionCallback!!)
                projectionCallback = null
                this@Shooter.mediaProjection = null
            }
        }
        // With a null projection no callback is registered and no display is created. The capture
        // then finds no image, and only afterShoot runs.
        this.mediaProjection?.registerCallback(projectionCallback!!, Handler(Looper.getMainLooper()))

        startShoot(context, beforeShoot, afterShoot) { bitmap ->
            val fileName = SimpleDateFormat(
                context.resources.getString(R.string.data_pattern),
                Locale.US
            ).format(Date()) + ".jpg"

            addBitmapToAlbum(
                context,
                bitmap,
                fileName,
                showShoot
            )
        }

    }

    /**
     * Builds the reader and the mirroring display, waits, converts one frame to a bitmap, and then
     * either detaches from or stops the projection.
     */
    private fun startShoot(
        context: Context,
        beforeShootCallBack: () -> Unit,
        afterShootCallBack: () -> Unit,
        bitmapListener: (Bitmap) -> Unit
    ) {
        // RGBA_8888 pixels match the byte order that copyPixelsFromBuffer expects for an ARGB_8888
        // bitmap.
        imageReader = ImageReader.newInstance(
            RecordFeatureFlags.getScreenWidth(),
            RecordFeatureFlags.getScreenHeight(),
            PixelFormat.RGBA_8888,
            1
        )
        // Auto-mirrors the default display into the reader's surface at the device density.
        virtualDisplay = mediaProjection?.createVirtualDisplay(
            "nuts_screen_shoot",
            RecordFeatureFlags.getScreenWidth(),
            RecordFeatureFlags.getScreenHeight(),
            context.resources.displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            imageReader?.surface,
            null,
            null
        )

        // Runs before the delay, so any change it makes on screen has 800 ms to settle before the
        // frame is read.
        beforeShootCallBack.invoke()
        // Capture the latest frame after a short delay
        GlobalScope.launch(Dispatchers.Main) {
            delay(800)
            // Returns null if no frame arrived, which leaves bmp null.
            val image = imageReader?.acquireLatestImage()
            var bmp: Bitmap? = null
            try {
                image?.apply {
                    val width: Int = width
                    val height: Int = height
                    val planes = planes
                    val buffer = planes[0].buffer
                    //每个像素的间距
                    val pixelStride = planes[0].pixelStride
                    //总的间距
                    val rowStride = planes[0].rowStride
                    // Rows can be wider than the image. For example, width 1080, pixelStride 4 and
                    // rowStride 4352 give 32 bytes of padding, so an 1088-pixel-wide bitmap is
                    // filled and then cropped back to 1080.
                    val rowPadding = rowStride - pixelStride * width
                    //创建Bitmap
                    val bitmap = Bitmap.createBitmap(
                        width + rowPadding / pixelStride,
                        height,
                        Bitmap.Config.ARGB_8888
                    )
                    bitmap.copyPixelsFromBuffer(buffer)
                    // Crops away the padding columns into a new bitmap.
                    bmp = Bitmap.createBitmap(bitmap, 0, 0, width, height)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The image is closed and afterShoot runs whether or not the conversion succeeded.
                // Saving then runs on the Main dispatcher.
                image?.close()

                afterShootCallBack.invoke()
                bmp?.let { bitmapListener.invoke(it) }

                // If the user is recording, keep the recording projection token alive.
                if (RecorderManager.isRecording()) {
                    virtualDisplay?.setSurface(null)
                    virtualDisplay?.release()
                    virtualDisplay = null
                    imageReader?.close()
                    imageReader = null
                    projectionCallback?.let { mediaProjection?.unregisterCallback(it) }
                    projectionCallback = null
                    mediaProjection = null
                } else {
                    // Stopping triggers the registered onStop, which does the release on the main
                    // looper.
                    mediaProjection?.stop()
                }
            }
        }

    }

}
