/*
 * Binds a list item layout that has a title view, a count view and a container, but no data
 * variables. The constructor maps the view tree into three slots, passes those views to the
 * superclass and marks the binding dirty. Because nothing is bound, setVariable, onFieldChange and
 * executeBindings only handle the dirty-flag bookkeeping that hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.fenvaro.videotoolui.R;

public class ArtsSelectItemBindingImpl extends ArtsSelectItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // mapBindings puts the views with these ids at slots 1 and 2 of its array. Slot 0 holds
        // the root container, which matches the casts in the three-argument constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arts_select_title, 1);
        sViewsWithIds.put(R.id.arts_select_count, 2);
    }

    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces it with
     * 0x1.
     */
    public long mDirtyFlags = -1L;

    public ArtsSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Walks the view tree once and returns an array of length 3, indexed as the id map above
        // describes.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public ArtsSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatTextView) bindings[1],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
        // Mapping is finished, so the tag that let mapBindings find the container is cleared and
        // free for other uses.
        this.itemLayout.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings true from construction until the first rebind pass.
        invalidateAll();
    }

    public void invalidateAll() {
        // The flags are guarded by this object's monitor, so a reset in executeBindings cannot
        // interleave with a write made here.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to apply, so a rebind pass only clears the flags, which turns
        // hasPendingBindings false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
