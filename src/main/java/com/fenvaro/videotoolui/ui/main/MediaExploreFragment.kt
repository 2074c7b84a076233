/*
 * Hosts a media picker screen: a list of media grouped into folders, a folder drop-down at the
 * top, a panel of selected items at the bottom, and a search overlay, all driven by the
 * activity-scoped MediaExploreViewModel and BaseViewModel. onCreateView builds the four adapters,
 * restores the earlier selection, wires observers and ads, and only then stores the binding, so
 * the field is null until view creation ends. User actions reach the class through onClick and the
 * adapter callback interfaces. The top and bottom panels slide in and out through shared animating
 * state. Confirming or opening an item runs a storage permission flow, copies the selection into
 * BaseViewModel, and then navigates on by task type.
 */
package com.fenvaro.videotoolui.ui.main

import app.media.list.ExploreDropAdapter
import app.media.list.ExploreSelectedAdapter
import app.media.list.MediaExploreAdapter
import app.media.list.MediaExploreSearchAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.debounceClick
import com.fenvaro.audiotool.commonlib.main.BaseFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaExploreViewModel
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.LifePermissionListener
import com.fenvaro.videotoolui.PermissionUtils
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import app.databinding.FragmentMediaExploreBinding
import decoration.SpacingItemDecoration
import app.support.DialogHelper
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import permission.PermissionFlow
import permission.createRequest
import promotion.RateHelper
import net.fenvaro.android.xmlparser.gift.GiftConfig
import util.DensityUtils
import video.VideoProviderFactory

/**
 * The adapters call back into this class through the four listener interfaces it implements, so
 * selection, deletion, folder choice and search clicks all come back to the fragment's methods.
 */
