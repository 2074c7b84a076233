/*
 * Builds the MediaStore external video content URI for a row id.
 */
package app.media;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

public final class VideoUriHelper {
    public static final VideoUriHelper INSTANCE = new VideoUriHelper();

    public final Uri getVideoUri(long id) {
        // The id is added as a last path segment, for example id 42 gives the video content URI
        // followed by "/42".
        Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(MediaStor\u2026EXTERNAL_CONTENT_URI, id)");
        return withAppendedId;
    }
}
