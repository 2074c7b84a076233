/*
 * Shows one image full screen inside ImagePlayActivity and carries out that activity's actions on
 * it: favorite toggling, rename, details, delete or move to the recycle bin, restore, share and
 * cast. The image, the select flag and whether it came from the trash arrive as arguments and are
 * read in initArguments; most actions return early when imageInfo is null. fromTrash switches the
 * favorite store, the delete dialog and what happens after a delete. Delete, restore and
 * recycle-bin moves end in finishWithResult, which puts a refresh flag on the result handed back
 * to the caller.
 */
package com.fenvaro.screen.ui.fragment

import android.app.AlertDialog
import android.app.RecoverableSecurityException
import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dialog.DeleteDialog
import app.dialog.RenameDialog
import app.recorder.BroadcastHelper
import app.recorder.ImageSelection
import app.recorder.MediaSelection
import app.ui.binding.FragmentImagePlayBinding
import com.fenvaro.screen.library.loader.RecordVideoLoader
import com.fenvaro.screen.library.mode.ImageInfo
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.ImagePlayActivity
import com.fenvaro.screen.ui.activity.MainActivity
import com.fenvaro.screen.ui.base.BaseFragment
import com.fenvaro.screen.ui.dialog.InformationPopup
import com.fenvaro.screen.ui.service.RecordServiceHelper
import com.fenvaro.screen.ui.utils.loadThumbnailPx
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.ui.cast.SimpleCast
import com.lxj.xpopup.XPopup
import util.launchIntentSender
import app.media.ActivityResultHelper
import java.io.File

class ImagePlayFragment : BaseFragment<FragmentImagePlayBinding>() {

    private var isSelect: Boolean = false
    private var imageInfo: ImageInfo? = null
    private var fromTrash = false
    private lateinit var registerActivityForResult: ActivityResultHelper
    /**
     * Dialog style code set by loadTheme: 2 for day, 3 for night, or else the stored theme value.
     */
    private var dialogStyle = 2
    private var theme = 1
    private var renamed = false

