/*
 * Keeps a layout's views in step with a click listener and an AudioClipViewModel. The views are
 * located once by mapBindings and passed by slot to the parent constructor. After that, the
 * setters and the LiveData callback only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock and rewrites only the
 * views whose inputs changed. Seven views get the listener, and durationText gets the played text
 * of the MediaItem held in the view model's item LiveData, which is observed through local slot 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.BR;
import com.fenvaro.videotoolui.R;

public class AudioClipBindingImpl extends FragmentAudioClipBinding {

    /**
     * Slots in the bindings array for views that have an id but take no bound value; mapBindings
     * fills slots 0 to 8 from the layout's binding tags, so these run from 9 to 21.
     */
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

    /**
     * One walk of root fills an array of 22 entries, one more than the highest slot read below,
     * 21.
     */
    public AudioClipBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    /**
     * The casts follow the parent constructor's parameter order, not slot order, and several share
     * a type, so a swap would still compile; the 1 reserves one observable slot, used for the item
     * LiveData.
     */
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
            , (com.fenvaro.videotoolui.ui.view.CTimeStepView) bindings[14]
            , (com.fenvaro.videotoolui.ui.view.CTimeStepView) bindings[15]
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
        this.backwardButton.setTag(null);
        this.clipLayout.setTag(null);
        this.playButton.setTag(null);
        this.sizeText.setTag(null);
        this.forwardButton.setTag(null);
        this.startCard.setTag(null);
        this.endCard.setTag(null);
        this.durationText.setTag(null);
        this.formatText.setTag(null);
        setRootTag(root);
        // By now the field initializer has set every bit; this replaces that with the full-rebind
        // bit and schedules the first pass.
        invalidateAll();
    }

    /**
     * Assigns instead of OR-ing because 0x8 alone passes both masks in executeBindings (0x8 & 0xa
     * and 0x8 & 0xd are both non-zero), so every bound view is rewritten whatever else was
     * pending.
     */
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

    /**
     * The listener is stored before bit 0x2 is set, so the scheduled pass reads the new one; 0x2
     * falls only inside the 0xa mask, so the seven listener views are rewired and durationText is
     * not touched.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    /**
     * Bit 0x4 falls only inside 0xd, so the next pass fetches the item LiveData from the new
     * model, moves the slot 0 observation to it and resets durationText; a null model leaves the
     * text null.
     */
    @Override
    public void setViewModel(com.fenvaro.videotoolui.ui.viewmodels.AudioClipViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Dispatches by BR id to the typed setters and returns false for any other id; a value of the
     * wrong type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.fenvaro.videotoolui.ui.viewmodels.AudioClipViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all counts. Example: a new MediaItem posted to the item
     * LiveData sets 0x1, which is inside 0xd, so the next pass reads its played text while the
     * listeners stay as they are.
     */
    public final boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData ViewModelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits inside the lock before any work, so a change arriving mid-pass
     * sets fresh bits and gets its own pass instead of being lost.
     */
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
            // Runs even with a null LiveData, so a cleared view model also drops the old
            // observation instead of leaving slot 0 watching the previous model.
            updateLiveDataRegistration(0, viewModelItemLiveData);


            if (viewModelItemLiveData != null) {
                viewModelItemLiveDataValue = (com.fenvaro.videotoolbase.data.MediaItem) viewModelItemLiveData.getValue();
            }


            // A null view model, LiveData or value leaves the text null, and that null is still
            // written to durationText below.
            if (viewModelItemLiveDataValue != null) {
                ratioDouble1TextViewAndroidStringAudioTimelineTime = viewModelItemLiveDataValue.getPlayedText();
            }
        }
        // 0xa is listener bit 0x2 plus full rebind 0x8, so item and view model changes leave the
        // listeners alone.
        if ((dirtyFlags & 0xaL) != 0) {
            this.backwardButton.setOnClickListener(clickListener);
            this.playButton.setOnClickListener(clickListener);
            this.forwardButton.setOnClickListener(clickListener);
            this.startCard.setOnClickListener(clickListener);
            this.endCard.setOnClickListener(clickListener);
            this.sizeText.setOnClickListener(clickListener);
            this.formatText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.durationText, ratioDouble1TextViewAndroidStringAudioTimelineTime);
        }
    }
    // dirty bits: 0x1 item live data, 0x2 click listener, 0x4 view model, 0x8 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
