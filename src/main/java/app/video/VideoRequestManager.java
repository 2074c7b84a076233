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

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class VideoRequestManager extends RequestManager {
    public VideoRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public VideoRequestBuilder as(@NonNull Class resourceClass) {
        // Passes the manager's j and k fields into the Glide and Context constructor slots, with
        // this manager as the RequestManager.
        return new VideoRequestBuilder(
                this.glide, this, resourceClass, this.context
        );
    }

    @NonNull
    @Override
    public VideoRequestBuilder asBitmap() {
        // The cast holds only when the superclass returns a builder made by c; any other builder
        // type throws ClassCastException.
        return (VideoRequestBuilder) super.asBitmap();
    }

    @NonNull
    @Override
    public VideoRequestBuilder asDrawable() {
        return (VideoRequestBuilder) super.asDrawable();
    }

    @NonNull
    @Override
    public VideoRequestBuilder load(Uri uri) {
        return (VideoRequestBuilder) super.load(uri);
    }

    @NonNull
    @Override
    public VideoRequestBuilder load(Integer resourceId) {
        return (VideoRequestBuilder) super.load(resourceId);
    }

    @NonNull
    @Override
    public VideoRequestBuilder load(String string) {
        return (VideoRequestBuilder) super.load(string);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Plain request options are wrapped so they are stored as VideoRequestOptions
        if (toSet instanceof VideoRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            RequestOptions options = new VideoRequestOptions().apply(toSet);
            super.setRequestOptions(options);
        }
    }
}
