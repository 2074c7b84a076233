/*
 * The Video tab: the recorded videos (newest first) with cover, name, duration, size and the
 * "New" badge, an empty view when there are none, and edit (selection) mode driven together with
 * MainActivity's title bar. The list reloads on the local broadcasts the player, the save popup
 * and the recycle bin send.
 */
package com.fenvaro.screen.ui.fragment

import android.app.Activity
import android.app.RecoverableSecurityException
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DeleteDialog
import app.media.ActivityResultHelper
import app.settings.AppSettings
import app.ui.adapter.VideoListAdapter
import app.ui.binding.RecordVideoBinding
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.EditActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.activity.VideoPlayActivity
import com.fenvaro.screen.ui.base.BaseFragment
import com.fenvaro.screen.ui.dialog.InformationPopup
import com.fenvaro.screen.ui.dialog.RenamePopup
import com.fenvaro.screen.ui.dialog.VideoMoreAttachPopup
import com.fenvaro.screen.ui.utils.shareVideo
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.screen.ui.viewmodel.RecordVideoFragmentViewModel
import com.fenvaro.ui.cast.SimpleCast
import com.lxj.xpopup.XPopup
import java.io.File

class RecordVideoFragment : BaseFragment<RecordVideoBinding>() {

    lateinit var videoListAdapter: VideoListAdapter
    private var registerActivityForResult: ActivityResultHelper? = null

    val viewModel: RecordVideoFragmentViewModel by lazy {
        ViewModelProvider(this).get(RecordVideoFragmentViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordVideoBinding {
        return RecordVideoBinding.inflate(inflater, container, false)
    }

    override fun initArguments() {
        super.initArguments()
        registerActivityForResult = ActivityResultHelper.factory.create(this)
    }

    override fun initAdapters() {
        super.initAdapters()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        videoListAdapter = VideoListAdapter(viewModel, R.layout.item_video, ArrayList())
        val foot = LayoutInflater.from(context).inflate(R.layout.layout_foot, binding.recyclerView, false)
        videoListAdapter.addFooterView(foot)
        binding.recyclerView.adapter = videoListAdapter
    }

    override fun initLoadData() {
        super.initLoadData()
        viewModel.dataLiveData.observe(viewLifecycleOwner) { list ->
            binding.progressBar.visibility = View.GONE
            binding.emptyView.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            videoListAdapter.setList(list)
            (activity as? MainActivity)?.updateSelectionUi()
        }
        viewModel.editModeLiveData.observe(viewLifecycleOwner) { isEditMode ->
            (activity as? MainActivity)?.refreshSelectionMode(isEditMode)
            videoListAdapter.notifyDataSetChanged()
        }
        videoListAdapter.setOnItemChildClickListener { _, view, position ->
            val info = videoListAdapter.data[position]
            when (view.id) {
                R.id.rlMore -> itemMore(view, info)
                R.id.item_iv_share -> handleShareFile(info)
                R.id.item_iv_edit -> openEditActivity(info)
                R.id.itemView -> onItemClicked(position, info)
            }
        }
        videoListAdapter.setOnItemChildLongClickListener { _, _, position ->
            if (!viewModel.isEditMode()) {
                viewModel.toggleSelection(videoListAdapter.data[position])
                toggleEditMode()
                (activity as? MainActivity)?.updateSelectionUi()
            }
            true
        }
        reloadVideos()
    }

    override fun initObservers() {
        super.initObservers()
        val filter = IntentFilter().apply {
            addAction(ACTION_PAGE_DELETE)
            addAction(ACTION_PAGE_RENAME)
            addAction(ACTION_DELETE_TO_REFRESH)
            addAction(ACTION_CLICK_NEW)
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter)
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_PAGE_DELETE, ACTION_PAGE_RENAME -> reloadVideos()
                ACTION_DELETE_TO_REFRESH -> removeVideo(intent.getParcelableExtra("videoInfo"))
                ACTION_CLICK_NEW -> viewModel.resetFirstItem(videoListAdapter)
            }
        }
    }

    fun reloadVideos() {
        val context = context ?: return
        binding.progressBar.visibility = View.VISIBLE
        viewModel.getData(context)
    }

