/*
 * Supplies the views of the video dialog layout to VideoDialogBinding and accepts its click
 * listener variable, with no data expressions to apply. Views are found by id through viewIndexMap
 * and passed by position to the superclass. The rebind cycle only tracks a pending flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

import ui.BR;

public class VideoDialogBindingImpl extends VideoDialogBinding {

    /**
     * Nine ids fill slots 1 to 9 and slot 0 is the root layout, which is why mapBindings is asked
     * for ten slots.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.video_dialog_app_bar, 1);
        viewIndexMap.put(R.id.video_dialog_toolbar, 2);
        viewIndexMap.put(R.id.video_dialog_toolbar_title, 3);
        viewIndexMap.put(R.id.video_dialog_video_container_root, 4);
        viewIndexMap.put(R.id.video_dialog_video_player_view, 5);
        viewIndexMap.put(R.id.video_dialog_video_view_control, 6);
        viewIndexMap.put(R.id.video_dialog_preview_progress, 7);
        viewIndexMap.put(R.id.video_dialog_text_current_time, 8);
        viewIndexMap.put(R.id.video_dialog_text_duration, 9);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public VideoDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIndexMap));
    }

    public VideoDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, consistent with onFieldChange returning false. Slot 7
        // (video_dialog_preview_progress) is passed as the seek bar, and slots 8 and 9 as the
        // current time and duration text views.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (com.fenvaro.media.matrix.video.editor.VideoEditorView) bindings[5]
                , (com.fenvaro.videotoolui.ui.view.ControlView) bindings[6]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any nonzero value makes hasPendingBindings report true until executeBindings resets it to
     * zero.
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

    /**
     * Only the click listener id is accepted and cast to View.OnClickListener; any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Stores the listener only; it sets no dirty bit and is not attached to any view here.
     */
    @Override
    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

}
