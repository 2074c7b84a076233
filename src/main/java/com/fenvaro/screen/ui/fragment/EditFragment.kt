package com.fenvaro.screen.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.EditBinding
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.EditActivity
import com.fenvaro.screen.ui.base.BaseFragment

class EditFragment : BaseFragment<EditBinding>(), View.OnClickListener {
    private lateinit var intentToEdit: Intent

    override fun initAdapters() {
        super.initAdapters()
        binding.editTrim.setOnClickListener(this)
        binding.editConverter.setOnClickListener(this)
        binding.editSpeed.setOnClickListener(this)
        binding.editGif.setOnClickListener(this)
        binding.editCompress.setOnClickListener(this)

        binding.tvMod.isSelected = true
        binding.tvSpeed.isSelected = true
        binding.tvGif.isSelected = true
        binding.tvCompress.isSelected = true
        binding.tvTrim.isSelected = true
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): EditBinding {
        return EditBinding.inflate(layoutInflater, container, false)
    }

    override fun onClick(v: View?) {
        // edit action codes passed on to EditActivity
        val actionInt = when (v?.id) {
            R.id.edit_trim -> 12545
            R.id.edit_converter -> 12544
            R.id.edit_speed -> 12549
            R.id.edit_gif -> 12551
            R.id.edit_compress -> 12548
            else -> null
        }

        val navGraphInt = when(actionInt) {
            12549, 12548, 12544 -> R.navigation.nav_media_2_list
            12551, 12545 -> R.navigation.nav_video_clip
            else -> null
        }

        if (actionInt != null) {
            intentToEdit = Intent(requireContext(), EditActivity::class.java).putExtra(
                "edit_action",
                actionInt
            )
            intentToEdit.putExtra("nav_graph", navGraphInt)
            startActivity(intentToEdit)
        }
    }

    companion object {
         fun newInstance() : EditFragment{
             return EditFragment()
         }
    }
}
