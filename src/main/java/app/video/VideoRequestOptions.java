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

import options.h_2;

import s5.a_2;
import s5.d_2;

public final class VideoRequestOptions extends d_2 {
    @Override
    public VideoRequestOptions d(a_2<?> o) {
        // VideoRequestManager.w calls this on a freshly constructed instance to carry plain
        // options over into this type.
        return (VideoRequestOptions) super.d(o);
    }

    @Override
    public VideoRequestOptions e() {
        return (VideoRequestOptions) super.e();
    }

    @Override
    public VideoRequestOptions f() {
        return (VideoRequestOptions) super.f();
    }

    @Override
    public VideoRequestOptions clone() {
        // The copy is cast too, so a clone that is not a VideoRequestOptions fails here rather
        // than later in a chain.
        return (VideoRequestOptions) super.clone();
    }

    @Override
    public VideoRequestOptions i(Class<?> o) {
        return (VideoRequestOptions) super.i(o);
    }

    @Override
    public VideoRequestOptions j(c5.c_2 o) {
        return (VideoRequestOptions) super.j(o);
    }

    @Override
    public VideoRequestOptions l(DownsampleStrategy o) {
        return (VideoRequestOptions) super.l(o);
    }

    @Override
    public VideoRequestOptions m(int layoutRes) {
        return (VideoRequestOptions) super.m(layoutRes);
    }

    @Override
    public VideoRequestOptions o(DecodeFormat o) {
        return (VideoRequestOptions) super.o(o);
    }

    @Override
    public VideoRequestOptions p(long frameTimeMicros) {
        // frameTimeMicros is forwarded without conversion.
        return (VideoRequestOptions) super.p(frameTimeMicros);
    }

    @Override
    public VideoRequestOptions W() {
        return (VideoRequestOptions) super.W();
    }

    @Override
    public VideoRequestOptions X() {
        return (VideoRequestOptions) super.X();
    }

    @Override
    public VideoRequestOptions Y() {
        return (VideoRequestOptions) super.Y();
    }

    @Override
    public VideoRequestOptions Z() {
        return (VideoRequestOptions) super.Z();
    }

    @Override
    public VideoRequestOptions e0(int width, int height) {
        // Width and height pass through unchanged, and no range check is made at this level.
        return (VideoRequestOptions) super.e0(width, height);
    }

    @Override
    public VideoRequestOptions f0(int o) {
        return (VideoRequestOptions) super.f0(o);
    }

    @Override
    public VideoRequestOptions g0(Priority o) {
        return (VideoRequestOptions) super.g0(o);
    }

    @Override
    public VideoRequestOptions l0(a5.d_2 option, Object value) {
        // option and value are forwarded as a pair, in the same order.
        return (VideoRequestOptions) super.l0(option, value);
    }

    @Override
    public VideoRequestOptions m0(a5.b_2 o) {
        return (VideoRequestOptions) super.m0(o);
    }

    @Override
    public VideoRequestOptions n0(float mult) {
        // The float is forwarded as given, and any bounds are left to the superclass.
        return (VideoRequestOptions) super.n0(mult);
    }

    @Override
    public VideoRequestOptions o0(boolean skip) {
        return (VideoRequestOptions) super.o0(skip);
    }

    @Override
    public VideoRequestOptions q0(h_2 o) {
        return (VideoRequestOptions) super.q0(o);
    }

    @Override
    public VideoRequestOptions v0(boolean arg) {
        return (VideoRequestOptions) super.v0(arg);
    }
}
