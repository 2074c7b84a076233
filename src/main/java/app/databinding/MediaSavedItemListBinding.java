/*
 * Holds final references to the saved media row's views and three binding variables: a Context, a
 * MediaItem and a click listener, each in a plain field. The static inflate methods inflate
 * media_saved_item_list through the data binding library and cast the result. The three abstract
 * setters are left to a concrete subclass that decides when each change reaches the views. All
 * three getters return null until the matching setter has run.
 */
package app.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public abstract class MediaSavedItemListBinding extends ViewDataBinding {

    public final ConstraintLayout itemLayout;

    public final AppCompatTextView titleText;

    public final AppCompatImageButton moreButton;

    public final View textDev;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView thumbnailView;
    /**
     * Written through setContext and returned unchanged by getContext.
     */
    public Context mContext;
    /**
     * Written through setClickListener and returned unchanged by getClickListener.
     */
    public View.OnClickListener mClickListener;
    /**
     * Written through setMediaItem and returned unchanged by getMediaItem.
     */
    public MediaItem mMediaItem;

    /**
     * Stores each located view in the field of the same name; localFieldCount goes straight to
     * ViewDataBinding.
     */
    public MediaSavedItemListBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout itemLayout, AppCompatTextView titleText, AppCompatImageButton moreButton, View textDev, AppCompatTextView subtitleText, AppCompatImageView thumbnailView) {
        super(bindingComponent, view, localFieldCount);
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.moreButton = moreButton;
        this.textDev = textDev;
        this.subtitleText = subtitleText;
        this.thumbnailView = thumbnailView;
    }

    /**
     * Supplies the library's default binding component.
     */
    public static MediaSavedItemListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static MediaSavedItemListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast succeeds only if the library binds media_saved_item_list to this class or one
        // of its subclasses.
        return (MediaSavedItemListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.media_saved_item_list, parent, attachToParent, component);
    }

    public abstract void setContext(Context context);

    public abstract void setMediaItem(MediaItem mediaItem);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public Context getContext() {
        return mContext;
    }

    public MediaItem getMediaItem() {
        return mMediaItem;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
