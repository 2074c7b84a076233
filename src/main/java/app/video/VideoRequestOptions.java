/*
 * Subclasses d_2 only to narrow return types. Every override calls super and casts the result to
 * VideoRequestOptions, so chained calls keep the subclass type. Each cast assumes the superclass
 * returns this object or a copy of the same runtime class; anything else throws
 * ClassCastException.
 */
package app.video;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class VideoRequestOptions extends RequestOptions {
    @Override
    public VideoRequestOptions apply(BaseRequestOptions<?> o) {
        // VideoRequestManager.w calls this on a freshly constructed instance to carry plain
        // options over into this type.
        return (VideoRequestOptions) super.apply(o);
    }

    @Override
    public VideoRequestOptions autoClone() {
        return (VideoRequestOptions) super.autoClone();
    }

    @Override
    public VideoRequestOptions lock() {
        return (VideoRequestOptions) super.lock();
    }

    @Override
    public VideoRequestOptions clone() {
        // The copy is cast too, so a clone that is not a VideoRequestOptions fails here rather
        // than later in a chain.
        return (VideoRequestOptions) super.clone();
    }

    @Override
    public VideoRequestOptions decode(Class<?> o) {
        return (VideoRequestOptions) super.decode(o);
    }

    @Override
    public VideoRequestOptions diskCacheStrategy(DiskCacheStrategy o) {
        return (VideoRequestOptions) super.diskCacheStrategy(o);
    }

    @Override
    public VideoRequestOptions downsample(DownsampleStrategy o) {
        return (VideoRequestOptions) super.downsample(o);
    }

    @Override
    public VideoRequestOptions error(int layoutRes) {
        return (VideoRequestOptions) super.error(layoutRes);
    }

    @Override
    public VideoRequestOptions format(DecodeFormat o) {
        return (VideoRequestOptions) super.format(o);
    }

    @Override
    public VideoRequestOptions frame(long frameTimeMicros) {
        // frameTimeMicros is forwarded without conversion.
        return (VideoRequestOptions) super.frame(frameTimeMicros);
    }

    @Override
    public VideoRequestOptions optionalCenterCrop() {
        return (VideoRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public VideoRequestOptions optionalCenterInside() {
        return (VideoRequestOptions) super.optionalCenterInside();
    }

    @Override
    public VideoRequestOptions optionalCircleCrop() {
        return (VideoRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public VideoRequestOptions optionalFitCenter() {
        return (VideoRequestOptions) super.optionalFitCenter();
    }

    @Override
    public VideoRequestOptions override(int width, int height) {
        // Width and height pass through unchanged, and no range check is made at this level.
        return (VideoRequestOptions) super.override(width, height);
    }

    @Override
    public VideoRequestOptions placeholder(int o) {
        return (VideoRequestOptions) super.placeholder(o);
    }

    @Override
    public VideoRequestOptions priority(Priority o) {
        return (VideoRequestOptions) super.priority(o);
    }

    @Override
    public VideoRequestOptions set(Option option, Object value) {
        // option and value are forwarded as a pair, in the same order.
        return (VideoRequestOptions) super.set(option, value);
    }

    @Override
    public VideoRequestOptions signature(Key o) {
        return (VideoRequestOptions) super.signature(o);
    }

    @Override
    public VideoRequestOptions sizeMultiplier(float mult) {
        // The float is forwarded as given, and any bounds are left to the superclass.
        return (VideoRequestOptions) super.sizeMultiplier(mult);
    }

    @Override
    public VideoRequestOptions skipMemoryCache(boolean skip) {
        return (VideoRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public VideoRequestOptions transform(Transformation o) {
        return (VideoRequestOptions) super.transform(o);
    }

    @Override
    public VideoRequestOptions useAnimationPool(boolean arg) {
        return (VideoRequestOptions) super.useAnimationPool(arg);
    }
}
