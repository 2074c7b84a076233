/*
 * Contract for writing a T into the given file under the given Options, returning a boolean
 * outcome.
 */
package options;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * An interface for writing data to some persistent data store (i.e. a local File cache).
 */
public interface FileEncoder<T> {
   boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
