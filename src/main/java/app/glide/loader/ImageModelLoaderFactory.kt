package app.glide.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.glide.model.ImageModel
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

/** Decodes an ImageModel's uri into a Bitmap no larger than needed for the requested size. */
class ImageModelLoaderFactory(private val context: Context) : ModelLoaderFactory<ImageModel, Bitmap> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageModel, Bitmap> =
        ImageModelLoader(context.applicationContext)

    override fun teardown() {}

    private class ImageModelLoader(private val context: Context) : ModelLoader<ImageModel, Bitmap> {
        override fun buildLoadData(model: ImageModel, width: Int, height: Int, options: Options) =
            ModelLoader.LoadData(ObjectKey(model), ImageFetcher(context, model, width, height))

        override fun handles(model: ImageModel): Boolean = true
    }

    private class ImageFetcher(
        private val context: Context,
        private val model: ImageModel,
        private val width: Int,
        private val height: Int
    ) : DataFetcher<Bitmap> {

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
            try {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                context.contentResolver.openInputStream(model.uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
                var sample = 1
                if (width > 0 && height > 0) {
                    while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
                }
                val bitmap = context.contentResolver.openInputStream(model.uri)?.use {
                    BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
                }
                if (bitmap != null) callback.onDataReady(bitmap)
                else callback.onLoadFailed(IllegalArgumentException("not a picture: ${model.uri}"))
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }
}
