/*
 * Shows a centered popup where the user picks internal storage or an SD card as the save location,
 * with available and total space for each. onCreate runs initData, which binds the views, reads
 * the stored choice and fills both space bars, and then bindListeners, which routes every click to
 * onClick. The two checkboxes are kept exclusive by hand. On OK, the ticked SD state is compared
 * with the stored flag: a move to internal storage is saved and reported at once, while any other
 * change opens SelectedSdCardWarningPopup.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.binding.StorageLocationBinding
import com.blankj.utilcode.util.ToastUtils
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.formatSizeGb
import com.fenvaro.screen.ui.utils.getStorageInfo
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup
import app.callback.SavePathCallback

class ChooseLocationPopup(
    context: Context,
    private val switchSavePathListener: SavePathCallback
) : CenterPopupView(context) {

    private lateinit var binding: StorageLocationBinding
    /**
     * Stored choice read from preferences in initData. OK acts only when the SD box differs from
     * it.
     */
    private var isUsedSdCard = false
    private lateinit var mDefaultSharedPreferences: SharedPreferences
    /**
     * Available-space strings kept for the switch callback. Both are assigned on every path
     * through initData, the external one as an empty string when there is no second media
     * directory.
     */
    private lateinit var mInternalAvailableSize: String
    private lateinit var mExternalAvailableSize: String


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_choose_location
    }

    /**
     * initData must run first because bindListeners reads the binding it assigns.
     */
    override fun onCreate() {
        super.onCreate()
        initData()
        bindListeners()
    }


    fun initData(){
        binding = StorageLocationBinding.bind(contentView)
        mDefaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        isUsedSdCard = mDefaultSharedPreferences.getBoolean("is_used_sd_card", false)
        val externalMediaDirs = context.externalMediaDirs
        // The SD box is preselected only when the stored flag is set and the directory list does
        // not hold exactly one entry. When it holds two or more, the second entry must also be
        // non-null.
        if (isUsedSdCard && externalMediaDirs.size != 1 && (externalMediaDirs.size <= 1
                    || externalMediaDirs[1] != null)
        ) {
            binding.cbSdCard.isChecked = true
            binding.cbInternalStorage.isChecked = false
        } else {
            binding.cbInternalStorage.isChecked = true
            binding.cbSdCard.isChecked = false
        }

        //内部存储空间大小
        val path1 = Environment.getDataDirectory().path
        // The first value of the pair is shown as the total and the second as the available size.
        // The bar shows available over total as a percentage, e.g. 32 of 128 gives 25.
        val freeSpace1AndAvailableSpace1 = getStorageInfo(path1)
        val internalTotalStorageSize = formatSizeGb(
            freeSpace1AndAvailableSpace1.first
        )
        val internalAvailableStorageSize = formatSizeGb(freeSpace1AndAvailableSpace1.second
        )
        mInternalAvailableSize =  internalAvailableStorageSize

        findViewById<ProgressBar>(R.id.pg_used_internal_storage_memory).progress =
            (freeSpace1AndAvailableSpace1.second / freeSpace1AndAvailableSpace1.first.toFloat() * 100).toInt()
        findViewById<TextView>(R.id.tv_internal_storage_memory).text =
            "${internalAvailableStorageSize}GB/${internalTotalStorageSize}GB"

        //sd卡空间大小
        if (externalMediaDirs.size <= 1 || externalMediaDirs[1] == null) {
            // no SD card: only the internal storage can be chosen
            mExternalAvailableSize = ""
            // Hiding the SD row also removes it as a click target. The early return skips index 1,
            // which is absent or null here.
            binding.llSdCardMemory.visibility = View.GONE
            return
        }
        // The second media directory is treated as the SD card volume.
        val path: String = externalMediaDirs[1].path
        val freeSpaceAndAvailableSpace = getStorageInfo(path)

        val sdCardMemory = formatSizeGb(
            freeSpaceAndAvailableSpace.first
        )

        val sdCardAvailableSize = formatSizeGb(
            freeSpaceAndAvailableSpace.second
        )
        mExternalAvailableSize = sdCardAvailableSize
        findViewById<ProgressBar>(R.id.pg_sd_card_used_memory).progress =
            (freeSpaceAndAvailableSpace.second / freeSpaceAndAvailableSpace.first.toFloat() * 100).toInt()
        findViewById<TextView>(R.id.tv_sd_card_memory).text =
            "${sdCardAvailableSize}GB/${sdCardMemory}GB"

    }

    fun bindListeners(){
        // One listener funnels all six views into onClick, which dispatches on the view id.
        val onClickListener = View.OnClickListener {
            onClick(it)
        }
        binding.okButton.setOnClickListener (onClickListener)
        binding.cancelButton.setOnClickListener(onClickListener)
        binding.cbInternalStorage.setOnClickListener(onClickListener)
        binding.cbSdCard.setOnClickListener(onClickListener)
        binding.llInternalStorageMemory.setOnClickListener(onClickListener)
        binding.llSdCardMemory.setOnClickListener(onClickListener)
    }


    private fun onClick(view: View){
        when (view.id) {
            R.id.dialog_choose_location_tv_cancel -> {
                this.dismiss()
            }

            R.id.dialog_choose_location_tv_ok -> {
                // Nothing is saved unless the ticked SD state differs from the stored flag. The
                // popup is dismissed after OK in every case.
                if (isUsedSdCard != binding.cbSdCard.isChecked) {
                    if (binding.cbInternalStorage.isChecked) {
                        // Reached only with internal ticked, so the flag written is false and the
                        // callback gets mInternalAvailableSize and true, e.g. when switching back
                        // from the SD card.
                        val editor = mDefaultSharedPreferences.edit()
                        editor.putBoolean(
                            "is_used_sd_card",
                            binding.cbSdCard.isChecked
                        ).apply()
                        switchSavePathListener.onSavePathSwitched(if (binding.cbSdCard.isChecked) mExternalAvailableSize else mInternalAvailableSize, binding.cbInternalStorage.isChecked)
                        ToastUtils.showShort(context.resources.getString(R.string.aa6))
                    } else {
                        // Covers a move to the SD card and also the case where both boxes are
                        // cleared. The preference is not written on this path; the warning popup
                        // receives the same callback.
                        XPopup.Builder(context)
                            .popupAnimation(PopupAnimation.NoAnimation)
                            .asCustom(
                                SelectedSdCardWarningPopup(
                                    context,
                                    switchSavePathListener
                                )
                            ).show()
                    }
                }
                this.dismiss()
            }

            R.id.ll_internal_storage_memory -> {
                // A row tap selects its option only if the other box is ticked, so a row tap never
                // clears both boxes.
                if (binding.cbSdCard.isChecked) {
                    binding.cbSdCard.isChecked = false
                    binding.cbInternalStorage.isChecked = true
                }
            }

            R.id.cb_internal_storage -> {
                // The checkbox toggles itself on click, and this branch only clears the other box.
                // Unticking the ticked box therefore leaves neither one ticked.
                binding.cbSdCard.isChecked = false
            }

            R.id.ll_sd_card_memory -> {
                if (binding.cbInternalStorage.isChecked) {
                    binding.cbInternalStorage.isChecked = false
                    binding.cbSdCard.isChecked = true
                }
            }

            R.id.cb_sd_card -> {
                binding.cbInternalStorage.isChecked = false
            }
        }

    }
}
