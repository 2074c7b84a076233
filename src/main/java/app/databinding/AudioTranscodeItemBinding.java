/*
 * Declares the binding type for the transcode list item layout. It holds eight views: a container,
 * a progress bar, title, subtitle and status texts, a cancel button, a marquee text and a
 * thumbnail. It also holds three bound variables: a click listener, a context and a MediaItem.
 * Subclasses implement the three abstract setters, and the getters return whatever those setters
 * last stored. The inflate overloads inflate the item layout and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public abstract class AudioTranscodeItemBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    public final android.widget.ProgressBar progressBar;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    public final androidx.appcompat.widget.AppCompatImageButton cancelButton;
    public final com.fenvaro.audiotool.commonlib.view.MarqueeTextView marqueeText;
    public final androidx.appcompat.widget.AppCompatTextView statusText;
    public final androidx.appcompat.widget.AppCompatImageView thumbnail;
    /**
     * Backing fields for the bound variables. They are written by the subclass setters and read by
     * the getters below.
     */
    public android.view.View.OnClickListener mClickListener;
    public android.content.Context mContext;
    public MediaItem mItem;

    /**
     * The parameter titleText2 is stored as subtitleText, so a caller passing views by position
     * must follow this parameter order, not the field names.
     */
    public AudioTranscodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout itemLayout, android.widget.ProgressBar progressBar,
            androidx.appcompat.widget.AppCompatTextView titleText,
            androidx.appcompat.widget.AppCompatTextView titleText2,
            androidx.appcompat.widget.AppCompatImageButton cancelButton,
            com.fenvaro.audiotool.commonlib.view.MarqueeTextView marqueeText,
            androidx.appcompat.widget.AppCompatTextView statusText,
            androidx.appcompat.widget.AppCompatImageView thumbnail) {
        // The local field count tells the library how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = titleText2;
        this.cancelButton = cancelButton;
        this.marqueeText = marqueeText;
        this.statusText = statusText;
        this.thumbnail = thumbnail;
    }

    /**
     * Implementations are expected to store the listener in mClickListener, since getClickListener
     * reads only that field.
     */
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

    public abstract void setContext(android.content.Context Context);

    /**
     * Implementations are expected to store the item in mItem; getItem returns null until a value
     * is set.
     */
    public abstract void setItem(MediaItem Item);

    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public android.content.Context getContext() {
        return mContext;
    }

    public MediaItem getItem() {
        return mItem;
    }

    public static AudioTranscodeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast succeeds only if the library maps this layout to a subclass of this type.
     */
    public static AudioTranscodeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AudioTranscodeItemBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.audio_transcode_item_list, root, attachToRoot, component);
    }
}
