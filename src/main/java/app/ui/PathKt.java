/*
 * Joins two path parts with the platform separator and no cleanup, so "a/" and "b" give "a//b" on
 * Android.
 */
package app.ui;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public abstract class PathKt {

    public static final String joinPath(String str, String filePath) {

        Intrinsics.checkNotNullParameter(str, "<this>");

        Intrinsics.checkNotNullParameter(filePath, "filePath");

        return str + File.separatorChar + filePath;



    }



}
