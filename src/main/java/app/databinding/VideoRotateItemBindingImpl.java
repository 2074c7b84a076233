/*
 * Concrete binding for the rotate item that attaches the click listener to the card view. A
 * setClickListener call stores the value, sets dirty bit 0 and requests a rebind. executeBindings
 * takes and clears the flags under the lock and calls setOnClickListener on the card when bit 0 or
 * bit 1 is set. Construction sets bit 1 through invalidateAll, so the first pass runs the
 * assignment even with a null listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.BR;

import com.fenvaro.videotoolui.R;
import com.google.android.material.card.MaterialCardView;

public class VideoRotateItemBindingImpl extends VideoRotateItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only the image view is found by id. The card takes slot 1 from its binding tag and the
        // root is slot 0, so mapBindings needs 3 slots.
        sparseIntArray.put(R.id.video_rotate_img, 2);
    }

    public VideoRotateItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read after the flags are cleared: a listener set after this read raises bit 0 again and
        // gets its own pass.
        View.OnClickListener onClickListener = this.mClickListener;
        // Bit 0: click listener changed, bit 1: full rebind.
        if ((dirtyFlags & 3) != 0) {
            this.card.setOnClickListener(onClickListener);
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
        // BR.clickListener is the only id this binding accepts; any other returns false.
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
            // OR-ing keeps a pending bit 1 set, so flags of 2 become 3 and the next pass still
            // runs.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public VideoRotateItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        // Slot 1 is cast to the card and slot 2 to the image; swapping them would throw
        // ClassCastException.
        super(bindingComponent, view, 0, (MaterialCardView) boundViews[1], (AppCompatImageView) boundViews[2]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.card.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
