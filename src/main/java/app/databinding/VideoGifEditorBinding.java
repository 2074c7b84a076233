/*
 * Declares the typed view holder for the fragment_video_gif_editor layout, with twenty-two views
 * as final fields plus a MediaEditViewModel and a click listener as bound variables. The static
 * inflate overloads pass the layout id to ViewDataBinding.inflateInternal. A subclass supplies the
 * views through the constructor and implements setViewModel and setClickListener. The getters read
 * back mViewModel and mClickListener, which stay null until something assigns them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.media.matrix.video.editor.VideoEditorView;
import com.fenvaro.timeline.rangeview.RangeMaxSelectedThumbView;
import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.view.ControlView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class VideoGifEditorBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final AppCompatEditText fileNameEdit;

    public final AppCompatTextView startTimeText;

    public final AppCompatTextView durationText;

    public final FrameLayout adContainer;

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView sizeText;

    public final AppCompatTextView qualityText;

    public final RecyclerView frameList;

    public final ConstraintLayout bottomContainer;

    public final RangeMaxSelectedThumbView rangeThumb;

    public final AppCompatSeekBar startProgress;

    public final AppCompatSeekBar volumeProgress;

    public final MaterialToolbar toolbar;

    public final AppCompatTextView toolbarTitle;

    public final AppCompatTextView volumeText;

    public final AppCompatTextView previewText;

    public final AppCompatTextView hintText;

    public final AppCompatImageButton backButton;

    public final ConstraintLayout videoContainer;

    public final VideoEditorView videoPlayer;

    public final ControlView videoControl;

    /**
     * Null until assigned, and of the same MediaEditViewModel type that the clip editor binding
     * uses.
     */
    public viewmodel.MediaEditViewModel mViewModel;

    /**
     * Null until assigned, and getClickListener returns it unchanged.
     */
    public View.OnClickListener mClickListener;

    /**
     * Parameter order differs from field order, starting with adContainer and rootLayout and
     * ending with videoContainer. An implementation must pass the views in these positions, and
     * none are checked for null.
     */
    public VideoGifEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer, ConstraintLayout rootLayout,
                                 AppBarLayout appBar, AppCompatEditText fileNameEdit,
                                 AppCompatTextView startTimeText, RecyclerView frameList,
                                 AppCompatSeekBar startProgress, AppCompatTextView durationText, AppCompatTextView sizeText,
                                 AppCompatTextView qualityText, RangeMaxSelectedThumbView rangeThumb,
                                 AppCompatSeekBar volumeProgress, AppCompatTextView volumeText,
                                 AppCompatTextView previewText, AppCompatTextView hintText,
                                 AppCompatImageButton backButton, MaterialToolbar toolbar,
                                 AppCompatTextView toolbarTitle,
                                 ConstraintLayout bottomContainer, VideoEditorView videoPlayer,
                                 ControlView videoControl, ConstraintLayout videoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.fileNameEdit = fileNameEdit;
        this.startTimeText = startTimeText;
        this.frameList = frameList;
        this.startProgress = startProgress;
        this.durationText = durationText;
        this.sizeText = sizeText;
        this.qualityText = qualityText;
        this.rangeThumb = rangeThumb;
        this.volumeProgress = volumeProgress;
        this.volumeText = volumeText;
        this.previewText = previewText;
        this.hintText = hintText;
        this.backButton = backButton;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.bottomContainer = bottomContainer;
        this.videoPlayer = videoPlayer;
        this.videoControl = videoControl;
        this.videoContainer = videoContainer;
    }

    public static VideoGifEditorBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates fragment_video_gif_editor and returns its binding typed as this class.
     */
    public static VideoGifEditorBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_gif_editor, root,
                attachToRoot, component);
    }

    /**
     * getViewModel only reads the field, so it reflects the model only if the implementation
     * stores it in mViewModel.
     */
    public abstract void setViewModel(viewmodel.MediaEditViewModel viewModel);

    /**
     * Same contract as setViewModel, for mClickListener and getClickListener.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public viewmodel.MediaEditViewModel getViewModel() {
        return mViewModel;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
