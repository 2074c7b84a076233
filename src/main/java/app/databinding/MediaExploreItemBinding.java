/*
 * Declares the binding for a media list item with a checkbox, divider, duration, thumbnail and
 * title, plus three bindable variables: a Context, a click listener and the MediaItem shown. A
 * subclass implements the abstract setters, storing each value in its m-prefixed field. The
 * getters just return those fields. Instances come from the inflate overloads, which hand the
 * layout id to the data binding runtime.
 */
package app.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public abstract class MediaExploreItemBinding extends ViewDataBinding {

    /**
     * These fields stay null until the matching setter runs, so code reading them through the
     * getters must handle null.
     */
    public Context mContext;

    public View.OnClickListener mClickListener;

    public MediaItem mItem;

    public final AppCompatCheckBox checkBox;

    public final View divider;

    public final AppCompatTextView duration;

    public final ConstraintLayout root;

    public final AppCompatImageView thumbnail;

    public final AppCompatTextView title;

    /**
     * The views arrive in the order checkbox, root, title, divider, duration, thumbnail, and a
     * subclass must keep this order when calling super.
     */
    public MediaExploreItemBinding(Object bindingComponent, View view, int localFieldCount, AppCompatCheckBox appCompatCheckBox, ConstraintLayout constraintLayout, AppCompatTextView titleView, View dividerView, AppCompatTextView durationView, AppCompatImageView appCompatImageView) {
        super(bindingComponent, view, localFieldCount);
        this.checkBox = appCompatCheckBox;
        this.root = constraintLayout;
        this.title = titleView;
        this.divider = dividerView;
        this.duration = durationView;
        this.thumbnail = appCompatImageView;
    }

    public static MediaExploreItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setContext(Context context);

    public abstract void setItem(MediaItem mediaItem);

    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public android.content.Context getContext() {
        return mContext;
    }

    public MediaItem getItem() {
        return mItem;
    }

    public static MediaExploreItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // With attachToParent true, the inflated root is added to viewGroup; the cast relies on
        // the runtime creating this layout's generated subclass.
        return (MediaExploreItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.media_explore_item_list, viewGroup, attachToParent, bindingComponent);
    }
}
