/*
 * Binds one media item row. The click listener goes to container and moreButton, and the MediaItem
 * supplies the file name, the played text, a formatted size and the thumbnail. Each setter sets
 * its own dirty bit and requests a rebind; executeBindings takes and clears the bits under the
 * lock, then recomputes only the values whose inputs changed. The size depends on both item and
 * context, while the other item values depend on the item alone. Nothing is observed, so a change
 * inside the same MediaItem object is not picked up until a setter or invalidateAll marks it
 * dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.media.list.MediaItemBindingAdapter;
import ui.BR;
import com.fenvaro.videotoolui.R;

public class MediaStoreItemBindingImpl extends MediaStoreItemBinding {

    /**
     * Slots for views with an id but no bound value; mapBindings fills the other slots of the 8
     * from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_dev, 6);
        sViewsWithIds.put(R.id.checkbox, 7);
    }
    /**
     * Size text view from slot 4, kept here because the parent has no field for it.
     */
    public final androidx.appcompat.widget.AppCompatTextView textDev;

    public MediaStoreItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    /**
     * 0 observable slots: no LiveData or observable field is watched, which is why onFieldChange
     * returns false.
     */
    public MediaStoreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.container.setTag(null);
        this.dateText.setTag(null);
        this.moreButton.setTag(null);
        this.textDev = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.textDev.setTag(null);
        this.textDur.setTag(null);
        this.thumbImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 lies inside all three masks, 0xd, 0xa and 0x9, so a full pass rewrites every bound view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 0x1 is inside 0xd and 0x9, so a new item refreshes size, file name, played text and
     * thumbnail, but not the listeners.
     */
    @Override
    public void setItem(com.fenvaro.videotoolbase.data.MediaItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is inside 0xd only. Example: with flags 0x4, 0x4 & 0xd is 4, so the size is
     * reformatted with the new context, while 0x4 & 0x9 is 0, so the file name, played text and
     * thumbnail are not redone.
     */
    @Override
    public void setContext(android.content.Context Context) {
        this.mContext = Context;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.context);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is inside 0xa only, so the two listener views are rewired and no item value is
     * recomputed.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.context == variableId) {
            setContext((android.content.Context) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.fenvaro.videotoolbase.data.MediaItem) variable);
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

    /**
     * Copies and clears the bits under the lock first, so a setter called during the pass
     * schedules a new pass rather than being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvaro.videotoolbase.data.MediaItem item = mItem;
        java.lang.String itemPlayedText = null;
        java.lang.String textDevAndroidxDatabindingEmptyDataStringItemFormattedSizeContext = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String itemFileName = null;
        android.content.Context context = mContext;

        if ((dirtyFlags & 0xdL) != 0) {



            // Narrower than the enclosing check: the file name and played text are fetched only
            // when the item or a full rebind is pending, not for a context change alone.
            if ((dirtyFlags & 0x9L) != 0 && item != null) {
                    itemPlayedText = item.getPlayedText();
                    itemFileName = item.getFileName();
            }
            // Runs in any 0xd pass; context is passed as stored, possibly null, and a null item
            // leaves the size null.
            if (item != null) {
                textDevAndroidxDatabindingEmptyDataStringItemFormattedSizeContext = item.formattedSize(context);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.container.setOnClickListener(clickListener);
            this.moreButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.textDev, textDevAndroidxDatabindingEmptyDataStringItemFormattedSizeContext);
        }
        // loadThumbnail is called even when item is null, and in that case both texts are written
        // as null.
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, itemFileName);
            TextViewBindingAdapter.setText(this.textDur, itemPlayedText);
            MediaItemBindingAdapter.loadThumbnail(this.thumbImg, item);
        }
    }
    // dirty bits: 0x1 item, 0x2 click listener, 0x4 context, 0x8 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
