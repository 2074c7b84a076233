/*
 * Holds final references to the views of the audio clip layout: bars, playback controls, time and
 * detail texts, a range view with start and end time steps, and start and end cards. Two binding
 * variables, an AudioClipViewModel and a click listener, sit in plain fields. They are set through
 * abstract setters that a concrete subclass implements. Callers get an instance from the static
 * inflate methods, which inflate the layout through the data binding library and cast the result.
 * The constructor only stores views that were already found. Both getters return null until their
 * setter has run.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.timeline.rangeview.RangeSingleThumbView;
import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.view.CTimeStepView;
import com.fenvaro.videotoolui.ui.viewmodels.AudioClipViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentAudioClipBinding extends ViewDataBinding {

    public final Guideline guideline;

    public final AppCompatImageButton backwardButton;

    public final AppCompatImageButton forwardButton;

    public final AppCompatImageButton playButton;

    public final AppCompatTextView currentTimeText;

    public final ConstraintLayout clipLayout;
    /**
     * Written only through setViewModel. Inside this class it is read only by getViewModel.
     */
    public AudioClipViewModel mViewModel;

    public final FrameLayout contentFrame;

    public final AppBarLayout appBarLayout;

    public final RangeSingleThumbView rangeView;

    public final CTimeStepView startTimeStep;

    public final CTimeStepView endTimeStep;

    public final AppCompatTextView durationText;
    /**
     * Written only through setClickListener and returned unchanged by getClickListener.
     */
    public View.OnClickListener mClickListener;

    public final MaterialToolbar toolbar;

    public final AppCompatTextView titleText;

    public final AppCompatImageView coverImage;

    public final MaterialCardView startCard;

    public final AppCompatTextView startCardText;

    public final MaterialCardView endCard;

    public final AppCompatImageView endCardImage;

    public final AppCompatTextView nameText;

    public final AppCompatTextView sizeText;

    public final AppCompatTextView formatText;

    /**
     * The parameter order differs from the order the fields are declared in, so arguments must
     * follow this signature. Each argument lands in the field of the same name, and
     * localFieldCount goes straight to ViewDataBinding.
     */
    public FragmentAudioClipBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout contentFrame, AppBarLayout appBarLayout, Guideline guideline, AppCompatImageButton backwardButton, AppCompatImageButton forwardButton, AppCompatImageButton playButton, AppCompatTextView currentTimeText, ConstraintLayout clipLayout, RangeSingleThumbView rangeView, CTimeStepView startTimeStep, CTimeStepView endTimeStep, AppCompatTextView durationText, MaterialToolbar toolbar, AppCompatTextView titleText, AppCompatImageView coverImage, MaterialCardView startCard, AppCompatTextView startCardText, MaterialCardView endCard, AppCompatImageView endCardImage, AppCompatTextView nameText, AppCompatTextView sizeText, AppCompatTextView formatText) {
        super(bindingComponent, view, localFieldCount);
        this.contentFrame = contentFrame;
        this.appBarLayout = appBarLayout;
        this.guideline = guideline;
        this.backwardButton = backwardButton;
        this.forwardButton = forwardButton;
        this.playButton = playButton;
        this.currentTimeText = currentTimeText;
        this.clipLayout = clipLayout;
        this.rangeView = rangeView;
        this.startTimeStep = startTimeStep;
        this.endTimeStep = endTimeStep;
        this.durationText = durationText;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.startCard = startCard;
        this.startCardText = startCardText;
        this.endCard = endCard;
        this.endCardImage = endCardImage;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.formatText = formatText;
    }

    /**
     * Supplies the library's default binding component, so callers need only the inflater, the
     * parent and the attach flag.
     */
    public static FragmentAudioClipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAudioClipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast succeeds only if the library binds fragment_audio_clip to this class or one of
        // its subclasses.
        return (FragmentAudioClipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_audio_clip, parent, attachToParent, component);
    }

    /**
     * Abstract: the subclass decides whether a new view model marks anything for rebinding.
     */
    public abstract void setViewModel(AudioClipViewModel viewModel);

    /**
     * Abstract, for the same reason: the subclass decides how a new listener reaches the views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public AudioClipViewModel getViewModel() {
        return mViewModel;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
