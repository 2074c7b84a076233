/*
 * Declares the binding for the image dialog layout: its app bar, toolbar, title and image views,
 * plus one bindable variable, a click listener. The subclass stores the listener in mClickListener
 * when setClickListener is called and applies it during its rebind. getClickListener only reads
 * that field back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fenvaro.videotoolui.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ImageDialogLayoutBinding extends ViewDataBinding {

    /**
     * Last listener passed to setClickListener; null until one is set.
     */
    public View.OnClickListener mClickListener;

    public final AppBarLayout appBar;

    public final AppCompatImageView image;

    public final AppCompatTextView title;

    public final MaterialToolbar toolbar;

    /**
     * The constructor receives the title before the image, which differs from the field order.
     */
    public ImageDialogLayoutBinding(Object bindingComponent, View view, int localFieldCount, AppBarLayout appBarLayout, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, MaterialToolbar materialToolbar) {
        super(bindingComponent, view, localFieldCount);
        this.appBar = appBarLayout;
        this.title = appCompatTextView;
        this.image = appCompatImageView;
        this.toolbar = materialToolbar;
    }

    public static ImageDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implemented by the subclass, which stores the listener, marks it dirty and requests a
     * rebind.
     */
    public abstract void setClickListener(View.OnClickListener onClickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public static ImageDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (ImageDialogLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.image_dialog_layout, viewGroup, attachToParent, bindingComponent);
    }
}
