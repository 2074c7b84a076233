/*
 * Shows the media items of the selected album group in a vertical list, with a second album list
 * that slides in and out over it as a drop-down. Back handling has three levels: close the
 * drop-down, then leave the selection mode, then run the storage permission flow and navigate up.
 * Single and multi-item delete and rename either run directly or go through a system IntentSender
 * request; the result is routed by the view model's pendingCode in handleOnMediaRequestResult. All
 * shared state (selection, pending request fields, open dialog, permission flow) lives in the
 * activity-scoped MediaStoreViewModel, so it outlives this fragment's view. binding is non-null
 * only from the end of onCreateView until onDestroyView.
 */
package com.fenvaro.videotoolui.ui.main

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnPreDraw
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.list.AlbumAdapter
import app.media.list.MediaAdapter
import com.fenvaro.audiotool.commonlib.main.BaseFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolui.LifePermissionListener
import com.fenvaro.videotoolui.PermissionUtils
import com.fenvaro.videotoolui.R
import com.fenvaro.videotoolui.ui.dialog.ProgressDialog
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import com.fenvaro.videotoolui.ui.viewmodels.MediaStoreViewModel
import app.databinding.MediaStoreBinding
import decoration.SpacingItemDecoration
import app.support.DialogHelper
import util.DensityUtils
import app.ui.debounceClick
import net.fenvaro.android.xmlparser.gift.GiftConfig
import kotlinx.coroutines.launch
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import permission.PermissionFlowFactory
import promotion.RateHelper
import app.util.Logger
import app.util.VersionUtils

/**
 * The two adapters receive this fragment as their listener, so row and album actions call back
 * into onItemRenamed, onItemDeleted and onAlbumClick.
 */
