package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

import ui.BR;
import viewmodel.MediaEditViewModel;

/**
 * Binding of fragment_video_gif_editor (the mapper's class for that layout). Root media_editor,
 * gif_title_delete bound to the click listener, the other views found by id.
 */
public class FragmentVideoGifEditorBinding extends VideoGifEditorBinding {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.gif_editor_app_bar, 2);
        viewIndexMap.put(R.id.gif_toolbar, 3);
        viewIndexMap.put(R.id.gif_toolbar_title, 4);
        viewIndexMap.put(R.id.gif_video_container_root, 5);
        viewIndexMap.put(R.id.gif_video_player_view, 6);
        viewIndexMap.put(R.id.gif_video_view_control, 7);
        viewIndexMap.put(R.id.gif_file_name_edit, 8);
        viewIndexMap.put(R.id.gif_floating_time, 9);
        viewIndexMap.put(R.id.gif_preview_progress, 10);
        viewIndexMap.put(R.id.gif_time_start, 11);
        viewIndexMap.put(R.id.gif_time_total, 12);
        viewIndexMap.put(R.id.gif_time_end, 13);
        viewIndexMap.put(R.id.gif_selected_progress, 14);
        viewIndexMap.put(R.id.gif_compress_container, 15);
        viewIndexMap.put(R.id.gif_media_compress_quality, 16);
        viewIndexMap.put(R.id.gif_media_compress_rate_title, 17);
        viewIndexMap.put(R.id.gif_media_compress_resolution_hint, 18);
        viewIndexMap.put(R.id.gif_media_compress_rate_hint, 19);
        viewIndexMap.put(R.id.gif_media_compress_rate, 20);
        viewIndexMap.put(R.id.gif_ad_container, 21);
    }

    // dirty bits: 0x1 click listener, 0x2 view model, 0x4 everything
    public long dirtyFlags = -1L;

    public FragmentVideoGifEditorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, viewIndexMap));
    }

    public FragmentVideoGifEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (com.fenvaro.timeline.rangeview.RangeMaxSelectedThumbView) bindings[10]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (com.fenvaro.media.matrix.video.editor.VideoEditorView) bindings[6]
                , (com.fenvaro.videotoolui.ui.view.ControlView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.videoContainer.setTag(null);
        this.backButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(MediaEditViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MediaEditViewModel) variable);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;
        if ((dirtyFlags & 0x5L) != 0) {
            this.backButton.setOnClickListener(clickListener);
        }
    }
}
