package app.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import jg.j_2;

public abstract class DimensionKt {

    public static final int dimensionToPixels(Context context, int size) {

        j_2.h(context, "context");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        if (size != -4 && size != -3) {

            if (size == -2) {

                j_2.g(displayMetrics, "displayMetrics");

                return (int) (getSizeTier(displayMetrics) * displayMetrics.density);



            }

            return (int) TypedValue.applyDimension(1, size, displayMetrics);



        }

        return -1;



    }

    public static final int getSizeTier(DisplayMetrics displayMetrics) {

        int heightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);

        if (heightDp <= 400) {

            return 32;



        }

        if (heightDp <= 720) {

            return 50;



        }

        return 90;



    }



}
