package options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transforming loaded resources.
 *
 *Transformation接口继承了CacheKey，表示在实现该接口的类中，需要提供一个转换方法（transform）
 * 和一个用于生成缓存键的updateDiskCacheKey方法。
 */
public interface Transformation extends CacheKey {

  /**
   * Perform some transformation on the given resource and return the transformed result.
   *
   * 主要是对传入的resource进行一些转换操作，并返回转换后的结果。
   * @param context The context.
   * @param resource The resource to be transformed.
   * @param outWidth The target width in pixels.
   * @param outHeight The target height in pixels.
   */
  Resource transform(@NonNull Context context, @NonNull Resource resource, int outWidth,
      int outHeight);
}
