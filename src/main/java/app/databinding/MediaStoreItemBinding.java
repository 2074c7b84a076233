/*
 * Declares the view references and three variables (a MediaItem, a Context and a click listener)
 * for the media_store_item_list layout; a subclass supplies the views through the constructor and
 * implements the setters, and the getters read the stored fields back.
 */
package app.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public abstract class MediaStoreItemBinding extends ViewDataBinding {

    /**
     * These three variable fields start null; MediaStoreItemBindingImpl reads all of them when it
     * rebinds.
     */
    public MediaItem mItem;
    public Context mContext;
    public View.OnClickListener mClickListener;
    public final androidx.appcompat.widget.AppCompatCheckBox checkbox;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final androidx.appcompat.widget.AppCompatTextView dateText;
    public final androidx.appcompat.widget.AppCompatImageButton moreButton;
    public final android.view.View seperate;
    public final androidx.appcompat.widget.AppCompatTextView textDur;
    public final androidx.appcompat.widget.AppCompatImageView thumbImg;

    /**
     * Views arrive positionally; dateText and textDur share a type, so swapping them still
     * compiles.
     */
    public MediaStoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatCheckBox checkbox
        , androidx.constraintlayout.widget.ConstraintLayout container
        , androidx.appcompat.widget.AppCompatTextView dateText
        , androidx.appcompat.widget.AppCompatImageButton moreButton
        , android.view.View seperate
        , androidx.appcompat.widget.AppCompatTextView textDur
        , androidx.appcompat.widget.AppCompatImageView thumbImg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.container = container;
        this.dateText = dateText;
        this.moreButton = moreButton;
        this.seperate = seperate;
        this.textDur = textDur;
        this.thumbImg = thumbImg;
    }
    /**
     * Abstract; the shown implementation marks a separate dirty bit for each of the three
     * variables.
     */
    public abstract void setItem(MediaItem Item);

    public abstract void setContext(Context Context);

    public abstract void setClickListener(View.OnClickListener ClickListener);

    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public android.content.Context getContext() {
        return mContext;
    }

    public MediaItem getItem() {
        return mItem;
    }

    public static MediaStoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
    /**
     * Inflates media_store_item_list; the cast holds only while that layout is bound to this
     * class.
     */
    public static MediaStoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (MediaStoreItemBinding)
            ViewDataBinding.inflateInternal(inflater, R.layout.media_store_item_list, root, attachToRoot, bindingComponent);
    }
}
