package app.glide.file;

import a5.e_2;
import a5.f_2;

import c5.j_2;

import java.io.File;

/**
 * Hands a {@link File} back as a resource wrapping the same file.
 */
public class FileModelLoader implements f_2 {

    @Override
    public j_2 a(Object model, int width, int height, e_2 options) {
        return createFetcher((File) model, width, height, options);
    }

    @Override
    public boolean b(Object model, e_2 options) {
        return accepts((File) model, options);
    }

    public j_2 createFetcher(final File file, final int width, final int height, final e_2 options) {
        return new FileDataFetcher(file);
    }

    public boolean accepts(final File file, final e_2 options) {
        return true;
    }

}
