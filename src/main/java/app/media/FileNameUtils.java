package app.media;

import java.io.File;

import jg.Intrinsics;
import kotlin.text.StringsKt__StringsKt;

public abstract class FileNameUtils {
    public static final String getFileName(String filePath) {
        Intrinsics.h(filePath, "filePath");
        if (filePath.length() == 0) {
            return "";
        }
        String separator = File.separator;
        Intrinsics.g(separator, "separator");
        int index = StringsKt__StringsKt.U(filePath, separator, 0, false, 6, null);
        return index == -1 ? "" : filePath.substring(index + 1);
    }
}
