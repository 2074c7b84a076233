package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import app.glide.loader.ImageModelLoaderFactory;
import app.glide.model.ImageModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import q5.c_2;

public final class BitmapGlideModule extends c_2 {

    /**
     * Registers the component that turns an {@link ImageModel} into a {@link Bitmap}.
     */
    @Override
    public void a(Context context, Glide glide, Registry registry) {
        super.a(context, glide, registry);


        registry.o(ImageModel.class, Bitmap.class, new ImageModelLoaderFactory());

    }
}
