/*
 * Concrete binding for the image dialog layout that wires one variable, the click listener, onto
 * the image view. setClickListener stores the listener, sets dirty bit 0 and requests a rebind.
 * executeBindings later takes and clears the flags under the lock and applies the listener if bit
 * 0 or bit 1 is set. The constructor and invalidateAll set bit 1, so the first pass applies the
 * listener even if none was ever given.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.BR;

import com.fenvaro.videotoolui.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class ImageDialogLayoutBindingImpl extends ImageDialogLayoutBinding {

    /**
     * The image view is absent from this table; it takes slot 1 from its binding tag, which the
     * constructor then clears.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    /**
     * Root ConstraintLayout from slot 0; the constructor clears its binding tag.
     */
    public final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.image_dialog_app_bar, 2);
        sparseIntArray.put(R.id.toolbar, 3);
        sparseIntArray.put(R.id.image_dialog_title, 4);
    }

    public ImageDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed inside the lock, so a setter running meanwhile sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener onClickListener = this.mClickListener;
        // Bit 0: click listener changed, bit 1: full rebind.
        if ((dirtyFlags & 3) != 0) {
            this.image.setOnClickListener(onClickListener);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, telling the caller this layout has no such variable.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
        synchronized (this) {
            // OR-ing keeps a pending bit 1 set: flags of 2 become 3, and the next pass still
            // applies everything.
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that the clickListener property changed, before the
        // rebind runs.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public ImageDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        // Slot 1 is cast to the image and slots 2, 3 and 4 to the app bar, toolbar and title,
        // matching the id table.
        super(bindingComponent, view, 0, (AppBarLayout) boundViews[2], (AppCompatTextView) boundViews[4], (AppCompatImageView) boundViews[1], (MaterialToolbar) boundViews[3]);
        this.mDirtyFlags = -1L;
        this.image.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
