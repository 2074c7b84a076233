/*
 * Shows trashed images and videos in a four-column grid split into up to two foldable groups, and
 * lets the user open, multi-select, restore, permanently delete or empty them. The view model owns
 * the media list, select mode and selection, and its two LiveData observers redraw the grid and
 * toolbar on every change. Whether anything is selected is read from MediaSelection. applyTheme,
 * run from onPreCreateHook, sets themeMode and unselectIcon, and initRecyclerView and the
 * listeners read both, so the intent's theme reaches the adapter only if that hook runs first.
 * Permanent deletion goes through deleteFilesByUri, and a receiver plus a result launcher reload
 * the list; both are released in onDestroy.
 */
package com.fenvaro.screen.ui.activity

import app.ui.adapter.RecycleBinAdapter
import android.app.Activity
import android.app.AlertDialog
import android.app.RecoverableSecurityException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type.systemBars
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.BaseMedia
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.utils.dpToPx
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.screen.ui.view.GridSpacingItemDecoration
import com.fenvaro.screen.ui.viewmodel.RecycleBinViewModel
import app.ui.binding.RecycleBinBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import app.recorder.MediaSelection
import app.settings.RecordFeatureFlags

class RecycleBinActivity : BaseActivity<RecycleBinBinding>() {
    companion object Launcher {
        /**
         * Needs no activity context because of FLAG_ACTIVITY_NEW_TASK. useTheme is read back by
         * applyTheme, where 2 means light and any other value dark.
         */
        fun start(context: Context, useTheme: Int) {
            val bundle = Intent(context, RecycleBinActivity::class.java)
            bundle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            bundle.putExtra("useTheme", useTheme)
            context.startActivity(bundle)
        }
    }

    // 2 selects the light theme, anything else the dark one
    private var themeMode: Int = 2

    /**
     * Stays null until applyTheme runs, which tints it with the theme's foreground colour. It is
     * reused wherever the select button shows the not-all-selected state.
     */
    private var unselectIcon: Drawable? = null
    /**
     * Created in initRecyclerView, which must run before onAfterInitHook attaches observers and
     * listeners, or this lateinit access throws.
     */
    internal lateinit var recycleBinAdapter: RecycleBinAdapter
    /**
     * Assigned in registerLaunchers. On Android 11 and later, deleteFilesByUri launches it, so
     * calling that earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var deleteIntentResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    internal val viewModel by viewModels<RecycleBinViewModel>()

    override fun createBinding(layoutInflater: LayoutInflater) = RecycleBinBinding.inflate(layoutInflater)

    /**
     * loadData starts first, so the adapter may be built with whatever LiveData value exists at
     * that moment, possibly null. The media observer replaces it with setList once data arrives.
     */
    override fun onInitHook() {
        super.onInitHook()
        viewModel.loadData(this)
        initRecyclerView()
    }

    /**
     * registerLaunchers must run during creation, since AndroidX rejects registerForActivityResult
     * once the activity has started.
     */
    override fun onAfterInitHook() {
        registerLaunchers()
        // A non-empty list shows the grid, plus either the clear button or the selection bar
        // depending on the mode. An empty list hides all of them and shows the empty image.
        viewModel.getMediaLiveData().observe(this) { filesList ->
            updateSelectionBar()
            binding.apply {
                if (filesList.size > 0) {
                    emptyImage.visibility = View.GONE
                    if (viewModel.isSelectMode()) {
                        clearButton.visibility = View.GONE
                        selectButtonLayout.visibility = View.VISIBLE
                    } else {
                        clearButton.visibility = View.VISIBLE
                        selectButtonLayout.visibility = View.GONE
                    }
                    recyclerView.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    recycleBinAdapter.setList(filesList)
                    progressBar.visibility = View.GONE
                } else {
                    emptyImage.visibility = View.VISIBLE
                    // Leaving select mode here restores the normal back icon and title, so the
                    // toolbar is consistent once the bin is empty.
                    if (viewModel.isSelectMode()) toggleSelectMode()
                    clearButton.visibility = View.GONE
                    selectButtonLayout.visibility = View.GONE
                    recyclerView.visibility = View.GONE
                }
            }
        }
        // Any selection change refreshes every row with the "select_change" payload, so
        // RecyclerView requests a payload bind rather than a full rebind.
        viewModel.getSelectLiveData().observe(this) {
            recycleBinAdapter.notifyItemRangeChanged(0, recycleBinAdapter.data.size, "select_change")
        }
        recycleBinAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        recycleBinAdapter.setOnItemLongClickListener { adapter, view, position ->
            onItemLongClick(adapter, view, position)
        }

        setWidgetLister()
    }

