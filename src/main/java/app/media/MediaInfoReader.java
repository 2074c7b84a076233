/*
 * Looks up a media file by its absolute path in the MediaStore video or audio table and builds a
 * MediaBean from the matching row. Both readers query the external content URI with an exact match
 * on the "_data" column. When the query returns rows, the first row supplies duration, size and
 * either a content URI (video) or artist and album id (audio). When it returns no rows, the bean
 * holds only the name and the path, with zeros elsewhere. A null cursor makes the method return
 * null.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvaro.ui.cast.data.bean.MediaBean;

import kotlin.jvm.internal.Intrinsics;

public final class MediaInfoReader {
    public static final MediaInfoReader INSTANCE = new MediaInfoReader();
    /**
     * Column order matters: both readers read values by index into these arrays.
     */
    public static String[] videoProjection = {"_id", "_size", "duration"};
    public static String[] audioProjection = {"_id", "album_id", "artist", "_size", "duration"};

    public final MediaBean readVideoInfo(Context context, String filePath) {
        Cursor query;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = videoProjection;
        query = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data=?", new String[]{filePath}, null);
        if (query == null) {
            return null;
        }
        // With an empty result, moveToFirst leaves the cursor after the last row, which selects
        // the fallback bean below.
        query.moveToFirst();
        // Passes duration (index 2), size (index 1) and a content URI built from the row id (index
        // 0) into the bean.
        MediaBean mediaBean = !query.isAfterLast() ? new MediaBean(FileNameUtils.getFileName(filePath), null, filePath, query.getLong(2), query.getLong(1), 0L, VideoUriHelper.INSTANCE.getVideoUri(query.getLong(0)).toString(), null) : new MediaBean(FileNameUtils.getFileName(filePath), null, filePath, 0L, 0L, 0L, null, null);
        query.close();
        return mediaBean;
    }

    public final MediaBean readAudioInfo(Context context, String filePath) {
        Cursor query;
        String artist;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = audioProjection;
        query = contentResolver.query(uri, projection, "_data=?", new String[]{filePath}, null);
        if (query == null) {
            return null;
        }
        query.moveToFirst();
        // A null or empty artist becomes "<unknown>"; duration, size and album id come from
        // indexes 4, 3 and 1.
        MediaBean mediaBean = !query.isAfterLast() ? new MediaBean(FileNameUtils.getFileName(filePath), (artist = query.getString(2)) != null && artist.length() != 0 ? artist : "<unknown>", filePath, query.getLong(4), query.getLong(3), query.getLong(1), null, null) : new MediaBean(FileNameUtils.getFileName(filePath), null, filePath, 0L, 0L, 0L, null, null);
        query.close();
        return mediaBean;
    }
}
