/*
 * Kotlin call forms of DrawableTintKt.tintDrawable: as an extension and as a plain function.
 * A missing drawable (ResourcesCompat.getDrawable can answer null) stays null.
 */
package app.recorder

import android.graphics.drawable.Drawable

fun Drawable?.tintDrawable(color: Int): Drawable? = this?.let { DrawableTintKt.tintDrawable(it, color) }

@JvmName("tintDrawableOf")
fun tintDrawable(drawable: Drawable?, color: Int): Drawable? = drawable.tintDrawable(color)
