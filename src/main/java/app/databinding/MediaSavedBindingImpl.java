/*
 * Binds the saved-media screen: it finds the layout's views by id, passes them to
 * MediaSavedBinding, and keeps a dirty-flag word that only records whether a rebind is pending. No
 * view is updated from data here. executeBindings only clears the flags, and setViewModel only
 * stores the model without marking anything dirty.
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

public class MediaSavedBindingImpl extends MediaSavedBinding {

    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 holds the
     * root view.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.saved_app_bar, 1);
        viewIds.put(R.id.saved_toolbar, 2);
        viewIds.put(R.id.saved_toolbar_title, 3);
        viewIds.put(R.id.saving_hint, 4);
        viewIds.put(R.id.saved_media_container, 5);
        viewIds.put(R.id.saved_ad_container, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public MediaSavedBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root at index 0 plus the six ids registered in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }
    public MediaSavedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The root's tag is cleared before setRootTag stores this binding on it, so the library
        // can find the binding again from its root view.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the all-ones dirty word, set by field initialization just before this
        // constructor body, with the single full-rebind bit.
        invalidateAll();
    }

    /**
     * Bit 0x2 is this class's full-rebind flag; requestRebind then schedules executeBindings,
     * which resets the word to 0.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use; any nonzero word means a pass is still
        // pending.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id leaves the binding unchanged and returns
        // false so the caller knows it was not handled.
        if (BR.viewModel == variableId) {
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
            default:
                return false;
        }
    }

    /**
     * Only clears the flags; no view in this class depends on a variable.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    /**
     * Stores the model without raising a flag or requesting a rebind.
     */
    @Override
    public void setViewModel(@Nullable BaseViewModel viewModel) {
        this.mViewModel = viewModel;
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
