package app.ui;

import java.io.File;

import jg.j_2;

public abstract class PathKt {

    public static final String joinPath(String str, String filePath) {

        j_2.h(str, "<this>");

        j_2.h(filePath, "filePath");

        return str + File.separatorChar + filePath;



    }



}
