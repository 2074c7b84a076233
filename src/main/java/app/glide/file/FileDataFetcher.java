package app.glide.file;

import i5.m_2;

import java.io.File;

public class FileDataFetcher extends m_2 {

    public FileDataFetcher(File file) {
        super(file);
    }

}
