package options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Decodes an arbitrary data model into a {@link Resource}.
 *
 */
public interface ModelLoader {

  /** 确定这个ModelLoader是否支持给定的模型 */
  boolean handles(@NonNull Object model, @NonNull Options options) throws IOException;

  /**
   * Decodes the given model into a {@link Resource} of the given size.
   */
  Resource decode(
      @NonNull Object model,
      int width,
      int height,
      @NonNull Options options)
      throws IOException;
}
