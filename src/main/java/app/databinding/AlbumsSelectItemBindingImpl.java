/*
 * Concrete binding for the album list item. It locates the views by id, passes them to the
 * parent's final fields, and has no values to push, so each rebind only clears its dirty flag. The
 * two-argument constructor calls mapBindings, which returns an array indexed as set in
 * sViewsWithIds, with the root at index 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

public class AlbumsSelectItemBindingImpl extends AlbumsSelectItemBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is left for the
     * root view.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending. Every read and write happens under this object's lock.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.albums_select_item_thumb_nail, 1);
        sparseIntArray.put(R.id.albums_select_item_title, 2);
        sparseIntArray.put(R.id.albums_select_item_count, 3);
    }

    public AlbumsSelectItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 4 sizes the array for the root plus the three id slots.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are watched; the constructor passes a local
        // field count of 0.
        return false;
    }

    /**
     * Slots 3, 1 and 2 reach the parent as count, thumbnail and title, matching the id table.
     * Setting the flags to -1 and then calling invalidateAll schedules the first, empty rebind.
     */
    public AlbumsSelectItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        super(bindingComponent, view, 0, (ConstraintLayout) boundViews[0], (AppCompatTextView) boundViews[3], (AppCompatImageView) boundViews[1], (AppCompatTextView) boundViews[2]);
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
