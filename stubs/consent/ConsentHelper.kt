// Stand-in for the maker's ads SDK (not served here): consent helpers the app calls.
package consent

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

object ConsentHelper {
    /** The device id the consent debug settings expect: MD5 of ANDROID_ID, upper-case hex. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getTestDeviceHashedId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return MessageDigest.getInstance("MD5").digest(androidId.toByteArray())
            .joinToString("") { "%02X".format(it) }
    }
}