    /**
     * Dispatches taps by the id of the child view inside the row.
     */
    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        when (view.id) {
            // Fold or unfold the group whose header was tapped
            R.id.item_fold -> {
                // Position 0 is the first group's header when that group has items, otherwise the
                // second group's. The refresh covers the header and its items, so 5 items refresh
                // 6 rows starting at 0.
                if (position == 0) {
                    if (RecycleBinViewModel.firstGroupCount() > 0) {
                        MediaSelection.setFirstGroupFolded(
                            !MediaSelection.isFirstGroupFolded()
                        )
                        recycleBinAdapter.notifyItemRangeChanged(0, RecycleBinViewModel.firstGroupCount() + 1)
                    } else if (RecycleBinViewModel.secondGroupCount() > 0) {
                        MediaSelection.setSecondGroupFolded(
                            !MediaSelection.isSecondGroupFolded()
                        )
                        recycleBinAdapter.notifyItemRangeChanged(0, RecycleBinViewModel.secondGroupCount() + 1)
                    }
                } else {
                    MediaSelection.setSecondGroupFolded(
                        !MediaSelection.isSecondGroupFolded()
                    )
                    val offset = RecycleBinViewModel.firstGroupCount() + 1
                    val count = RecycleBinViewModel.secondGroupCount() + 1
                    recycleBinAdapter.notifyItemRangeChanged(offset, count)
                }
            }

            R.id.detail_layout -> {
                // The cast assumes this child belongs to an image row.
                val mediaItem = adapter.data[position] as ImageInfo
                ImagePlayActivity.start(
                    this, mediaItem, recycleBinAdapter.getImageItems(), true, true,
                    RecycleBinActivitySetWidgetListerClosure3x1(this)
                )
            }

            // View type 1 is an image and 2 a video. In select mode a tap toggles the item and
            // refreshes only its check mark; otherwise it opens the matching viewer in trash mode.
            R.id.item_bg_view -> {
                if (viewModel.isSelectMode()) {
                    when (adapter.getItemViewType(position)) {
                        1 -> {
                            viewModel.toggleSelect(adapter.data[position] as ImageInfo)
                            adapter.notifyItemChanged(position, "check_change")
                            updateSelectionBar()
                        }

                        2 -> {
                            viewModel.toggleSelect(adapter.data[position] as VideoInfo)
                            adapter.notifyItemChanged(position, "check_change")
                            updateSelectionBar()
                        }
                    }
                } else {
                    when (adapter.getItemViewType(position)) {
                        1 -> {
                            val mediaItem = adapter.data[position] as ImageInfo
                            ImagePlayActivity.start(
                                this, mediaItem, recycleBinAdapter.getImageItems(), fromTrash = true
                            )
                        }

                        2 -> {
                            val videoItem = adapter.data[position] as VideoInfo
                            VideoPlayActivity.VideoPlayLauncher.start(
                                this, videoItem, true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Always returns true so the long press is consumed. Outside select mode it selects the
     * pressed media item and enters select mode; inside select mode it does nothing.
     */
    private fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ): Boolean {
        if (!viewModel.isSelectMode()) {
            when (adapter.getItemViewType(position)) {
                1, 2 -> {
                    viewModel.toggleSelect(adapter.data[position] as BaseMedia)
                    // The order matters: toggleSelectMode sets the title to "(0)", and the
                    // following updateSelectionBar overwrites it with the real count, 1 here.
                    toggleSelectMode()
                    updateSelectionBar()
                }
            }
            // Headers, view type 0, are not selected but still receive the check_change refresh.
            adapter.notifyItemChanged(position, "check_change")
        }
        return true
    }

    private fun setWidgetLister() {
        binding.apply {
            // In select mode, back only leaves that mode; otherwise it closes the screen.
            backButton.setOnClickListener {
                if (viewModel.isSelectMode()) {
                    toggleSelectMode()
                } else {
                    finish()
                }
            }
            selectButton.setOnClickListener {
                // Does nothing when both groups are empty. Outside select mode it only enters the
                // mode; inside it switches between all and none, setting the icon before the
                // selection changes, then refreshes every row and the toolbar.
                if (RecycleBinViewModel.firstGroupCount() + RecycleBinViewModel.secondGroupCount() > 0) {
                    if (viewModel.isSelectMode()) {
                        if (viewModel.isAllSelected()) {
                            selectButton.setImageDrawable(unselectIcon)
                            viewModel.clearSelected()
                        } else {
                            selectButton.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this@RecycleBinActivity, R.drawable.home_ic1_select
                                )
                            )
                            viewModel.selectAll(recycleBinAdapter.data)
                        }
                    } else toggleSelectMode()
                    recycleBinAdapter.notifyItemRangeChanged(0, recycleBinAdapter.data.size, "select_change")
                    updateSelectionBar()
                }
            }
            // Empties the whole bin after confirmation, regardless of the current selection. The
            // dialog style follows themeMode, with 2 giving the light style.
            clearButton.setOnClickListener {
                val alertDialog = AlertDialog.Builder(
                    this@RecycleBinActivity, if (themeMode == 2) R.style.LightDialog else R.style.NightDialog
                ).setTitle(R.string.empty_recycle_bin).setMessage(R.string.empty_tip)
                    .setPositiveButton(R.string.d_) { dialog, which ->
                        viewModel.emptyRecycleBin(
                            RecycleBinActivitySetWidgetListerAlertDialogClosure5x3x1x1(this@RecycleBinActivity)
                        )
                        dialog.dismiss()
                    }.setNegativeButton(R.string.hm) { dialog, _ -> dialog.dismiss() }.create()
                alertDialog.show()
            }

            // Permanent deletion of the selection is offered only when MediaSelection reports at
            // least one image or video.
            deleteButton.setOnClickListener {
                if (MediaSelection.hasImages() || MediaSelection.hasVideos()) {
                    val alertDialog = AlertDialog.Builder(
                        this@RecycleBinActivity, if (themeMode == AppCompatDelegate.MODE_NIGHT_YES) R.style.LightDialog else R.style.NightDialog
                    ).setTitle(R.string.da).setMessage(R.string.dd).setPositiveButton(R.string.d_) {
                        dialog, _ ->
                        viewModel.deleteSelected(
                            RecycleBinActivitySetWidgetListerAlertDialogClosure5x4x1x1(this@RecycleBinActivity)
                        )
                        dialog.dismiss()
                    }.setNegativeButton(R.string.hm) { dialog, _ -> dialog.dismiss() }.create()
                    alertDialog.show()
                }
            }

            // Restores the current selection, then sends the two page actions through
            // LocalBroadcastManager right after restoreSelected returns.
            restoreButton.setOnClickListener {
                if (MediaSelection.hasImages() || MediaSelection.hasVideos()) {
                    viewModel.restoreSelected(
                        this@RecycleBinActivity,
                        RecycleBinActivitySetWidgetListerClosure5x5x1(this@RecycleBinActivity)
                    )
                    val intent = Intent("com.fenvaro.screen.recorder2video_page_delete")
                    LocalBroadcastManager.getInstance(this@RecycleBinActivity).sendBroadcast(intent)
                    val intent2 = Intent("com.fenvaro.screen.recorder2image_page_delete")
                    LocalBroadcastManager.getInstance(this@RecycleBinActivity)
                        .sendBroadcast(intent2)
                }
            }
        }
    }

    /**
     * Up to Android 10, each URI is deleted directly, with security failures routed to
     * handleSecurityException, then the screen leaves select mode and reloads at once. From
     * Android 11, one system confirmation covers all URIs, and the reload happens in the launcher
     * callback instead. Any exception from createDeleteRequest is only printed, leaving the list
     * unchanged.
     */
    internal fun deleteFilesByUri(uris: List<Uri>) {
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            uris.forEach { uri ->
                RecordVideoLoader.deleteMediaByUri(this@RecycleBinActivity, uri) { securityException ->
                    handleSecurityException(this@RecycleBinActivity, securityException)
                }
            }
            if (viewModel.isSelectMode()) toggleSelectMode()
            viewModel.loadData(this)
            return
        }
        try {
            val intent = MediaStore.createDeleteRequest(contentResolver, uris)
            val intentSenderRequest = IntentSenderRequest.Builder(intent.intentSender).build()
            deleteIntentResultLauncher.launch(intentSenderRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerLaunchers() {
        val intentFilter = IntentFilter()
        // The receiver is registered as not exported, so only broadcasts from this app reach it.
        intentFilter.addAction("action_trash_delete")
        intentFilter.addAction("com.fenvaro.screen.recorder2update_img_select")
        ContextCompat.registerReceiver(this, trashReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        deleteIntentResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    this.showToast(R.string.df)
                    viewModel.loadData(this@RecycleBinActivity)
                    if (viewModel.isSelectMode()) toggleSelectMode()
                } else {
                    this.showToast(R.string.db)
                }
            }
    }

    private val trashReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only action_trash_delete triggers a reload; the other action in the filter passes
            // through this when without effect.
            when (intent?.action) {
                "action_trash_delete" -> {
                    viewModel.loadData(this@RecycleBinActivity)
                }
            }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            // The column count of 4 must stay in step with the header span size and the tile-size
            // divisor below.
            layoutManager = GridLayoutManager(this@RecycleBinActivity, 4)
            addItemDecoration(GridSpacingItemDecoration(10))
        }

        // Splits the screen width less 30 across four columns, so a width of 1080 gives about 262
        // per tile.
        val imageSize = (RecordFeatureFlags.screenWidth() - 30) / 4
        recycleBinAdapter = RecycleBinAdapter(
            viewModel,
            Glide.with(this),
            imageSize,
            themeMode,
            viewModel.getMediaLiveData().value
        ).apply {
            // Group headers (view type 0) take the whole row
            setGridSpanSizeLookup { _, viewType, _ ->
                when (viewType) {
                    // Headers span all 4 columns so each group starts on a new row.
                    0 -> 4
                    else -> 1
                }
            }
        }
        // The footer's height is forced to 80 dp whatever the inflated layout specifies.
        val footView = LayoutInflater.from(this)
            .inflate(R.layout.layout_foot, binding.recyclerView, false).apply {
                layoutParams = layoutParams.apply {
                    height = this@RecycleBinActivity.dpToPx(80f)
                }
            }
        recycleBinAdapter.addFooterView(footView)
        binding.recyclerView.adapter = recycleBinAdapter
    }

    /**
     * Acts only in select mode. The title shows the selected count, for example "(3)", the select
     * icon reflects whether all items are selected, and restore and delete are half transparent
     * and disabled while MediaSelection reports nothing selected.
     */
    internal fun updateSelectionBar() {
        binding.apply {
            if (viewModel.isSelectMode()) {
                val sb = StringBuffer(resources.getString(R.string.fenvaro_select))
                titleText.text = sb.append("(").append(viewModel.selectedCount()).append(")")
                selectButton.setImageDrawable(
                    if (viewModel.isAllSelected()) ContextCompat.getDrawable(
                        this@RecycleBinActivity, R.drawable.home_ic1_select
                    ) else unselectIcon
                )
                if (MediaSelection.hasImages() || MediaSelection.hasVideos()) {
                    restoreButton.alpha = 1f
                    deleteButton.alpha = 1f
                    restoreButton.isEnabled = true
                    deleteButton.isEnabled = true
                } else {
                    restoreButton.alpha = 0.5f
                    deleteButton.alpha = 0.5f
                    restoreButton.isEnabled = false
                    deleteButton.isEnabled = false
                }
            }
        }
    }

    /**
     * Flips the view model's mode and swaps the toolbar to match. Entering always writes "(0)" as
     * the title, so callers that have already selected something call updateSelectionBar
     * afterwards.
     */
    internal fun toggleSelectMode() {
        binding.apply {
            if (viewModel.isSelectMode()) {
                viewModel.setSelectMode(false)
                backButton.setImageDrawable(
                    ContextCompat.getDrawable(this@RecycleBinActivity, R.mipmap.video_back)
                )
                selectButton.setImageDrawable(unselectIcon)
                titleText.text = resources.getString(R.string.recycle_bin)

                clearButton.visibility = View.VISIBLE
                selectButtonLayout.visibility = View.GONE
            } else {
                viewModel.setSelectMode(true)
                backButton.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources, R.mipmap.saved_ic_back, null
                    )
                )
                run {
                    val sb = StringBuffer(resources.getString(R.string.fenvaro_select))
                    titleText.text = sb.append("(").append(0).append(")")
                }
                clearButton.visibility = View.GONE
                selectButtonLayout.visibility = View.VISIBLE
            }
        }
    }