    private fun removeVideo(info: VideoInfo?) {
        info ?: return
        val position = videoListAdapter.data.indexOf(info)
        if (position >= 0) {
            videoListAdapter.removeAt(position)
            binding.emptyView.root.visibility =
                if (videoListAdapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun onItemClicked(position: Int, info: VideoInfo) {
        if (viewModel.isEditMode()) {
            viewModel.toggleSelection(info)
            videoListAdapter.notifyItemChanged(position + videoListAdapter.headerLayoutCount)
            (activity as? MainActivity)?.updateSelectionUi()
            return
        }
        val activity = activity ?: return
        if (!RecordVideoLoader.isVideoExists(activity, info)) {
            activity.showToast(R.string.file_not_exist)
            reloadVideos()
            return
        }
        // opening a video takes its "New" badge away
        if (AppSettings.hasPreference(info.mediaUri)) {
            AppSettings.setBooleanPreference(info.mediaUri, false)
            info.isSelected = false
            videoListAdapter.notifyItemChanged(position + videoListAdapter.headerLayoutCount)
        }
        VideoPlayActivity.start(activity, info)
    }

    private fun itemMore(view: View, info: VideoInfo) {
        val context = context ?: return
        val popup = VideoMoreAttachPopup(context)
        popup.setItemSelect(RecordVideoFragmentItemMoreClosure1x1(popup, context, info, this))
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .atView(view)
            .asCustom(popup)
            .show()
    }

    /** Rename from the list: RenamePopup (an empty name is refused there). */
    fun handleRenameDialog(info: VideoInfo) {
        val context = context ?: return
        val popup = RenamePopup(context)
        popup.setMessage(info.displayName.replace(".mp4", ""))
        popup.setCallback { newName ->
            if (File(File(info.path).parentFile, "$newName.mp4").exists()) {
                context.showToast(R.string.name_used)
                return@setCallback
            }
            val success = RecordVideoLoader.renameVideo(context, info, newName) { handleSecurityException(it, info.uri, false) }
            if (success) {
                context.showToast(R.string.rename_success)
                reloadVideos()
            }
            popup.dismiss()
        }
        XPopup.Builder(context).asCustom(popup).show()
    }

    /** Cast (the list's "cast" entry). */
    fun handleShareVideo(info: VideoInfo) {
        val activity = activity as? AppCompatActivity ?: return
        val launcher = registerActivityForResult ?: return
        SimpleCast.castVideo(activity, launcher, info.path)
    }

    fun handleShareFile(info: VideoInfo) {
        context?.shareVideo(info.uri)
    }

    fun handleDeleteDialog(info: VideoInfo) {
        val activity = activity ?: return
        DeleteDialog(
            activity,
            dialogTheme(activity),
            true,
            RecordVideoFragmentShowDeleteVideoDialogDeleteDialogClosure1x1(activity, info, this)
        ).show()
    }

    fun handleShowInfo(info: VideoInfo) {
        val context = context ?: return
        val popup = InformationPopup(context)
        popup.setVideoInfo(info)
        XPopup.Builder(context).asCustom(popup).show()
    }

    /** Deletes the video for good; Android 11+ asks the system when the app may not (result 1003). */
    fun deleteVideo(activity: FragmentActivity, info: VideoInfo) {
        val success = RecordVideoLoader.deleteMediaByUri(activity, info.uri) { handleSecurityException(it, info.uri, true) }
        if (success) {
            activity.showToast(R.string.df)
            reloadVideos()
        }
    }

    /**
     * The app may not change a file it did not create: Android 11+ asks the user through the
     * system (delete: result 1003 to MainActivity; rename: the user renames again once allowed).
     */
    private fun handleSecurityException(e: SecurityException, uri: Uri, delete: Boolean) {
        val activity = activity ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val request = if (delete) {
                MediaStore.createDeleteRequest(activity.contentResolver, listOf(uri))
            } else {
                MediaStore.createWriteRequest(activity.contentResolver, listOf(uri))
            }
            activity.startIntentSenderForResult(request.intentSender, if (delete) 1003 else 1002, null, 0, 0, 0)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
            activity.startIntentSenderForResult(
                e.userAction.actionIntent.intentSender, if (delete) 1003 else 1002, null, 0, 0, 0
            )
        } else {
            activity.showToast(if (delete) R.string.db else R.string.mk)
        }
    }

    private fun openEditActivity(info: VideoInfo) {
        val intent = Intent(requireContext(), EditActivity::class.java)
        intent.putExtra("video_uri", info.uri.toString())
        intent.putExtra("edit_action", 12545)
        intent.putExtra("nav_graph", R.xml.nav_arts_video_clip)
        startActivity(intent)
    }

    /** Edit (selection) mode on/off; MainActivity swaps its title bar through the observer. */
    fun toggleEditMode() {
        viewModel.setEditMode(!viewModel.isEditMode())
    }

    /** Select all, or none when all are selected already. */
    fun selectAll() {
        viewModel.setSelectedVideos(videoListAdapter.data)
        videoListAdapter.notifyDataSetChanged()
    }

    fun getVideoCount(): Int = videoListAdapter.data.size

    private fun dialogTheme(activity: Activity): Int {
        val theme = PreferenceManager.getDefaultSharedPreferences(activity).getInt("theme", 1)
        if (theme != 1) return theme
        val uiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) 3 else 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
    }

    companion object {
        val TAG: String = RecordVideoFragment::class.java.simpleName
        private const val ACTION_PAGE_DELETE = "com.fenvaro.screen.recorder2video_page_delete"
        private const val ACTION_PAGE_RENAME = "com.fenvaro.screen.recorder2video_page_rename"
        private const val ACTION_DELETE_TO_REFRESH = "com.fenvaro.screen.recorder2action_delete_to_refresh"
        private const val ACTION_CLICK_NEW = "com.fenvaro.screen.recorder2action_click_new"

        fun newInstance(): RecordVideoFragment = RecordVideoFragment()
    }
}
