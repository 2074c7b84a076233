/*
 * Declares the typed view holder for the fragment_video_clip_editor layout. It exposes thirty-five
 * views as final fields plus two bound variables, a MediaEditViewModel and a click listener.
 * Instances are built through the static inflate overloads, which pass the layout id to
 * ViewDataBinding.inflateInternal. VideoClipEditorBindingImpl supplies the views and implements
 * both abstract setters, which store into mViewModel and mClickListener and request a rebind; the
 * getters only read those fields back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.media.matrix.video.editor.VideoEditorView;
import com.fenvaro.timeline.rangeview.RangeThumbView;
import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.view.CTimeStepView;
import com.fenvaro.videotoolui.ui.view.ControlView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

public abstract class VideoClipEditorBinding extends ViewDataBinding {
    /**
     * VideoClipEditorBindingImpl fills this from the view with id editor_video_size_img and
     * playLabel from editor_video_size_title. muteIcon and muteLabel come from
     * editor_video_volume_img and editor_video_volume_title.
     */
    public final AppCompatImageView playIcon;

    public final AppCompatTextView playLabel;

    public final AppCompatImageView muteIcon;

    public final AppCompatTextView muteLabel;

    public final FrameLayout adContainer;

    public final ConstraintLayout compressContainer;

    public final AppBarLayout appBar;

    public final ConstraintLayout bottomContainer;

    /**
     * Once setClickListener runs in the subclass, this card gets the listener. qualityCard and
     * backButton get the same one, so the handler must tell the three apart by the clicked view.
     */
    public final MaterialCardView sizeCard;

    public final MaterialCardView qualityCard;

    public final AppCompatEditText fileNameEdit;

    public final AppCompatTextView floatingTimeText;

    public final AppCompatTextView itemProgressHint;

    public final RecyclerView compressQualityList;

    public final AppCompatSeekBar compressRateBar;

    public final AppCompatTextView compressRateHint;

    public final AppCompatTextView compressRateTitle;

    public final AppCompatTextView compressResolutionHint;

    public final ConstraintLayout rootLayout;

    public final RecyclerView rotateList;

    public final RecyclerView outputTypeList;

    public final RecyclerView speedList;

    /**
     * Filled by the subclass from the view with id video_preview_progress.
     */
    public final RangeThumbView rangeThumb;

    /**
     * Filled from the view with id video_time_end, and startTimeStep below comes from
     * video_time_start.
     */
    public final CTimeStepView endTimeStep;

    public final CTimeStepView startTimeStep;

    public final MaterialToolbar toolbar;

    public final AppCompatTextView toolbarTitle;

    /**
     * This is the only view whose content is bound. The subclass sets its text from the current
     * media item, or to null when there is no view model or item.
     */
    public final AppCompatTextView titleText;

    public final AppCompatImageButton backButton;

    public final ConstraintLayout videoContainer;

    public final VideoEditorView videoPlayer;

    public final ControlView videoControl;

    public final AppCompatSeekBar volumeProgress;

    public final ConstraintLayout volumeContainer;

    public final AppCompatImageView volumeImage;

    /**
     * Null until setViewModel runs. The subclass reads the media item LiveData of this model to
     * set titleText.
     */
    public viewmodel.MediaEditViewModel mViewModel;

    /**
     * Null until setClickListener runs. Once it is set, the subclass attaches it to sizeCard,
     * qualityCard and backButton.
     */
    public View.OnClickListener mClickListener;

    /**
     * Parameters are positional and ordered differently from the fields. Each one is assigned once
     * with no null check, so a subclass that passes them out of order binds views to the wrong
     * fields.
     */
    public VideoClipEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView playIcon, AppCompatTextView playLabel, AppCompatImageView muteIcon,
                                  AppCompatTextView muteLabel, FrameLayout adContainer,
                                  ConstraintLayout compressContainer, AppBarLayout appBar,
                                  ConstraintLayout bottomContainer, MaterialCardView sizeCard,
                                  MaterialCardView qualityCard, AppCompatEditText fileNameEdit,
                                  AppCompatTextView floatingTimeText,
                                  AppCompatTextView itemProgressHint,
                                  RecyclerView compressQualityList,
                                  AppCompatSeekBar compressRateBar,
                                  AppCompatTextView compressRateHint,
                                  AppCompatTextView compressRateTitle,
                                  AppCompatTextView compressResolutionHint,
                                  ConstraintLayout rootLayout, RecyclerView outputTypeList,
                                  RecyclerView rotateList, RecyclerView speedList,
                                  RangeThumbView rangeThumb, CTimeStepView endTimeStep,
                                  CTimeStepView startTimeStep,
                                  AppCompatTextView titleText, AppCompatImageButton backButton,
                                  MaterialToolbar toolbar, AppCompatTextView toolbarTitle,
                                  ConstraintLayout videoContainer,
                                  VideoEditorView videoPlayer, ControlView videoControl,
                                  AppCompatSeekBar volumeProgress,
                                  ConstraintLayout volumeContainer, AppCompatImageView volumeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playIcon = playIcon;
        this.playLabel = playLabel;
        this.muteIcon = muteIcon;
        this.muteLabel = muteLabel;
        this.adContainer = adContainer;
        this.compressContainer = compressContainer;
        this.appBar = appBar;
        this.bottomContainer = bottomContainer;
        this.sizeCard = sizeCard;
        this.qualityCard = qualityCard;
        this.fileNameEdit = fileNameEdit;
        this.floatingTimeText = floatingTimeText;
        this.itemProgressHint = itemProgressHint;
        this.compressQualityList = compressQualityList;
        this.compressRateBar = compressRateBar;
        this.compressRateHint = compressRateHint;
        this.compressRateTitle = compressRateTitle;
        this.compressResolutionHint = compressResolutionHint;
        this.rootLayout = rootLayout;
        this.outputTypeList = outputTypeList;
        this.rotateList = rotateList;
        this.speedList = speedList;
        this.rangeThumb = rangeThumb;
        this.endTimeStep = endTimeStep;
        this.startTimeStep = startTimeStep;
        this.titleText = titleText;
        this.backButton = backButton;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.videoContainer = videoContainer;
        this.videoPlayer = videoPlayer;
        this.videoControl = videoControl;
        this.volumeProgress = volumeProgress;
        this.volumeContainer = volumeContainer;
        this.volumeImage = volumeImage;
    }

    public static VideoClipEditorBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates fragment_video_clip_editor and returns its binding typed as this
     * class.
     */
    public static VideoClipEditorBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_clip_editor, root,
                attachToRoot, component);
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind, so the title is
     * recomputed on the next pass.
     */
    public abstract void setViewModel(viewmodel.MediaEditViewModel viewModel);

    /**
     * The implementation stores the listener and requests a rebind that attaches it to the three
     * clickable views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Returns the last model passed to setViewModel, or null before the first call.
     */
    public viewmodel.MediaEditViewModel getViewModel() {
        return mViewModel;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
