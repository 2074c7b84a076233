/*
 * Exposes the video dialog layout's views as final typed fields: a VideoEditorView and a
 * ControlView beside the app bar, seek bar and time labels. It also carries a nullable click
 * listener variable. Instances come from the static inflate methods, which hand
 * video_dialog_layout to the data binding library and cast the result. The listener is written
 * through the abstract setClickListener and read with getClickListener.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.media.matrix.video.editor.VideoEditorView;
import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.view.ControlView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class VideoDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout videoContainer;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final AppCompatTextView startTimeText;
    @NonNull
    public final AppCompatTextView endTimeText;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ControlView controlView;
    @NonNull
    public final VideoEditorView videoEditor;
    // variables
    @Nullable
    public View.OnClickListener mClickListener;

    /**
     * Views are taken positionally; startTimeText, endTimeText and titleText share a type, so
     * swapping them compiles but binds the wrong view.
     */
    public VideoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar, AppCompatSeekBar seekBar, AppCompatTextView startTimeText
        , AppCompatTextView endTimeText, MaterialToolbar toolbar, AppCompatTextView titleText
        , ConstraintLayout videoContainer, VideoEditorView videoEditor, ControlView controlView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.seekBar = seekBar;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.videoContainer = videoContainer;
        this.videoEditor = videoEditor;
        this.controlView = controlView;
    }

    /**
     * Implementations store the listener and decide which views receive it.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static VideoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the library's default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes video_dialog_layout is bound to a subclass of this type; with
        // attachToRoot true the view is added to root, as LayoutInflater does.
        return (VideoDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_dialog_layout, root, attachToRoot, bindingComponent);
    }

}
