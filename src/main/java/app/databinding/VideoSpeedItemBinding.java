/*
 * Declares the binding for the video_speed_item layout, which exposes a single text view as label.
 * The inflate overloads pass the layout id to the data binding runtime, which builds the concrete
 * subclass and hands the view to this constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fenvaro.videotoolui.R;

public abstract class VideoSpeedItemBinding extends ViewDataBinding {

    public final AppCompatTextView label;

    public VideoSpeedItemBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, localFieldCount);
        this.label = appCompatTextView;
    }

    public static VideoSpeedItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static VideoSpeedItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (VideoSpeedItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.video_speed_item, viewGroup, attachToParent, bindingComponent);
    }
}
