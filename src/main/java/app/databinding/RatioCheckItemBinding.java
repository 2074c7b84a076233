/*
 * Binds the ratio item layout: it finds its check box and text by id and hands them, with the root
 * layout, to RatioItemBinding. It has no variables, so its dirty word only records whether the
 * single full-rebind flag is pending, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

public class RatioCheckItemBinding extends RatioItemBinding {

    /**
     * Slot 0 is the root, which becomes the layout field; the check box and the text fill slots 1
     * and 2.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.ratio_check_box, 1);
        viewIds.put(R.id.ratio_check_text, 2);
    }

    public RatioCheckItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }
    public RatioCheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The root's tag is cleared before setRootTag stores this binding on it, so the library
        // can find the binding from the root view.
        this.layout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones value left by field initialization with the only flag this class
        // uses.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this class has, since no variable is declared.
            dirtyFlags = 0x1L;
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
        // Clearing the word is all a pass does, because nothing here is bound to data.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
