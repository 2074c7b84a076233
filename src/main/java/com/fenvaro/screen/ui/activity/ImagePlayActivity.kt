/*
 * Shows a list of images full screen in a ViewPager2, starting at a chosen image. The caller's
 * list, start index and finish callback are passed through the companion object rather than the
 * Intent, so start() must run before the activity is created. The top bar is set up for one of
 * three modes: selection, trash, or normal viewing. Its buttons and the popup menu pass each
 * action to the ImagePlayFragment on the visible page, which is found by the tag "f" plus the
 * current pager position.
 */
package com.fenvaro.screen.ui.activity

import app.ui.adapter.ImagePagerAdapter
import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.dialog.VideoPlayMoreAttachPopup
import com.fenvaro.screen.ui.fragment.ImagePlayFragment
import com.fenvaro.screen.ui.utils.applyImmersiveWindow
import com.fenvaro.screen.ui.utils.setImmersiveMode
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.screen.ui.viewmodel.RecycleBinViewModel
import app.ui.binding.ImgPlayBinding
import com.lxj.xpopup.XPopup
import net.fenvaro.android.xmlparser.application.AbstractApplication
import app.recorder.ImageSelection
import app.recorder.MediaSelection
import app.settings.AppSettings

/**
 * onCreate finishes at once when the companion list is null, so every later step can assume a list
 * was supplied through start().
 */
class ImagePlayActivity : BaseActivity<ImgPlayBinding>() {

    /**
     * Read from the "isSelect" extra, with false as the default; when true the top bar shows a
     * check box and a selected count instead of action buttons.
     */
    private var selectMode: Boolean = false
    private var fromTrash: Boolean = false
    /**
     * Check box state for the first page shown; onPause compares the final state against it to
     * tell whether the selection changed.
     */
    private var initialChecked: Boolean = false

    /**
     * Raw "theme" preference value, where 1 means follow the system.
     */
    private var themeSetting: Int = 1
    /**
     * Resolved theme, only ever 2 (light) or another value (dark). A setting of 1 becomes 3 or 2
     * depending on the system night mode.
     */
    var currentTheme: Int = 2
        private set

    companion object {
        /**
         * Static, so each call to start() replaces the list, index and callback for the next
         * instance, and the list stays referenced after the activity ends.
         */
        private var images: List<ImageInfo>? = null
        private var currentIndex: Int = 0
        private var finishCallback: (() -> Unit)? = null

        /**
         * itemInfo is expected to be an element of listImg: indexOf returns -1 otherwise, and that
         * index is used directly for the pager position and the list lookup in setupPager.
         */
        fun start(
            context: Context, itemInfo: ImageInfo, listImg: List<ImageInfo>,
            isSelect: Boolean = false, fromTrash: Boolean = false, callback: (() -> Unit)? = null
        ) {
            val intent = Intent(context, ImagePlayActivity::class.java)
            // NEW_TASK allows context to be a non-Activity context; the zoom animation below is
            // applied only when it is an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.images = listImg
            this.currentIndex = listImg.indexOf(itemInfo)
            intent.putExtra("isSelect", isSelect)
            intent.putExtra("from_trash", fromTrash)
            context.startActivity(intent)

            if (context is Activity) {
                context.overridePendingTransition(R.anim.zoom_in, 0)
            }

            finishCallback = callback
        }
    }

    override fun onPreCreateHook() {
        applyImmersiveWindow()
    }

    override fun createBinding(layoutInflater: LayoutInflater): ImgPlayBinding {
        return ImgPlayBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        selectMode = intent.getBooleanExtra("isSelect", false)
        fromTrash = intent.getBooleanExtra("from_trash", false)

        // The static list can be null, for example in a fresh process that never called start().
        // super.onCreate still runs before finish() so the activity is in a valid state when it
        // closes.
        if (images == null) {
            super.onCreate(savedInstanceState)
            showToast(R.string.e9)
            finish()
            overridePendingTransition(0, R.anim.zoom_out)
            return
        }

        super.onCreate(savedInstanceState)

        applyTheme()
    }

    override fun initViews() {
        super.initViews()

        // autoHide = false keeps the cover shown until the user taps again, and each show or hide
        // also updates immersive mode.
        binding.layoutVideoCover.videoCover.toggle({
            setImmersiveMode(it)
        }, autoHide = false)

        setupPager()

        AdsHelper.getInstance(AbstractApplication.getApplication()).showBannerAd(this, binding.layoutVideoCover.adLayout)
    }

