/*
 * Declares the binding type for the media list item layout. It holds two containers, the action
 * and delete buttons, title, subtitle and duration texts and a thumbnail, along with the click
 * listener, context and MediaItem variables. Subclasses implement the abstract setters and use the
 * stored fields when they rebind; the inflate overloads inflate the list item layout and cast the
 * result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public abstract class MediaListItemBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    public final androidx.appcompat.widget.AppCompatImageButton actionButton;
    public final androidx.appcompat.widget.AppCompatImageButton deleteButton;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    public final androidx.appcompat.widget.AppCompatImageView thumbnail;
    public final androidx.appcompat.widget.AppCompatTextView durationText;
    /**
     * Backing fields for the bound variables. The subclass setters write them, and the getters
     * below return them unchanged.
     */
    public android.view.View.OnClickListener mClickListener;
    public android.content.Context mContext;
    public MediaItem mItem;

    /**
     * Views arrive in layout order. The parameters titleText2 and titleText3 are stored as
     * subtitleText and durationText, so positional callers must follow this parameter list.
     */
    public MediaListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout itemLayout,
            androidx.appcompat.widget.AppCompatImageButton actionButton,
            androidx.appcompat.widget.AppCompatImageButton deleteButton,
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            androidx.appcompat.widget.AppCompatTextView titleText,
            androidx.appcompat.widget.AppCompatTextView titleText2,
            androidx.appcompat.widget.AppCompatImageView thumbnail,
            androidx.appcompat.widget.AppCompatTextView titleText3) {
        // The local field count passed in tells the library how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.actionButton = actionButton;
        this.deleteButton = deleteButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = titleText2;
        this.thumbnail = thumbnail;
        this.durationText = titleText3;
    }

    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

    /**
     * Implementations decide whether a new context triggers a rebind; the getter only returns
     * mContext.
     */
    public abstract void setContext(android.content.Context Context);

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

    /**
     * The shorter overload passes the library's default component so that globally registered
     * adapters apply.
     */
    public static MediaListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only while the library maps this layout to a subclass of this type.
     */
    public static MediaListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (MediaListItemBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.media_list_item_list, root, attachToRoot, component);
    }
}
