package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import ui.BR;
import com.fenvaro.videotoolui.R;

public class AudioClipBindingImpl extends FragmentAudioClipBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audio_app_bar, 9);
        sViewsWithIds.put(R.id.audio_toolbar, 10);
        sViewsWithIds.put(R.id.audio_toolbar_title, 11);
        sViewsWithIds.put(R.id.audio_preview_progress, 12);
        sViewsWithIds.put(R.id.audio_floating_time, 13);
        sViewsWithIds.put(R.id.audio_time_start, 14);
        sViewsWithIds.put(R.id.audio_time_end, 15);
        sViewsWithIds.put(R.id.editor_audio_volume_img, 16);
        sViewsWithIds.put(R.id.editor_audio_volume_title, 17);
        sViewsWithIds.put(R.id.editor_audio_fade_in_img, 18);
        sViewsWithIds.put(R.id.editor_audio_fade_in_title, 19);
        sViewsWithIds.put(R.id.audio_bottom_guide, 20);
        sViewsWithIds.put(R.id.audio_ad_container, 21);
    }

    public AudioClipBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    public AudioClipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[21]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.fenvaro.timeline.rangeview.RangeSingleThumbView) bindings[12]
            , (com.fenvaro.videotoolui.ui.view.CTimeStepView) bindings[15]
            , (com.fenvaro.videotoolui.ui.view.CTimeStepView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.backButton.setTag(null);
        this.control.setTag(null);
        this.playButton.setTag(null);
        this.rightText.setTag(null);
        this.saveButton.setTag(null);
        this.splitButton.setTag(null);
        this.deleteButton.setTag(null);
        this.showTimeText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.fenvaro.videotoolui.ui.viewmodels.AudioClipViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.b0_2) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelData(androidx.lifecycle.b0_2 ViewModelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.fenvaro.videotoolui.ui.viewmodels.AudioClipViewModel viewModel = mViewModel;
        LiveData viewModelItemLiveData = null;
        java.lang.String ratioDouble1TextViewAndroidStringAudioTimelineTime = null;
        com.fenvaro.videotoolbase.data.MediaItem viewModelItemLiveDataValue = null;
        long dirtyFlagsAndBindingAny = dirtyFlags & 0xdL;
        if (dirtyFlagsAndBindingAny != 0) {



            if (viewModel != null) {
                viewModelItemLiveData = viewModel.getItemLiveData();
            }
            updateLiveDataRegistration(0, viewModelItemLiveData);


            if (viewModelItemLiveData != null) {
                viewModelItemLiveDataValue = (com.fenvaro.videotoolbase.data.MediaItem) viewModelItemLiveData.getValue();
            }


            if (viewModelItemLiveDataValue != null) {
                ratioDouble1TextViewAndroidStringAudioTimelineTime = viewModelItemLiveDataValue.getPlayedText();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.backButton.setOnClickListener(clickListener);
            this.playButton.setOnClickListener(clickListener);
            this.saveButton.setOnClickListener(clickListener);
            this.splitButton.setOnClickListener(clickListener);
            this.deleteButton.setOnClickListener(clickListener);
            this.rightText.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.setText(this.showTimeText, ratioDouble1TextViewAndroidStringAudioTimelineTime);
        }
    }
    // dirty bits: 0x1 item live data, 0x2 click listener, 0x4 view model, 0x8 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