    /**
     * useTheme defaults to 1, so a missing extra gives the dark theme. setDefaultNightMode is
     * app-wide, so this also changes the mode for the app's other activities. textColorA colours
     * the background and navigation bar, and textColorB tints the toolbar icons and text.
     */
    private fun applyTheme() {
        var textColorA: Int
        var textColorB: Int

        this.themeMode = intent.getIntExtra("useTheme", 1)
        if (themeMode == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            setTheme(R.style.AppTheme)
            textColorB = getColor(R.color.app_title_color)
            textColorA = Color.WHITE
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            setTheme(R.style.AppThemeDayNight)
            textColorA = getColor(R.color.black_theme_content_bg)
            textColorB = getColor(R.color.black_theme_big_text)
        }

        window?.run {
            statusBarColor = getColor(R.color.app_title_bar_bg)
            navigationBarColor = textColorA
        }
        // A fresh drawable is fetched on each call and tinted below; every later reset of the
        // select button reuses this tinted instance.
        this@RecycleBinActivity.unselectIcon = ContextCompat.getDrawable(
            this@RecycleBinActivity, R.drawable.home_ic1_unselect
        )
        unselectIcon?.setTint(textColorB)
        binding.apply {
            root.setBackgroundColor(textColorA)
            backButton.imageTintList = ColorStateList.valueOf(textColorB)
            titleText.setTextColor(textColorB)
            selectButton.setImageDrawable(unselectIcon)
            restoreButton.imageTintList = ColorStateList.valueOf(textColorB)
            deleteButton.imageTintList = ColorStateList.valueOf(textColorB)
        }

    }

