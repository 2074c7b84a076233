/*
 * Binds the custom speed dialog: it looks up the views and attaches one click listener to the left
 * and right buttons. setClickListener stores the listener, raises bit 0x1 and requests a rebind.
 * executeBindings clears the dirty word under the lock and sets the listener on both buttons when
 * bit 0x1 or the full-rebind bit 0x2 is set. The constructor calls invalidateAll, so the first
 * pass runs even if no listener was ever set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

import ui.BR;

public class SpeedCustomDialogBindingImpl extends SpeedCustomDialogBinding {

    /**
     * Slots 1 and 2 have no entry; mapBindings finds the two buttons through their layout tags
     * instead.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.speed_toolbar, 3);
        viewIds.put(R.id.speed_title_img, 4);
        viewIds.put(R.id.speed_title, 5);
        viewIds.put(R.id.speed_progress, 6);
        viewIds.put(R.id.speed_05, 7);
        viewIds.put(R.id.speed_10, 8);
        viewIds.put(R.id.speed_15, 9);
        viewIds.put(R.id.speed_20, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public SpeedCustomDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, the two tagged buttons, and the eight ids at 3 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }
    public SpeedCustomDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7 to 10 (speed_05 to speed_20) fill the first four positional parameters, so this
        // order must match SpeedCustomDialogBinding's constructor exactly.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // The buttons' lookup tags are cleared once they are held in fields.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from field initialization with the full-rebind bit.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit, part of the mask 0x3 tested in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only clickListener is handled; other ids return false.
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
        // The word is copied and zeroed in one locked step, so a flag raised during this pass
        // survives for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;

        // Right after construction the word is 0x2, and 0x2 & 0x3 is nonzero, so both buttons
        // receive the current listener, which is null until one is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.leftButton.setOnClickListener(clickListener);
            this.rightButton.setOnClickListener(clickListener);
        }
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The listener is stored before the flag is raised, so the pass triggered below reads the
        // new value.
        this.mClickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
