/*
 * Binds a MediaItem and a click listener to the media list item layout, and also accepts a context
 * that no binding reads. The setters for the item and the listener set dirty bits, notify
 * listeners and request a rebind. executeBindings then takes the bits and updates the texts, the
 * thumbnail and the two click targets whose masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.BR;

public class MediaListItemBindingImpl extends MediaListItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views are found by id at slots 6 and 7; the other six are found through layout
        // tags at slots 0 to 5.
        sViewsWithIds.put(R.id.delete_btn, 6);
        sViewsWithIds.put(R.id.video_resolution_hint, 7);
    }

    // 0x1: item, 0x2: click listener, 0x8: everything
    public long mDirtyFlags = -1L;

    public MediaListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: item layout 0, action button 1, content layout 2, thumbnail 3, title 4,
        // subtitle 5, delete button 6 and duration text 7.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    public MediaListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (androidx.appcompat.widget.AppCompatImageButton) bindings[1],
                (androidx.appcompat.widget.AppCompatImageButton) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (androidx.appcompat.widget.AppCompatTextView) bindings[4],
                (androidx.appcompat.widget.AppCompatTextView) bindings[5],
                (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[7]);
        // Only the tag-mapped views have tags to clear; the delete button and the duration text
        // were matched by id.
        itemLayout.setTag(null);
        actionButton.setTag(null);
        contentLayout.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of both masks, 9 and 10, so a full invalidation refreshes every bound
            // view.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This returns while the lock is still held, so it cannot read a value half-way
            // through a reset.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, and a value of the wrong type fails at its cast.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.context == variableId) {
            setContext((android.content.Context) variable);
        }
        else if (BR.item == variableId) {
            setItem((MediaItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(MediaItem item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 1 refreshes the texts and the thumbnail. It does not touch the listeners,
            // because 1 & 10 is 0.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setContext(android.content.Context context) {
        // This only stores the context: it sets no dirty bit and requests no rebind, and
        // executeBindings never reads it.
        this.mContext = context;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Bit 2 refreshes the listeners only: 2 & 10 is 2, while 2 & 9 is 0.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter that runs during the updates below
        // sets new bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String durationStr = null;
        MediaItem item = this.mItem;
        java.lang.String name = null;
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // The mask 9 is item or all. With a null item the strings stay null, and the text views
        // are given null.
        if ((dirtyFlags & 9) != 0 && item != null) {
            name = item.getTitle();
            durationStr = item.getPlayedText();
        }
        // The mask 10 is listener or all. The same listener is set on both the action button and
        // the content layout, so it must tell the two apart by the view it receives.
        if ((dirtyFlags & 10) != 0) {
            actionButton.setOnClickListener(clickListener);
            contentLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(titleText, name);
            TextViewBindingAdapter.setText(subtitleText, durationStr);
            // The thumbnail is loaded even when the item is null, which leaves it to the adapter
            // to handle a missing item.
            app.media.list.MediaItemBindingAdapter.loadThumbnail(thumbnail, item);
        }
    }
}
