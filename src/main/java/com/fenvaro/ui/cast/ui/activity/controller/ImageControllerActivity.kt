/*
 * Shows the shared current image and casts it, and lets the user pick another image or open device
 * search from the menu. refreshImage draws MediaDataManager.currentBean with Glide and posts a
 * delayed runnable that asks the view model to cast that file. Picking a file or returning from
 * device search calls refreshImage again. The view model's finishEvent closes the screen once
 * casting ends or is stopped.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.fenvaro.ui.cast.R
import com.fenvaro.ui.cast.base.BaseActivity
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import helper.AdHelper
import media.MediaDataManager
import app.media.ActivityResultHelper
import util.ThemeUtils
import utils.UriUtils

class ImageControllerActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_image_controller

    private val viewModel by viewModels<ImageControllerViewModel>()

    companion object {
        // Passes the path as media_path and forces theme_dark true; the image shown comes from
        // MediaDataManager.currentBean.
        fun start(activity: Activity, mediaPath: String? = null) {
            val intent = Intent(activity, ImageControllerActivity::class.java)
            intent.putExtra("media_path", mediaPath)
            intent.putExtra("theme_dark", true)
            activity.startActivity(intent)
        }
    }

    private lateinit var imageIv: AppCompatImageView
    private lateinit var stopIv: AppCompatImageView
    private lateinit var registerActivityForResult: ActivityResultHelper
    /**
     * Main-looper handler for refreshRunnable; it is nulled in onDestroy, so later refreshImage
     * calls post nothing.
     */
    private var handler: Handler? = null
    private lateinit var googleBottomAdFl: FrameLayout
    /**
     * Passes Color.BLACK for both bar colors whatever isDarkTheme is.
     */
    override fun applySystemBarColors(isDarkTheme: Boolean) {
        ThemeUtils.applySystemBars(
            this, true, Color.BLACK,
            true,
            Color.BLACK, false
        )
    }

    override fun initData() {
        super.initData()
        registerActivityForResult = ActivityResultHelper.factory.create(this)
        handler = Handler(Looper.getMainLooper())
        refreshImage()
    }

    override fun initListeners() {
        super.initListeners()
        stopIv.setOnClickListener(this)
        // Only RESULT_OK closes the screen; the view model posts it when casting ends or when the
        // listeners set by stopCast fire.
        viewModel.finishEvent.observe(this) {
            if (it == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        imageIv = findViewById(R.id.image)
        stopIv = findViewById(R.id.stop_iv)
        googleBottomAdFl = findViewById(R.id.google_bottom_ad_fl)
        AdHelper.show(application, googleBottomAdFl)
    }

    fun refreshImage() {
        // The cast runs 300 ms later rather than now, and each call posts one more run. The
        // runnable reads currentBean when it fires, so it casts whatever is current then, or
        // nothing if it is null.
        handler?.postDelayed(refreshRunnable, 300)
        MediaDataManager.currentBean?.let {
            title = it.fileName
            Glide.with(this).load(it.filePath).into(imageIv)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.stop_iv -> {
                // Only sets stop listeners on the control; the screen finishes when one of them
                // calls back.
                viewModel.stopCast()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.meun_controller, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending runs keeps a delayed cast from firing after the activity is gone.
        handler?.removeCallbacks(refreshRunnable)
        handler = null
        AdHelper.destroy(application, googleBottomAdFl)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select_file -> {
                // Android 13 (TIRAMISU) and newer check READ_MEDIA_IMAGES; older versions check
                // READ_EXTERNAL_STORAGE.
                val permission =
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Manifest.permission.READ_MEDIA_IMAGES
                    } else {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    }
                // The permission is only checked, never requested; without it the user just sees a
                // toast.
                if (ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "image/*"
                    registerActivityForResult.launch(intent) { result ->
                        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                            // UriUtils turns the picked content URI into a path, and the new bean
                            // replaces the shared current media before refreshImage draws and
                            // casts it.
                            val mediaPath = UriUtils.getPath(this, result.data?.data)
                            MediaDataManager.currentBean = MediaDataManager.createBean(
                                this@ImageControllerActivity,
                                mediaPath
                            )
                            refreshImage()
                        }
                    }
                } else {
                    showToast("Please enable storage permissions!")
                }
            }
            R.id.menu_controller_device_manager -> {
                AdHelper.showInterstitial(this) {
                    val intent = Intent(this, SearchDeviceActivity::class.java)
                    // Sends clear_media_data false and the current theme flag; on RESULT_OK,
                    // refreshImage redraws and recasts the current media.
                    intent.putExtra("clear_media_data", false)
                    intent.putExtra(
                        "theme_dark",
                        isDarkTheme()
                    )
                    registerActivityForResult.launch(intent) { result ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            refreshImage()
                        }
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Casts the current media; posted with a short delay whenever the image is refreshed
    private val refreshRunnable = Runnable { playCurrentMedia() }

    /**
     * Skips when there is no current media; playImage itself also returns on an empty path or
     * name.
     */
    private fun playCurrentMedia() {
        MediaDataManager.currentBean?.also {
            viewModel.playImage(lifecycle, it.filePath, it.fileName)
        }
    }
}
