/*
 * Returns the last component of a path, split on the platform file separator.
 */
package app.media;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public abstract class FileNameUtils {
    public static final String getFileName(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        if (filePath.length() == 0) {
            return "";
        }
        String separator = File.separator;
        Intrinsics.checkNotNullExpressionValue(separator, "separator");
        // "/a/b.mp4" gives "b.mp4"; a path without a separator comes back whole, and one ending in
        // a separator gives "".
        int index = filePath.lastIndexOf(separator);
        return index == -1 ? filePath : filePath.substring(index + 1);
    }
}
