package com.fenvaro.videotoolui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import app.ui.setImmersiveStatusBar
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaHelper
import com.fenvaro.videotoolbase.data.VideoItem
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import consent.ConsentListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionFlow
import permission.PermissionFlowFactory
import promotion.FilesSelectedListener
import promotion.RateHelper

class VideoGifActivity : AppCompatActivity(), FilesSelectedListener {
    companion object

    private val viewModel: BaseViewModel by viewModels()
    lateinit var permissionsFlow: PermissionFlow
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration
    private var adContainer: ViewGroup? = null
    private var adsRequested = false

    override fun onFilesSelected(result: ArrayList<*>): Boolean {
        RateHelper.handleSelection(result)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel.taskType =
            intent?.getIntExtra("request_action_flag", 12551)
                ?: 12551
        viewModel.ready = true
        viewModel.selectedIndex = 0
        viewModel.mTranscoding =
            intent?.getBooleanExtra("request_need_start_home_activity", true) ?: true
        super.onCreate(savedInstanceState)
        permissionsFlow = PermissionFlowFactory.create(this)
        setContentView(R.layout.video_gif_activity)
        setImmersiveStatusBar(
            this,
            resources.getBoolean(R.bool.main_theme_light),
            R.color.editor_base_back_ground
        )
        appBarConfiguration = AppBarConfiguration(setOf(R.id.navigation_video_gif))
        adContainer = findViewById(R.id.global_ad_container)
        RateHelper.init(this, "/MediaAppList.xml")
        // Incoming media: intent data, else the first clip item, else a file path extra
        val path = intent?.run {
            data ?: clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri
            ?: getStringExtra("media_path")?.let { File(it).toUri() }
        }
        path?.let { uri ->
            launchPermissionFlow(
                permissionsFlow,
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            val list =
                                MediaHelper.queryItems(contentResolver, uri, true, 0)
                                    ?: VideoItem.fromUri(applicationContext, uri)?.let(::listOf)
                            withContext(Dispatchers.Main) {
                                if (list.isNullOrEmpty()) {
                                    Toast.makeText(this@VideoGifActivity, R.string.file_error_format, Toast.LENGTH_SHORT).show()
                                } else {
                                    viewModel.mediaList.postValue(list.toMutableList())
                                    viewModel.pendingMessage.postValue(list[0])
                                }
                            }
                        }
                    }
                },
                Config.storagePermissions,
                false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adContainer?.let {
            AdsHelper.of(application).destroyBannerAd(it)
        }
        adContainer = null
        RateHelper.release(application)
    }

    override fun onPostResume() {
        super.onPostResume()
        lifecycleScope.launch {
            if (!adsRequested) {
                RateHelper.loadAds(this@VideoGifActivity, this@VideoGifActivity)
                adsRequested = true
                RateHelper.requestConsent(this@VideoGifActivity, object : ConsentListener {
                    override fun onConsentInfoUpdateSuccess() {
                        adContainer?.let {
                            AdsHelper.of(application).loadBannerAd(this@VideoGifActivity, it)
                        }
                    }

                    override fun onConsentError(msg: String) {}
                })
            }
            RateHelper.checkRate(this@VideoGifActivity)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.taskType = savedInstanceState.getInt(
            "current_transcode_action_flag",
            12545
        )
        viewModel.selectedIndex = savedInstanceState.getInt(
            "current_special_transcode_action_flag", 0
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_transcode_action_flag", viewModel.taskType)
        outState.putInt("current_special_transcode_action_flag", viewModel.selectedIndex)
    }
}