class MediaExploreFragment : BaseFragment(), View.OnClickListener,
    MediaExploreAdapter.OnItemSelectedListener, ExploreSelectedAdapter.OnDeleteClickListener, ExploreDropAdapter.Callback,
    MediaExploreSearchAdapter.OnMediaActionListener {

    /**
     * Set only at the end of onCreateView and cleared in onDestroyView. Every method outside view
     * creation reads it through a null check, so calls made while no view exists do nothing.
     */
    internal var binding: FragmentMediaExploreBinding? = null

    /**
     * All four adapters are created in onCreateView. Methods such as onResume or
     * removeSelectedItem touch them directly, so they must not run before the first view is
     * created.
     */
    internal lateinit var mediaExploreAdapter: MediaExploreAdapter
    internal lateinit var mediaExploreSearchAdapter: MediaExploreSearchAdapter
    internal lateinit var exploreDropAdapter: ExploreDropAdapter
    internal lateinit var exploreSelectedAdapter: ExploreSelectedAdapter
    private var giftSwitchView: GiftSwitchView? = null

    /**
     * Created in onCreate. While it is null, back presses, confirm and open actions do nothing
     * past their checks.
     */
    private var permissionHelper: PermissionFlow? = null
    /**
     * Holds the clear-selection dialog while it is open so that onStop can dismiss it. Each dialog
     * callback resets it to null.
     */
    internal var dialog: Dialog? = null
    /**
     * Guards the four show and hide panel methods. While it is true, none of them starts another
     * animation, so a panel cannot get a second animation mid-flight.
     */
    internal var animating = false

    internal val mediaExploreViewModel: MediaExploreViewModel by activityViewModels()
    internal val baseViewModel: BaseViewModel by activityViewModels()

    /**
     * Which ad kind was shown: 2 means native, any other value means banner. onDestroyView reads
     * the same value to remove the matching kind.
     */
    private var adStyle = 1
    /**
     * Starts true and is replaced by the provider's isLive() only when a provider and its video
     * exist. setGiftVisible uses it to choose between the animation view and the plain no-result
     * hint.
     */
    private val alternateLayout = run {
        var isLive = true
        VideoProviderFactory.createProvider()?.video?.let { isLive = it.isLive() }
        isLive
    }

    override fun getFragmentTag(): String = "MediaExploreFragment"

    /**
     * Closes the innermost open layer first: the folder drop-down, then the selected panel, then
     * search. Only when none of them is showing does it leave the screen.
     */
    override fun onBackPressed() {
        binding?.let { binding ->
            if (binding.exploreArtsContainer.isVisible) {
                hideTopView()
                return
            }

            if (binding.exploreSelectedContainer.isVisible) {
                hideBottomView()
                return
            }

            if (binding.searchResultContainer.isVisible) {
                setSearchMode(false)
                return
            }
        }

        // Leaving runs the storage permission flow without an ad. Once granted, it pops the back
        // stack, or finishes the activity when there is nothing to pop.
        permissionHelper?.let { permissionHelper ->
            val activity = requireActivity()
            PermissionUtils.launchPermissionFlow(
                activity,
                permissionHelper,
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        if (!findNavController().navigateUp()) {
                            requireActivity().finish()
                        }
                    }
                },
                Config.storagePermissions,
                showAd = false
            )
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Must be created here, during onCreate, because the permission request is bound to this
        // fragment's lifecycle.
        permissionHelper = createRequest(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the adapters are built so that selectedItems already holds the restored list
        // when the selected-panel adapter is first filled below.
        restoreSelectedItems()
        // Paired with the OneShotPreDrawListener added in onViewCreated, which runs once just
        // before the first draw of the view.
        postponeEnterTransition()
        val binding = FragmentMediaExploreBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.clickListener = this
        binding.viewModel = mediaExploreViewModel
        binding.exploreToolbar.isActivated = true
        binding.exploreToolbar.setNavigationOnClickListener { v ->
            if (v.debounceClick()) {
                return@setNavigationOnClickListener
            }
            onBackPressed()
        }

        mediaExploreSearchAdapter = MediaExploreSearchAdapter(mediaExploreViewModel, this)
        binding.searchMediaContainer.adapter = mediaExploreSearchAdapter
        // Spacing is converted from dp to pixels for each list. The folder list uses 7dp; the
        // other lists use 4dp.
        var space = DensityUtils.dp2px(requireContext(), 4f)
        binding.searchMediaContainer.let { view ->
            view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
            view.addItemDecoration(
                SpacingItemDecoration(0, space)
            )
            // The search list also gets a scroll listener that holds both the binding and the
            // fragment.
            view.addOnScrollListener(SearchScrollListener(binding, this))
        }

        binding.exploreToolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_search) {
                setSearchMode(true)
                true
            } else {
                false
            }
        }


        mediaExploreAdapter = MediaExploreAdapter(mediaExploreViewModel, lifecycle, this)
        binding.exploreMediaContainer.adapter = mediaExploreAdapter
        space = DensityUtils.dp2px(requireContext(), 4f)
        binding.exploreMediaContainer.let { view ->
            view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
            view.addItemDecoration(SpacingItemDecoration(0, space))
        }

        exploreSelectedAdapter = ExploreSelectedAdapter(this)
        binding.exploreSelList.adapter = exploreSelectedAdapter
        space = DensityUtils.dp2px(requireContext(), 4f)
        binding.exploreSelList.let { view ->
            view.layoutManager =
                LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
            view.addItemDecoration(SpacingItemDecoration(0, space))
        }
        // Fills the panel once with the restored selection. Later changes arrive only through the
        // observer below, and only when selection is enabled.
        exploreSelectedAdapter.submitList(mediaExploreViewModel.selectedItems.value)

        exploreDropAdapter = ExploreDropAdapter(mediaExploreViewModel, this)
        binding.exploreArtsContainer.adapter = exploreDropAdapter
        space = DensityUtils.dp2px(requireContext(), 7f)
        binding.exploreArtsContainer.let { view ->
            view.layoutManager =
                LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
            view.addItemDecoration(SpacingItemDecoration(0, space))
        }

        mediaExploreViewModel.foldersLiveData.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(MediaExploreFragmentOnCreateViewClosure1x7(binding, this))
        )

        // enabledLiveData is read once, at view creation. When it is true, multi-selection is on
        // and the selected bar is live. Otherwise, the selection controls are hidden and taps go
        // through openEditor instead.
        if (mediaExploreViewModel.enabledLiveData.value == true) {

            mediaExploreViewModel.selectedItems
                .observe(viewLifecycleOwner, LiveDataFunctionObserver { list: List<MediaItem> ->
                    exploreSelectedAdapter.submitList(list)
                    // Marks the button once the minimum count from getMediaKind() is reached. For
                    // example, with a minimum of 2, one item leaves it unselected and two items
                    // select it.
                    binding.exploreSelectionNoBtn.isSelected =
                        list.size >= baseViewModel.getMediaKind()
                    binding.exploreSelectedCount.isSelected = list.size > 0
                    binding.exploreSelectionContainer.isEnabled = binding.exploreSelectedCount.isSelected
                    binding.exploreSelectedUpIcon.visibility =
                        if (binding.exploreSelectedCount.isSelected) View.VISIBLE else View.INVISIBLE
                    if (list.isEmpty()) {
                        // Reads the fragment field rather than the local binding. The panel is
                        // closed automatically when the last item goes, but only if it is showing.
                        if (this@MediaExploreFragment.binding?.exploreSelectedContainer?.isVisible == true) {
                            hideBottomView()
                        }
                    }
                })
        } else {
            // With selection disabled, all three selection views are hidden, so none of the panel
            // clicks can be reached.
            binding.exploreSelectionContainer.isVisible = false
            binding.exploreSelectionNoBtn.isVisible = false
            binding.exploreSelectedContainer.isVisible = false
        }
        // Inflated without a parent only to get the gift view that RateHelper.showGiftItem draws
        // into. It is released in onDestroyView.
        giftSwitchView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_toolbar_gift_item, null).findViewById(R.id.iv_gift_cover)

        if (baseViewModel.adsEnabled) {
            // nextToggle picks the ad style for this view. The style is stored so that the same
            // kind is removed later.
            adStyle = baseViewModel.nextToggle()
            activity?.let { activity ->
                AdsHelper.getInstance(activity.application).apply {
                    if (adStyle == 2)
                        showNativeAd(binding.exploreAdContainer.context, binding.exploreAdContainer)
                    else
                        showBannerAd(binding.exploreAdContainer.context, binding.exploreAdContainer)
                }
            }
        }
        binding.searchBar.addTextChangedListener(
            MediaExploreFragmentOnCreateViewClosure1x10(binding, this)
        )
        // Published only after every listener and observer is set, so binding?.let calls made
        // during setup are skipped.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        OneShotPreDrawListener.add(view, PostponedEnterTransitionRunnable(view, this))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The gift view is released on every view teardown, not only when ads are on.
        giftSwitchView?.release()
        giftSwitchView = null
        // Ads are removed while binding is still set, using the adStyle chosen in onCreateView.
        // After that the container is emptied and the binding dropped.
        if (baseViewModel.adsEnabled) {
            binding?.let { b ->
                b.exploreAdContainer.let { layout ->
                    activity?.let { activity ->
                        AdsHelper.getInstance(activity.application).apply {
                            if (adStyle == 2) {
                                removeNativeAd(layout)
                            } else {
                                removeBannerAd(layout)
                            }
                        }
                    }
                }
            }
        }
        binding?.exploreAdContainer?.removeAllViews()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Full rebinds refresh the selection state of both lists, which may have changed while
        // another screen was in front.
        mediaExploreAdapter.notifyDataSetChanged()
        mediaExploreSearchAdapter.notifyDataSetChanged()
        // VIP users never see the ad container, even if an ad was loaded into it during
        // onCreateView.
        if (RateHelper.isVip(requireContext()))
            binding?.exploreAdContainer?.visibility = View.GONE
        updateGiftMenuItem()
    }

    override fun onStop() {
        super.onStop()
        // Dismisses an open clear-selection dialog when the screen stops, so it does not outlive
        // the fragment's visible state.
        dialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
        dialog = null
    }

    override fun onClick(view: View?) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (view?.debounceClick() == true)
            return

        when (view?.id) {
            R.id.explore_selected_confirm -> {
                // The search text is cleared before confirming, so a search left open does not
                // stay filled after navigation.
                binding?.searchBar?.text?.clear()
                confirmSelection()
            }

            R.id.explore_selected_bar -> {
                // Each open or close branch checks the panel's current visibility, so repeated
                // taps do not re-run the same animation.
                if (binding?.exploreSelectedContainer?.isVisible == false) {
                    showBottomView()
                }
            }

            R.id.explore_sel_down_title, R.id.explore_sel_close -> {
                if (binding?.exploreSelectedContainer?.isVisible == true) {
                    hideBottomView()
                }
            }

            R.id.art_spinner_title -> {
                if (binding?.exploreArtsContainer?.isVisible == false) {
                    showTopView()
                }
            }

            R.id.dir_drop_background -> {
                if (binding?.exploreArtsContainer?.isVisible == true) {
                    hideTopView()
                }
            }

            R.id.selected_drop_background -> {
                if (binding?.exploreSelectedContainer?.isVisible == true) {
                    hideBottomView()
                }
            }

            R.id.explore_sel_clean -> {
                showClearCacheDialog()
            }

            R.id.search_text_clear -> {
                binding?.let {
                    it.searchBar.setText("")
                    it.searchBar.clearFocus()
                }
            }

            R.id.search_back_btn -> {
                setSearchMode(false)
            }

            else -> {}
        }
    }

    /**
     * Picking a folder only closes the drop-down here. The folder change itself is left to the
     * view model and adapter.
     */
    override fun onArtSelected(art: MediaExploreViewModel.MediaFolder) {
        hideTopView()
    }

    /**
     * Rebuilds the selection from BaseViewModel.mediaList in its order, keeping only items that
     * itemsById still knows by URI. For example, if mediaList holds [a, b] and only a is still
     * known, the selection becomes [a]. A null mediaList yields an empty selection.
     */
    private fun restoreSelectedItems() {
        val result = mutableListOf<MediaItem>()
        val newMap = mediaExploreViewModel.itemsById
        baseViewModel.mediaList.value?.let { items ->
            for (item in items) {
                val newItem = newMap[item.uri]
                newItem?.let { result.add(it) }
            }
        }
        mediaExploreViewModel.selectedItems.value = result
    }

    /**
     * The gift item shows only when gifts are enabled and not hidden. It needs both a menu and an
     * attached activity, otherwise it does nothing.
     */
    fun updateGiftMenuItem() {
        binding?.exploreToolbar?.menu?.let { menu ->
            val context = this.activity ?: return
            val giftItem = menu.findItem(R.id.action_gift)
            val showGift = GiftConfig.isGiftEnabled(context) && !RateHelper.isGiftHidden()
            if (showGift) {
                giftItem.isVisible = true
                RateHelper.showGiftItem(context, giftItem, giftSwitchView)
            } else {
                giftItem.isVisible = false
            }
        }
    }

    /**
     * Entering search shows the overlay with the full item list and an empty query, then focuses
     * the bar and raises the keyboard. Leaving clears the query, hides the gift or hint view and
     * the keyboard, and makes the overlay INVISIBLE so it keeps its layout space.
     */
    fun setSearchMode(searchMode: Boolean) {
        binding?.let {
            if (searchMode) {
                it.searchResultContainer.visibility = View.VISIBLE
                mediaExploreSearchAdapter.setSearchText("")
                mediaExploreSearchAdapter.setItems(mediaExploreViewModel.items)
                it.searchBar.requestFocus()
                showKeyboard()
            } else {
                it.searchBar.text?.clear()
                it.searchBar.clearFocus()
                setGiftVisible(false)
                hideKeyboard()
                it.searchResultContainer.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * With alternateLayout, the animation view is shown and played or hidden and cancelled.
     * Otherwise only the no-result hint is toggled.
     */
    internal fun setGiftVisible(giftVisible: Boolean) {
        binding?.let {
            if (alternateLayout) {
                if (giftVisible) {
                    it.searchAnimationView.visibility = View.VISIBLE
                    it.searchAnimationView.playAnimation()
                } else {
                    it.searchAnimationView.visibility = View.INVISIBLE
                    it.searchAnimationView.cancelAnimation()
                }
            } else {
                if (giftVisible)
                    it.searchNoResultHint.visibility = View.VISIBLE
                else
                    it.searchNoResultHint.visibility = View.INVISIBLE
            }
        }
    }


    /**
     * Refuses to go on below the minimum count from getMediaKind(). For example, a minimum of 2
     * with one selected item shows the restriction toast and returns.
     */
    private fun confirmSelection() {
        val mediaKind = baseViewModel.getMediaKind()
        val items = mediaExploreViewModel.selectedItems.value!!
        if (items.size < mediaKind) {
            context?.let {
                Toast.makeText(
                    it,
                    it.getString(
                        R.string.photos_picker_restriction_min, mediaKind,
                        it.getString(R.string.fenvaro_mime_type_file)
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }

        // The destination is fixed before the permission flow starts. For the first group of task
        // types, one item sets selectedIndex 0 and goes to an editor chosen by isReady, while
        // several items set -1 and go to the list. The second group goes to the concat list, and
        // every other type goes to the media list.
        @IdRes val id = when (baseViewModel.taskType) {
            12544, 12548, 12549, 12804 -> {
                val list = mediaExploreViewModel.selectedItems.value!!
                if (list.size == 1) {
                    baseViewModel.selectedIndex = 0
                    if (baseViewModel.isReady) R.id.video_clip_video_edit else R.id.media_audio_video_edit
                } else {
                    baseViewModel.selectedIndex = -1
                    R.id.media_2_list_media_list
                }
            }

            12802, 12803 -> R.id.audio_concat_media_list

            else -> R.id.media_2_list_media_list
        }


        permissionHelper?.let { permissionHelper ->
            val activity = requireActivity()
            PermissionUtils.launchPermissionFlow(
                activity,
                permissionHelper,
                object : LifePermissionListener(lifecycleScope) {
                    // Copies the selection into BaseViewModel.mediaList before delegating to the
                    // base listener.
                    override fun onGranted() {
                        updateSelectedItems()
                        super.onGranted()
                    }

                    override fun onGranted2() {
                        val controller = findNavController()
                        // runCatching swallows any exception from navigate, such as an id the
                        // current destination cannot reach, so a failed navigation leaves the user
                        // on this screen.
                        runCatching {
                            controller.navigate(
                                id,
                                null,
                                NavOptions.Builder().setEnterAnim(
                                    R.anim.abc_grow_fade_in_from_bottom
                                ).setExitAnim(R.anim.abc_fade_out)
                                    .setPopEnterAnim(R.anim.abc_fade_in).setPopExitAnim(
                                        R.anim.abc_shrink_fade_out_from_bottom
                                    ).build()
                            )
                        }
                    }
                },
                Config.storagePermissions,
                showAd = true
            )
        }
    }

    override fun onItemSelected(item: MediaItem) = openEditor(item)

    fun openEditor(item: MediaItem) {
        // Acts only when selection is disabled; in multi-select mode a tap does nothing here. Task
        // types without a listed editor map to null and do not navigate.
        if (mediaExploreViewModel.enabledLiveData.value == false) {
            permissionHelper?.let { permissionHelper ->
                val activity = requireActivity()
                PermissionUtils.launchPermissionFlow(
                    activity,
                    permissionHelper,
                    object : LifePermissionListener(lifecycleScope) {
                        override fun onGranted() {
                            updateSelectedItems()
                            super.onGranted()
                        }

                        override fun onGranted2() {
                            val taskType = baseViewModel.taskType
                            val id = when (taskType) {
                                12545 -> R.id.video_clip_video_edit
                                12801 -> R.id.audio_clip_audio_edit
                                12551 -> R.id.video_clip_video_gif_edit
                                12546, 12552, 12553 -> R.id.video_clip_video_edit
                                else -> null
                            }
                            id?.let { destinationId ->
                                binding?.let {
                                    // The search state and keyboard are cleared before navigating,
                                    // so they are not left open on this screen behind the editor.
                                    it.searchBar.text?.clear()
                                    it.searchBar.clearFocus()
                                }
                                hideKeyboard()
                                val controller = findNavController()
                                runCatching {
                                    controller.navigate(
                                        destinationId,
                                        null,
                                        NavOptions.Builder().setEnterAnim(
                                            R.anim.abc_grow_fade_in_from_bottom
                                        ).setExitAnim(R.anim.abc_fade_out)
                                            .setPopEnterAnim(R.anim.abc_fade_in).setPopExitAnim(
                                                R.anim.abc_shrink_fade_out_from_bottom
                                            ).build()
                                    )
                                }
                            }
                        }
                    },
                    Config.storagePermissions,
                    showAd = true
                )
            }
        }
    }

    override fun onDeleteClicked(item: MediaItem) = removeSelectedItem(item)

    fun removeSelectedItem(item: MediaItem) {
        // Assigns a new list instead of changing the current one, so LiveData observers fire and
        // the panel's submitList receives a new list. remove drops only the first equal entry.
        mediaExploreViewModel.selectedItems.value =
            mediaExploreViewModel.selectedItems.value?.toMutableList()?.apply {
                remove(item)
            }
        // Only a row whose item is found in the current folder is rebound, using the
        // "selected_change" payload for a partial update. indexOf returning -1 means the item is
        // not in the current folder, and nothing is rebound.
        mediaExploreViewModel.foldersLiveData.value?.items?.indexOf(item)?.takeIf { it != -1 }
            ?.let { index ->
                mediaExploreAdapter.notifyItemChanged(index, "selected_change")
            }
        // The search list is told about the same item so that its selection mark stays in step
        // with the main list.
        mediaExploreSearchAdapter.notifyItemToggled(item)
    }

    override fun onSelectionChanged(item: MediaItem) = notifySelectionChanged(item)

    /**
     * Refreshes only the main list row for the item. Unlike removeSelectedItem, it leaves the
     * selection and the search list alone.
     */
    fun notifySelectionChanged(item: MediaItem) {
        mediaExploreViewModel.foldersLiveData.value?.items?.indexOf(item)
            ?.takeIf { it != -1 }?.let { index ->
                mediaExploreAdapter.notifyItemChanged(index, "selected_change")
            }
    }

    override fun onItemOpened(item: MediaItem) = onSearchResultClick(item)

    /**
     * The query is cleared first. openEditor then acts only when selection is disabled.
     */
    fun onSearchResultClick(item: MediaItem) {
        binding?.let {
            it.searchBar.setText("")
            it.searchBar.clearFocus()
        }
        openEditor(item)
    }

    /**
     * Slides the panel 200 pixels down while fading it out over 500 ms. AnimationSet(true) makes
     * both parts share one interpolator. The view's final visibility is left to the listener
     * passed in.
     */
    internal fun hideBottomView() {
        if (animating)
            return
        binding?.let { binding ->
            animating = true
            val hiddenAction = TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
                200f
            ).apply {
                duration = 500
            }
            val fadeOut = AlphaAnimation(1f, 0f).apply {
                duration = 500
            }
            binding.exploreSelectedContainer.startAnimation(
                AnimationSet(true).apply {
                    addAnimation(hiddenAction)
                    addAnimation(fadeOut)
                    setAnimationListener(
                        FadeOutSecondaryListener(
                            binding,
                            fadeOut,
                            this@MediaExploreFragment
                        )
                    )
                }
            )
        }
    }

    internal fun hideKeyboard() {
        // Needs both a context and a binding; the search bar's window token identifies which
        // window's keyboard to close.
        context?.let { context ->
            binding?.let { binding ->
                binding.searchBar.let { view ->
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }

    /**
     * Mirror of hideBottomView, moving the drop-down 200 pixels up instead. It also swaps the
     * folder title's end arrow to point down.
     */
    fun hideTopView() {
        if (animating)
            return
        binding?.let { binding ->
            animating = true
            val hiddenAction = TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
                -200f
            ).apply {
                duration = 500
            }
            val fadeOut = AlphaAnimation(1f, 0f).apply {
                duration = 500
            }
            binding.exploreArtsContainer.startAnimation(
                AnimationSet(true).apply {
                    addAnimation(hiddenAction)
                    addAnimation(fadeOut)
                    setAnimationListener(
                        FadeOutPrimaryListener(
                            binding,
                            fadeOut,
                            this@MediaExploreFragment
                        )
                    )
                }
            )

            binding.artFolder.let { view ->
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    view,
                    null,
                    null,
                    AppCompatResources.getDrawable(view.context, R.drawable.ic_nav_combo_down),
                    null
                )
            }
        }
    }

    /**
     * Starts the panel 200 pixels below its place and fully transparent, then moves it into place
     * over 500 ms. The listener is handed the fade-in animation.
     */
    fun showBottomView() {
        if (animating)
            return
        binding?.let {
            animating = true
            val showAction = TranslateAnimation(
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                200f,
                Animation.ABSOLUTE,
                0f
            ).apply {
                duration = 500
            }
            val fadeIn = AlphaAnimation(0f, 1f).apply {
                duration = 500
            }
            it.exploreSelectedContainer.startAnimation(
                AnimationSet(true).apply {
                    addAnimation(showAction)
                    addAnimation(fadeIn)
                    setAnimationListener(
                        FadeInSecondaryListener(
                            it,
                            fadeIn,
                            this@MediaExploreFragment
                        )
                    )
                }
            )
        }
    }

    /**
     * Drops the folder list in from 200 pixels above and sets the title arrow to point up, the
     * reverse of hideTopView.
     */
    fun showTopView() {
        if (animating)
            return
        binding?.let {
            animating = true
            val showAction = TranslateAnimation(
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                -200f,
                Animation.ABSOLUTE,
                0f
            ).apply {
                duration = 500
            }
            val fadeIn = AlphaAnimation(0f, 1f).apply {
                duration = 500
            }
            it.exploreArtsContainer.startAnimation(
                AnimationSet(true).apply {
                    addAnimation(showAction)
                    addAnimation(fadeIn)
                    setAnimationListener(
                        FadeInPrimaryListener(
                            it,
                            fadeIn,
                            this@MediaExploreFragment
                        )
                    )
                }
            )
            
            it.artFolder.let { view ->
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    view,
                    null,
                    null,
                    AppCompatResources.getDrawable(view.context, R.drawable.ic_nav_combo_up_white),
                    null
                )
            }
        }
    }


    /**
     * Confirming empties the selection but first keeps the old list, so each removed item's row in
     * the main and search lists can be rebound afterwards. All three callbacks clear the dialog
     * field.
     */
    fun showClearCacheDialog() {
        dialog = DialogHelper.INSTANCE.showDialog(requireContext(),
            getString(R.string.dialog_clear_cache_title), object : DialogHelper.DialogCallback {
                override fun onPositive() {
                    val selections = mediaExploreViewModel.selectedItems.value
                    mediaExploreViewModel.selectedItems.value = arrayListOf()
                    selections?.let {
                        for (item in selections) {
                            mediaExploreViewModel.foldersLiveData.value?.items?.indexOf(item)
                                ?.takeIf { it != -1 }?.let { index ->
                                    mediaExploreAdapter.notifyItemChanged(index, "selected_change")
                                }
                            mediaExploreSearchAdapter.notifyItemToggled(item)
                        }
                    }
                    dialog = null
                }

                override fun onNegative() {
                    dialog = null
                }

                override fun onDismiss() {
                    dialog = null
                }
            })
        dialog!!.show()
    }

    /**
     * Rebuilds BaseViewModel.mediaList in selection order, dropping entries no longer selected. An
     * item already in the list keeps a clone of its stored copy, with its options. A newly
     * selected item is cloned and given the current options through applyOptionsTo. For example,
     * with a list of [a] and a selection of [a, c], the result is [copy of stored a, c with
     * options]. If two list entries share a URI, the later one wins in the map.
     */
    internal fun updateSelectedItems() {
        val newSelectedItems = mutableListOf<MediaItem>()
        val newMap = LinkedHashMap<android.net.Uri, MediaItem>().apply {
            baseViewModel.mediaList.value?.forEach {
                put(it.uri, it)
            }
        }

        mediaExploreViewModel.selectedItems.value?.let { selectedList ->
            for (selected in selectedList) {
                val newItem = newMap[selected.uri]
                if (newItem == null) {
                    val cloned = selected.clone()
                    baseViewModel.applyOptionsTo(cloned)
                    newSelectedItems.add(cloned)
                } else {
                    newSelectedItems.add(newItem.clone())
                }
            }
        }
        baseViewModel.mediaList.value = newSelectedItems
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline. Nothing
     * happens without an attached activity.
     */
    fun showKeyboard() {
        binding?.searchBar?.let { editText ->
            val activity = this.activity ?: return
            activity.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
                val imm = it as InputMethodManager?
                imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    companion object
}
