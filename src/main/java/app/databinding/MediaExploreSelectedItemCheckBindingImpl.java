/*
 * Binds a MediaItem, a click listener and a context to a media explorer row that also contains a
 * checkbox. It builds on MediaExploreItemBinding, whose fields root, title, duration and thumbnail
 * receive the mapped views. The setters mark dirty bits and request a rebind, and executeBindings
 * refreshes only the views whose masks match the bits taken.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.BR;

public class MediaExploreSelectedItemCheckBindingImpl extends MediaExploreItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The views with these ids take slots 5 and 6. The constructor passes the checkbox from
        // slot 6 and the view from slot 5 to the superclass.
        sViewsWithIds.put(R.id.text_dev, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
    }

    // 0x1: item, 0x2: click listener, 0x4: context, 0x8: everything
    public long mDirtyFlags = -1L;
    /**
     * The size text from slot 4 is kept here because the superclass has no field for it.
     */
    public final AppCompatTextView textName;

    public MediaExploreSelectedItemCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root container at 0, thumbnail 1, title 2, duration 3, size text 4, the
        // text_dev view 5 and the checkbox 6.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    public MediaExploreSelectedItemCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatCheckBox) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2],
                (android.view.View) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[3],
                (androidx.appcompat.widget.AppCompatImageView) bindings[1]);
        // These views were found through their tags; clearing the tags after mapping frees them
        // for other uses.
        this.root.setTag(null);
        this.textName = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.textName.setTag(null);
        this.title.setTag(null);
        this.duration.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 alone is enough, because all three masks in executeBindings include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown variable ids return false, and a value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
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
    public void setItem(MediaItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // On the next pass, bit 0x1 refreshes the title, duration, thumbnail and size text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // Bit 0x2 affects only the listener on root.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setContext(android.content.Context context) {
        this.mContext = context;
        synchronized (this) {
            // Bit 0x4 refreshes only the size text, which is the one value that depends on the
            // context.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.context);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter running during the
        // updates below only adds new bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        MediaItem item = this.mItem;
        java.lang.String itemDuration = null;
        java.lang.String itemTitle = null;
        android.content.Context context = this.mContext;

        // The mask 0x9 is item or all. For example, flags 0x1 give 0x1 & 0x9 = 1, so the title and
        // played text are read.
        if ((dirtyFlags & 0x9L) != 0) {

            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
                // read item.duration
                itemDuration = item.getPlayedText();
            }
        }
        // The mask 0xd is item, context or all. Flags 0x4 from setContext alone give 4 here, so
        // formattedSize is called again with the new context.
        if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.getDurationStr(context)
                    itemSubtitle = item.formattedSize(context);
                }
        }
        // The mask 0xa is click listener or all. An item change alone (0x1 & 0xa = 0) leaves the
        // listener on root unchanged.
        if ((dirtyFlags & 0xaL) != 0) {

            // The listener goes on the view held in the superclass field root; the checkbox from
            // slot 6 is given no listener here.
            this.root.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.textName, itemSubtitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.title, itemTitle);
            TextViewBindingAdapter.setText(this.duration, itemDuration);
            app.media.list.MediaItemBindingAdapter.loadThumbnail(this.thumbnail, item);
        }
    }
}
