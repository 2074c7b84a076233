/*
 * Builds the edit tab from five fixed tiles in the layout plus a list of extra tool rows added at
 * runtime, and all of them share one click handler. A click becomes an edit action code, the code
 * picks a navigation graph, and both go to EditActivity as extras. MORE_TOOLS drives both which
 * extra rows are built and which code each row's id maps back to, so adding a tool means adding
 * one pair there and a case in the nav graph table.
 */
package com.fenvaro.screen.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FragmentEditBinding
import ui.TitleResolver
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.EditActivity
import com.fenvaro.screen.ui.base.BaseFragment

class EditFragment : BaseFragment<FragmentEditBinding>(), View.OnClickListener {
    private lateinit var intentToEdit: Intent

    override fun initAdapters() {
        super.initAdapters()
        binding.editTrim.setOnClickListener(this)
        binding.editConverter.setOnClickListener(this)
        binding.editSpeed.setOnClickListener(this)
        binding.editGif.setOnClickListener(this)
        binding.editCompress.setOnClickListener(this)

        binding.editConverterTv.isSelected = true
        binding.editSpeedTv.isSelected = true
        binding.editGifTv.isSelected = true
        binding.editCompressTv.isSelected = true
        binding.editTrimTv.isSelected = true
        addMoreTools()
    }

    /**
     * The tools of the task codes without a tile (crop, rotate, reverse, video to audio, the audio
     * tools) and the works library, as rows under the tiles.
     */
    private fun addMoreTools() {
        // The rows are placed with constraints, so a root of any other type gets no extra list;
        // the id check stops a repeat call from adding a second list to the same root.
        val root = binding.root as? ConstraintLayout ?: return
        if (root.findViewById<View>(R.id.tool_more_list) != null) return
        val list = LinearLayout(requireContext()).apply {
            id = R.id.tool_more_list
            orientation = LinearLayout.VERTICAL
        }
        // 16dp in pixels; at density 2.0 pad is 32, giving each row 32 px side padding and 16 px
        // top and bottom.
        val pad = (16 * resources.displayMetrics.density).toInt()
        for ((viewId, code) in MORE_TOOLS) {
            list.addView(TextView(requireContext()).apply {
                id = viewId
                // WORKS has no action code to hand to TitleResolver, so it takes its own string.
                text = if (code == WORKS) getString(R.string.tools_works) else getString(TitleResolver.INSTANCE.getTitleRes(code))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener(this@EditFragment)
            })
        }
        // Width 0 with start and end bound to the parent stretches the list across the screen,
        // below the edit_gif tile with half the padding as a gap.
        root.addView(list, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = R.id.edit_gif
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = pad / 2
        })
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentEditBinding {
        return FragmentEditBinding.inflate(layoutInflater, container, false)
    }

    override fun onClick(v: View?) {
        // edit action codes passed on to EditActivity
        val actionInt = when (v?.id) {
            R.id.edit_trim -> 12545
            R.id.edit_converter -> 12544
            R.id.edit_speed -> 12549
            R.id.edit_gif -> 12551
            R.id.edit_compress -> 12548
            else -> MORE_TOOLS.firstOrNull { it.first == v?.id }?.second
        }

        // Each code in the table maps to one graph, e.g. 12801 gives nav_audio_clip and WORKS (-1)
        // gives nav_arts_store; a code not listed gives null.
        val navGraphInt = when(actionInt) {
            12549, 12548, 12544 -> R.xml.nav_media_2_list
            12551, 12545 -> R.xml.nav_video_clip
            12546, 12552, 12553 -> R.xml.nav_video_clip
            12804, 12800 -> R.xml.nav_media_2_list
            12801 -> R.xml.nav_audio_clip
            12802, 12803 -> R.xml.nav_audio_concat
            WORKS -> R.xml.nav_arts_store
            else -> null
        }

        if (actionInt != null) {
            // A new Intent is built on each click, so the field only ever holds the last one
            // started.
            intentToEdit = Intent(requireContext(), EditActivity::class.java).putExtra(
                "edit_action",
                actionInt
            )
            intentToEdit.putExtra("nav_graph", navGraphInt)
            startActivity(intentToEdit)
        }
    }

    companion object {
        /** The works library: no task of its own. */
        private const val WORKS = -1

        /**
         * Row view id paired with action code; the order here is the order of the rows on screen.
         */
        private val MORE_TOOLS = listOf(
            R.id.tool_crop to 12546,
            R.id.tool_rotate to 12552,
            R.id.tool_reverse to 12553,
            R.id.tool_video_to_audio to 12804,
            R.id.tool_audio_convert to 12800,
            R.id.tool_audio_clip to 12801,
            R.id.tool_audio_join to 12802,
            R.id.tool_audio_mix to 12803,
            R.id.tool_works to WORKS,
        )

         fun newInstance() : EditFragment{
             return EditFragment()
         }
    }
}
