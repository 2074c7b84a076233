// Stand-in for the maker's promotion SDK (not served here): gift icon loader. Icons are read from
// the local cache only (<cacheDir>/<package>.png); nothing is downloaded.
package promotion

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

class IconLoader {

    fun interface Callback {
        fun onIconLoaded(packageName: String, bitmap: Bitmap?)
    }

    /** Returns the cached icon at once, or null; [callback] is not called later (no download). */
    fun loadIcon(cacheDir: File?, item: GiftItem, callback: Callback?): Bitmap? {
        val file = cacheDir?.let { File(it, item.packageName + ".png") } ?: return null
        return if (file.isFile) BitmapFactory.decodeFile(file.path) else null
    }
}
