/*
 * Holds direct references to the id-bearing views of the fade dialog layout and one binding
 * variable, a click listener. The static inflate methods inflate that layout through the data
 * binding library and cast the result to this type. The view fields are fixed once the constructor
 * runs. Only the listener changes later, through setClickListener, which a subclass implements to
 * push it onto the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

public abstract class FadeDialogBinding extends ViewDataBinding {

    public final AppCompatImageButton fadeInPlusButton;

    public final AppCompatSeekBar fadeInProgress;

    public final AppCompatTextView fadeInTitle;

    public final AppCompatTextView fadeInTitleText;

    public final AppCompatTextView fadeOut0;

    public final AppCompatTextView fadeOut200;

    public final ConstraintLayout fadeTopLayout;

    public final AppCompatImageButton cancelButton;

    public final AppCompatImageButton confirmButton;

    public final AppCompatTextView fadeIn0;

    public final AppCompatTextView fadeIn200;

    /**
     * Binding variable that a subclass reads when it binds. It stays null until setClickListener
     * runs, and getClickListener returns it unchanged.
     */
    public View.OnClickListener mClickListener;

    public final AppCompatImageButton fadeInMinusButton;

    public final AppCompatImageButton fadeOutMinusButton;

    public final AppCompatImageButton fadeOutPlusButton;

    public final AppCompatSeekBar fadeOutProgress;

    public final AppCompatTextView fadeOutTitle;

    public final AppCompatTextView fadeOutTitleText;

    public final AppCompatTextView fadeTitle;

    /**
     * Receives views that a subclass has already located and stores each one in the final field of
     * the same name. localFieldCount goes straight to ViewDataBinding.
     */
    public FadeDialogBinding(Object bindingComponent, View view, int localFieldCount, AppCompatImageButton cancelButton, AppCompatImageButton confirmButton, AppCompatTextView fadeIn0, AppCompatTextView fadeIn200, AppCompatImageButton fadeInMinusButton, AppCompatImageButton fadeInPlusButton, AppCompatSeekBar fadeInProgress, AppCompatTextView fadeInTitle, AppCompatTextView fadeInTitleText, AppCompatTextView fadeOut0, AppCompatTextView fadeOut200, AppCompatImageButton fadeOutMinusButton, AppCompatImageButton fadeOutPlusButton, AppCompatSeekBar fadeOutProgress, AppCompatTextView fadeOutTitle, AppCompatTextView fadeOutTitleText, AppCompatTextView fadeTitle, ConstraintLayout fadeTopLayout) {
        super(bindingComponent, view, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.fadeIn0 = fadeIn0;
        this.fadeIn200 = fadeIn200;
        this.fadeInMinusButton = fadeInMinusButton;
        this.fadeInPlusButton = fadeInPlusButton;
        this.fadeInProgress = fadeInProgress;
        this.fadeInTitle = fadeInTitle;
        this.fadeInTitleText = fadeInTitleText;
        this.fadeOut0 = fadeOut0;
        this.fadeOut200 = fadeOut200;
        this.fadeOutMinusButton = fadeOutMinusButton;
        this.fadeOutPlusButton = fadeOutPlusButton;
        this.fadeOutProgress = fadeOutProgress;
        this.fadeOutTitle = fadeOutTitle;
        this.fadeOutTitleText = fadeOutTitleText;
        this.fadeTitle = fadeTitle;
        this.fadeTopLayout = fadeTopLayout;
    }

    /**
     * Overload that supplies the library's default binding component, so callers need only the
     * inflater, the parent and the attach flag.
     */
    public static FadeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static FadeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast succeeds only if the library binds fade_dialog_layout to this class or one of
        // its subclasses.
        return (FadeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fade_dialog_layout, parent, attachToParent, component);
    }

    /**
     * Left to the subclass, which decides how a new listener reaches the buttons.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
