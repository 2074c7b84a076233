/*
 * An activity hosts a navigation-based video clip editor and turns an incoming media Uri into
 * video items that it hands to a shared BaseViewModel. onCreate fills the view model from intent
 * extras before calling super.onCreate. It then sets up navigation and starts a storage permission
 * flow, which queries the media on the IO dispatcher. onPostResume makes a one-time app-list and
 * consent request, and the banner ad is shown only when consent succeeds; onDestroy removes that
 * banner. taskType and selectedIndex survive recreation through the saved instance state.
 */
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
import androidx.navigation.fragment.NavHostFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaHelper
import com.fenvaro.videotoolbase.data.VideoItem
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import consent.ConsentInfoUpdateListener
import permission.PermissionFlow
import permission.PermissionFlowFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.setImmersiveStatusBar
import promotion.RateHelper
import promotion.AppListListener

class VideoClipActivity : AppCompatActivity(), AppListListener {
    private lateinit var permissionsFlow: PermissionFlow
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private val viewModel: BaseViewModel by viewModels()
    private var adContainer: ViewGroup? = null
    /**
     * Makes the app-list and consent requests run once per activity instance, while
     * RateHelper.start still runs on every resume.
     */
    private var consentChecked = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // A null intent and a missing extra both give 12545, the same default that
        // onRestoreInstanceState uses.
        viewModel.taskType = 
            intent?.getIntExtra(
                "request_action_flag",
                12545
            ) ?: 12545
        
        viewModel.isReady = true
        // When the extra is absent, isTranscoding stays true.
        viewModel.isTranscoding = 
            intent?.getBooleanExtra(
                "request_need_start_home_activity",
                true
            ) ?: true
        
        // Each creation resets selectedIndex to 0, and onRestoreInstanceState runs later and
        // replaces it with the saved value when one exists.
        viewModel.selectedIndex = 0
        super.onCreate(savedInstanceState)
        permissionsFlow = PermissionFlowFactory.create(this)
        setContentView(R.layout.video_clip_activity)
        // setContentView must run first, and the cast requires the nav_host view to be a
        // NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        setImmersiveStatusBar(this, resources.getBoolean(R.bool.main_theme_light), R.color.editor_base_back_ground)
        // Only video_clip_video_edit counts as top-level, so Up is offered on every other
        // destination. When the graph cannot go up, the fallback returns false, and so does
        // onSupportNavigateUp.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.video_clip_video_edit,
            )
        ).setOpenableLayout(null).
        setFallbackOnNavigateUpListener { false }.build()
        adContainer = findViewById(R.id.global_ad_container)
        RateHelper.loadAppList(this, "/MediaAppList.xml")
        intent?.let {
            // The Uri comes from the intent data first, then from the first clipData item, then
            // from the media_path extra as a file Uri. For example, an intent with no data and two
            // clip items uses the first item.
            val uri = it.data ?: it.clipData?.let { clip ->
                if (clip.itemCount > 0) clip.getItemAt(0).uri else null
            } ?: it.getStringExtra("media_path")
                ?.let { path -> Uri.fromFile(File(path)) }
            // If no Uri is found, no permission flow starts and the view model's lists stay
            // unchanged.
            if (uri != null) PermissionUtils.launchPermissionFlow(
                this,
                permissionsFlow,
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            // createFromUri is tried as a single-item fallback only when
                            // queryItems returns null. An empty list from the query skips that
                            // step and leads to the error toast.
                            var list = MediaHelper.queryItems(
                                contentResolver, uri, true, 0
                            )
                            if (list == null) {
                                val item = VideoItem.createFromUri(applicationContext, uri)
                                if (item != null) {
                                    list = listOf(item)
                                }
                            }
                            // The work switches back to the main thread to show the toast and set
                            // the view model values.
                            withContext(Dispatchers.Main) {
                                if (list.isNullOrEmpty()) {
                                    Toast.makeText(
                                        this@VideoClipActivity,
                                        R.string.file_error_format,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    // The non-empty branch sets mediaList to a mutable copy of the
                                    // list and pendingMessage to its first item.
                                    viewModel.mediaList.value = list!!.toMutableList()
                                    viewModel.pendingMessage.value = list!![0]
                                }
                            }
                        }
                    }
                },
                Config.storagePermissions, false
            )
        }
    }

    /**
     * Removes the banner from its container and releases RateHelper. Clearing adContainer stops
     * the consent callback from showing a banner afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        adContainer?.let {
            AdsHelper.getInstance(application).removeBannerAd(it)
        }
        adContainer = null
        RateHelper.release(application)
    }

    override fun onPostResume() {
        super.onPostResume()
        lifecycleScope.launch {
            if (!consentChecked) {
                RateHelper.requestAppList(this@VideoClipActivity, this@VideoClipActivity)
                consentChecked = true
                // The failure callback does nothing, so without consent no banner is shown.
                RateHelper.requestConsent(this@VideoClipActivity, object : ConsentInfoUpdateListener {
                    override fun onConsentInfoUpdateSuccess() {
                        adContainer?.let {
                            AdsHelper.getInstance(application).showBannerAd(this@VideoClipActivity, it)
                        }
                    }

                    override fun onConsentInfoUpdateFailure(msg: String) {
                    }
                })
            }
            RateHelper.start(this@VideoClipActivity)
        }
    }

    /**
     * These keys match the ones written in onSaveInstanceState. A missing key restores 12545 or 0.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.taskType = 
            savedInstanceState.getInt(
                "current_transcode_action_flag",
                12545
            )
        
        viewModel.selectedIndex = savedInstanceState.getInt(
                "current_special_transcode_action_flag",
                0
            )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_transcode_action_flag", viewModel.taskType)
        outState.putInt("current_special_transcode_action_flag", viewModel.selectedIndex)
    }

    override fun onSupportNavigateUp(): Boolean {
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }

    /**
     * Hands the loaded list, which may be null, to RateHelper and reports it as handled.
     */
    override fun onAppListLoaded(list: ArrayList<*>?): Boolean {
        RateHelper.setAppList(list)
        return true
    }

    companion object
}
