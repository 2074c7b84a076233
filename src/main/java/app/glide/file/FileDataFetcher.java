/*
 * Wraps a File as a Glide resource that returns that same file.
 */
package app.glide.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileDataFetcher extends SimpleResource {

    public FileDataFetcher(File file) {
        super(file);
    }

}
