/*
 * Stores the recorder's options (recording, countdown, screenshot, camera, pen and watermark) in
 * the app's default SharedPreferences and exposes each one as a Kotlin property. Each property
 * delegates to one of the PrefDelegates classes. A read uses the property's own name as the key
 * and falls back to the given default when that key is absent. A write goes through an editor
 * committed with apply. Nothing is cached in this object, so every read goes to the shared store.
 * getBooleanByKey and setBooleanByKey reach the same store with caller-chosen keys.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.preference.PreferenceManager
import com.fenvaro.screen.library.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class RecordSettings(context: Context) {
    /**
     * This is private, but the nested delegate classes can still read it through thisRef, because
     * Kotlin lets nested classes see the outer class's private members.
     */
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The stored key is the property name, so renaming this or any other delegated property
     * orphans its saved value and the default comes back. With no argument the default is false.
     */
    var noMoreRequestFloatingWindow by PrefDelegates.booleanPref()
    var mainGuide by PrefDelegates.booleanPref(true)
    var recordGuide by PrefDelegates.booleanPref(false)
    var audioRecord by PrefDelegates.booleanPref(true)
    var audioRecordMode by PrefDelegates.intPref(0)
    var firstUpgrade by PrefDelegates.booleanPref(true)
    var isRefreshSelected by PrefDelegates.booleanPref(true)
    var enableFloat by PrefDelegates.booleanPref(true)
    var recordingHideFloat by PrefDelegates.booleanPref(false)
    var enableShotBall by PrefDelegates.booleanPref(false)
    var enableHandPainted by PrefDelegates.booleanPref(false)

    //record
    var landScape by PrefDelegates.booleanPref()
    /**
     * String defaults are resolved from resources once, when this object is built, and captured by
     * the delegate.
     */
    var videoResolution by PrefDelegates.stringPref(context.getString(R.string.video_resolution_default))
    var videoCodec by PrefDelegates.stringPref( context.getString(R.string.video_codec_default))
    var videoFrameRate by PrefDelegates.intPref(15)
    var videoBitrate by PrefDelegates.intPref(10 * 1000)
    var videoFrameInterval by PrefDelegates.intPref(1)
    var avcProfile by PrefDelegates.stringPref(context.getString(R.string.avc_codec_profile_default) )
    var audioCodec by PrefDelegates.stringPref( context.getString(R.string.audio_codec_default) )
    var audioBitrate by PrefDelegates.intPref(80)
    var audioSampleRate by PrefDelegates.intPref(44100)
    var endTimeRecording by PrefDelegates.intPref(0)
    var audioProfile by PrefDelegates.intPref(1)
    var audioChannelCount by PrefDelegates.intPref(1)
    //countdown
    var startCountDown by PrefDelegates.booleanPref(true)
    var countDown by PrefDelegates.intPref(3)
    //screen shot
    var shakeEnable by PrefDelegates.booleanPref(false)
    var shotTipEnable by PrefDelegates.booleanPref(true)
    var shotSoundEnable by PrefDelegates.booleanPref(true)
    //camera
    var cameraXWidth by PrefDelegates.intPref(0)
    var cameraMode by PrefDelegates.intPref(0)
    var cameraShape by PrefDelegates.intPref(0)
    var cameraEffect by PrefDelegates.intPref(0)
    // pen
    var eraseSize by PrefDelegates.floatPref(0f)
    var brushSize by PrefDelegates.floatPref(0f)
    var brushColor by PrefDelegates.intPref(0)
    var brushColorX by PrefDelegates.intPref(0)
    var brushShape by PrefDelegates.intPref(0)
    // mark
    var showTextMark by PrefDelegates.booleanPref(false)
    var showImageMark by PrefDelegates.booleanPref(false)
    var textMark by PrefDelegates.stringPref(context.getString(R.string.app_name))
    var textMarkFont by PrefDelegates.stringPref( MarkFonts.fonts[0])
    var textMarkColor by PrefDelegates.intPref(Color.BLACK)
    var textMarkBgColor by PrefDelegates.intPref(Color.TRANSPARENT)
    var textMarkSize by PrefDelegates.intPref(24)
    var imageMarkUri by PrefDelegates.stringPref( "")
    var imageMarkScale by PrefDelegates.floatPref(0.25f)

    /**
     * Delegate classes
     */

    object PrefDelegates {
        private class BooleanPref(private val default: Boolean = false)
            : ReadWriteProperty<RecordSettings, Boolean> {

            /**
             * getBoolean throws ClassCastException if the same key was stored with another type,
             * for example through setBooleanByKey on a name used by an int property.
             */
            override fun getValue(thisRef: RecordSettings, property: KProperty<*>): Boolean {
                return thisRef.preferences.getBoolean(property.name, default)
            }

            override fun setValue(thisRef: RecordSettings, property: KProperty<*>,
                                  value: Boolean) {
                // apply updates the in-memory map at once and writes to disk in the background, so
                // an immediate read returns the new value, but no write error is reported.
                thisRef.preferences.edit().putBoolean(property.name, value).apply()
            }
        }

        private class IntPref(private val default: Int)
            : ReadWriteProperty<RecordSettings, Int> {

            override fun getValue(thisRef: RecordSettings, property: KProperty<*>): Int {
                return thisRef.preferences.getInt(property.name, default)
            }

            override fun setValue(thisRef: RecordSettings, property: KProperty<*>,
                                  value: Int) {
                thisRef.preferences.edit().putInt(property.name, value).apply()
            }
        }

        private class FloatPref(private val default: Float)
            : ReadWriteProperty<RecordSettings, Float> {

            override fun getValue(thisRef: RecordSettings, property: KProperty<*>): Float {
                return thisRef.preferences.getFloat(property.name, default)
            }

            override fun setValue(thisRef: RecordSettings, property: KProperty<*>,
                                  value: Float) {
                thisRef.preferences.edit().putFloat(property.name, value).apply()
            }
        }

        // The type is nullable on both sides. The default itself may be null, and so may a stored
        // value.
        private class StringPref(private val default: String?)
            : ReadWriteProperty<RecordSettings, String?> {

            override fun getValue(thisRef: RecordSettings, property: KProperty<*>): String? {
                return thisRef.preferences.getString(property.name, default)
            }

            override fun setValue(thisRef: RecordSettings, property: KProperty<*>,
                                  value: String?) {
                // Putting null removes the key, so the next read returns the default again. For
                // example, setting textMark to null makes it read back as the app_name string.
                thisRef.preferences.edit().putString(property.name, value).apply()
            }
        }

        // Each factory returns the interface type, so the private delegate classes stay hidden
        // from callers. Each property gets its own delegate instance holding its default.
        fun booleanPref(default: Boolean = false): ReadWriteProperty<RecordSettings, Boolean> {
            return BooleanPref(default)
        }

        fun intPref(default: Int): ReadWriteProperty<RecordSettings, Int> {
            return IntPref(default)
        }

        fun floatPref(default: Float): ReadWriteProperty<RecordSettings, Float> {
            return FloatPref(default)
        }

        fun stringPref(default: String?): ReadWriteProperty<RecordSettings, String?> {
            return StringPref(default)
        }
    }

    /**
     * The fallback here is always false, whatever default the matching delegated property uses.
     * For example, getBooleanByKey("mainGuide") returns false when nothing is stored, while
     * mainGuide itself reads true.
     */
    fun getBooleanByKey(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    /**
     * This writes to the same store as the delegates, so passing a property name such as
     * "audioRecord" changes that property's value.
     */
    fun setBooleanByKey(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }


}
