/*
 * Hosts the GIF tool's navigation graph, seeds the shared BaseViewModel from intent extras, and
 * turns an incoming media URI into a media list. Once storage permission is granted, the media
 * lookup runs on the IO dispatcher and the result is posted back to the view model on the main
 * thread. On the first post-resume, the app list and consent are requested, and a banner is shown
 * in the global container only if consent succeeds. onDestroy removes that banner and releases
 * RateHelper. taskType and selectedIndex survive recreation through the saved-instance Bundle.
 */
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
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import app.ui.setImmersiveStatusBar
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaHelper
import com.fenvaro.videotoolbase.data.VideoItem
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import consent.ConsentInfoUpdateListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionFlow
import permission.PermissionFlowFactory
import promotion.AppListListener
import promotion.RateHelper

class VideoGifActivity : AppCompatActivity(), AppListListener {
    companion object

    private val viewModel: BaseViewModel by viewModels()
    lateinit var permissionsFlow: PermissionFlow
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration
    private var adContainer: ViewGroup? = null
    private var adsRequested = false

    /**
     * Passes the loaded list, which may be null, to RateHelper and always reports it as handled.
     */
    override fun onAppListLoaded(result: ArrayList<*>?): Boolean {
        RateHelper.setAppList(result)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These view model fields are set before super.onCreate, so fragments recreated inside
        // super.onCreate already see them; a missing intent or extra falls back to the defaults.
        viewModel.taskType =
            intent?.getIntExtra("request_action_flag", 12551)
                ?: 12551
        viewModel.isReady = true
        viewModel.selectedIndex = 0
        viewModel.isTranscoding =
            intent?.getBooleanExtra("request_need_start_home_activity", true) ?: true
        super.onCreate(savedInstanceState)
        permissionsFlow = PermissionFlowFactory.create(this)
        setContentView(R.layout.video_gif_activity)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        setImmersiveStatusBar(
            this,
            resources.getBoolean(R.bool.main_theme_light),
            R.color.editor_base_back_ground
        )
        appBarConfiguration = AppBarConfiguration(setOf(R.id.navigation_video_gif))
        adContainer = findViewById(R.id.global_ad_container)
        RateHelper.loadAppList(this, "/MediaAppList.xml")
        // Incoming media: intent data, else the first clip item, else a file path extra
        val path = intent?.run {
            // When data is null and clipData is missing or has no items, the chain falls through
            // to the media_path extra; if that is also absent, path is null.
            data ?: clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri
            ?: getStringExtra("media_path")?.let { File(it).toUri() }
        }
        // With no URI, no permission flow is launched and the activity opens without preselected
        // media.
        path?.let { uri ->
            PermissionUtils.launchPermissionFlow(
                this,
                permissionsFlow,
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            // A null query result falls back to building a single VideoItem from
                            // the URI; if that also returns null, the list stays null.
                            val list =
                                MediaHelper.queryItems(contentResolver, uri, true, 0)
                                    ?: VideoItem.createFromUri(applicationContext, uri)?.let(::listOf)
                            withContext(Dispatchers.Main) {
                                // Both a null list and an empty list show the format error toast
                                // instead of updating the view model.
                                if (list.isNullOrEmpty()) {
                                    Toast.makeText(this@VideoGifActivity, R.string.file_error_format, Toast.LENGTH_SHORT).show()
                                } else {
                                    viewModel.mediaList.postValue(list.toMutableList())
                                    // The first item becomes the pending message, so for a
                                    // three-item query only list[0] is singled out.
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
        // The banner is removed while the container reference is still set, then the reference is
        // cleared.
        adContainer?.let {
            AdsHelper.getInstance(application).removeBannerAd(it)
        }
        adContainer = null
        RateHelper.release(application)
    }

    override fun onPostResume() {
        super.onPostResume()
        lifecycleScope.launch {
            // adsRequested limits the app-list and consent requests to one per activity instance;
            // the flag is not saved, so a recreated activity requests them again.
            if (!adsRequested) {
                RateHelper.requestAppList(this@VideoGifActivity, this@VideoGifActivity)
                adsRequested = true
                RateHelper.requestConsent(this@VideoGifActivity, object : ConsentInfoUpdateListener {
                    override fun onConsentInfoUpdateSuccess() {
                        adContainer?.let {
                            AdsHelper.getInstance(application).showBannerAd(this@VideoGifActivity, it)
                        }
                    }

                    // A consent failure is ignored, so no banner is shown.
                    override fun onConsentInfoUpdateFailure(msg: String) {}
                })
            }
            // Unlike the guarded block, this runs on every post-resume.
            RateHelper.start(this@VideoGifActivity)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so the saved value replaces the taskType read from the intent;
        // the default applies only when the key is absent.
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
