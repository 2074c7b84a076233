package com.fenvaro.videotoolui.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentMediaListBinding
import app.databinding.MediaListItemBinding
import app.media.list.ConfigValueAdapter
import app.media.list.QualityAdapter
import app.media.list.SpeedAdapter
import app.permission2.PermissionDialogViewModel
import app.ui.clearLiveList
import app.ui.debounceClick
import app.ui.formatPercent
import com.fenvaro.audiotool.commonlib.main.BaseFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaExploreViewModel
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.VideoItem
import com.fenvaro.videotoolui.LifePermissionListener
import com.fenvaro.videotoolui.PermissionUtils
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import decoration.SpacingItemDecoration
import permission.PermissionFlowFactory
import ui.TitleResolver
import util.DensityUtils
import kotlin.math.min

/**
 * The selected items of a multi-item tool (convert, compress, speed, video to audio, convert
 * audio, join, mix): the list (tap = edit that item, x = remove it), the tool's options (output
 * format, compress quality and size, speed), "add more" (back to the picker) and confirm, which
 * starts the job.
 */
class MediaListFragment : BaseFragment(), View.OnClickListener {

    private val baseViewModel: BaseViewModel by activityViewModels()
    private val exploreViewModel: MediaExploreViewModel by activityViewModels()
    private val dialogViewModel: PermissionDialogViewModel by viewModels()
    private var binding: FragmentMediaListBinding? = null
    private var adapter: SelectedAdapter? = null
    private var adStyle = 1

    override fun getFragmentTag(): String = "MediaListFragment"

