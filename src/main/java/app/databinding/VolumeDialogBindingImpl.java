/*
 * Binds one click listener to the four buttons of the volume dialog. The constructor maps thirteen
 * slots, passes the titles, labels, buttons, seek bar and top container to the superclass, and
 * keeps the root container itself. setClickListener marks a dirty bit and requests a rebind, and
 * executeBindings then sets the current listener on every button whenever that bit or the all bit
 * is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.fenvaro.videotoolui.R;

import ui.BR;

public class VolumeDialogBindingImpl extends VolumeDialogBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Eight views are found by id at slots 5 to 12. The root is found through its layout tag
        // at slot 0 and the four buttons at slots 1 to 4.
        sViewsWithIds.put(R.id.volume_top_layout, 5);
        sViewsWithIds.put(R.id.fade_title, 6);
        sViewsWithIds.put(R.id.volume_title_img, 7);
        sViewsWithIds.put(R.id.volume_title, 8);
        sViewsWithIds.put(R.id.volume_progress, 9);
        sViewsWithIds.put(R.id.volume_0, 10);
        sViewsWithIds.put(R.id.volume_100, 11);
        sViewsWithIds.put(R.id.volume_200, 12);
    }

    // 0x1: click listener, 0x2: everything
    public long mDirtyFlags = -1L;
    /**
     * The root container from slot 0, which the superclass does not hold.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public VolumeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    public VolumeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatTextView) bindings[6],
                (androidx.appcompat.widget.AppCompatTextView) bindings[10],
                (androidx.appcompat.widget.AppCompatTextView) bindings[11],
                (androidx.appcompat.widget.AppCompatTextView) bindings[12],
                (androidx.appcompat.widget.AppCompatImageButton) bindings[1],
                (androidx.appcompat.widget.AppCompatImageButton) bindings[2],
                (androidx.appcompat.widget.AppCompatImageButton) bindings[3],
                (androidx.appcompat.widget.AppCompatImageButton) bindings[4],
                (androidx.appcompat.widget.AppCompatSeekBar) bindings[9],
                (androidx.appcompat.widget.AppCompatTextView) bindings[8],
                (androidx.appcompat.widget.AppCompatImageView) bindings[7],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]);
        // Only the tag-mapped views need their tags cleared; the views matched by id carry no
        // binding tag here.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 falls inside the 0x3 mask in executeBindings, so a full invalidation
            // re-applies the listener.
            mDirtyFlags = 0x2L;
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
        // Any id other than the click listener returns false, and a value that is not a
        // View.OnClickListener fails at the cast.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // Bit 0x1 is enough to re-apply the listener, because 0x1 & 0x3 is 1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a listener set during the
            // updates below adds a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;
        // The mask 0x3 is listener or all. For example, setClickListener(l) leaves the flags at
        // 0x1, and 0x1 & 0x3 = 1, so all four buttons receive l; a null listener is passed on to
        // them as null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstButton.setOnClickListener(clickListener);
            this.secondButton.setOnClickListener(clickListener);
            this.thirdButton.setOnClickListener(clickListener);
            this.fourthButton.setOnClickListener(clickListener);
        }
    }
}
