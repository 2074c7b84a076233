/*
 * Subclasses Glide's RequestBuilder so every chained call returns VideoRequestBuilder instead of
 * the base type. VideoRequestManager.c creates the instances, and each override here just calls
 * super and casts. The casts rely on the superclass returning this builder or a copy of the same
 * runtime class; any other type throws ClassCastException at the call site. No override adds
 * behaviour, so results match the base class apart from the static type.
 */
package app.video;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class VideoRequestBuilder extends RequestBuilder {
    /**
     * VideoRequestManager.c passes its own resourceClass as transcodeClass, along with itself and
     * the values it holds in the Glide and Context positions.
     */
    public VideoRequestBuilder(Glide glide, RequestManager requestManager, Class<?> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public VideoRequestBuilder addListener(@NonNull RequestListener transitionOptions) {
        // Takes options of type RequestListener, while R0 below takes Glide's TransitionOptions; both are
        // forwarded unchanged.
        return (VideoRequestBuilder) super.addListener(transitionOptions);
    }

    @NonNull
    @Override
    public VideoRequestBuilder apply(@NonNull BaseRequestOptions o) {
        return (VideoRequestBuilder) super.apply(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder centerCrop() {
        return (VideoRequestBuilder) super.centerCrop();
    }

    @NonNull
    @Override
    public VideoRequestBuilder clone() {
        // The copy is cast as well, so a cloned builder keeps the subclass type for further
        // chaining.
        return (VideoRequestBuilder) super.clone();
    }

    @NonNull
    @Override
    public VideoRequestBuilder decode(@NonNull Class o) {
        return (VideoRequestBuilder) super.decode(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder diskCacheStrategy(@NonNull DiskCacheStrategy o) {
        return (VideoRequestBuilder) super.diskCacheStrategy(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder dontAnimate() {
        return (VideoRequestBuilder) super.dontAnimate();
    }

    @NonNull
    @Override
    public VideoRequestBuilder downsample(@NonNull DownsampleStrategy o) {
        return (VideoRequestBuilder) super.downsample(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder error(int layoutRes) {
        return (VideoRequestBuilder) super.error(layoutRes);
    }

    @NonNull
    @Override
    public VideoRequestBuilder fitCenter() {
        return (VideoRequestBuilder) super.fitCenter();
    }

    @NonNull
    @Override
    public VideoRequestBuilder format(@NonNull DecodeFormat o) {
        return (VideoRequestBuilder) super.format(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder load(Uri uri) {
        // L0, M0, N0 and O0 take a Uri, an Integer, any Object and a String respectively. Each
        // value is forwarded unchanged and the builder is returned for chaining.
        return (VideoRequestBuilder) super.load(uri);
    }

    @NonNull
    @Override
    public VideoRequestBuilder load(Integer resourceId) {
        return (VideoRequestBuilder) super.load(resourceId);
    }

    @NonNull
    @Override
    public VideoRequestBuilder load(Object model) {
        return (VideoRequestBuilder) super.load(model);
    }

    @NonNull
    @Override
    public VideoRequestBuilder load(String string) {
        return (VideoRequestBuilder) super.load(string);
    }

    @NonNull
    @Override
    public VideoRequestBuilder optionalCenterCrop() {
        return (VideoRequestBuilder) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public VideoRequestBuilder optionalCenterInside() {
        return (VideoRequestBuilder) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public VideoRequestBuilder optionalCircleCrop() {
        return (VideoRequestBuilder) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public VideoRequestBuilder optionalFitCenter() {
        return (VideoRequestBuilder) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public VideoRequestBuilder optionalTransform(@NonNull Transformation o) {
        // b0 and q0 both take an Transformation and differ only in which superclass method they reach.
        return (VideoRequestBuilder) super.optionalTransform(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder override(int width) {
        // Only one int is passed here, unlike e0, which takes both width and height.
        return (VideoRequestBuilder) super.override(width);
    }

    @NonNull
    @Override
    public VideoRequestBuilder override(int width, int height) {
        return (VideoRequestBuilder) super.override(width, height);
    }

    @NonNull
    @Override
    public VideoRequestBuilder placeholder(int o) {
        return (VideoRequestBuilder) super.placeholder(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder priority(@NonNull Priority o) {
        return (VideoRequestBuilder) super.priority(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder set(@NonNull Option option, @NonNull Object value) {
        // The @NonNull marks are checked by lint, not at run time, so a null option or value still
        // reaches the superclass.
        return (VideoRequestBuilder) super.set(option, value);
    }

    @NonNull
    @Override
    public VideoRequestBuilder signature(@NonNull Key o) {
        return (VideoRequestBuilder) super.signature(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder sizeMultiplier(float mult) {
        // mult is forwarded as given, with no bounds check here.
        return (VideoRequestBuilder) super.sizeMultiplier(mult);
    }

    @NonNull
    @Override
    public VideoRequestBuilder skipMemoryCache(boolean skip) {
        return (VideoRequestBuilder) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    public VideoRequestBuilder transform(@NonNull Transformation o) {
        return (VideoRequestBuilder) super.transform(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder transform(@NonNull Transformation... args) {
        // The varargs array is handed on as a single array, not element by element.
        return (VideoRequestBuilder) super.transform(args);
    }

    @NonNull
    @Override
    public VideoRequestBuilder transition(TransitionOptions o) {
        return (VideoRequestBuilder) super.transition(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder useAnimationPool(boolean arg) {
        // arg is forwarded unchanged.
        return (VideoRequestBuilder) super.useAnimationPool(arg);
    }
}
