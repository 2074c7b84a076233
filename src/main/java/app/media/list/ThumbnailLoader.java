/*
 * Loads a media item's cover into an ImageView through Glide. Audio items use their album URI and
 * all other items use their own URI, with a value from R.integer.media_thumbnail_corner, RGB_565
 * decoding preferred, and a default drawable chosen from the item's flag.
 */
package app.media.list;

import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.fenvaro.videotoolbase.data.AudioItem;
import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

import l5.k_2;

public final class ThumbnailLoader {
    public static final ThumbnailLoader INSTANCE = new ThumbnailLoader();

    public final void loadInto(ImageView view, MediaItem item, boolean isAudio) {
        com.bumptech.glide.c_2
                .t(view.getContext())
                .p(item instanceof AudioItem ? ((AudioItem) item).getAlbumUri() : item.getUri())
                .g()
                .b0(new a5.c_2(
                        new j5.m_2(),
                        new j5.c0_2(view.getContext().getResources().getInteger(R.integer.media_thumbnail_corner))
                ))
                .R0(k_2.k())
                .f0(item.getFlag() == 0 ? R.drawable.ic_video_cover_default : (item.getFlag() == 2 ? R.drawable.ic_gif_cover_default :
                        (isAudio ? R.drawable.ic_aduio_file : R.drawable.ic_music_cover_default)))
                .o(DecodeFormat.PREFER_RGB_565)
                .l(DownsampleStrategy.a)
                .J0(view);
    }

    public static void loadInto(ThumbnailLoader thumbnailLoader, ImageView imageView, MediaItem mediaItem2, boolean z, int i, Object obj) {
        // Bit 4 of i forces isAudio to false whatever z holds, and obj is never read.
        // MediaItemBindingAdapter passes 4, so its thumbnails never use the audio file icon.
        if ((i & 4) != 0) {
            z = false;
        }
        thumbnailLoader.loadInto(imageView, mediaItem2, z);
    }
}