    private val isConcat get() = baseViewModel.taskType == 12802 || baseViewModel.taskType == 12803

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogViewModel.permissionsFlow = PermissionFlowFactory.create(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMediaListBinding.inflate(inflater, container, false)
        b.lifecycleOwner = viewLifecycleOwner
        b.setViewModel(baseViewModel)
        b.setClickListener(this)
        b.tvBottomFullPlaylist.setText(TitleResolver.INSTANCE.getTitleRes(baseViewModel.taskType))
        b.toolbar.setNavigationIcon(R.drawable.ic_nav_right)
        b.toolbar.setNavigationOnClickListener { if (!it.debounceClick()) onBackPressed() }

        val list = adapter ?: SelectedAdapter().also { adapter = it }
        b.mediaListTopContainer.layoutManager = LinearLayoutManager(requireContext())
        b.mediaListTopContainer.adapter = list
        b.mediaListTopContainer.addItemDecoration(SpacingItemDecoration(0, DensityUtils.dpToPx(requireContext(), 4f)))
        baseViewModel.mediaList.observe(viewLifecycleOwner) {
            list.notifyDataSetChanged()
            b.mediaTextNum.text = resources.getQuantityString(R.plurals.fenvaro_selected_count, it.size, it.size)
        }

        val task = baseViewModel.taskType
        val audioOut = (task and 0x200) != 0
        if (task == 12544 || audioOut && !isConcat || isConcat) {
            val formats = if (audioOut) Config.audioOutputFormatsList else Config.outputFormats
            b.mediasContainer.layoutManager = GridLayoutManager(requireContext(), min(formats.size, 4))
            b.mediasContainer.adapter = ConfigValueAdapter(baseViewModel, audioOut)
            b.mediasContainer.visibility = View.VISIBLE
        } else {
            b.mediasContainer.visibility = View.GONE
        }
        if (task == 12548) {
            b.bottomNavContainer.visibility = View.VISIBLE
            b.fuseMediasList.layoutManager = GridLayoutManager(requireContext(), 3)
            b.fuseMediasList.adapter = QualityAdapter(baseViewModel)
            b.mediaListBrightness.max = 80
            b.mediaListBrightness.progress = ((baseViewModel.videoSizeScaleData.value ?: 1f) * 100).toInt() - 10
            b.mediaListGone.text = (baseViewModel.videoSizeScaleData.value ?: 1f).formatPercent()
            b.mediaListBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    b.mediaListGone.text = "${progress + 10}%"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    baseViewModel.videoSizeScaleData.value = ((seekBar?.progress ?: 80) + 10) / 100f
                }
            })
        } else {
            b.bottomNavContainer.visibility = View.GONE
        }
        if (task == 12549) {
            val lm = GridLayoutManager(requireContext(), 11)
            lm.spanSizeLookup = MediaSpanSizeLookup()
            b.onlySoundsMediasList.layoutManager = lm
            b.onlySoundsMediasList.adapter = SpeedAdapter(baseViewModel)
            b.onlySoundsMediasList.visibility = View.VISIBLE
        } else {
            b.onlySoundsMediasList.visibility = View.GONE
        }

        if (baseViewModel.adsEnabled) {
            adStyle = baseViewModel.nextToggle()
            activity?.let {
                val ads = AdsHelper.getInstance(it.application)
                if (adStyle == 2) ads.showNativeAd(it, b.collectionsAppBarAdContainer)
                else ads.showBannerAd(it, b.collectionsAppBarAdContainer)
            }
        }
        binding = b
        return b.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.collectionsAppBarAdContainer?.let { c ->
            activity?.let {
                val ads = AdsHelper.getInstance(it.application)
                if (adStyle == 2) ads.removeNativeAd(c) else ads.removeBannerAd(c)
            }
        }
        binding = null
    }

    override fun onStop() {
        super.onStop()
        dialogViewModel.dialog?.takeIf { it.isShowing }?.dismiss()
        dialogViewModel.dialog = null
    }

    override fun onClick(v: View?) {
        if (v.debounceClick()) return
        when (v?.id) {
            R.id.selected_list_media_add_more -> findNavController().navigateUp()
            R.id.selected_list_media_output_confirm -> confirm()
        }
    }

    private fun confirm() {
        val items = baseViewModel.mediaList.value.orEmpty()
        val needed = baseViewModel.getMediaKind()
        if (items.size < needed) {
            Toast.makeText(
                requireContext(),
                getString(R.string.photos_picker_restriction_min, needed, getString(R.string.fenvaro_mime_type_file)),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        PermissionUtils.launchPermissionFlow(
            requireActivity(), dialogViewModel.permissionsFlow,
            object : LifePermissionListener(lifecycleScope) {
                override fun onGranted2() {
                    baseViewModel.refreshTranscodeList()
                    baseViewModel.clearLiveList(baseViewModel.savedMedias)
                    runCatching {
                        findNavController().navigate(
                            if (isConcat) R.id.audio_concat_media_transcode else R.id.media_2_list_media_transcode
                        )
                    }
                }
            },
            Config.storagePermissions, true
        )
    }

    /** Opens the editor for the item at [position]; selectedIndex = position + 1 marks a list item. */
    private fun edit(position: Int) {
        val item = baseViewModel.mediaList.value?.getOrNull(position) ?: return
        baseViewModel.selectedIndex = position + 1
        baseViewModel.pendingMessage.value = item
        runCatching {
            findNavController().navigate(if (isConcat) R.id.audio_concat_audio_edit else R.id.media_audio_video_edit)
        }
    }

    private fun remove(position: Int) {
        val list = baseViewModel.mediaList.value ?: return
        if (position !in list.indices) return
        val removed = list.removeAt(position)
        baseViewModel.mediaList.value = list
        exploreViewModel.selectedItems.value = exploreViewModel.selectedItems.value
            ?.filter { it.uri != removed.uri }?.toMutableList()
    }

    private inner class SelectedAdapter : RecyclerView.Adapter<SelectedAdapter.Holder>() {
        private val items: List<MediaItem> get() = baseViewModel.mediaList.value.orEmpty()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(MediaListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

        inner class Holder(private val b: MediaListItemBinding) : RecyclerView.ViewHolder(b.getRoot()) {
            fun bind(item: MediaItem) {
                b.setItem(item)
                b.setContext(b.getRoot().context)
                b.durationText.text = (item as? VideoItem)?.size2?.displayName().orEmpty()
                b.setClickListener(View.OnClickListener { v ->
                    if (v.debounceClick()) return@OnClickListener
                    edit(bindingAdapterPosition)
                })
                b.deleteButton.setOnClickListener { v ->
                    if (!v.debounceClick()) remove(bindingAdapterPosition)
                }
                b.executePendingBindings()
            }
        }
    }
}
