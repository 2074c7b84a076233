/*
 * Chains several Transformations into one, passing a resource through each of them in constructor
 * order. transform feeds each step's output into the next and recycles intermediates once they are
 * consumed. updateDiskCacheKey, equals and hashCode all walk the same ordered list, so the same
 * members in another order give a different key and compare unequal.
 */
package options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

/**
 * A transformation that can apply multiple transformations in order to a single resource.
 *
 * 这是一个组合类，它将多个转换对象合并成一个转换对象。
 *
 */
public class MultiTransformation implements Transformation {
    //用于存储多个转换对象的集合
    public final Collection<? extends Transformation> transformations;
    //接受一个包含多个转换对象的数组作为参数，并将这些转换对象存储在transformations集合中。
    public MultiTransformation(Transformation... transformations) {
        // An empty chain is rejected here, so the loop in transform always runs at least once.
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one"
                    + " Transformation");
        }

        // Arrays.asList wraps the varargs array as a fixed-size list, so the order given here is
        // the order used by every other method.
        this.transformations = Arrays.asList(transformations);

    }

    /**
     * 该方法遍历transformations集合中的每个Transformation对象，并调用其updateDiskCacheKey方法，
     * 将MessageDigest对象作为参数传递进去。通过遍历所有转换对象，可以将它们的信息全部添加到message摘要中。
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (Transformation transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public Resource transform(@NonNull Context context, @NonNull Resource toTransform,
      int outWidth, int outHeight) {
        Resource previous = toTransform;
        for (Transformation transformation : transformations) {
            Resource transformed =
                    transformation.transform(context, previous, outWidth, outHeight);
            // The previous intermediate is recycled only when it is neither the caller's original
            // input nor the object just returned, and a step that hands back its input unchanged
            // is never recycled. For example, with input A, the first step yields B and the second
            // yields C: B is recycled during the second step, while A and C are kept.
            if (previous != null
                    && !previous.equals(toTransform)
                    && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation other = (MultiTransformation) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