    /**
     * On Android 10 and later, a recoverable exception launches the system prompt that lets the
     * user grant access; the deletion itself is not retried here. Other failures only show a
     * toast. The context is cast to Activity, and deleteFilesByUri passes this activity.
     */
    internal fun handleSecurityException(context: Context, securityException: SecurityException) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (securityException is RecoverableSecurityException) {
                val activity = context as Activity
                val intentSender =
                    securityException.userAction.actionIntent.intentSender
                RecordFeatureFlags.launchIntentSender(
                    activity, intentSender
                )
            } else {
                (context as Activity).showToast(R.string.file_not_exist)
            }
        } else {
            (context as Activity).showToast(R.string.db)
        }
    }

    /**
     * Clears the selection and releases the receiver and launcher registered in registerLaunchers.
     * unregisterReceiver throws if the receiver was never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearSelected()
        unregisterReceiver(trashReceiver)
        deleteIntentResultLauncher.unregister()
    }

    /**
     * Content is drawn behind the system bars, and the insets listener pads the root so it stays
     * clear of them. binding must already exist when this hook runs.
     */
    override fun onPreCreateHook() {
        enableEdgeToEdge()
        applyTheme()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyInsets)
    }

    /**
     * The insets are returned unconsumed, so child views can still read them.
     */
    private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(systemBars())
        view.setPadding(
            systemBarInsets.left,
            systemBarInsets.top,
            systemBarInsets.right,
            systemBarInsets.bottom
        )
        return insets
    }
}
