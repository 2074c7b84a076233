package app.glide.model

import android.net.Uri

/** A picture (content or file uri) Glide loads as a Bitmap through ImageModelLoaderFactory. */
data class ImageModel(val uri: Uri)
