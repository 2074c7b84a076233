/*
 * Binds the media store screen and wires one click listener onto three views. setClickListener
 * raises bit 0x1 and requests a rebind. executeBindings takes and clears the dirty word under the
 * lock, then attaches the listener when bit 0x1 or the full-rebind bit 0x4 is set. The view model
 * is only stored and never affects the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.viewmodels.MediaStoreViewModel;

import ui.BR;

public class MediaStoreBindingImpl extends MediaStoreBinding {

    /**
     * Slots 1 to 3 have no entry here; mapBindings finds those views through their layout tags
     * instead, which is why the constructor clears their tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.store_app_bar, 4);
        viewIds.put(R.id.store_toolbar, 5);
        viewIds.put(R.id.store_art_select_title, 6);
        viewIds.put(R.id.store_media_container, 7);
        viewIds.put(R.id.store_empty_background_image, 8);
        viewIds.put(R.id.store_ad_container, 9);
        viewIds.put(R.id.store_arts_container, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public MediaStoreBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, the tagged views at 1 to 3, and the seven ids above at 4 to
        // 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }
    public MediaStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot must line up with MediaStoreBinding's positional parameters; for example
        // slot 10 (store_arts_container) becomes artsList and slot 7 (store_media_container)
        // becomes mediaList.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Clears the lookup tags read by mapBindings now that these views are held in fields.
        this.secondaryText.setTag(null);
        this.placeholderView.setTag(null);
        this.mediaBottomContainer.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty word with the full-rebind bit so the first pass
        // attaches the listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 marks everything dirty; together with 0x1 for the listener it forms the mask 0x5
            // tested in executeBindings.
            dirtyFlags = 0x4L;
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
        // clickListener is checked before viewModel; an id matching neither returns false and
        // changes nothing.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MediaStoreViewModel) variable);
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
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        // Copies and zeroes the dirty word under the lock, so a flag raised during this pass is
        // kept for the next one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;

        // 0x5 combines the listener bit 0x1 and the full bit 0x4. For example, after
        // setClickListener alone the word is 0x1, and 0x1 & 0x5 is nonzero, so all three views get
        // the listener; a null listener removes theirs.
        if ((dirtyFlags & 0x5L) != 0) {
            this.secondaryText.setOnClickListener(clickListener);
            this.placeholderView.setOnClickListener(clickListener);
            this.mediaBottomContainer.setOnClickListener(clickListener);
        }
    }
    /**
     * Stores the model only: no dirty bit is raised and no rebind is requested, so the views do
     * not change.
     */
    @Override
    public void setViewModel(@Nullable MediaStoreViewModel viewModel) {
        this.mViewModel = viewModel;
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // The flag is set before the rebind is requested, so the scheduled executeBindings
            // sees it.
            dirtyFlags |= 0x1L;
        }
        // Tells any property observers of this binding that the clickListener variable changed.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
