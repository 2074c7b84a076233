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
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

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
    public VideoRequestBuilder w0(@NonNull s5.c_2 transitionOptions) {
        // Takes options of type s5.c_2, while R0 below takes Glide's TransitionOptions; both are
        // forwarded unchanged.
        return (VideoRequestBuilder) super.w0(transitionOptions);
    }

    @NonNull
    @Override
    public VideoRequestBuilder d(@NonNull s5.a_2<?> o) {
        return (VideoRequestBuilder) super.d(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder g() {
        return (VideoRequestBuilder) super.g();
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
    public VideoRequestBuilder i(@NonNull Class<?> o) {
        return (VideoRequestBuilder) super.i(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder j(@NonNull c5.c_2 o) {
        return (VideoRequestBuilder) super.j(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder k() {
        return (VideoRequestBuilder) super.k();
    }

    @NonNull
    @Override
    public VideoRequestBuilder l(@NonNull DownsampleStrategy o) {
        return (VideoRequestBuilder) super.l(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder m(int layoutRes) {
        return (VideoRequestBuilder) super.m(layoutRes);
    }

    @NonNull
    @Override
    public VideoRequestBuilder n() {
        return (VideoRequestBuilder) super.n();
    }

    @NonNull
    @Override
    public VideoRequestBuilder o(@NonNull DecodeFormat o) {
        return (VideoRequestBuilder) super.o(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder L0(Uri uri) {
        // L0, M0, N0 and O0 take a Uri, an Integer, any Object and a String respectively. Each
        // value is forwarded unchanged and the builder is returned for chaining.
        return (VideoRequestBuilder) super.L0(uri);
    }

    @NonNull
    @Override
    public VideoRequestBuilder M0(Integer resourceId) {
        return (VideoRequestBuilder) super.M0(resourceId);
    }

    @NonNull
    @Override
    public VideoRequestBuilder N0(Object model) {
        return (VideoRequestBuilder) super.N0(model);
    }

    @NonNull
    @Override
    public VideoRequestBuilder O0(String string) {
        return (VideoRequestBuilder) super.O0(string);
    }

    @NonNull
    @Override
    public VideoRequestBuilder W() {
        return (VideoRequestBuilder) super.W();
    }

    @NonNull
    @Override
    public VideoRequestBuilder X() {
        return (VideoRequestBuilder) super.X();
    }

    @NonNull
    @Override
    public VideoRequestBuilder Y() {
        return (VideoRequestBuilder) super.Y();
    }

    @NonNull
    @Override
    public VideoRequestBuilder Z() {
        return (VideoRequestBuilder) super.Z();
    }

    @NonNull
    @Override
    public VideoRequestBuilder b0(@NonNull a5.h_2 o) {
        // b0 and q0 both take an a5.h_2 and differ only in which superclass method they reach.
        return (VideoRequestBuilder) super.b0(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder d0(int width) {
        // Only one int is passed here, unlike e0, which takes both width and height.
        return (VideoRequestBuilder) super.d0(width);
    }

    @NonNull
    @Override
    public VideoRequestBuilder e0(int width, int height) {
        return (VideoRequestBuilder) super.e0(width, height);
    }

    @NonNull
    @Override
    public VideoRequestBuilder f0(int o) {
        return (VideoRequestBuilder) super.f0(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder g0(@NonNull Priority o) {
        return (VideoRequestBuilder) super.g0(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder l0(@NonNull a5.d_2 option, @NonNull Object value) {
        // The @NonNull marks are checked by lint, not at run time, so a null option or value still
        // reaches the superclass.
        return (VideoRequestBuilder) super.l0(option, value);
    }

    @NonNull
    @Override
    public VideoRequestBuilder m0(@NonNull a5.b_2 o) {
        return (VideoRequestBuilder) super.m0(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder n0(float mult) {
        // mult is forwarded as given, with no bounds check here.
        return (VideoRequestBuilder) super.n0(mult);
    }

    @NonNull
    @Override
    public VideoRequestBuilder o0(boolean skip) {
        return (VideoRequestBuilder) super.o0(skip);
    }

    @NonNull
    @Override
    public VideoRequestBuilder q0(@NonNull a5.h_2 o) {
        return (VideoRequestBuilder) super.q0(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder u0(@NonNull a5.h_2... args) {
        // The varargs array is handed on as a single array, not element by element.
        return (VideoRequestBuilder) super.u0(args);
    }

    @NonNull
    @Override
    public VideoRequestBuilder R0(TransitionOptions o) {
        return (VideoRequestBuilder) super.R0(o);
    }

    @NonNull
    @Override
    public VideoRequestBuilder v0(boolean arg) {
        // arg is forwarded unchanged.
        return (VideoRequestBuilder) super.v0(arg);
    }
}
