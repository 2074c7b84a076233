package util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey

/** Cover pictures of the cast media (a video frame or an album picture), cached under [key]. */
object ImageLoader {
    fun loadVideo(imageView: ImageView, key: String?, url: String, @DrawableRes placeholder: Int) =
        load(imageView, key, url, placeholder)

    fun loadAudio(imageView: ImageView, key: String?, url: String, @DrawableRes placeholder: Int) =
        load(imageView, key, url, placeholder)

    private fun load(imageView: ImageView, key: String?, url: String, placeholder: Int) {
        Glide.with(imageView).load(url).signature(ObjectKey(key ?: url))
            .placeholder(placeholder).error(placeholder).into(imageView)
    }
}
