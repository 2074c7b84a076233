package com.fenvaro.videotoolui

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaHelper
import com.fenvaro.videotoolbase.data.VideoItem
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import com.fenvaro.videotoolui.ConsentListener
import permissionflow.PermissionFlow
import permissionflow.PermissionFlowFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import statusbar.setImmersiveStatusBar
import promotion.RateHelper
import promotion.ResultListener

class VideoClipActivity : AppCompatActivity(), ResultListener {
    private lateinit var permissionsFlow: PermissionFlow
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private val viewModel: BaseViewModel by viewModels()
    private var adContainer: ViewGroup? = null
    private var consentChecked = false
    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel.setTaskType(
            intent?.getIntExtra(
                "request_action_flag",
                12545
            ) ?: 12545
        )
        viewModel.setReady(true)
        viewModel.setTranscoding(
            intent?.getBooleanExtra(
                "request_need_start_home_activity",
                true
            ) ?: true
        )
        viewModel.setSelectedIndex(0)
        super.onCreate(savedInstanceState)
        permissionsFlow = PermissionFlowFactory.create(this)
        setContentView(R.layout.video_clip_activity)
        setImmersiveStatusBar(this, resources.getBoolean(R.bool.main_theme_light), R.color.editor_base_back_ground)
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.video_clip_video_edit,
            )
        ).setOpenableLayout(null).
        setFallbackOnNavigateUpListener { false }.build()
        adContainer = findViewById(R.id.global_ad_container)
        RateHelper.initAppList(this, "/MediaAppList.xml")
        intent?.let {
            val uri = it.data ?: it.clipData?.let { clip ->
                if (clip.itemCount > 0) clip.getItemAt(0).uri else null
            } ?: it.getStringExtra("media_path")
                ?.let { path -> Uri.fromFile(File(path)) }
            if (uri != null) PermissionUtils.launchPermissionFlow(
                this,
                permissionsFlow,
                object : LifePermissionListener(lifecycleScope) {
                    override fun goOnResume() {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            var list = MediaHelper.queryItems(
                                contentResolver, uri, true, 0
                            )
                            if (list == null) {
                                val item = VideoItem.fromUri(applicationContext, uri)
                                if (item != null) {
                                    list = listOf(item)
                                }
                            }
                            withContext(Dispatchers.Main) {
                                if (list.isNullOrEmpty()) {
                                    Toast.makeText(
                                        this@VideoClipActivity,
                                        R.string.file_error_format,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    viewModel.getMediaList().value = list!!.toMutableList()
                                    viewModel.getPendingMessage().value = list!![0]
                                }
                            }
                        }
                    }
                },
                Config.getStoragePermissions(), false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adContainer?.let {
            AdsHelper.getInstance(application).releaseBannerAd(it)
        }
        adContainer = null
        RateHelper.release(application)
    }

    override fun onPostResume() {
        super.onPostResume()
        lifecycleScope.launch {
            if (!consentChecked) {
                RateHelper.attach(this@VideoClipActivity, this@VideoClipActivity)
                consentChecked = true
                RateHelper.requestConsent(this@VideoClipActivity, object : ConsentListener {
                    override fun onConsentInfoUpdateSuccess() {
                        adContainer?.let {
                            AdsHelper.getInstance(application).showBannerAd(this@VideoClipActivity, it)
                        }
                    }

                    override fun onConsentInfoUpdateFailure(msg: String) {
                    }
                })
            }
            RateHelper.show(this@VideoClipActivity)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.setTaskType(
            savedInstanceState.getInt(
                "current_transcode_action_flag",
                12545
            )
        )
        viewModel.setSelectedIndex(
            savedInstanceState.getInt(
                "current_special_transcode_action_flag",
                0
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_transcode_action_flag", viewModel.getTaskType())
        outState.putInt("current_special_transcode_action_flag", viewModel.getSelectedIndex())
    }

    override fun onSupportNavigateUp(): Boolean {
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }

    override fun onResult(list: ArrayList<*>): Boolean {
        RateHelper.handleResult(list)
        return true
    }

    companion object
}
