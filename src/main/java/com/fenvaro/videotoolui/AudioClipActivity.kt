/*
 * Hosts an audio-clip screen that copies intent extras into the shared BaseViewModel, sets up
 * navigation with one top-level destination and, when the intent carries a media Uri, runs a
 * storage-permission flow. Once permission is granted, the Uri is resolved to a media list off the
 * main thread, and the list and its first item are posted to the view model. After each resume it
 * requests consent once per instance, shows a banner ad if consent succeeds, and starts
 * RateHelper. taskType and selectedIndex pass through the instance-state bundle, and onDestroy
 * removes the banner and releases RateHelper.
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
import com.fenvaro.videotoolbase.data.AudioItem
import com.fenvaro.videotoolbase.data.MediaHelper
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import consent.ConsentInfoUpdateListener
import permission.PermissionFlow
import permission.PermissionFlowFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import promotion.AppListListener
import promotion.RateHelper
import app.ui.setImmersiveStatusBar

class AudioClipActivity : AppCompatActivity(), AppListListener {
    /**
     * The view model is scoped to the activity, so it survives configuration changes. onCreate
     * fills it before super.onCreate, so the values are in place when fragment restoration begins
     * there.
     */
    private val viewModel: BaseViewModel by viewModels()
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private var adContainer: ViewGroup? = null
    /**
     * Kept only in memory, so a recreated activity asks for consent again.
     */
    private var consentRequested = false
    private lateinit var permissionsFlow: PermissionFlow

    override fun onAppListLoaded(result: ArrayList<*>?): Boolean {
        RateHelper.setAppList(result)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra or null intent gives REQUEST_DEFAULT (12801), but onRestoreInstanceState
        // later replaces this with the saved value, or with REQUEST_AUDIO_CLIP if none was saved.
        viewModel.taskType = intent?.getIntExtra("request_action_flag", REQUEST_DEFAULT) ?: REQUEST_DEFAULT
        viewModel.isReady = true
        // If the extra is absent, this defaults to true.
        viewModel.isTranscoding = intent?.getBooleanExtra("request_need_start_home_activity", true) ?: true
        super.onCreate(savedInstanceState)
        permissionsFlow = PermissionFlowFactory.create(this)
        setContentView(R.layout.audio_clip_activity)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        setImmersiveStatusBar(
            this@AudioClipActivity,
            resources.getBoolean(R.bool.main_theme_light),
            R.color.editor_base_back_ground
        )
        val topLeveList = setOf(
            R.id.audio_clip_audio_edit
        )
        // audio_clip_audio_edit is the only top-level destination, so no Up arrow shows there.
        // When Up cannot pop, the fallback returns false and onSupportNavigateUp reports the event
        // as not handled.
        val builder = AppBarConfiguration.Builder(topLeveList)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
        appBarConfiguration = builder.build()

        adContainer = findViewById(R.id.global_ad_container)
        // Passes this activity as the listener, and its onAppListLoaded hands the result to
        // RateHelper.setAppList.
        RateHelper.loadAppList(this, "/MediaAppList.xml")

        val incomingIntent = intent
        // Prefer the intent data, then the first clip item, then a plain file path extra
        val mediaUri = incomingIntent?.let {
            // Example: an intent with no data but one clip item uses that item's Uri. With
            // neither, a "media_path" extra of /x/a.mp3 becomes a file Uri for that path.
            it.data ?: it.clipData?.let { clipData ->
                if (clipData.itemCount > 0) clipData.getItemAt(0).uri else null
            } ?: it.getStringExtra("media_path")?.let { path -> Uri.fromFile(File(path)) }
        }
        // Becomes POSITION_INTENT (1) only when "ask_result" is true, otherwise POSITION_VIEW
        // (-1).
        viewModel.selectedIndex = if (incomingIntent?.getBooleanExtra(
                "ask_result",
                false
            ) == true
        ) POSITION_INTENT else POSITION_VIEW

        // Without a Uri there is no permission request, and mediaList is left as it was.
        if (mediaUri != null) {
            PermissionUtils.launchPermissionFlow(
                this,
                permissionsFlow,

                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        // Loads on viewModelScope with the IO dispatcher, so the query keeps
                        // running across rotation.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            // The fallback runs only when queryItems returns null, not when it
                            // returns an empty list. If createFromUri also returns null, mediaList
                            // ends up null.
                            val mediaList = MediaHelper.queryItems(
                                contentResolver,
                                mediaUri,
                                true,
                                1
                            ) ?: AudioItem.createFromUri(applicationContext, mediaUri)?.let {
                                listOf(it)
                            }
                            withContext(Dispatchers.Main) {
                                // A null or empty result shows a format-error toast and leaves the
                                // view model unchanged.
                                if (mediaList.isNullOrEmpty()) {
                                    Toast.makeText(
                                        this@AudioClipActivity,
                                        R.string.file_error_format,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    viewModel.mediaList.value =
                                        mediaList.toMutableList()
                                    // Only the first item becomes pendingMessage, even when
                                    // several items are returned.
                                    viewModel.pendingMessage.value = mediaList[0]

                                }

                            }
                        }
                    }

                }, Config.storagePermissions, false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner must be removed before the reference is cleared, because afterward there is
        // nothing left to pass to removeBannerAd.
        adContainer?.let {
            AdsHelper.getInstance(application).removeBannerAd(it)
        }
        adContainer = null
        RateHelper.release(application)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs after every resume, but the consent request happens only the first time.
        // RateHelper.start runs on each pass.
        lifecycleScope.launch {
            if (!consentRequested) {
                consentRequested = true
                val activity = this@AudioClipActivity
                RateHelper.requestConsent(activity, object : ConsentInfoUpdateListener {
                    override fun onConsentInfoUpdateSuccess() {
                        adContainer?.let {
                            AdsHelper.getInstance(application).showBannerAd(activity, it)
                        }
                    }

                    // On failure no banner is shown.
                    override fun onConsentInfoUpdateFailure(msg: String) {
                    }
                })
            }
            RateHelper.start(this@AudioClipActivity)
        }
    }

    /**
     * This runs after onCreate, so the saved values override the ones read from the intent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.taskType =
            savedInstanceState.getInt("current_transcode_action_flag", REQUEST_AUDIO_CLIP)
        viewModel.selectedIndex = savedInstanceState.getInt(
            "current_special_transcode_action_flag",
            POSITION_VIEW
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_transcode_action_flag", viewModel.taskType)
        outState.putInt("current_special_transcode_action_flag", viewModel.selectedIndex)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration)
    }

    companion object {
        private const val REQUEST_DEFAULT = 12801
        private const val REQUEST_AUDIO_CLIP = 12545
        private const val POSITION_INTENT = 1
        private const val POSITION_VIEW = -1
    }

}
