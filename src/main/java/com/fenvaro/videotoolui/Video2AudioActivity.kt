/*
 * Hosts a navigation-based screen that takes one media item from the launching intent, loads it
 * into the shared BaseViewModel, and shows a banner ad once consent succeeds. onCreate seeds the
 * view model from intent extras, resolves a Uri and, after storage permission is granted, queries
 * the item on the IO dispatcher before publishing it on the main thread. onPostResume asks for
 * consent once per activity instance and starts RateHelper on every resume. onDestroy removes the
 * banner and releases RateHelper. Task type and selected index survive recreation through the
 * saved-state bundle.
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
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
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
import app.ui.setImmersiveStatusBar

class Video2AudioActivity: AppCompatActivity(), AppListListener {
    lateinit var navController: NavController

    lateinit var appBarConfiguration: AppBarConfiguration

    private val viewModel by viewModels<BaseViewModel>()

    private var adContainer: ViewGroup? = null
    /**
     * Not saved in the bundle, so a recreated activity asks for consent again.
     */
    private var consentRequested = false

    lateinit var permissionsFlow: PermissionFlow

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are assigned before super.onCreate so that fragments restored during that call
        // already find the values in the view model.
        viewModel.taskType = intent?.getIntExtra("request_action_flag", 12804) ?: 12804
        viewModel.isReady = true
        viewModel.isTranscoding = intent?.getBooleanExtra("request_need_start_home_activity", true) ?: true
        viewModel.selectedIndex = 0;

        super.onCreate(savedInstanceState)
        this.permissionsFlow = PermissionFlowFactory.create(this)
        setContentView(R.layout.video_clip_activity)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        setImmersiveStatusBar(resources.getBoolean(R.bool.main_theme_light), R.color.editor_base_back_ground)
        appBarConfiguration = AppBarConfiguration(setOf(R.id.video_clip_video_edit))

        adContainer = findViewById(R.id.global_ad_container)

        RateHelper.loadAppList(this, "/MediaAppList.xml")

        // The media comes from the intent data, the first clip item or a file path extra
        var uri : Uri? = null;
        // Clip data is read only when data is null, and only its first item; the media_path extra
        // is used only if both give nothing.
        intent?.let { it ->
            uri = it.data
            if (uri == null) {
                val clipData = it.clipData
                if (clipData != null) {
                    if (clipData.itemCount > 0) {
                        uri = clipData.getItemAt(0).uri
                    }
                }
            }


            if (uri == null) {
                val path = it.getStringExtra("media_path")
                if (path != null) {
                    uri = Uri.fromFile(File(path))
                }
            }
        }

        val mediaUri = uri
        // With no Uri, no permission flow starts and the media list in the view model is never
        // filled.
        if (mediaUri != null) {
            PermissionUtils.launchPermissionFlow(
                this,
                permissionsFlow,
                object : LifePermissionListener(lifecycleScope) {

                    override fun onGranted2() {
                        // Running in viewModelScope rather than lifecycleScope lets the query keep
                        // running when the activity is recreated.
                        viewModel.viewModelScope.launch (Dispatchers.IO){
                            var itemList = MediaHelper.queryItems(this@Video2AudioActivity.contentResolver, mediaUri, true, 0)
                            // Only a null result triggers the single-item fallback. An empty list
                            // skips it and ends in the error toast.
                            if (itemList == null) {
                                itemList = VideoItem.createFromUri(this@Video2AudioActivity.applicationContext, mediaUri)?.let { listOf(it) }
                            }
                            // The view model values are assigned and the toast is shown only after
                            // switching back to the main thread.
                            withContext(Dispatchers.Main) {
                                if (!itemList.isNullOrEmpty()) {
                                    viewModel.mediaList.value = itemList.toMutableList()
                                    // The first item is also posted separately, so observers of
                                    // pendingMessage get it without reading the whole list.
                                    viewModel.pendingMessage.value = itemList[0]
                                } else {
                                    Toast.makeText(this@Video2AudioActivity, R.string.file_error_format, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                },
                Config.storagePermissions,
                false,
            )

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is removed while the container reference still exists, and only then is the
        // reference cleared.
        adContainer?.let {
            AdsHelper.getInstance(application).removeBannerAd(it)
        }
        adContainer = null
        RateHelper.release(application)
    }

    override fun onPostResume() {
        super.onPostResume()
        lifecycleScope.launch {
            if (!consentRequested) {
                consentRequested = true
                // The banner appears only when consent succeeds. A failure is ignored, so no ad is
                // shown.
                RateHelper.requestConsent(this@Video2AudioActivity, object : ConsentInfoUpdateListener {
                    override fun onConsentInfoUpdateSuccess() {
                        adContainer?.let {
                            AdsHelper.getInstance(application).showBannerAd(
                                this@Video2AudioActivity,
                                it
                            )
                        }
                    }

                    override fun onConsentInfoUpdateFailure(msg: String) {}
                })
            }

            // Unlike the consent request, this runs on every resume.
            RateHelper.start(this@Video2AudioActivity)
        }

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so it overrides the intent-derived values with the ones saved
        // under the keys written in onSaveInstanceState.
        viewModel.taskType = savedInstanceState.getInt("current_transcode_action_flag", 12545)
        viewModel.selectedIndex = savedInstanceState.getInt("current_special_transcode_action_flag", -1)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_transcode_action_flag", viewModel.taskType)
        outState.putInt("current_special_transcode_action_flag", viewModel.selectedIndex)
    }

    override fun onSupportNavigateUp(): Boolean {
        // video_clip_video_edit is the only top-level destination, so up navigation applies to
        // every other screen.
        return navController.navigateUp(appBarConfiguration)
    }

    override fun onAppListLoaded(result: ArrayList<*>?): Boolean {
        // The loaded list goes to RateHelper, which this activity asked to load it in onCreate.
        RateHelper.setAppList(result)
        return true
    }

    companion object
}
