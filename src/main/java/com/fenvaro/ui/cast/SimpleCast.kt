/*
 * Starts casting of a local image or video file to a remote device. Both public methods pass their
 * file to gotoCastPage. That method checks the path, releases CastControlManager, stores the cast
 * type in CastRepository and builds the current MediaDataManager bean. If CastRepository already
 * holds a device, the matching controller activity opens at once. Otherwise SearchDeviceActivity
 * is launched through the ActivityResultHelper, and a controller opens only when that page returns
 * RESULT_OK. The type and bean sit in shared singletons, so they must be set before either
 * activity starts.
 */
package com.fenvaro.ui.cast

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fenvaro.cast_component.data.enums.CastType
import com.fenvaro.ui.cast.R
import com.fenvaro.ui.cast.manager.CastControlManager
import com.fenvaro.ui.cast.ui.activity.controller.ImageControllerActivity
import com.fenvaro.ui.cast.ui.activity.controller.MediaControllerActivity
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import app.media.ActivityResultHelper
import media.MediaDataManager
import app.cast.CastRepository

@SuppressLint("StaticFieldLeak")
object SimpleCast {
    /**
     * Cast local image file to remote device.
     *
     * @param activity Context used to start the Activity.
     * @param path Local path of the image file.
     * @param isDarkTheme Whether to force dark theme for the search page.
     * If null, theme will follow system settings.
     */
    fun castImage(
        activity: AppCompatActivity,
        registerActivityForResult: ActivityResultHelper,
        path: String,
        isDarkTheme: Boolean? = null
    ) {
        // The image path is non-null here, but it can still be empty, and gotoCastPage rejects an
        // empty path.
        gotoCastPage(
            activity = activity,
            activityLauncher = registerActivityForResult,
            type = CastType.IMAGE,
            path = path,
            isDarkTheme = isDarkTheme
        )
    }

    /**
     * Cast local video file to remote device.
     *
     * @param activity Context used to start the Activity.
     * @param videoPath Local path of the video file.
     * @param isDarkTheme Whether to force dark theme for video control page.
     * If null, theme will follow system settings.
     */
    fun castVideo(
        activity: AppCompatActivity,
        registerActivityForResult: ActivityResultHelper,
        videoPath: String?,
        isDarkTheme: Boolean? = null
    ) {
        // A null videoPath is accepted here and is turned away by the null-or-empty check in
        // gotoCastPage.
        gotoCastPage(
            activity = activity,
            activityLauncher = registerActivityForResult,
            type = CastType.VIDEO,
            path = videoPath,
            isDarkTheme = isDarkTheme
        )
    }

    private fun gotoCastPage(
        activity: AppCompatActivity,
        activityLauncher: ActivityResultHelper,
        type: CastType,
        path: String?,
        isDarkTheme: Boolean? = null
    ) {
        // The check comes before the release and the repository writes, so a null or empty path
        // only shows a toast and leaves any existing cast state untouched.
        if (path.isNullOrEmpty()) {
            Toast.makeText(
                activity,
                "Cast: The selected media file path is empty!",
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        // The previous control session is released before the new type and bean are stored, so the
        // controllers never see the old session mixed with the new media.
        CastControlManager.release(false)
        CastRepository.Companion.setCastType(type)
        // createBean may return null. In that case the block below does nothing: there is no toast
        // and no navigation, but the cast type set above stays in the repository.
        MediaDataManager.currentBean = MediaDataManager.createBean(activity, path)
        run {
            val hasMedia = MediaDataManager.currentBean != null
            if (hasMedia) {
                if (CastRepository.Companion.getDevice() != null) {
                    if (CastRepository.Companion.getCastType() == CastType.IMAGE) {
                        ImageControllerActivity.start(activity)
                    } else {
                        MediaControllerActivity.start(activity, isDarkTheme)
                    }
                } else {
                    // No device is known yet, so the user picks one first, and the controller
                    // opens from the result callback.
                    gotoSearchDevicePage(activity, activityLauncher, isDarkTheme)
                }
            }
        }
    }

    private fun gotoSearchDevicePage(
        activity: AppCompatActivity,
        activityLauncher: ActivityResultHelper,
        isDarkTheme: Boolean? = null
    ) {
        val intent = Intent(activity, SearchDeviceActivity::class.java)
        // The media data is explicitly kept, so the bean built in gotoCastPage survives the search
        // page.
        intent.putExtra("clear_media_data", false)
        // The extra is added only when a theme is forced. Without it, BaseActivity.isDarkTheme,
        // which reads this same key, falls back to the system night mode.
        if (isDarkTheme != null) {
            intent.putExtra("theme_dark", isDarkTheme)
        }
        activityLauncher.launch(
            intent,
            { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    run {
                        Toast.makeText(
                            activity,
                            R.string.cast2_screen_projection_connect_sucess,
                            Toast.LENGTH_SHORT
                        ).show()
                        // The type is read from the repository when the result arrives, not from
                        // the type argument of the original call.
                        if (CastRepository.Companion.getCastType() == CastType.IMAGE) {
                            ImageControllerActivity.start(activity)
                        } else {
                            // Only the media branch checks the bean again; the image branch opens
                            // its controller without this check.
                            if (MediaDataManager.currentBean != null) {
                                MediaControllerActivity.start(activity, isDarkTheme)
                            }
                        }
                    }
                }
            }
        )
    }
}
