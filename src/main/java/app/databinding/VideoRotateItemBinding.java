/*
 * Declares the binding for the video_rotate_item layout: a MaterialCardView with an image inside,
 * and a click-listener variable that the subclass applies to the card. The inflate overloads
 * create the concrete subclass through the data binding runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fenvaro.videotoolui.R;
import com.google.android.material.card.MaterialCardView;

public abstract class VideoRotateItemBinding extends ViewDataBinding {

    /**
     * Holds the listener last passed to setClickListener; getClickListener returns it unchanged.
     */
    public View.OnClickListener mClickListener;

    public final MaterialCardView card;

    public final AppCompatImageView image;

    public VideoRotateItemBinding(Object bindingComponent, View view, int localFieldCount, MaterialCardView materialCardView, AppCompatImageView appCompatImageView) {
        super(bindingComponent, view, localFieldCount);
        this.card = materialCardView;
        this.image = appCompatImageView;
    }

    public static VideoRotateItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The subclass stores the listener, marks it dirty and requests a rebind, rather than setting
     * it on the card at once.
     */
    public abstract void setClickListener(View.OnClickListener onClickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public static VideoRotateItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (VideoRotateItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.video_rotate_item, viewGroup, attachToParent, bindingComponent);
    }
}
