package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import app.glide.loader.ImageModelLoaderFactory;
import app.glide.model.ImageModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;

public final class BitmapGlideModule extends LibraryGlideModule implements GlideModule {

    /**
     * Registers the component that turns an {@link ImageModel} into a {@link Bitmap}.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);


        registry.append(ImageModel.class, Bitmap.class, new ImageModelLoaderFactory(context));

    }

    /** Registered through the manifest (meta-data value "GlideModule"); it sets no options. */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
