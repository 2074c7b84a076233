/*
 * Binds the transcode fragment layout to FragmentMediaTranscodeBinding with no data expressions.
 * Views are found once by id through viewIndexMap, and the constructor hands them to the
 * superclass. The rebind cycle only tracks whether a pass is pending: invalidateAll marks work,
 * hasPendingBindings reports it and executeBindings clears it, while setViewModel just stores the
 * model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel;

import ui.BR;

public class TranscodeBindingImpl extends FragmentMediaTranscodeBinding {

    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 is the root, so six ids fill
     * slots 1 to 6 and mapBindings is asked for seven slots.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.transcode_app_bar, 1);
        viewIndexMap.put(R.id.transcode_toolbar, 2);
        viewIndexMap.put(R.id.transcode_toolbar_title, 3);
        viewIndexMap.put(R.id.saving_hint, 4);
        viewIndexMap.put(R.id.transcode_media_container, 5);
        viewIndexMap.put(R.id.transcode_ad_container, 6);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Any nonzero value means a binding pass is pending. It starts with all bits set, and the
     * constructor's invalidateAll replaces that value.
     */
    public long dirtyFlags = -1L;

    public TranscodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIndexMap));
    }

    public TranscodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, which matches onFieldChange always returning false. Slots
        // are cast by position: for example slot 4 (saving_hint) becomes titleText and slot 6
        // (transcode_ad_container) becomes container.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (android.widget.FrameLayout) bindings[6]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks a pass as pending and asks the library to schedule it; executeBindings then only
     * resets the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel) variable);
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
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Stores the model without setting a dirty bit or requesting a rebind, and no binding step
     * here reads it.
     */
    @Override
    public void setViewModel(BaseViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
