/*
 * Binds the selected-media screen, keeping a count text and a container in step with a LiveData
 * count from the view model, and attaching one click listener to three views. The dirty word uses
 * four bits: 0x1 when the observed LiveData changes, 0x2 for the listener, 0x4 for the view model
 * and 0x8 for a full rebind. Setters raise their bit and request a rebind. executeBindings takes
 * and clears the word under the lock, re-reads the LiveData when 0x1, 0x4 or 0x8 is set, and
 * reattaches the listener when 0x2 or 0x8 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel;

import ui.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.media.list.MediaItemBindingAdapter;

public class SelectedMediaBinding extends FragmentMediaListBinding {

    /**
     * Slots 1 to 4 have no id entry; mapBindings finds those views by their layout tags, and the
     * constructor clears those tags afterwards.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.selected_app_bar, 5);
        viewIds.put(R.id.selected_list_toolbar, 6);
        viewIds.put(R.id.selected_toolbar_title, 7);
        viewIds.put(R.id.selected_list_media_container, 8);
        viewIds.put(R.id.selected_list_empty_background_image, 9);
        viewIds.put(R.id.selected_list_media_bottom_container, 10);
        viewIds.put(R.id.selected_list_media_output_type_list, 11);
        viewIds.put(R.id.compress_container, 12);
        viewIds.put(R.id.selected_list_media_compress_quality, 13);
        viewIds.put(R.id.selected_list_media_compress_rate_title, 14);
        viewIds.put(R.id.selected_list_media_compress_rate_hint, 15);
        viewIds.put(R.id.selected_list_media_compress_rate, 16);
        viewIds.put(R.id.selected_list_media_speed_list, 17);
        viewIds.put(R.id.media_bottom_select, 18);
        viewIds.put(R.id.selected_list_ad_container, 19);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public SelectedMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root at 0, the tagged views at 1 to 4, and the fifteen ids above at 5
        // to 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIds));
    }
    public SelectedMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the number of observed local fields: the single LiveData
        // registered in slot 0 during executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.collectionsContainer.setTag(null);
        this.explorerSelBtn.setTag(null);
        this.mediaMoreBtn.setTag(null);
        this.mediaTextNum.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from field initialization with the full-rebind bit, so the
        // first pass fills the text, the container and the listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies in both masks 0xd and 0xa, so a full rebind refreshes the count views and
            // the listeners alike.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // clickListener is checked before viewModel; unknown ids return false without changing
        // state.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int fieldId, Object localFieldObject,
        int bindingComponentLocaleId) {
        switch (fieldId) {
            // Field 0 is the LiveData registered by updateLiveDataRegistration(0, ...); no other
            // field is observed here.
            case 0 : {
                return onChangeSelectedValue((androidx.lifecycle.LiveData) localFieldObject, bindingComponentLocaleId);
            }
            default:
                return false;
        }
    }

    /**
     * The int parameter receives the value onFieldChange passed as bindingComponentLocaleId. Only
     * BR._all marks bit 0x1, and returning true makes the base class schedule a rebind.
     */
    public final boolean onChangeSelectedValue(androidx.lifecycle.LiveData SelectedValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listener and model are read once into locals so the whole pass works with one pair of
        // values.
        View.OnClickListener clickListener = this.mClickListener;
        BaseViewModel viewModel = this.mViewModel;
        java.lang.String SelectedTextString = null;
        androidx.lifecycle.LiveData SelectedValue = null;
        // Defaults used when the LiveData branch is skipped; they reach views only inside the same
        // 0xd check, so they never overwrite views with zeros on a listener-only pass.
        int count = 0;
        java.lang.Integer SelectedValueGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // With a null view model SelectedValue stays null, and the registration below then
                // drops any earlier observation.
                SelectedValue = viewModel.getTotalItemLiveData();
            }
            // Registers or replaces the observed LiveData in slot 0; later value changes arrive
            // through onFieldChange with field id 0.
            updateLiveDataRegistration(0, SelectedValue);

            if (SelectedValue != null) {
                // A null LiveData or an unset value leaves the Integer null.
                SelectedValueGetValue = (java.lang.Integer) SelectedValue.getValue();
            }

            // Formats the music_eq_selected_s string with the current count, using the text view's
            // resources.
            SelectedTextString = mediaTextNum.getResources().getString(R.string.music_eq_selected_s, SelectedValueGetValue);
            // safeUnbox turns a null Integer into 0, so a missing value gives count 0 while a
            // value of 3 gives count 3.
            count = ViewDataBinding.safeUnbox(SelectedValueGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            MediaItemBindingAdapter.setVisibilityForPosition(this.collectionsContainer, count);
            TextViewBindingAdapter.setText(this.mediaTextNum, SelectedTextString);
        }
        // 0xa combines the listener bit 0x2 and the full bit 0x8; a view-model change alone (0x4)
        // skips this block.
        if ((dirtyFlags & 0xaL) != 0) {
            this.collectionsContainer.setOnClickListener(clickListener);
            this.explorerSelBtn.setOnClickListener(clickListener);
            this.mediaMoreBtn.setOnClickListener(clickListener);
        }
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Raises 0x2 before the rebind is requested, so the scheduled pass reattaches the
            // listener to all three views.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable BaseViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 makes the next pass fetch the new model's LiveData and re-register slot 0,
            // moving the observation away from the previous model's LiveData.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
