/*
 * Keeps a layout's views in step with a click listener and a MediaExploreViewModel. The views are
 * mapped once and handed to the parent by slot. After that, the setters and the LiveData callback
 * only set bits in mDirtyFlags and request a rebind, and executeBindings takes and clears the bits
 * under the lock and rewrites just the affected views. The listener goes to eleven views. The view
 * model's selected-count LiveData, observed in local slot 0, is formatted with the
 * music_eq_selected_s string into both exploreSelTitle and exploreSelectedCount.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.BR;
import com.fenvaro.videotoolui.R;

public class FragmentMediaExploreBindingImpl extends FragmentMediaExploreBinding {

    /**
     * Id-to-slot map for views with an id but no bound value; slots 0 to 13 come from the layout's
     * binding tags, so these run from 14 to 28.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.explore_app_bar, 14);
        sViewsWithIds.put(R.id.explore_toolbar, 15);
        sViewsWithIds.put(R.id.explore_media_container, 16);
        sViewsWithIds.put(R.id.explore_empty_background_image, 17);
        sViewsWithIds.put(R.id.search_result_container, 18);
        sViewsWithIds.put(R.id.search_bar, 19);
        sViewsWithIds.put(R.id.search_top_bar, 20);
        sViewsWithIds.put(R.id.search_media_container, 21);
        sViewsWithIds.put(R.id.search_animation_view, 22);
        sViewsWithIds.put(R.id.search_no_result_hint, 23);
        sViewsWithIds.put(R.id.explore_selected_up_icon, 24);
        sViewsWithIds.put(R.id.explore_selected_container, 25);
        sViewsWithIds.put(R.id.explore_sel_list, 26);
        sViewsWithIds.put(R.id.explore_ad_container, 27);
        sViewsWithIds.put(R.id.explore_arts_container, 28);
    }
    /**
     * Root layout from slot 0, kept here because the parent class has no field for it; its tag is
     * cleared but it receives no bound value.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 29 entries, one for each slot from 0 through 28.
     */
    public FragmentMediaExploreBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }
    /**
     * Casts follow the parent constructor's parameter order rather than slot order; the 1 reserves
     * the single observable slot, used for the selected count.
     */
    public FragmentMediaExploreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[13]
            , (android.widget.FrameLayout) bindings[27]
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.view.View) bindings[9]
            );
        // Clears the binding tags for the views that receive a listener or text.
        this.artFolder.setTag(null);
        this.artLine.setTag(null);
        this.exploreContainer.setTag(null);
        this.exploreSelAll.setTag(null);
        this.exploreSelBtn.setTag(null);
        this.exploreSelTitle.setTag(null);
        this.exploreSelectionContainer.setTag(null);
        this.exploreSelectionNoBtn.setTag(null);
        this.exploreSelectedCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchBack.setTag(null);
        this.searchBar.setTag(null);
        this.searchCancelBtn.setTag(null);
        this.searchLineView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with the full-rebind bit and schedules the first
        // pass.
        invalidateAll();
    }

    /**
     * Assigning 0x8 is enough because it lies inside both masks, 0xa and 0xd, so every listener
     * and both count texts are rewritten.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 0x2 is inside 0xa only, so a new listener rewires the eleven views without re-reading
     * the count or its string resource.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is inside 0xd only, so the next pass takes the count LiveData from the new model and
     * moves the slot 0 observation to it; with a null model, the count passed to the format is
     * null.
     */
    @Override
    public void setViewModel(com.fenvaro.videotoolbase.data.MediaExploreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Returns false for unknown BR ids; a value of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.fenvaro.videotoolbase.data.MediaExploreViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only slot 0 is handled; executeBindings registers it for the selected-count LiveData.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedCount((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * A change counts only when reported as BR._all; it sets 0x1, which is inside 0xd, so both
     * count texts are rebuilt while the listeners stay put.
     */
    public final boolean onChangeViewModelSelectedCount(LiveData ViewModelSelectedCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the bits inside the lock, so a change during this pass sets new bits and
     * schedules another pass instead of being dropped.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.Integer viewModelSelectedCountValue = null;
        com.fenvaro.videotoolbase.data.MediaExploreViewModel viewModel = mViewModel;
        LiveData viewModelSelectedCount = null;
        java.lang.String exploreSelectionNoBtnAndroidStringMusicEqSelectedSViewModelSelectedCountGetValue = null;
        java.lang.String exploreSelectedCountText = null;
        long dirtyFlagsAndBindingAny = dirtyFlags & 0xdL;
        if (dirtyFlagsAndBindingAny != 0) {



            if (viewModel != null) {
                viewModelSelectedCount = viewModel.getSelectedCountLiveData();
            }
            // Also runs with null, so a cleared view model stops the old LiveData from triggering
            // rebinds.
            updateLiveDataRegistration(0, viewModelSelectedCount);


            if (viewModelSelectedCount != null) {
                // The value stays null when there is no model, no LiveData or no value yet, and
                // that null goes into the format arguments unchanged.
                viewModelSelectedCountValue = (java.lang.Integer) viewModelSelectedCount.getValue();
            }


            // Both strings are built from the same resource id and the same count, each through
            // its own view's Resources. Example: a count of 3 is passed as the single format
            // argument to music_eq_selected_s twice.
            Resources resources = this.exploreSelectedCount.getResources();
            exploreSelectedCountText = resources.getString(R.string.music_eq_selected_s, viewModelSelectedCountValue);
            exploreSelectionNoBtnAndroidStringMusicEqSelectedSViewModelSelectedCountGetValue = this.exploreSelTitle.getResources().getString(R.string.music_eq_selected_s, viewModelSelectedCountValue);
        }
        // 0xa is listener bit 0x2 plus full rebind 0x8; count and view model changes leave the
        // listeners alone.
        if ((dirtyFlags & 0xaL) != 0) {
            this.artFolder.setOnClickListener(clickListener);
            this.artLine.setOnClickListener(clickListener);
            this.exploreContainer.setOnClickListener(clickListener);
            this.exploreSelAll.setOnClickListener(clickListener);
            this.exploreSelBtn.setOnClickListener(clickListener);
            this.exploreSelectionNoBtn.setOnClickListener(clickListener);
            this.exploreSelectionContainer.setOnClickListener(clickListener);
            this.searchBack.setOnClickListener(clickListener);
            this.searchBar.setOnClickListener(clickListener);
            this.searchCancelBtn.setOnClickListener(clickListener);
            this.searchLineView.setOnClickListener(clickListener);
        }
        // Same mask as the block that built the strings, so they are written only in passes that
        // computed them.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.exploreSelTitle, exploreSelectionNoBtnAndroidStringMusicEqSelectedSViewModelSelectedCountGetValue);
            TextViewBindingAdapter.setText(this.exploreSelectedCount, exploreSelectedCountText);
        }
    }
    // dirty bits: 0x1 selected count, 0x2 click listener, 0x4 view model, 0x8 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
