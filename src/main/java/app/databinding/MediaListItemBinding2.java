/*
 * Binds one media list row on top of AudioTranscodeItemBinding. It finds the row's views and keeps
 * two things current: the cancel button's click listener and the thumbnail loaded from the media
 * item. setItem and setClickListener each set their own dirty bit and request a rebind.
 * executeBindings then takes and clears the bits and applies only the parts they cover. setContext
 * stores the context without marking anything, and executeBindings does not read it.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.BR;
import app.media.list.MediaItemBindingAdapter;

import com.fenvaro.audiotool.commonlib.view.MarqueeTextView;
import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public class MediaListItemBinding2 extends AudioTranscodeItemBinding {

    public static final SparseIntArray viewsWithIds;

    // bit 0: item, bit 1: click listener, bit 3: rebind everything
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slots 3 to 7 come from this table; the root layout, thumbnail and cancel button take
        // slots 0, 1 and 2.
        sparseIntArray.put(R.id.media_title, 3);
        viewsWithIds.put(R.id.text_duration, 4);
        viewsWithIds.put(R.id.state_text, 5);
        viewsWithIds.put(R.id.item_progress, 6);
        viewsWithIds.put(R.id.item_progress_hint, 7);
    }

    public MediaListItemBinding2(DataBindingComponent bindingComponent, View view) {
        // Asks for 8 slots, which cover indices 0 to 7 as read by the constructor below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone acts as "everything", because both masks in executeBindings include it.
            // Bit 2 is not used.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Reading and zeroing the flags under one lock keeps any bit set during the pass for the
        // next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaItem mediaItem = this.mItem;
        View.OnClickListener onClickListener = this.mClickListener;
        // Mask 9 is bit 0 (item) plus bit 3 (everything). For example, setItem gives flags 1: 1 &
        // 9 is 1, so the thumbnail reloads, while 1 & 10 is 0, so the listener is left alone.
        long itemFlags = flags & 9;
        // Mask 10 is bit 1 (listener) plus bit 3. After invalidateAll, flags is 8, and both 8 & 9
        // and 8 & 10 are nonzero.
        if ((flags & 10) != 0) {
            this.cancelButton.setOnClickListener(onClickListener);
        }
        if (itemFlags != 0) {
            // Receives the item as it was read at the start of the pass, which may be null.
            MediaItemBindingAdapter.loadThumbnail(this.thumbnail, mediaItem);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setContext(Context context) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mContext = context;
    }

    @Override
    public void setItem(MediaItem mediaItem) {
        this.mItem = mediaItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type fails its cast with
        // ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (BR.context == variableId) {
            setContext((Context) variable);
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
        // No observable fields are tracked, since the constructor passes 0.
        return false;
    }

    public MediaListItemBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order follows the superclass constructor: root 0, progress 6, progress hint 7,
        // title 3, cancel 2, state text 5, duration 4, thumbnail 1.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0], (ProgressBar) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[3], (AppCompatImageButton) bindings[2], (MarqueeTextView) bindings[5], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[1]);
        // -1 sets every bit, and invalidateAll below replaces it with 8.
        this.dirtyFlags = -1;
        // Clears the tags on the three bound views once they are held in fields.
        this.itemLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
