/*
 * Declares the binding type for the audio output item layout, which exposes a single title text
 * view. The inflate overloads inflate that layout through the data-binding library and cast the
 * binding it returns; the shorter overload supplies the library's default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.videotoolui.R;

public abstract class AudioOutputItemBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatTextView titleText;

    public AudioOutputItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    /**
     * Passes the default component, so any adapters registered globally apply to the inflated
     * views.
     */
    public static AudioOutputItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AudioOutputItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AudioOutputItemBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.audio_output_item, root, attachToRoot, component);
    }
}
