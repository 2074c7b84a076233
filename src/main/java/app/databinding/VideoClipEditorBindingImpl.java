/*
 * Connects the video clip editor layout to its binding. Views are located once by id and by
 * binding tag. Two variables feed the UI: a click listener shared by three views, and a view model
 * whose media item LiveData sets the title text. Each setter records a dirty bit under the object
 * lock and requests a rebind, and executeBindings later takes and clears the bits and applies only
 * the affected parts. LiveData changes arrive through onFieldChange, which marks the item bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.BR;
import viewmodel.MediaEditViewModel;

public class VideoClipEditorBindingImpl extends VideoClipEditorBinding {

    /**
     * Maps layout ids to slots 5 to 34. Slot 0 is the root, and slots 1 to 4 have no id here, so
     * mapBindings fills them from binding tags, for 35 slots in all.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.video_editor_app_bar, 5);
        viewIndexMap.put(R.id.video_toolbar, 6);
        viewIndexMap.put(R.id.video_toolbar_title, 7);
        viewIndexMap.put(R.id.video_video_container_root, 8);
        viewIndexMap.put(R.id.video_video_player_view, 9);
        viewIndexMap.put(R.id.video_video_view_control, 10);
        viewIndexMap.put(R.id.video_file_name_edit, 11);
        viewIndexMap.put(R.id.video_time_start, 12);
        viewIndexMap.put(R.id.video_time_end, 13);
        viewIndexMap.put(R.id.video_floating_time, 14);
        viewIndexMap.put(R.id.video_preview_progress, 15);
        viewIndexMap.put(R.id.video_volume_progress_container, 16);
        viewIndexMap.put(R.id.video_volume_progress_img, 17);
        viewIndexMap.put(R.id.video_volume_progress, 18);
        viewIndexMap.put(R.id.video_item_progress_hint, 19);
        viewIndexMap.put(R.id.video_editor_bottom_container, 20);
        viewIndexMap.put(R.id.editor_video_volume_img, 21);
        viewIndexMap.put(R.id.editor_video_volume_title, 22);
        viewIndexMap.put(R.id.editor_video_size_img, 23);
        viewIndexMap.put(R.id.editor_video_size_title, 24);
        viewIndexMap.put(R.id.video_media_output_type_list, 25);
        viewIndexMap.put(R.id.video_compress_container, 26);
        viewIndexMap.put(R.id.video_media_compress_quality, 27);
        viewIndexMap.put(R.id.video_media_compress_rate_title, 28);
        viewIndexMap.put(R.id.video_media_compress_resolution_hint, 29);
        viewIndexMap.put(R.id.video_media_compress_rate_hint, 30);
        viewIndexMap.put(R.id.video_media_compress_rate, 31);
        viewIndexMap.put(R.id.video_media_speed_list, 32);
        viewIndexMap.put(R.id.video_media_rotate_list, 33);
        viewIndexMap.put(R.id.video_ad_container, 34);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x8, so the
     * first executeBindings applies both the listeners and the title.
     */
    public long dirtyFlags = -1L;

    public VideoClipEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, viewIndexMap));
    }

    public VideoClipEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One locally observed field, the media item LiveData in slot 0. Arguments are positional:
        // for example sizeCard gets slot 4, qualityCard slot 3 and rangeThumb slot 15.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
                , (android.widget.FrameLayout) bindings[34]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (com.google.android.material.card.MaterialCardView) bindings[4]
                , (com.google.android.material.card.MaterialCardView) bindings[3]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[31]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (androidx.recyclerview.widget.RecyclerView) bindings[33]
                , (androidx.recyclerview.widget.RecyclerView) bindings[32]
                , (com.fenvaro.timeline.rangeview.RangeThumbView) bindings[15]
                , (com.fenvaro.videotoolui.ui.view.CTimeStepView) bindings[13]
                , (com.fenvaro.videotoolui.ui.view.CTimeStepView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (com.fenvaro.media.matrix.video.editor.VideoEditorView) bindings[9]
                , (com.fenvaro.videotoolui.ui.view.ControlView) bindings[10]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        );
        // Clears the binding tags by which mapBindings located slots 0 to 4, since the views are
        // now held in fields.
        this.sizeCard.setTag(null);
        this.qualityCard.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.backButton.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can return it from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, which the item mask 0xd covers but the listener mask 0xa does not. The
     * next pass therefore re-reads the media item without touching the listeners.
     */
    @Override
    public void setViewModel(MediaEditViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2, which only the listener mask covers, so the next pass reattaches the listener
     * without recomputing the title.
     */
    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    /**
     * Overwrites all pending bits with 0x8, which both masks in executeBindings include, so a full
     * pass follows.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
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
     * Returns true only for the two known ids. A value of the wrong type makes the cast throw
     * ClassCastException, while null is accepted and stored.
     */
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

    /**
     * Slot 0 is the media item LiveData registered in executeBindings, and any other slot reports
     * no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * LiveData changes are reported with BR._all. Marking 0x1 and returning true makes the library
     * schedule a rebind. With flags 0x1, 0x1 & 0xd is 1 but 0x1 & 0xa is 0, so only the title is
     * redone.
     */
    public final boolean onItemChanged(androidx.lifecycle.MutableLiveData controllerViewModelItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;
        MediaEditViewModel viewModel = this.mViewModel;
        // dirty bits: 0x1 item, 0x2 click listener, 0x4 view model, 0x8 everything
        long clickListenerDirty = 0xaL & dirtyFlags;
        long itemDirty = dirtyFlags & 0xdL;
        String itemTitle = null;
        if (itemDirty != 0L) {
            androidx.lifecycle.LiveData viewModelItem;
            if (viewModel != null) {
                viewModelItem = viewModel.getMediaItem();
            } else {
                viewModelItem = null;
            }
            // Moves the slot 0 observer to the current LiveData, or drops it when that is null.
            // Updates are only observed while a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, viewModelItem);
            MediaItem item;
            if (viewModelItem != null) {
                item = (MediaItem) viewModelItem.getValue();
            } else {
                item = null;
            }
            // A missing view model, LiveData value or item leaves itemTitle null, so the title
            // text is cleared rather than kept.
            if (item != null) {
                itemTitle = item.getPlayedText();
            }
        }
        if (clickListenerDirty != 0L) {
            // The same listener, possibly null, goes to all three views.
            this.sizeCard.setOnClickListener(clickListener);
            this.qualityCard.setOnClickListener(clickListener);
            this.backButton.setOnClickListener(clickListener);
        }
        if (itemDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }

}
