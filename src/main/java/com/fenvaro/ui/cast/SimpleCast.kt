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
import launcher.ActivityLauncher
import media.CastMediaHolder
import app.cast.CastRepository
import util.ConnectHelper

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
        registerActivityForResult: ActivityLauncher,
        path: String,
        isDarkTheme: Boolean? = null
    ) {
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
        registerActivityForResult: ActivityLauncher,
        videoPath: String?,
        isDarkTheme: Boolean? = null
    ) {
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
        activityLauncher: ActivityLauncher,
        type: CastType,
        path: String?,
        isDarkTheme: Boolean? = null
    ) {
        if (path.isNullOrEmpty()) {
            Toast.makeText(
                activity,
                "Cast: The selected media file path is empty!",
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        CastControlManager.release(false)
        CastRepository.setCastType(type)
        CastMediaHolder.setMedia(CastMediaHolder.createMedia(activity, path))
        ConnectHelper.runWhenConnected(activity) {
            val hasMedia = CastMediaHolder.getMedia() != null
            if (hasMedia) {
                if (CastRepository.getDevice() != null) {
                    if (CastRepository.getCastType() == CastType.IMAGE) {
                        ImageControllerActivity.start(activity)
                    } else {
                        MediaControllerActivity.start(activity, isDarkTheme)
                    }
                } else {
                    gotoSearchDevicePage(activity, activityLauncher, isDarkTheme)
                }
            }
        }
    }

    private fun gotoSearchDevicePage(
        activity: AppCompatActivity,
        activityLauncher: ActivityLauncher,
        isDarkTheme: Boolean? = null
    ) {
        val intent = Intent(activity, SearchDeviceActivity::class.java)
        intent.putExtra("clear_media_data", false)
        if (isDarkTheme != null) {
            intent.putExtra("theme_dark", isDarkTheme)
        }
        activityLauncher.launch(
            intent,
            callback = { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    ConnectHelper.runWhenConnected(activity) {
                        Toast.makeText(
                            activity,
                            R.string.cast2_screen_projection_connect_sucess,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (CastRepository.getCastType() == CastType.IMAGE) {
                            ImageControllerActivity.start(activity)
                        } else {
                            if (CastMediaHolder.getMedia() != null) {
                                MediaControllerActivity.start(activity, isDarkTheme)
                            }
                        }
                    }
                }
            }
        )
    }
}
