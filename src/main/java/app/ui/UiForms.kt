/*
 * Kotlin call forms of the Java helpers in this package (ViewUtilsKt, FormatKt, LiveDataListKt,
 * PathKt, ActivityWindowKt, WindowLayoutKt): Kotlin callers use them as extensions and as plain
 * top-level functions. Each form hands over to the Java static of the same name.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** True while clicks on the view are still blocked; otherwise blocks them for delayMillis. */
fun View?.debounceClick(delayMillis: Long = 500): Boolean = ViewUtilsKt.debounceClick(this, delayMillis)

fun debounceClick(view: View?): Boolean = ViewUtilsKt.debounceClick(view, 500)

fun View.getThemeDrawable(attr: Int): Drawable? = ViewUtilsKt.getThemeDrawable(this, attr)

fun Float.formatFloat(reg: String = "%.1f"): String = FormatKt.formatFloat(this, reg)

fun Float.formatPercent(): String = FormatKt.formatPercent(this)

@JvmName("formatPercentOf")
fun formatPercent(value: Float): String = FormatKt.formatPercent(value)

fun ViewModel.clearLiveList(liveData: MutableLiveData<*>) = LiveDataListKt.clearLiveList(this, liveData)

@JvmName("clearLiveListOf")
fun clearLiveList(viewModel: ViewModel, liveData: MutableLiveData<*>) = LiveDataListKt.clearLiveList(viewModel, liveData)

fun String.joinPath(filePath: String): String = PathKt.joinPath(this, filePath)

@JvmName("joinPathOf")
fun joinPath(str: String, filePath: String): String = PathKt.joinPath(str, filePath)

fun AppCompatActivity.setImmersiveStatusBar(lightBars: Boolean, colorRes: Int) =
    ActivityWindowKt.setImmersiveStatusBar(this, lightBars, colorRes)

@JvmName("setImmersiveStatusBarOf")
fun setImmersiveStatusBar(activity: AppCompatActivity, lightBars: Boolean, colorRes: Int) =
    ActivityWindowKt.setImmersiveStatusBar(activity, lightBars, colorRes)

fun WindowManager.LayoutParams.setDisplayCutoutMode(mode: Int) = WindowLayoutKt.setDisplayCutoutMode(this, mode)
