/*
 * Glide decoder that claims every model and returns it, cast to File, wrapped in a
 * FileDataFetcher, ignoring width, height and options.
 */
package app.glide.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * Hands a {@link File} back as a resource wrapping the same file.
 */
public class FileModelLoader implements ResourceDecoder {

    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        return createFetcher((File) model, width, height, options);
    }

    @Override
    public boolean handles(Object model, Options options) {
        // The cast runs before accepts, so a non-null model that is not a File throws
        // ClassCastException instead of returning false.
        return accepts((File) model, options);
    }

    public Resource createFetcher(final File file, final int width, final int height, final Options options) {
        return new FileDataFetcher(file);
    }

    public boolean accepts(final File file, final Options options) {
        return true;
    }

}