    companion object {
        val TAG = ImagePlayFragment::class.java.simpleName

        fun newInstance(imageInfo: ImageInfo, isSelect: Boolean, fromTrash: Boolean) =
            ImagePlayFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in initArguments.
                    putParcelable("com.fenvaro.screen.recorder2imageInfo", imageInfo)
                    putBoolean("isSelect", isSelect)
                    putBoolean("from_trash", fromTrash)
                }
            }
    }

    override fun initArguments() {
        super.initArguments()

        arguments?.let {
            imageInfo = it.getParcelable("com.fenvaro.screen.recorder2imageInfo")
            isSelect = it.getBoolean("isSelect", false)
            fromTrash = it.getBoolean("from_trash", false)
        }
        // Without an image nothing on this screen can work, so a toast is shown and the host
        // activity is closed.
        if(imageInfo == null) {
            context?.showToast(R.string.e9)
            activity?.finish()
        }
    }


    override fun initBackPress() {
        super.initBackPress()
        // castImage passes this helper on, so it must be created before any cast is requested.
        registerActivityForResult = ActivityResultHelper.factory.create(this)

        loadTheme()

        imageInfo?.let {
            context?.let { ctx ->
                val imageView = binding.simpleImageView

                imageView.loadThumbnailPx(
                    ctx,
                    it.imageUri,
                    R.mipmap.saved_bg,
                    imageView.width,
                    imageView.height
                )
            }
        }
    }

    override fun initLoadData() {
        super.initLoadData()

        val listener = View.OnClickListener(this::onImageClick)
        binding.simpleImageView.setOnClickListener(listener)
    }

    private fun onImageClick(view: View) {
        when (view.id) {

            R.id.simpleImageView -> onImageTapped()

        }
    }

    /**
     * Tapping the image toggles the cover only when the host is an ImagePlayActivity; any other
     * host ignores the tap.
     */
    private fun onImageTapped() {
        activity ?: return
        (activity as? ImagePlayActivity)?.toggleCover()
    }

    fun toggleFavorite(isSelected: Boolean) {
        val image = imageInfo ?: return

        // Images opened from the trash are tracked in MediaSelection and all others in
        // ImageSelection, so adding and removing always hit the same store for one screen.
        if (isSelected) {
            if (fromTrash) MediaSelection.addMedia(image)
            else ImageSelection.addImage(image)
        } else {
            if (fromTrash) MediaSelection.removeMedia(image)
            else ImageSelection.removeImage(image)
        }
    }

    private fun loadTheme() {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // A stored theme defaults to 1, the follow-system value.
        theme = sp.getInt("theme", 1)
        // theme 1 follows the system night mode: 3 for night, 2 for day
        if (theme == 1) {
            context?.let { ctx ->
                val uiModeManager = ctx.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                dialogStyle =
                    if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) 3 else 2
            }
        } else {
            dialogStyle = theme
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImagePlayBinding {
        return FragmentImagePlayBinding.inflate(layoutInflater, container, false)
    }

    fun showRenameDialog(): Boolean {
        // Returns true on every path, including when no dialog is shown.
        val info = imageInfo ?: return true
        val ctx = context ?: return true

        val fullName = info.disPlayName
        // The .jpg suffix is hidden while editing, e.g. holiday.jpg is shown as holiday;
        // renameImage adds it back.
        val baseName = fullName.replace(".jpg", "")

        RenameDialog.Builder(
            requireActivity(),
            requireContext(),
            (requireActivity() as ImagePlayActivity).currentTheme
        )
            .setTitleRes(R.string.fenvaro_rename)
            .setHintRes(R.string.qa)
            .setContent(baseName)
            .setPositiveButton(android.R.string.ok) { dialog, inputText ->
                if (hasFileNamed(inputText, info)) {
                    dialog.findViewById<TextView>(R.id.name_used).visibility = View.VISIBLE
                } else {
                    dialog.findViewById<TextView>(R.id.name_used).visibility = View.GONE
                    renameImage(ctx, info, inputText)
                    dialog.dismiss()
                }
            }
            .create()
            .showWithStyle()

        return true
    }

    private fun hasFileNamed(
        inputText: String,
        infoImage: ImageInfo
    ): Boolean {
        activity ?: return false
        val infoPath = infoImage.imagePath
        val disPlayName = infoImage.disPlayName
        // The candidate path swaps the display name inside the current path, e.g. /x/a.jpg with
        // input b gives /x/b.jpg, and the existence of that file decides the clash.
        val path = infoPath.replace(disPlayName, "$inputText.jpg")
        return File(path).exists()
    }

    private fun renameImage(context: Context, info: ImageInfo?, newBaseName: String) {
        info ?: return
        if (hasFileNamed(newBaseName, info)) return

        // Security failures are passed to handleRenameException through the callback; only a true
        // result updates the cached name.
        val result = RecordVideoLoader.renameImage(context, info, newBaseName) {
            handleRenameException(it)
        }

        if (result) {
            // The cached display name is updated so later clash checks and the details popup use
            // the new name.
            info.disPlayName = "$newBaseName.jpg"
            context.showToast(R.string.rename_success)
            renamed = true
        }
    }

    private fun handleRenameException(e: SecurityException) {
        // From Android 10 a RecoverableSecurityException carries a system prompt asking the user
        // to allow the change, started here with request code 1002; any other security error shows
        // file_not_exist, and older versions show a separate message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (e is RecoverableSecurityException) {
                activity?.let { act ->
                    act.startIntentSenderForResult(e.userAction.actionIntent.intentSender, 1002, null, 0, 0, 0)
                }
            } else {
                context?.showToast(R.string.file_not_exist)
            }
        } else {
            context?.showToast(R.string.mk)
        }
    }

    fun showInformation() {
        val activity = activity ?: return
        // An image with no resolution yet is reloaded from its URI so the popup has full details;
        // if the reload gives null, no popup is shown.
        if (imageInfo?.resolution.isNullOrEmpty()) {
            imageInfo = RecordVideoLoader.getImageByUri(activity, imageInfo?.imageUri)
        }

        val info = imageInfo ?: return
        val informationPopup = InformationPopup(activity)
        informationPopup.setImageInfo(info)

        XPopup.Builder(context)
            .asCustom(informationPopup)
            .show()
    }

    private fun handleDeleteException(e: SecurityException) {
        // Same split as for rename, but the permission prompt is started through
        // launchIntentSender.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (e is RecoverableSecurityException) {
                activity?.let { act ->
                    launchIntentSender(act, e.userAction.actionIntent.intentSender)
                }
            } else {
                context?.showToast(R.string.file_not_exist)
            }
        } else {
            context?.showToast(R.string.db)
        }
    }

    private fun onConfirmDelete(activity: FragmentActivity, di: DialogInterface, i: Int) {
        deleteImage(activity, imageInfo?.imageUri)
        di.dismiss()
    }

    private fun onCancelDelete(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    fun deleteImage(activity: FragmentActivity, cacheUri: Uri?) {
        val method = RecordVideoLoader.deleteMediaByUri(activity, cacheUri) {
            handleDeleteException(it)
        }
        // Only a true result goes on: a trash delete closes without a refresh, any other delete
        // also sends the page-delete local broadcast and asks for a refresh, and both send
        // action_trash_delete to this app.
        method.takeIf { it }?.let {
            if (fromTrash) {
                activity.showToast(R.string.df)
                finishWithResult(false)
            } else {
                finishAfterDelete(activity)
            }
            BroadcastHelper.sendBroadcastToOwnPackage(activity, Intent("action_trash_delete"))
        }
    }

    private fun finishAfterDelete(context: Context) {
        context.showToast(R.string.df)

        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("com.fenvaro.screen.recorder2image_page_delete"))
        finishWithResult(true)
    }

    fun restoreImage() {
        val uri = imageInfo?.imageUri ?: return
        // Restore ends like a trash delete: action_trash_delete is sent to this app, a toast is
        // shown and the screen closes without a refresh flag.
        RecordVideoLoader.updateTrashRecord(
            requireContext(),
            uri,
            1,
            false
        )
        BroadcastHelper.sendBroadcastToOwnPackage(
            requireContext(),
            Intent("action_trash_delete")
        )

        requireContext().showToast(R.string.restore_success)
        finishWithResult(false)
    }

    internal fun finishWithResult(refreshData: Boolean) {
        activity?.let {
            // The refresh flag rides on the activity's own launch intent, which is then returned
            // as the result.
            it.intent.putExtra("com.fenvaro.screen.recorder2refresh", refreshData)
            it.setResult(Activity.RESULT_OK, it.intent)
            it.finish()
            // Called right after finish so that closing uses the zoom_out animation.
            it.overridePendingTransition(0, R.anim.zoom_out)

            // When RecordServiceHelper reports no record service, MainActivity is started as well.
            if (RecordServiceHelper.getRecordService() == null) {
                MainActivity.start(it)
            }
        }
    }

    fun showDeleteDialog() {
        activity?.let { activity ->
            if (fromTrash) {
                // Trash items get a plain confirm dialog styled by dialogStyle: 2 gives
                // LightDialog, and any other value gives NightDialog.
                val builder = AlertDialog.Builder(
                    activity,
                    if (dialogStyle == 2) R.style.LightDialog else R.style.NightDialog
                )
                builder.setTitle(R.string.da)
                    .setMessage(R.string.dd)
                    .setPositiveButton(R.string.d_) { di, i ->
                        onConfirmDelete(
                            activity,
                            di,
                            i
                        )
                    }
                    .setNegativeButton(R.string.hm) { di, i -> onCancelDelete(di, i) }
                val alertDialog = builder.create()
                alertDialog.show()
            } else {
                // A true flag takes the recycle bin path: the record is updated, both broadcasts
                // are sent and the screen closes without a refresh. A false flag deletes at once
                // through deleteImage.
                DeleteDialog(activity, dialogStyle, false) { isCache ->
                    if (isCache) {
                        imageInfo?.imageUri?.let { cacheUri ->
                            RecordVideoLoader.updateTrashRecord(activity, cacheUri, 1)
                            activity.showToast(R.string.moved_to_recycle_bin)
                            BroadcastHelper.sendBroadcastToOwnPackage(
                                activity,
                                Intent("action_trash_delete")
                            )
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                                Intent("com.fenvaro.screen.recorder2image_page_delete")
                            )
                            finishWithResult(false)
                        }
                    } else {
                        deleteImage(activity, imageInfo?.imageUri)
                    }
                }.show()
            }
        }
    }

    fun shareImage() {
        val uri = imageInfo?.imageUri ?: return
        activity?.let {
            it.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "image/*"
                // Lets the app picked in the chooser read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }, it.getString(R.string.fenvaro_whichShare)))
        }
    }

    fun castImage() {
        val activity = activity ?: return
        // Casting needs an AppCompatActivity host, and it sends the file path rather than the URI.
        val appCompatActivity = activity as AppCompatActivity
        imageInfo?.let {
            SimpleCast.castImage(
                appCompatActivity,
                registerActivityForResult,
                it.imagePath
            )
        }
    }
}