    override fun onAfterInitHook() {
        super.onAfterInitHook()
        // One listener serves every top-bar button and switches on the clicked view's id.
        val listener = View.OnClickListener {
            when (it.id) {
                R.id.simpleImageView -> {
                    toggleCover()
                }

                R.id.ivBack -> {
                    currentFragment.finishWithResult(false)
                }

                R.id.ivRestore -> {
                    currentFragment.restoreImage()
                }

                R.id.ivDelete -> {
                    currentFragment.showDeleteDialog()
                }

                R.id.detail_iv_cast -> {
                    currentFragment.castImage()
                }

                R.id.ivShare -> {
                    currentFragment.shareImage()
                }

                R.id.iv_more -> {
                    showMoreMenu(it)
                }
            }
        }
        binding.layoutVideoCover.topLayout.apply {
            backButton.setOnClickListener(listener)
            restoreButton.setOnClickListener(listener)
            deleteButton.setOnClickListener(listener)
            castButton.setOnClickListener(listener)
            shareButton.setOnClickListener(listener)
            moreButton.setOnClickListener(listener)
            // Fires on user taps and also when code sets isChecked to a new value, which updates
            // the selection and then the counter text.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onSelectChanged(isChecked)
            }
        }
    }

    private fun setupPager() {
        val safeImages = images
        if (safeImages == null) return

        binding.viewPager.adapter = ImagePagerAdapter(
            this@ImagePlayActivity, safeImages, selectMode, fromTrash
        )

        // Keeps up to two pages on each side alive once there is more than one image, so paging
        // does not reload neighbours.
        if (safeImages.size >= 2) {
            binding.viewPager.offscreenPageLimit = 2
        }
        // smoothScroll is false, so the pager opens directly on the chosen image without animating
        // through earlier pages.
        binding.viewPager.setCurrentItem(currentIndex, false)
        val item = safeImages[currentIndex]

        // Configure the bottom bar for select, trash or normal mode.
        binding.layoutVideoCover.topLayout.apply {
            if (selectMode) {
                // Select mode: show checkBox + "N / M"
                restoreButton.visibility = View.GONE
                deleteButton.visibility = View.GONE
                castButton.visibility = View.GONE
                shareButton.visibility = View.GONE
                moreButton.visibility = View.GONE
                checkBox.visibility = View.VISIBLE
                selectTitle.visibility = View.VISIBLE
                selectAllTitle.visibility = View.VISIBLE

                // In trash mode the total is the recycle bin's video count plus its image count,
                // so it can differ from the number of pages here.
                if (fromTrash) {
                    checkBox.isChecked = MediaSelection.containsMedia(item)
                    selectTitle.text = MediaSelection.count().toString()
                    selectAllTitle.text = " / " + (RecycleBinViewModel.videoCount() + RecycleBinViewModel.imageCount())
                } else {
                    checkBox.isChecked = ImageSelection.containsImage(item)
                    selectTitle.text = ImageSelection.count().toString()
                    selectAllTitle.text = " / " + safeImages.size
                }
                // Captured after isChecked is set so that it reflects the stored selection for the
                // first image.
                initialChecked = checkBox.isChecked
            } else if (fromTrash) {
                // Trash normal mode: show restore + delete
                restoreButton.visibility = View.VISIBLE
                deleteButton.visibility = View.VISIBLE
                castButton.visibility = View.GONE
                shareButton.visibility = View.GONE
                moreButton.visibility = View.GONE
                checkBox.visibility = View.GONE
                selectTitle.visibility = View.GONE
                selectAllTitle.visibility = View.GONE
            } else {
                // Normal mode: show cast/share/more
                restoreButton.visibility = View.GONE
                deleteButton.visibility = View.GONE
                castButton.visibility = View.VISIBLE
                shareButton.visibility = View.VISIBLE
                moreButton.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
                selectTitle.visibility = View.GONE
                selectAllTitle.visibility = View.GONE
            }
        }

        // On page change: remember the index, sync the check box and adapt the orientation to the image.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentIndex = position
                // Reads the companion list again instead of safeImages; a null list simply skips
                // the sync.
                val item = images?.get(position) ?: return

                if (selectMode) {
                    binding.layoutVideoCover.topLayout.checkBox.isChecked = if (fromTrash) {
                        MediaSelection.containsMedia(item)
                    } else {
                        ImageSelection.containsImage(item)
                    }
                }
                // Orientation is only changed when the image has a resolution string.
                if (item.resolution.isNotEmpty()) applyOrientation(item)
            }

        })
    }

    private fun showMoreMenu(view: View) {
        val menu = VideoPlayMoreAttachPopup(this).apply { hideEdit = true }
        menu.setItemSelect {
            menu.dismiss()
            when (it.id) {
                R.id.tv_rename -> currentFragment.showRenameDialog()
                R.id.tv_delete -> currentFragment.showDeleteDialog()
                R.id.tv_information -> currentFragment.showInformation()
            }
        }

        XPopup.Builder(this)
            .isDestroyOnDismiss(true).hasShadowBg(false)
            .atView(binding.layoutVideoCover.topLayout.attachView)
            .asCustom(menu).show()
    }

    /**
     * Only RESULT_OK deletes; the image is the one at the pager's current position when the result
     * arrives.
     */
    private fun handleResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            (supportFragmentManager.findFragmentByTag(
                "f" + binding.viewPager.currentItem
            ) as ImagePlayFragment).deleteImage(
                this, images?.get(binding.viewPager.currentItem)?.imageUri
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only request code 1001 is handled; results for any other code are ignored here.
            1001 -> {
                handleResult(resultCode)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        AdsHelper.getInstance(AbstractApplication.getApplication()).removeBannerAd(binding.layoutVideoCover.adLayout)

        // The callback stays in the companion after it runs, so it can run again if a later
        // start() does not replace it.
        finishCallback?.invoke()
    }

    internal fun toggleCover() {
        binding.layoutVideoCover.videoCover.toggle({
            setImmersiveMode(it)
        }, autoHide = false)
    }

    private fun applyTheme() {
        // 1 follows the system, 2 is light, anything else is dark
        themeSetting = prefs.getInt("theme", 1)

        // Example: a setting of 1 with system night mode on becomes 3, which takes the dark branch
        // below; with night mode off it becomes 2 (light).
        currentTheme = themeSetting
        if (currentTheme == 1) {
            val manager = getSystemService(UI_MODE_SERVICE) as UiModeManager
            currentTheme =
                if (manager.nightMode == UiModeManager.MODE_NIGHT_YES) 3 else 2
        }

        // Any resolved value other than 2 sets night mode and the day/night theme.
        if (currentTheme == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            setTheme(R.style.AppTheme)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            setTheme(R.style.AppThemeDayNight)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a selection-mode activity that is actually finishing counts. Because the check is
        // against the first page's initial state, changes on other pages that end with the same
        // box state do not set the flag.
        if (isFinishing && selectMode && initialChecked != binding.layoutVideoCover.topLayout.checkBox.isChecked) {
            AppSettings.autoPlay = true
        }
    }

    /**
     * Re-evaluated on every access, so it always returns the fragment for the page visible at call
     * time. The cast throws if no fragment carries that tag yet.
     */
    private val currentFragment: ImagePlayFragment
        get() = supportFragmentManager.findFragmentByTag(
            "f" + binding.viewPager.currentItem
        ) as ImagePlayFragment

    /**
     * The fragment updates the selection first, and the counter is then redrawn from the new
     * counts. In normal selection the total is the number of pages.
     */
    private fun onSelectChanged(isChecked: Boolean) {
        currentFragment.toggleFavorite(isChecked)
        binding.layoutVideoCover.topLayout.apply {
            if (fromTrash) {
                selectTitle.text = MediaSelection.count().toString()
                selectAllTitle.text = " / " + (RecycleBinViewModel.videoCount() + RecycleBinViewModel.imageCount())
            } else {
                selectTitle.text = ImageSelection.count().toString()
                selectAllTitle.text = " / " + images?.size?.toString()
            }
        }
    }

    private fun applyOrientation(item: ImageInfo) {
        val resolution = item.resolution
        // Splits on the multiplication sign "×" and drops trailing empty pieces. Anything that
        // does not give exactly two parts leaves the orientation unchanged.
        val dimensions = resolution.split("×".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (dimensions.size == 2) {
            try {
                val x = dimensions[0].toInt()
                val y = dimensions[1].toInt()
                // Example: "1080×1920" gives x=1080, y=1920, so portrait. "1920×1080" or a square
                // "1000×1000" gives landscape.
                if (x < y) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
