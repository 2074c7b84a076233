/*
 * Binds a dialog layout holding a toolbar and a check list: it finds both by id and passes them to
 * RatioDialogLayoutBinding, keeping the root ConstraintLayout in its own field. The click listener
 * variable is stored when set but raises no dirty flag. executeBindings only clears the flag word,
 * so no view is updated from variables here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

import ui.BR;

public class RatioListBinding extends RatioDialogLayoutBinding {

    /**
     * Slot 0 is reserved for the root; the toolbar and the list take slots 1 and 2.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.ratio_toolbar, 1);
        viewIds.put(R.id.ratio_check_list, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public RatioListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }
    public RatioListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list from slot 2 is passed before the toolbar from slot 1; the arguments are
        // positional, so this order must follow RatioDialogLayoutBinding's constructor.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from field initialization with the full-rebind bit.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind flag; once the first pass clears it, no setter in this class
            // raises a flag again.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Assigns the listener without marking anything dirty or requesting a rebind.
     */
    @Override
    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only clickListener is handled; any other id returns false.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
