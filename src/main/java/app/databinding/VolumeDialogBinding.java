/*
 * Declares the binding type for the volume dialog layout. It holds a title row, a seek bar, three
 * scale labels, a fade title, a top container and four image buttons, together with a single
 * click-listener variable. The subclass implements setClickListener and attaches the listener to
 * the buttons; the inflate overloads inflate the dialog layout and cast the binding the library
 * returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.videotoolui.R;

public abstract class VolumeDialogBinding extends androidx.databinding.ViewDataBinding {

    /**
     * These are exposed so that dialog code can reach the views directly, since only the four
     * buttons receive anything from a binding variable.
     */
    public final androidx.appcompat.widget.AppCompatTextView fadeTitleText;
    public final androidx.appcompat.widget.AppCompatTextView volume0Text;
    public final androidx.appcompat.widget.AppCompatTextView volume100Text;
    public final androidx.appcompat.widget.AppCompatTextView volume200Text;
    /**
     * The four buttons share one click listener, so the listener has to tell them apart by the
     * view it receives.
     */
    public final androidx.appcompat.widget.AppCompatImageButton firstButton;
    public final androidx.appcompat.widget.AppCompatImageButton secondButton;
    public final androidx.appcompat.widget.AppCompatImageButton thirdButton;
    public final androidx.appcompat.widget.AppCompatImageButton fourthButton;
    /**
     * The seek bar has no binding in this type, so callers attach any change listener to it
     * themselves.
     */
    public final androidx.appcompat.widget.AppCompatSeekBar volumeSeekBar;
    public final androidx.appcompat.widget.AppCompatTextView volumeTitleText;
    public final androidx.appcompat.widget.AppCompatImageView volumeTitleImage;
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;
    /**
     * The one bound variable. It is written by the subclass setter and returned unchanged by
     * getClickListener.
     */
    public android.view.View.OnClickListener mClickListener;

    /**
     * Views arrive in the order of the parameter list. A caller that builds this binding by
     * position must match it, because it differs from the slot order in the concrete class.
     */
    public VolumeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView fadeTitleText,
            androidx.appcompat.widget.AppCompatTextView volume0Text,
            androidx.appcompat.widget.AppCompatTextView volume100Text,
            androidx.appcompat.widget.AppCompatTextView volume200Text,
            androidx.appcompat.widget.AppCompatImageButton firstButton,
            androidx.appcompat.widget.AppCompatImageButton secondButton,
            androidx.appcompat.widget.AppCompatImageButton thirdButton,
            androidx.appcompat.widget.AppCompatImageButton fourthButton,
            androidx.appcompat.widget.AppCompatSeekBar volumeSeekBar,
            androidx.appcompat.widget.AppCompatTextView volumeTitleText,
            androidx.appcompat.widget.AppCompatImageView volumeTitleImage,
            androidx.constraintlayout.widget.ConstraintLayout topLayout) {
        // The local field count passed to the library sets how many observable fields it tracks
        // for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.fadeTitleText = fadeTitleText;
        this.volume0Text = volume0Text;
        this.volume100Text = volume100Text;
        this.volume200Text = volume200Text;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeTitleText = volumeTitleText;
        this.volumeTitleImage = volumeTitleImage;
        this.topLayout = topLayout;
    }

    /**
     * Implementations store the listener in mClickListener and apply it to the buttons on the next
     * rebind.
     */
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * The shorter overload passes the default binding component so that globally registered
     * adapters apply to the dialog's views.
     */
    public static VolumeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only while the library maps this layout to a subclass of this type.
     */
    public static VolumeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (VolumeDialogBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.volume_dialog_layout, root, attachToRoot, component);
    }
}