class MediaStoreFragment() : BaseFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener,
    MediaAdapter.ItemActionListener, AlbumAdapter.AlbumClickListener {
    /**
     * Assigned only after the whole view is set up and cleared in onDestroyView. Every use goes
     * through ?. so calls that arrive after the view is gone do nothing.
     */
    internal var binding: MediaStoreBinding? = null

    /**
     * video item adapter
     */
    internal lateinit var mediaStoreAdapter: MediaAdapter

    /**
     * video album adapter
     */
    internal lateinit var artsSelectAdapter: AlbumAdapter
    /**
     * Inflated without a parent, and only its iv_gift_cover child is kept. It is handed to
     * RateHelper.showGiftItem and released in onDestroyView.
     */
    private var giftSwitchView: GiftSwitchView? = null

    /**
     * Assigned in onViewCreated before the pendingLiveData observer that launches it is
     * registered, so that observer never reads it uninitialized.
     */
    internal lateinit var mediaSenderRequest: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Set to true when either drop-down animation starts. While it is true, expandArtSpinner and
     * collapseArtSpinner return at once, so taps during the 500 ms animation are ignored.
     */
    internal var isAnimating = false
    /**
     * Both view models are scoped to the activity, so their state is shared with its other
     * fragments and survives this fragment's view being recreated.
     */
    internal val mediaStoreViewModel: MediaStoreViewModel by activityViewModels()
    private val baseViewModel: BaseViewModel by activityViewModels()

    // ad type, 2 selects the alternate ad
    private var adType = 1
    override fun getFragmentTag(): String = "MediaStoreFragment"

    /**
     * The checks run in order: an open album drop-down is closed first, then the selection mode is
     * left, and only then is the screen exited.
     */
    override fun onBackPressed() {
        // A visible placeholderView is the marker that the album drop-down is open.
        if (binding?.placeholderView?.visibility == View.VISIBLE) {
            // album list visible
            collapseArtSpinner()
            return
        }
        if (mediaStoreViewModel.permissionResult.value == true) {
            // selection mode
            // out selection mode
            mediaStoreViewModel.permissionResult.value = false
            // initial items selection
            mediaStoreViewModel.pendingItems.value?.clear()
            // update selection prompt
            mediaStoreViewModel.selectedArts.value?.let { art ->
                binding?.let {
                    // The album's label is built from the string resource at art.position followed
                    // by its item count. For example, an album with 12 items shows its name
                    // followed by "(12)".
                    it.secondaryText.text = "${getString(art.position)}(${art.items.size})"
                    // The bottom container is shown only when the album has no items. INVISIBLE
                    // keeps its layout space while hidden.
                    it.mediaBottomContainer.visibility = if (art.items.isEmpty()) View.VISIBLE else View.INVISIBLE
                }
            }
            // refresh the whole list
            mediaStoreAdapter.notifyDataSetChanged()
        } else {
            // exit video list
            PermissionUtils.launchPermissionFlow(
                requireActivity(),
                mediaStoreViewModel.permissionsFlow,
                object : LifePermissionListener(lifecycleScope) {
                    override fun onGranted2() {
                        findNavController().navigateUp()
                    }
                },
                Config.storagePermissions,
                false
            )
        }
    }

    /**
     * Shows a confirmation dialog whose text is pluralised by the selection size. The dialog is
     * stored in the view model so onStop can cancel it, and each callback clears that reference.
     */
    fun deleteSelectedItemList() {
        getContext()?.let { context ->
            mediaStoreViewModel.dialog = (
                DialogHelper.INSTANCE.showDialog(context,
                    context.resources.getQuantityString(R.plurals.fenvaro_delete_selection, mediaStoreViewModel.pendingItems.value?.size ?: 0, mediaStoreViewModel.pendingItems.value?.size ?: 0),
                    object :
                        DialogHelper.DialogCallback {
                        override fun onPositive() {
                            mediaStoreViewModel.pendingItems.value?.let {
                                // Launched on viewModelScope rather than the fragment's
                                // lifecycleScope, so the work is tied to the view model's
                                // lifetime. When pendingItems is null nothing is launched, but the
                                // dialog reference is still cleared.
                                mediaStoreViewModel.viewModelScope.launch(
                                    block = MediaStoreFragmentDeleteSelectedItemListOnPositiveClosure1x1x1x1(
                                        context,
                                        this@MediaStoreFragment,
                                        it
                                    )
                                )
                            }
                            mediaStoreViewModel.dialog = null
                        }

                        override fun onNegative() {
                            mediaStoreViewModel.dialog = null
                        }

                        override fun onDismiss() {
                            mediaStoreViewModel.dialog = null
                        }
                    })
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true)
        // Created in onCreate and kept in the view model, because onBackPressed needs it when it
        // starts the permission flow.
        mediaStoreViewModel.permissionsFlow = PermissionFlowFactory.create(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log(getFragmentTag(), " onCreateView ")
        // Held until the first pre-draw in onViewCreated, so the enter transition starts only
        // after the list has been laid out.
        postponeEnterTransition()
        // Setting lifecycleOwner to viewLifecycleOwner makes the layout's LiveData bindings stop
        // when the view is destroyed.
        val binding = MediaStoreBinding.inflate(inflater, container, false).apply {
            viewModel = mediaStoreViewModel
            lifecycleOwner = viewLifecycleOwner
            clickListener = this@MediaStoreFragment
        }
        binding.toolbar.isActivated = true
        // debounceClick returning true means a repeated tap, which is dropped. Otherwise the
        // toolbar arrow uses the same path as the system back button.
        binding.toolbar.setNavigationOnClickListener { v ->
            if (debounceClick(v)) {
                return@setNavigationOnClickListener
            }
            onBackPressed()
        }
        binding.toolbar.setOnMenuItemClickListener(this)
        // These observers are bound to viewLifecycleOwner, so they are removed with the view and
        // re-added on each onCreateView without piling up.
        mediaStoreViewModel.permissionResult.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(MediaStoreFragmentOnCreateViewClosure1x2(binding, this))
        )
        mediaStoreViewModel.pendingItems.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(MediaStoreFragmentOnCreateViewClosure1x3(binding, this))
        )

        // initial adapters
        mediaStoreAdapter = MediaAdapter(mediaStoreViewModel, baseViewModel, lifecycle, this)
        binding.mediaList.adapter = mediaStoreAdapter
        binding.mediaList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The spacing is converted from dp, so the gap scales with screen density. The media list
        // uses 4 dp and the album list 7 dp.
        binding.mediaList.addItemDecoration(SpacingItemDecoration(
                0,
                DensityUtils.dpToPx(requireContext(), 4f)
            )
        )
        artsSelectAdapter = AlbumAdapter(mediaStoreViewModel, this@MediaStoreFragment)
        binding.artsList.adapter = artsSelectAdapter
        binding.artsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.artsList.addItemDecoration(SpacingItemDecoration(
                0,
                DensityUtils.dpToPx(requireContext(), 7f)
            )
        )
        mediaStoreViewModel.selectedArts.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(MediaStoreFragmentOnCreateViewClosure1x4(binding, this))
        )
        // Any change to items redraws the whole album list.
        mediaStoreViewModel.items.observe(viewLifecycleOwner) {
            artsSelectAdapter.notifyDataSetChanged()
        }
        // attach giftitem
        giftSwitchView =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_toolbar_gift_item, null)
                .findViewById(R.id.iv_gift_cover)

        // nextToggle picks the ad kind each time the view is created. The choice is kept in adType
        // so onDestroyView removes the same kind it showed.
        if (baseViewModel.adsEnabled) {
            adType = baseViewModel.nextToggle()
            activity?.let {
                AdsHelper.getInstance(it.application).also { helper ->
                    val context = binding.adContainer.context
                    val container = binding.adContainer
                    if (adType == 2) {
                        helper.showNativeAd(context, container)
                    } else {
                        helper.showBannerAd(context, container)
                    }
                }

            }
        }
        // Published only once setup is complete, so code guarded by binding?. never sees a
        // half-built view.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view
        // This resumes the transition postponed in onCreateView.
        root.doOnPreDraw {
            startPostponedEnterTransition()
        }
        // Only RESULT_OK on devices where hasMediaWriteRequest is true reaches
        // handleOnMediaRequestResult. Any other result leaves the pending fields as they were,
        // since clearPending is not called.
        mediaSenderRequest =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
                result?.resultCode?.takeIf { it == Activity.RESULT_OK }?.let {
                    if (VersionUtils.hasMediaWriteRequest()) {
                        handleOnMediaRequestResult()
                    }
                }
            }
        // Each non-null value is wrapped in an IntentSenderRequest and launched. The outcome comes
        // back to the callback registered above.
        mediaStoreViewModel.pendingLiveData.observe(viewLifecycleOwner) {
            it?.let {
                val request = IntentSenderRequest.Builder(it).build()
                mediaSenderRequest.launch(request)
            }
        }
    }

    /**
     * pendingCode 0 is a single delete, 1 deletes the selection and 3 is a rename. Any other code
     * does nothing except clear the pending state.
     */
    fun handleOnMediaRequestResult() {
        when (mediaStoreViewModel.pendingCode) {
            // single item deletion
            0 -> {
                // When hasMediaDeleteRequest is true, only the in-memory lists and the UI are
                // updated here. Otherwise the deletion itself is started through deleteItem.
                if (VersionUtils.hasMediaDeleteRequest()) {
                    mediaStoreViewModel.removePendingItem()
                    mediaStoreViewModel.selectedArts.value?.let {
                        binding?.let { b ->
                            b.secondaryText.text =
                                "${getString(it.position)}(${it.items.size})"
                            b.mediaBottomContainer.visibility =
                                if (it.items.isEmpty()) View.VISIBLE else View.INVISIBLE
                        }
                    }
                    // pendingId is used as the adapter position of the removed row.
                    mediaStoreViewModel.pendingId?.let {
                        mediaStoreAdapter.notifyItemRemoved(it)
                    }
                } else {
                    mediaStoreViewModel.pendingItem?.let { item ->
                        mediaStoreViewModel.pendingId?.let { id ->
                            deleteItem(item, id)
                        }
                    }
                }
            }
            // deletion of the selected items
            1 -> {
                if (VersionUtils.hasMediaDeleteRequest()) {
                    mediaStoreViewModel.removeAllPendingItems()
                    // When permissionResult is true, this takes onBackPressed's selection-mode
                    // branch, which clears the selection, relabels the album and refreshes the
                    // list.
                    onBackPressed()
                } else {
                    mediaStoreViewModel.pendingItems.value?.let { items ->
                        mediaStoreViewModel.viewModelScope.launch {
                            getContext()?.let { context ->
                                val progressDialog = ProgressDialog(context)
                                progressDialog.show()
                                // The progress dialog is shown before deleteListFile starts and is
                                // passed to two of its callbacks.
                                mediaStoreViewModel.deleteListFile(
                                    items,
                                    MediaStoreFragmentHandleOnMediaRequestResultClosure4x1x1x1(this@MediaStoreFragment),
                                    MediaStoreFragmentHandleOnMediaRequestResultClosure4x1x1x2(progressDialog),
                                    MediaStoreFragmentHandleOnMediaRequestResultClosure4x1x1x3(context, progressDialog)
                                )
                            }
                        }
                    }
                }
            }
            // rename
            3 -> {
                // The rename needs item, id and name all non-null. If any is null, nothing is
                // renamed.
                mediaStoreViewModel.pendingItem?.let { item ->
                    mediaStoreViewModel.pendingId?.let { id ->
                        mediaStoreViewModel.pendingName?.let { name ->
                            renameItem(name, item, id)
                        }
                    }
                }
            }
        }
        // Runs after every branch, so one request's pending values are never reused by the next
        // result.
        mediaStoreViewModel.clearPending()
    }

    /**
     * A null item or an unknown id returns false, letting other handlers see the click.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.let {
            when (it.itemId) {
                R.id.store_delete -> {
                    val items = mediaStoreViewModel.pendingItems.value
                    // Deleting needs at least one selected item; with none, only a toast is shown.
                    if (items != null && items.size > 0) {
                        deleteSelectedItemList()
                    } else {
                        Toast.makeText(requireContext(), R.string.qr_bar_code_j1, Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                // Select-all toggles by comparing sizes only. For example, with 5 items and 2
                // selected, all 5 become selected; pressing again clears the selection to 0.
                R.id.store_select_all -> {
                    mediaStoreViewModel.selectedArts.value?.let { groups->
                        val items =  groups.items
                        mediaStoreViewModel.pendingItems.value?.let { pending ->
                            if (items.size != pending.size) {
                                pending.clear()
                                val newList = mutableListOf<MediaItem>()
                                newList.addAll(items)
                                // A new list is assigned, not the old one mutated, so the
                                // pendingItems observer fires. The old list was emptied first.
                                mediaStoreViewModel.pendingItems.value = ArrayList(newList)
                                // The "1" payload lets the adapter do a partial rebind. The range
                                // covers every row of the current album.
                                mediaStoreAdapter.notifyItemRangeChanged(0,mediaStoreViewModel.selectedArts.value?.items?.size?:0,"1")
                            } else {
                                pending.clear()
                                mediaStoreViewModel.pendingItems.value = ArrayList()
                                mediaStoreAdapter.notifyItemRangeChanged(0,mediaStoreViewModel.selectedArts.value?.items?.size?:0,"1")
                            }
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Both adapter callbacks delegate to the same methods that handleOnMediaRequestResult uses.
     */
    override fun onItemRenamed(title: String, item: MediaItem, position: Int) = renameItem(title, item, position)

    override fun onItemDeleted(item: MediaItem, position: Int) = deleteItem(item, position)

    /** The selected items are gone: leave the selection mode. */
    fun onItemsDeleted() {
        // This acts only in selection mode, so a finished delete never makes onBackPressed exit
        // the screen.
        if (mediaStoreViewModel.permissionResult.value == true) onBackPressed()
    }

    fun renameItem(title: String, item: MediaItem, position: Int) {
        // The rename runs on viewModelScope. The position and this fragment are handed to the
        // success and failure callbacks.
        mediaStoreViewModel.viewModelScope.launch {
            mediaStoreViewModel.renameItemFile(
                item,
                position,
                title,
                MediaStoreFragmentRenameItemClosure1x1(this@MediaStoreFragment, position),
                MediaStoreFragmentRenameItemClosure1x2(this@MediaStoreFragment)
            )
        }
    }

    fun deleteItem(item: MediaItem, position: Int) {
        // Same shape as renameItem, but for deleting one file at the given adapter position.
        mediaStoreViewModel.viewModelScope.launch {
            mediaStoreViewModel.deleteItemFile(
                item,
                position,
                MediaStoreFragmentDeleteItemClosure1x1(this@MediaStoreFragment, position),
                MediaStoreFragmentDeleteItemClosure1x2(this@MediaStoreFragment)
            )
        }
    }

    /**
     * The spinner title only opens the drop-down when it is closed, and the background only closes
     * it when it is open, so neither tap can re-run the current state.
     */
    override fun onClick(v: View?) {
        if (debounceClick(v))
            return
        v?.let {
            when (it.id) {
                R.id.store_art_spinner_title -> {
                    if (binding?.placeholderView?.visibility != View.VISIBLE) {
                        expandArtSpinner()
                    }
                }
                R.id.store_arts_background -> {
                    if (binding?.placeholderView?.visibility == View.VISIBLE) {
                        collapseArtSpinner()
                    }
                }
            }
        }
    }

    /**
     * The album list slides down 200 pixels into place while fading in, over 500 ms.
     * AnimationSet(true) makes both parts share one interpolator. The arrow switches to "up" at
     * once, not when the animation ends.
     */
    private fun expandArtSpinner() {
        if (isAnimating) return
        binding?.let {
            isAnimating = true
            val translateAnimation = TranslateAnimation(0f, 0f, -200f, 0f)
            translateAnimation.duration = 500
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 500
            val placeHolderAnimation = it.artsList.run {
                val animationSet = AnimationSet(true)
                animationSet.addAnimation(translateAnimation)
                animationSet.addAnimation(alphaAnimation)
                animationSet.setAnimationListener(
                    FadeInAnimationListener(
                        it,
                        alphaAnimation,
                        this@MediaStoreFragment
                    )
                )
                animationSet
            }
            it.artsList.startAnimation(placeHolderAnimation)
            it.secondaryText.run {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    this,
                    null,
                    null,
                    AppCompatResources.getDrawable(context, R.drawable.ic_nav_combo_up_white),
                    null
                )
            }
        }
    }

    /**
     * Mirror of expandArtSpinner: a 200-pixel slide up with a fade-out, and the arrow switches to
     * "down". It is public because onBackPressed and onAlbumClick call it.
     */
    fun collapseArtSpinner() {
        if (isAnimating) return
        binding?.let {
            isAnimating = true
            val translateAnimation = TranslateAnimation(0f, 0f, 0f, -200f)
            translateAnimation.duration = 500
            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 500
            val placeHolderAnimation = it.artsList.run {
                val animationSet = AnimationSet(true)
                animationSet.addAnimation(translateAnimation)
                animationSet.addAnimation(alphaAnimation)
                animationSet.setAnimationListener(
                    FadeOutAnimationListener(
                        it,
                        alphaAnimation,
                        this@MediaStoreFragment
                    )
                )
                animationSet
            }
            it.artsList.startAnimation(placeHolderAnimation)
            it.secondaryText.run {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    this,
                    null,
                    null,
                    AppCompatResources.getDrawable(context, R.drawable.ic_nav_combo_down),
                    null
                )
            }
        }
    }

    /**
     * The art argument is not used here; the click only closes the drop-down.
     */
    override fun onAlbumClick(art: MediaStoreViewModel.ArtGroup) {
        collapseArtSpinner()
    }

    /**
     * Checked on every resume, so the ad container is hidden for VIP users even if the status
     * changed while the screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        if (RateHelper.isVip(requireContext())) {
            binding?.adContainer?.visibility = View.GONE
        }
        updateGiftMenu()
    }

    /**
     * The gift item is visible only when GiftConfig enables gifts for this activity and RateHelper
     * does not report it hidden. In every other case it is hidden.
     */
    internal fun updateGiftMenu() {
        // update gift menu
        binding?.toolbar?.let { toolbar ->
            val toolbarMenu: Menu? = toolbar.menu
            toolbarMenu?.let {
                activity?.let { activity ->
                    val giftItem: MenuItem =
                        it.findItem(R.id.action_gift)
                    if (GiftConfig.isGiftEnabled(activity))
                        if (!RateHelper.isGiftHidden()) {
                            // show giftitem
                            giftItem.isVisible = true
                            RateHelper.showGiftItem(activity, giftItem, giftSwitchView)
                        } else
                            giftItem.isVisible = false
                    else
                        giftItem.isVisible = false
                }
            }
        }
    }

    /**
     * Any open confirmation dialog is cancelled and forgotten when the fragment stops, so no
     * dialog carries over a stop.
     */
    override fun onStop() {
        super.onStop()
        mediaStoreViewModel.dialog?.let {
            if (it.isShowing) it.cancel()
        }
        mediaStoreViewModel.dialog = null
    }

    /**
     * The ad removed matches the one shown, chosen by adType. binding is cleared last because the
     * ad removal still reads adContainer from it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        giftSwitchView?.release()
        giftSwitchView = null
        if (baseViewModel.adsEnabled) {
            binding?.let {
                it.adContainer?.let { container ->
                    activity?.let { activity ->
                        AdsHelper.getInstance(activity.application).also { helper ->
                            if (adType == 2) {
                                helper.removeNativeAd(container)
                            } else {
                                helper.removeBannerAd(container)
                            }
                        }
                    }
                }

            }
        }
        binding = null
    }

    /**
     * The companion object is empty.
     */
    companion object
}
