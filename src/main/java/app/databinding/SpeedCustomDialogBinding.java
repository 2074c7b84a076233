/*
 * Exposes the views of the speed dialog layout, including its buttons, seek bar, labels and
 * toolbar, as final typed fields, and carries one nullable click listener variable. The static
 * inflate methods build the layout through the data binding library and cast the result. The
 * listener is stored by a subclass's setClickListener and read back with getClickListener.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class SpeedCustomDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatImageButton leftButton;
    @NonNull
    public final AppCompatImageButton rightButton;
    @NonNull
    public final AppCompatSeekBar speedSeekBar;
    @NonNull
    public final AppCompatTextView speed05Text;
    @NonNull
    public final AppCompatTextView speed10Text;
    @NonNull
    public final AppCompatTextView speed15Text;
    @NonNull
    public final AppCompatTextView speed20Text;
    @NonNull
    public final AppCompatTextView speedTitle;
    @NonNull
    public final AppCompatImageView speedTitleImage;
    @NonNull
    public final MaterialToolbar toolbar;
    // variables
    @Nullable
    public View.OnClickListener mClickListener;

    /**
     * Views are taken positionally; the five text views and the two image buttons share types, so
     * swapping two of them compiles but binds the wrong view.
     */
    public SpeedCustomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView speed05Text, AppCompatTextView speed10Text, AppCompatTextView speed15Text
        , AppCompatTextView speed20Text, AppCompatImageButton leftButton, AppCompatImageButton rightButton
        , AppCompatSeekBar speedSeekBar, AppCompatTextView speedTitle, AppCompatImageView speedTitleImage
        , MaterialToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.speedSeekBar = speedSeekBar;
        this.speed05Text = speed05Text;
        this.speed10Text = speed10Text;
        this.speed15Text = speed15Text;
        this.speed20Text = speed20Text;
        this.speedTitle = speedTitle;
        this.speedTitleImage = speedTitleImage;
        this.toolbar = toolbar;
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
    public static SpeedCustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpeedCustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes speed_custom_dialog_layout is bound to a subclass of this type.
        return (SpeedCustomDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.speed_custom_dialog_layout, root, attachToRoot, bindingComponent);
    }

}
