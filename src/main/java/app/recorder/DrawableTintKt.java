/*
 * Tints a drawable with a color through DrawableCompat and returns the wrapped drawable, which
 * callers must use in place of the original.
 */
package app.recorder;

import android.graphics.drawable.Drawable;

public abstract class DrawableTintKt {


    public static Drawable tintDrawable(Drawable drawable, int color) {

        Drawable tinted = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);

        androidx.core.graphics.drawable.DrawableCompat.setTint(tinted, color);


        return tinted;



    }



}
