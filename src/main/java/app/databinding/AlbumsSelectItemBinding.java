/*
 * Holds direct references to the four views of the albums_select_item_list layout, so callers can
 * reach them without findViewById. The static inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal, which builds the concrete subclass and fills these final fields
 * through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fenvaro.videotoolui.R;

public abstract class AlbumsSelectItemBinding extends ViewDataBinding {

    public final AppCompatTextView count;

    public final ConstraintLayout root;

    public final AppCompatImageView thumbnail;

    public final AppCompatTextView title;

    public AlbumsSelectItemBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout constraintLayout, AppCompatTextView countView, AppCompatImageView appCompatImageView, AppCompatTextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.root = constraintLayout;
        this.count = countView;
        this.thumbnail = appCompatImageView;
        this.title = titleView;
    }

    /**
     * Delegates to the four-argument overload, using the default component from DataBindingUtil.
     */
    public static AlbumsSelectItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static AlbumsSelectItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // The cast holds because the binding runtime creates the generated subclass for this
        // layout. With attachToParent true, the inflated root is added to viewGroup.
        return (AlbumsSelectItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.albums_select_item_list, viewGroup, attachToParent, bindingComponent);
    }
}
