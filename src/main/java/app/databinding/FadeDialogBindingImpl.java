/*
 * Binds the fade dialog: it locates the layout's views, then copies the click listener onto the
 * six image buttons whenever that listener changes. Each setter records its change as a bit in
 * dirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits in one step and applies only what they cover. The constructor ends with
 * invalidateAll, so the first pass wires every button even if no listener was ever set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.BR;

import com.fenvaro.videotoolui.R;

public class FadeDialogBindingImpl extends FadeDialogBinding {

    /**
     * Maps view ids to their slots in the array that mapBindings fills. The root and the six
     * buttons are not listed here; they take slots 0 to 6, and the twelve views listed take slots
     * 7 to 18.
     */
    public static final SparseIntArray viewsWithIds;

    // bit 0: click listener, bit 1: rebind everything
    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.fade_in_progress, 7);
        viewsWithIds.put(R.id.fade_out_progress, 8);
        viewsWithIds.put(R.id.fade_in_title_text, 9);
        viewsWithIds.put(R.id.fade_in_title, 10);
        viewsWithIds.put(R.id.fade_in_0, 11);
        viewsWithIds.put(R.id.fade_in_200, 12);
        viewsWithIds.put(R.id.fade_out_title_text, 13);
        viewsWithIds.put(R.id.fade_out_title, 14);
        viewsWithIds.put(R.id.fade_out_0, 15);
        viewsWithIds.put(R.id.fade_out_200, 16);
        viewsWithIds.put(R.id.fade_top_layout, 17);
        viewsWithIds.put(R.id.fade_title, 18);
    }

    public FadeDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Asks for 19 slots, one more than the highest index used, so every index from 0 to 18
        // read by the constructor below exists.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 1 on its own already makes executeBindings
            // reapply everything.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Reading and zeroing the flags inside one lock means a setter that runs during the pass
        // sets a fresh bit for the next pass instead of being wiped.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null listener is passed on as is, so each button is given null.
        View.OnClickListener onClickListener = this.mClickListener;
        // Mask 3 covers bit 0 (listener) and bit 1 (everything). After setClickListener, flags is
        // 1 and 1 & 3 is 1; after invalidateAll, flags is 2 and 2 & 3 is 2. Either path reassigns
        // all six buttons.
        if ((flags & 3) != 0) {
            this.fadeInMinusButton.setOnClickListener(onClickListener);
            this.fadeInPlusButton.setOnClickListener(onClickListener);
            this.fadeOutMinusButton.setOnClickListener(onClickListener);
            this.cancelButton.setOnClickListener(onClickListener);
            this.confirmButton.setOnClickListener(onClickListener);
            this.fadeOutPlusButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        // The field is written before the flag is set, so a pass started by that flag reads the
        // new listener.
        this.mClickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Observers are told of the change first, then a rebind is requested so executeBindings
        // applies it.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so a caller can tell that the variable does not belong to
        // this layout. A value of the wrong type fails the cast with ClassCastException.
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
        // The constructor tracks zero observable fields, so there is never a field change to react
        // to.
        return false;
    }

    public FadeDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order must match the mapping: 1 to 4 are the fade-in and fade-out minus and plus
        // buttons, 5 and 6 are cancel and confirm, and 7 to 18 follow the id table. If the layout
        // shifts any slot, both places must change.
        super(bindingComponent, view, 0, (AppCompatImageButton) bindings[5], (AppCompatImageButton) bindings[6], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[12], (AppCompatImageButton) bindings[1], (AppCompatImageButton) bindings[2], (AppCompatSeekBar) bindings[7], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[16], (AppCompatImageButton) bindings[3], (AppCompatImageButton) bindings[4], (AppCompatSeekBar) bindings[8], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[18], (ConstraintLayout) bindings[17]);
        // -1 sets every bit; invalidateAll below then replaces it with 2.
        this.dirtyFlags = -1;
        // Clears the tags on the bound views once they are held in fields.
        this.fadeInMinusButton.setTag(null);
        this.fadeInPlusButton.setTag(null);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.fadeOutMinusButton.setTag(null);
        this.fadeOutPlusButton.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        // Marks the root view so this binding can be found from it later.
        setRootTag(view);
        invalidateAll();
    }
}
