/*
 * Loads a media item's cover into an ImageView through Glide. Audio items use their album URI and
 * all other items use their own URI, with a value from R.integer.media_thumbnail_corner, RGB_565
 * decoding preferred, and a default drawable chosen from the item's flag.
 */
package app.media.list;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.fenvaro.videotoolbase.data.AudioItem;
import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;


public final class ThumbnailLoader {
    public static final ThumbnailLoader INSTANCE = new ThumbnailLoader();

    public final void loadInto(ImageView view, MediaItem item, boolean isAudio) {
        Glide
                .with(view.getContext())
                .load(item instanceof AudioItem ? ((AudioItem) item).getAlbumUri() : item.getUri())
                .centerCrop()
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(view.getContext().getResources().getInteger(R.integer.media_thumbnail_corner))
                ))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(item.getFlag() == 0 ? R.drawable.ic_video_cover_default : (item.getFlag() == 2 ? R.drawable.ic_gif_cover_default :
                        (isAudio ? R.drawable.ic_aduio_file : R.drawable.ic_music_cover_default)))
                .format(DecodeFormat.PREFER_RGB_565)
                .downsample(DownsampleStrategy.AT_LEAST)
                .into(view);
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
