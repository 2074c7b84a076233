/*
 * Declares the binding type for the selected-item row of the media explorer layout. It holds an
 * action button, a container, title and subtitle texts, a divider and a thumbnail, along with the
 * click listener, context and MediaItem variables. Subclasses implement the setters and apply the
 * values to the views, and the getters return the stored fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public abstract class MediaExploreSelectedItemBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatImageButton actionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final android.view.View divider;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    public final androidx.appcompat.widget.AppCompatImageView thumbnail;
    /**
     * State shared with the subclass: each setter writes one of these fields, and its rebind pass
     * reads them back.
     */
    public android.view.View.OnClickListener mClickListener;
    public android.content.Context mContext;
    public MediaItem mItem;

    /**
     * The parameters arrive in layout order; titleText2 becomes subtitleText, so the positional
     * order differs from the field declaration order.
     */
    public MediaExploreSelectedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageButton actionButton,
            androidx.constraintlayout.widget.ConstraintLayout itemLayout,
            androidx.appcompat.widget.AppCompatTextView titleText, android.view.View divider,
            androidx.appcompat.widget.AppCompatTextView titleText2,
            androidx.appcompat.widget.AppCompatImageView thumbnail) {
        // The local field count passed in sets how many observable fields the library tracks for
        // this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = titleText2;
        this.thumbnail = thumbnail;
    }

    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

    public abstract void setContext(android.content.Context Context);

    /**
     * A concrete implementation reads the item's title, played text and size from this value when
     * it rebinds.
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

    public static MediaExploreSelectedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the selected-item layout and casts the binding the library creates for it.
     */
    public static MediaExploreSelectedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (MediaExploreSelectedItemBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.media_explore_selected_item_list, root, attachToRoot, component);
    }
}
