/*
 * Plays one recorded video in a fragment, using a VideoInfo and a from-trash flag taken from the
 * launching intent. onCreate reads both extras and sets the orientation from the video's
 * resolution before the base setup runs, then applies the stored theme. If the video is missing,
 * it shows a toast and finishes at once. showVideoFragment adds VideoPlayFragment under its tag.
 * refreshFragment later finds the fragment by that tag to delete the video when request 1001
 * returns RESULT_OK. A media-unmount receiver closes the screen for videos whose path holds a
 * fixed marker.
 */
package com.fenvaro.screen.ui.activity

import android.app.Activity
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDelegate
import app.ui.binding.VideoPlayBinding
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.fragment.VideoPlayFragment
import com.fenvaro.screen.ui.utils.applyImmersiveWindow
import com.fenvaro.screen.ui.utils.showToast

class VideoPlayActivity : BaseActivity<VideoPlayBinding>(){

    var videoInfo: VideoInfo? = null
        private set
    private var fromTrash: Boolean = false

    private var theme = 1 // 1: system, 2:light, 3:dark
    /**
     * The theme actually in effect, 2 or 3 after applyTheme. When the preference is 1, this field
     * holds the resolved system choice.
     */
    var appliedTheme = 2
        private set

    /**
     * Only RESULT_OK leads to a delete. If no fragment was added under the tag, the safe cast
     * gives null and nothing happens.
     */
    fun refreshFragment(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            val fragment = supportFragmentManager.findFragmentByTag(VideoPlayFragment.TAG) as? VideoPlayFragment
            fragment?.delete(this, videoInfo?.uri)
        }
    }

    private fun registerMediaReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            // Unmount broadcasts carry a file URI as data, so the filter needs this scheme to
            // match them.
            addDataScheme("file")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Exported on API 33 and above because the broadcast comes from the system, not from
            // this app.
            registerReceiver(mediaReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(mediaReceiver, filter)
        }
    }

    private val mediaReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_MEDIA_UNMOUNTED -> {
                    // Only a video whose path contains this marker closes the screen; any other
                    // video keeps playing.
                    videoInfo?.takeIf { it.path.contains("screenrecorder.screenshot") }?.let {
                        this@VideoPlayActivity.showToast(R.string.file_not_exist)
                        finish()
                    }
                }
            }
        }
    }


    override fun onPreCreateHook() {
        applyImmersiveWindow()   // 去掉顶部栏/边条
        registerMediaReceiver()          // 注册广播

    }

    override fun initViews() {
        super.initViews()
        showVideoFragment()


    }

    override fun createBinding(layoutInflater: LayoutInflater): VideoPlayBinding {
        return VideoPlayBinding.inflate(layoutInflater)
    }

    fun showVideoFragment() {
        // Without a video, no fragment is added.
        videoInfo?.let {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment, VideoPlayFragment.newInstance(it, fromTrash), VideoPlayFragment.TAG)
                .commit()
        }
    }
    fun applyOrientation(info: VideoInfo) {
        // For example, "1080×1920" splits into 1080 and 1920, and width below height gives
        // portrait. A square "720×720" gives landscape. The separator is the multiplication sign,
        // so a split that does not give exactly two parts leaves the orientation unchanged. A
        // non-numeric part is caught and printed.
        val dimensions = info.resolution.split("×").dropLastWhile { it.isEmpty() }.toTypedArray()
        if (dimensions.size == 2) {
            try {
                val width = dimensions[0].toInt()
                val height = dimensions[1].toInt()
                requestedOrientation = if (width < height) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun applyTheme() {
        theme  = prefs.getInt("theme", 1)
        var applyTheme = theme

        // Following the system: night mode reported as yes maps to 3, and anything else, including
        // auto, maps to 2.
        if (theme == 1) {
            val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
            val systemNight = uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
            applyTheme = if (systemNight) 3 else 2
        }
        appliedTheme = applyTheme

        // 切换 Application 级别的 nightMode
        if (applyTheme == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            setTheme(R.style.AppTheme )
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            setTheme(R.style.AppThemeDayNight )
        }
    }



    /** 启动 VideoPlayActivity */
    companion object VideoPlayLauncher {
        fun start(
            context: Activity,
            videoInfo: VideoInfo,
            fromTrash: Boolean = false
        ) {
            Intent(context, VideoPlayActivity::class.java).apply {
                // This key must match the one onCreate reads.
                putExtra("com.fenvaro.screen.recorder2videoInfo", videoInfo)
                putExtra("from_trash", fromTrash)
                context.startActivity(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                refreshFragment(resultCode)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so that a missing video can stop setup early.
        videoInfo = this.intent.getParcelableExtra("com.fenvaro.screen.recorder2videoInfo")
        if (videoInfo == null) {
            // super.onCreate is still called before finishing, because an Activity must always
            // call it.
            super.onCreate(savedInstanceState)
            showToast(R.string.e9)
            finish()
            return
        }
        // 处理 orientation 信息
        if (videoInfo!!.resolution.isNotEmpty()) {
            // Set before super.onCreate, so the activity is created in the requested orientation.
            applyOrientation(videoInfo!!)
        }
        // 处理 from_trash 信息
        fromTrash = this.intent.getBooleanExtra("from_trash", false)



        super.onCreate(savedInstanceState)
        applyTheme()

    }
}
