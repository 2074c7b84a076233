/*
 * Holds final references to the media player layout's views and two binding variables, a MediaItem
 * and a click listener, kept in plain fields. The static inflate methods inflate
 * media_player_layout through the data binding library and cast the result. The abstract setters
 * are left to a concrete subclass, which decides how changes reach the views. Both getters return
 * whatever was last stored, or null before the matching setter runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public abstract class MediaPlayerBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    public final AppCompatImageButton closeButton;

    public final AppCompatImageView musicPlayerIcon;

    public final AppCompatImageButton playButton;
    /**
     * Written through setMediaItem and read by the subclass when it binds; getMediaItem returns it
     * unchanged.
     */
    public MediaItem mMediaItem;
    /**
     * Written through setClickListener and returned unchanged by getClickListener.
     */
    public View.OnClickListener mClickListener;
    public final AppCompatSeekBar musicPlayerProgress;
    public final AppCompatTextView textCurrentTime;
    public final AppCompatTextView textDuration;

    /**
     * Stores each located view in the final field of the same name; localFieldCount goes straight
     * to ViewDataBinding.
     */
    public MediaPlayerBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView titleText, AppCompatImageButton closeButton, AppCompatImageView musicPlayerIcon, AppCompatImageButton playButton, AppCompatSeekBar musicPlayerProgress, AppCompatTextView textCurrentTime, AppCompatTextView textDuration) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.musicPlayerIcon = musicPlayerIcon;
        this.playButton = playButton;
        this.musicPlayerProgress = musicPlayerProgress;
        this.textCurrentTime = textCurrentTime;
        this.textDuration = textDuration;
    }

    /**
     * Supplies the library's default binding component.
     */
    public static MediaPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static MediaPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast succeeds only if the library binds media_player_layout to this class or one of
        // its subclasses.
        return (MediaPlayerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.media_player_layout, parent, attachToParent, component);
    }

    public abstract void setMediaItem(MediaItem mediaItem);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public MediaItem getMediaItem() {
        return mMediaItem;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
