/*
 * Gives typed access to the ratio_item layout's root ConstraintLayout, its check box and its text,
 * each fixed once by the constructor. The static inflate methods build the layout through the data
 * binding library and cast it to this type; no data variables are declared.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

public abstract class RatioItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final AppCompatTextView checkText;
    @NonNull
    public final ConstraintLayout layout;

    /**
     * Views are taken positionally as layout, check box, then text; in RatioCheckItemBinding the
     * layout argument is the root view itself.
     */
    public RatioItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout layout, AppCompatCheckBox checkBox, AppCompatTextView checkText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.checkText = checkText;
        this.layout = layout;
    }

    @NonNull
    public static RatioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RatioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes ratio_item is bound to a subclass of this type.
        return (RatioItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ratio_item, root, attachToRoot, bindingComponent);
    }

}
