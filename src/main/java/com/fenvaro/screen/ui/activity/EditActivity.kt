/*
 * Hosts the editing screen. It reads a video URI, an edit action code and a navigation graph id
 * from the launching intent, and seeds the shared BaseViewModel with that video, then runs a
 * storage permission flow. onGranted starts the media loads, and onGranted2 sets the picker's mode
 * and enabled flag from the action code, then installs the nav graph in edit_host_fragment. Media
 * loading also starts at once in onCreate when storage permissions are already held. applyTheme,
 * run from setWidget, picks light or dark styling from the "theme" preference.
 */
package com.fenvaro.screen.ui.activity

import android.app.UiModeManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.ui.binding.ActivityEditBinding
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaExploreViewModel
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.VideoItem
import com.fenvaro.videotoolui.LifePermissionListener
import com.fenvaro.videotoolui.PermissionUtils
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import com.fenvaro.videotoolui.ui.viewmodels.MediaStoreViewModel
import permission.PermissionFlow
import permission.PermissionFlowFactory
import theme.ThemeHelper

class EditActivity : BaseActivity<ActivityEditBinding>() {
    private lateinit var permissionsFlow: PermissionFlow
    private val baseViewModel: BaseViewModel by viewModels()
    private val mediaStoreViewModel by viewModels<MediaStoreViewModel>()
    private val mediaExploreViewModel by viewModels<MediaExploreViewModel>()
    private var videoUri: String? = null
    /**
     * -1 marks an intent extra that was not supplied, for both editAction and navGraph.
     */
    private var editAction: Int = -1
    private var navGraph = -1
    private var themeMode = 1
    /**
     * themeMode is the stored preference, and currentTheme is the resolved value: 2 selects the
     * light branch of applyTheme, anything else the dark one.
     */
    private var currentTheme = 2
    override fun createBinding(layoutInflater: LayoutInflater): ActivityEditBinding {
        return ActivityEditBinding.inflate(layoutInflater)
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
        // Content now draws behind the system bars, so the listener pads the container's bottom by
        // the navigation bar height to keep it clear. The other three paddings are kept.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            // The insets are returned unchanged, so child views still receive them.
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When storage access is already held, loading starts before the permission flow.
        // onGranted makes the same two calls again.
        if (PermissionUtils.hasAllPermissions(this, Config.storagePermissions)) {
            mediaExploreViewModel.loadAll()
            mediaStoreViewModel.requestMediaIfEmpty()
        }
        permissionsFlow = PermissionFlowFactory.create(this)
        videoUri = intent.getStringExtra("video_uri")
        editAction = intent.getIntExtra("edit_action", -1)
        navGraph = intent.getIntExtra("nav_graph", -1)
        // A supplied URI becomes the pending item and a one-entry media list. If createFromUri
        // returns null, an error toast is shown and the activity finishes.
        videoUri?.let {
            baseViewModel.isReady = true
            val uri = Uri.parse(it)
            val item = VideoItem.createFromUri(this, uri)
            if (item == null) {
                Toast.makeText(this, getString(R.string.fenvaro_error), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                baseViewModel.pendingMessage.value = item
                baseViewModel.mediaList.value = mutableListOf<MediaItem>(item)
            }
        }
        // This runs whether or not a URI was given. With no action extra the code is -1, which
        // matches no branch in onGranted2, so the picker keeps its current mode.
        requestPermissionAndOpen(editAction)
    }

    private fun requestPermissionAndOpen(action: Int) {
        val scope = lifecycleScope
        PermissionUtils.launchPermissionFlow(
            activity = this,
            permissionsFlow = permissionsFlow,
            callback = object : LifePermissionListener(scope) {
                override fun onGranted() {
                    mediaExploreViewModel.loadAll()
                    // the works library lists the media once they may be read
                    mediaStoreViewModel.requestMediaIfEmpty()
                    // The view model is reset only when no URI was passed, so the item seeded in
                    // onCreate survives.
                    videoUri ?: baseViewModel.resetToDefaults()
                    super.onGranted()
                }

                override fun onGranted2() {
                    // The raw action code is stored as taskType, and selectedIndex -1 clears any
                    // earlier selection.
                    baseViewModel.taskType = action
                    baseViewModel.selectedIndex = -1
                    // The media picker's enabled flag depends on the requested edit action
                    when (action) {
                        // 12544, 12548 and 12549 set video mode with enabled true, while 12545 and
                        // 12551 set video mode with enabled false. Codes not listed change neither
                        // value.
                        12544 -> {
                            mediaExploreViewModel.setMode(0)
                            mediaExploreViewModel.enabledLiveData.value = true
                        }

                        12545 -> {
                            mediaExploreViewModel.setMode(0)
                            mediaExploreViewModel.enabledLiveData.value = false
                        }

                        12548, 12549 -> {
                            mediaExploreViewModel.setMode(0)
                            mediaExploreViewModel.enabledLiveData.value = true
                        }

                        12551 -> {
                            mediaExploreViewModel.setMode(0)
                            mediaExploreViewModel.enabledLiveData.value = false
                        }

                        // the other single-video tools: one tap opens the editor
                        12546, 12552, 12553 -> pickMedia(mode = 0, multiple = false)

                        // Video mode with enabled true, the same as pickMedia(0, true).
                        12804 -> pickMedia(mode = 0, multiple = true)

                        // audio tools pick from the audio files
                        12801 -> pickMedia(mode = 1, multiple = false)

                        12800, 12802, 12803 -> pickMedia(mode = 1, multiple = true)
                    }
                    // Without a graph id the host stays empty and only an error toast is shown.
                    if (navGraph != -1) {
                        val navController = findNavController(R.id.edit_host_fragment)
                        // This local val shadows the navGraph field. The inflated graph replaces
                        // the host's graph, with no start arguments.
                        val navGraph = navController.navInflater.inflate(navGraph)
                        navController.setGraph(navGraph, null)
                    } else {
                        Toast.makeText(
                            this@EditActivity,
                            R.string.fenvaro_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            },
            permissions = Config.storagePermissions,
            true
        )
    }


    /** The picker of the tool: videos (mode 0) or audio files (1), one tap or several ticks. */
    private fun pickMedia(mode: Int, multiple: Boolean) {
        mediaExploreViewModel.setMode(mode)
        // The enabled flag mirrors multiple, so the audio tools 12800, 12802 and 12803 get mode 1
        // with enabled true, and 12801 gets enabled false.
        mediaExploreViewModel.enabledLiveData.value = multiple
    }

    override fun setWidget() {
        applyTheme()
    }

    private fun applyTheme() {
        // A missing preference reads as 1, which follows the system night mode.
        themeMode = prefs.getInt("theme", 1)
        currentTheme = if (themeMode == 1) {
            val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager

            // Example: preference 1 with system night mode on gives currentTheme 3, which takes
            // the dark branch. Preference 1 with night mode off gives 2, which is light.
            if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                3
            } else {
                2
            }
        } else {
            themeMode
        }
        // Any value other than 2, including a stored preference other than 1 or 2, takes the dark
        // branch.
        if (currentTheme == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            setTheme(R.style.AppTheme)
            ThemeHelper.applyLightMode(this)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            setTheme(R.style.AppThemeDayNight)
            ThemeHelper.applyDarkMode(this)
        }
        // The navigation bar, made transparent in onPreCreateHook, gets the editor background
        // colour after the theme is chosen.
        window.navigationBarColor = resources.getColor(R.color.editor_base_back_ground, null)
    }
}
