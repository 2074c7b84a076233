/*
 * Static helpers for item layouts: one shows a view only at position 0 or below and hides it
 * without freeing its space, the other loads an item's thumbnail with isAudio false.
 */
package app.media.list;

import android.view.View;
import android.widget.ImageView;

import com.fenvaro.videotoolbase.data.MediaItem;

public abstract class MediaItemBindingAdapter {
    public static final void setVisibilityForPosition(View view, int position) {
        if (position > 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static final void loadThumbnail(ImageView view, MediaItem item) {
        ThumbnailLoader.loadInto(ThumbnailLoader.INSTANCE, view, item, false, 4, null);
    }
}
