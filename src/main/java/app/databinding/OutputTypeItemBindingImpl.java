/*
 * Binds the output type item layout, which has a single text view and no data variables, as a
 * subclass of VideoSpeedItemBinding. The constructor maps the layout into two slots, passes the
 * text view to the superclass and keeps the root container itself. A rebind pass only clears the
 * dirty flags that hasPendingBindings checks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.fenvaro.videotoolui.R;

public class OutputTypeItemBindingImpl extends VideoSpeedItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id takes slot 1, and slot 0 is the root container.
        sViewsWithIds.put(R.id.output_type_item, 1);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x1.
     */
    public long mDirtyFlags = -1L;
    /**
     * The root container from slot 0, kept here because the superclass takes only the text view.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public OutputTypeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public OutputTypeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root container, now that mapping is
        // finished.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings return true until the first rebind pass.
        invalidateAll();
    }

    public void invalidateAll() {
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
        // No variable ids are handled, but every call is still reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to apply, so the pass only resets the flags under the lock shared with
        // invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
