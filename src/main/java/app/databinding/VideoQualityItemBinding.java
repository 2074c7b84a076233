/*
 * Declares a one-view binding for the video_quality_item layout. It is built through the inflate
 * overloads, which pass the layout id to ViewDataBinding.inflateInternal and return the binding
 * typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

public abstract class VideoQualityItemBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;

    /**
     * Stores the title view as passed, with no null check.
     */
    public VideoQualityItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public static VideoQualityItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot) {
        // Uses DataBindingUtil's default component, while the other overload takes an explicit
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoQualityItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.video_quality_item, root,
                attachToRoot, component);
    }
}
