package app.recorder;

import android.graphics.drawable.Drawable;

public abstract class DrawableTintKt {


    public static Drawable tintDrawable(Drawable drawable, int color) {

        Drawable tinted = o1.a_2.r(drawable);

        o1.a_2.n(tinted, color);


        return tinted;



    }



}
