/*
 * Binds the media player layout: the media item's title goes into titleText, and one click
 * listener goes onto both the close and play buttons. setMediaItem and setClickListener each set
 * their own bit in dirtyFlags under the object lock and request a rebind. executeBindings takes
 * and clears the bits, then updates only the views those bits cover. The constructor finishes with
 * invalidateAll, so the first pass sets both the title and the listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.BR;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public class MediaPlayerBindingImpl extends MediaPlayerBinding {

    // bit 0: media item, bit 1: click listener, bit 2: rebind everything
    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    /**
     * Slots 4 to 7 come from this table; the root, title, close button and play button take slots
     * 0 to 3.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.music_player_icon, 4);
        viewsWithIds.put(R.id.music_player_progress, 5);
        viewsWithIds.put(R.id.text_current_time, 6);
        viewsWithIds.put(R.id.text_duration, 7);
    }

    public MediaPlayerBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Asks for 8 slots, matching indices 0 to 7 read by the constructor below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough for a full rebind, because both masks in executeBindings
            // include it.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Taking and zeroing the flags under one lock keeps any bit set mid-pass for the next
        // pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaItem mediaItem = this.mMediaItem;
        View.OnClickListener onClickListener = this.mClickListener;
        // Stays null when the item bits are clear or when the item itself is null.
        String title = null;
        // Mask 5 is bit 0 (item) plus bit 2 (everything). For example, setMediaItem gives flags 1:
        // 1 & 5 is 1, so the title is reread, while 1 & 6 is 0, so the buttons keep their
        // listeners.
        long itemFlags = flags & 5;
        if (itemFlags != 0 && mediaItem != null) {
            title = mediaItem.getTitle();
        }
        // Mask 6 is bit 1 (listener) plus bit 2; both buttons receive the same listener object.
        if ((flags & 6) != 0) {
            this.closeButton.setOnClickListener(onClickListener);
            this.playButton.setOnClickListener(onClickListener);
        }
        if (itemFlags != 0) {
            // A null media item reaches here as a null title.
            TextViewBindingAdapter.setText(this.titleText, title);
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
        // Written before the flag, so the pass that flag triggers reads the new listener.
        this.mClickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        // Written before the flag, for the same reason as in setClickListener.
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

    public MediaPlayerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots: 1 title, 2 close, 3 play, 4 icon, 5 seek bar, 6 current time, 7 duration. A
        // layout change that shifts slots must update this line and the id table.
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[1], (AppCompatImageButton) bindings[2], (AppCompatImageView) bindings[4], (AppCompatImageButton) bindings[3], (AppCompatSeekBar) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7]);
        // -1 sets every bit; invalidateAll below replaces it with 4.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags on the root and the three bound views once they are held in fields.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.closeButton.setTag(null);
        this.playButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
