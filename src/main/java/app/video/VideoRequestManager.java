/*
 * Subclasses Glide's RequestManager so the builders it creates are VideoRequestBuilder and the
 * options it stores are VideoRequestOptions. c is the builder factory, the other builder methods
 * cast what super returns, and w wraps incoming options before storing them.
 */
package app.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import p5.l_2;
import p5.s_2;

public class VideoRequestManager extends RequestManager {
    public VideoRequestManager(Glide glide, l_2 lifecycle, s_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public VideoRequestBuilder c(@NonNull Class<?> resourceClass) {
        // Passes the manager's j and k fields into the Glide and Context constructor slots, with
        // this manager as the RequestManager.
        return new VideoRequestBuilder(
                this.j, this, resourceClass, this.k
        );
    }

    @NonNull
    @Override
    public VideoRequestBuilder g() {
        // The cast holds only when the superclass returns a builder made by c; any other builder
        // type throws ClassCastException.
        return (VideoRequestBuilder) super.g();
    }

    @NonNull
    @Override
    public VideoRequestBuilder k() {
        return (VideoRequestBuilder) super.k();
    }

    @NonNull
    @Override
    public VideoRequestBuilder p(Uri uri) {
        return (VideoRequestBuilder) super.p(uri);
    }

    @NonNull
    @Override
    public VideoRequestBuilder q(Integer resourceId) {
        return (VideoRequestBuilder) super.q(resourceId);
    }

    @NonNull
    @Override
    public VideoRequestBuilder r(String string) {
        return (VideoRequestBuilder) super.r(string);
    }

    @SuppressLint("CheckResult")
    @Override
    public void w(@NonNull s5.d_2 toSet) {
        // Plain request options are wrapped so they are stored as VideoRequestOptions
        if (toSet instanceof VideoRequestOptions) {
            super.w(toSet);
        } else {
            s5.d_2 options = new VideoRequestOptions().d(toSet);
            super.w(options);
        }
    }
}
