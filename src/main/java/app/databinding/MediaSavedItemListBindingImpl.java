/*
 * Binds one saved media row. The item's title, played text and thumbnail fill the row; a detail
 * text comes from the item's formatted size, which also needs the context; and one listener serves
 * both the row and its more button. Each setter sets its own bit in dirtyFlags under the object
 * lock and requests a rebind. executeBindings takes and clears the bits and recomputes only the
 * values those bits reach. The constructor ends with invalidateAll, so the first pass fills every
 * view.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.BR;
import app.media.list.MediaItemBindingAdapter;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public class MediaSavedItemListBindingImpl extends MediaSavedItemListBinding {

    /**
     * Only text_dev is mapped by id, to slot 6; slots 0 to 5 hold the root and the five bound
     * views.
     */
    public static final SparseIntArray viewsWithIds;

    // bit 0: media item, bit 1: click listener, bit 2: context, bit 3: rebind everything
    public long dirtyFlags;

    /**
     * Held only here, not in the base class, since only executeBindings writes to it.
     */
    public final AppCompatTextView detailText;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.text_dev, 6);
    }

    public MediaSavedItemListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Asks for 7 slots, matching indices 0 to 6 read by the constructor below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone forces a full pass, because every mask in executeBindings includes it.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and zeroing the flags under one lock keeps any bit set mid-pass for the next
            // pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaItem mediaItem = this.mMediaItem;
        View.OnClickListener onClickListener = this.mClickListener;
        Context context = this.mContext;
        // Mask 13 is bit 0 (item), bit 2 (context) and bit 3 (everything), because the detail
        // depends on both item and context. For example, setContext alone gives flags 4: 4 & 13 is
        // 4, so the detail is recomputed, while 4 & 9 is 0, so the title, subtitle and thumbnail
        // are not touched.
        long detailFlags = flags & 13;
        String detail = null;
        String title;
        String subtitle;
        if (detailFlags != 0) {
            // Mask 9 is bit 0 plus bit 3, so the title and played text are reread only when the
            // item changed or on a full pass.
            if ((flags & 9) != 0 && mediaItem != null) {
                title = mediaItem.getTitle();
                subtitle = mediaItem.getPlayedText();
            } else {
                title = null;
                subtitle = null;
            }
            // A null item leaves detail null, which is then passed to detailText.
            if (mediaItem != null) {
                detail = mediaItem.formattedSize(context);
            }
        } else {
            // These nulls are never applied: the block that uses title and subtitle needs flags &
            // 9, which always makes detailFlags nonzero too.
            title = null;
            subtitle = null;
        }
        // Mask 10 is bit 1 plus bit 3. The same listener receives clicks from the whole row and
        // from the more button, each call carrying the clicked view.
        if ((10 & flags) != 0) {
            this.itemLayout.setOnClickListener(onClickListener);
            this.moreButton.setOnClickListener(onClickListener);
        }
        if (detailFlags != 0) {
            TextViewBindingAdapter.setText(this.detailText, detail);
        }
        if ((flags & 9) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            // The thumbnail follows only the item bits, so a context change alone does not reload
            // it.
            MediaItemBindingAdapter.loadThumbnail(this.thumbnailView, mediaItem);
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
        // Observers are told of the change first, then a rebind is requested.
        super.requestRebind();
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.context);
        super.requestRebind();
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mMediaItem = mediaItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.mediaItem);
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
        else if (BR.mediaItem == variableId) {
            setMediaItem((MediaItem) variable);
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

    public MediaSavedItemListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots: 0 root, 1 thumbnail, 2 title, 3 subtitle, 5 more button, 6 text_dev. Slot 4 is
        // taken below as detailText.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[2], (AppCompatImageButton) bindings[5], (View) bindings[6], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[1]);
        // -1 sets every bit; invalidateAll below replaces it with 8.
        this.dirtyFlags = -1;
        this.itemLayout.setTag(null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) bindings[4];
        this.detailText = appCompatTextView;
        // Clears the tag on each bound view once it is held in a field.
        appCompatTextView.setTag(null);
        this.titleText.setTag(null);
        this.moreButton.setTag(null);
        this.subtitleText.setTag(null);
        this.thumbnailView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
