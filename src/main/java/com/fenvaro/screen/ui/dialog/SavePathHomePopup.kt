/*
 * Shows a centered popup with where videos and pictures are saved and how much of that storage is
 * free. onCreate binds the inflated layout and fills it once through updateStorageInfo. That
 * method reads the is_used_sd_card preference and the app's external media dirs to choose between
 * the second media dir and the phone's public Movies and DCIM folders. The toggle button closes
 * this popup and opens ChooseLocationPopup, handing on the same SavePathCallback so a later path
 * switch still reaches the caller.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.callback.SavePathCallback
import app.recorder.tintDrawable
import app.ui.binding.StorageInfoBinding
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.formatSizeGb
import com.fenvaro.screen.ui.utils.getStorageInfo
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import java.io.File

class SavePathHomePopup(
    ctx: Context,
    private var switchSavePathListener: SavePathCallback
) : CenterPopupView(ctx) {

    /**
     * Assigned in onCreate; because the property is lateinit, any access before that throws.
     */
    private lateinit var binding: StorageInfoBinding

    override fun onCreate() {
        super.onCreate()
        // Binds to the layout chosen by getImplLayoutId.
        binding = StorageInfoBinding.bind(contentView)
        updateStorageInfo()
        binding.ivClose.setOnClickListener { onCancelClick(it) }
        binding.ivToggle.setOnClickListener { onChooseLocationClick(it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onChooseLocationClick(view: View) {
        // This popup is closed first, then the chooser is built with no animation and shown in its
        // place.
        dismiss()
        XPopup.Builder(context)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(
                ChooseLocationPopup(
                    context,
                    switchSavePathListener
                )
            )
            .show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_path_home
    }

    private fun updateStorageInfo() {
        // Each icon in this method gets the same icon_bg tint through tintDrawable.
        binding.ivToggle.setImageDrawable(
            tintDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.mipmap.ic_toggle,
                    null
                ), resources.getColor(R.color.icon_bg)
            )
        )
        binding.ivInfo.setImageDrawable(
            tintDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.mipmap.ic_storage_picture,
                    null
                ), resources.getColor(R.color.icon_bg)
            )
        )
        binding.ivDate.setImageDrawable(
            tintDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.mipmap.ic_storage_video,
                    null
                ), resources.getColor(R.color.icon_bg)
            )
        )
        val sfp: String = File.separator
        val isUsedSdCard = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("is_used_sd_card", false)
        val dirs = context.externalMediaDirs
        // The SD card is used only when it was chosen and a secondary media dir is present
        val storageRoot: File = if (isUsedSdCard && dirs.size != 1 && (dirs.size <= 1 || dirs[1] != null)) {
            binding.ivStorageIcon.setImageDrawable(
                tintDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.mipmap.ic_storage_sd,
                        null
                    ), resources.getColor(R.color.icon_bg)
                )
            )
            // Index 1 of externalMediaDirs is taken as the SD card, and both shown paths sit under
            // a Screen Recorder folder inside it.
            val sdRoot = dirs[1]
            binding.tvVideoPath.text = sdRoot.path + sfp + "Screen Recorder" + sfp + "Movies"
            binding.tvPicturePath.text = sdRoot.path + sfp + "Screen Recorder" + sfp + "Pictures"
            sdRoot
        } else {
            binding.ivStorageIcon.setImageDrawable(
                tintDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.mipmap.ic_storage_phone,
                        null
                    ), resources.getColor(R.color.icon_bg)
                )
            )
            val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // In the phone case the space figures come from the data directory, not from the
            // Movies or DCIM folders shown above.
            val root = Environment.getDataDirectory()
            binding.tvVideoPath.text = movies.absolutePath + sfp + "Screen Recorder"
            binding.tvPicturePath.text = pictures.absolutePath + sfp + "Screen Recorder"
            root
        }

        // The toggle depends only on whether a second media dir exists, not on the current choice,
        // so the user can also switch back from the SD card.
        if (dirs.size > 1 && dirs[1] != null) {
            binding.ivToggle.visibility = View.VISIBLE
        } else {
            binding.ivToggle.visibility = View.GONE
        }

        val rootPath = storageRoot.path
        // The pair is read as total bytes first and free bytes second, matching the labels set
        // below.
        val info = getStorageInfo(rootPath)
        val mTotal = formatSizeGb(info.first)

        val mFree = formatSizeGb(info.second)

        binding.tvLeft.text = resources.getString(R.string.bq, "$mFree GB")
        binding.tvTotal.text = mTotal + "GB"
        // The bar shows the free share, not the used share: 16 GB free of 64 GB gives 0.25 times
        // 100, so 25. The float conversion keeps the division from truncating to 0, and a total of
        // 0 gives NaN, which toInt turns into 0.
        val percent = ((info.second / info.first.toFloat()) * 100).toInt()
        binding.progressBar.progress = percent
    }
}
