/*
 * Turns sizes into pixels for the current display: -4 and -3 give -1, -2 gives the getSizeTier
 * value times the display density, and any other value goes through TypedValue.applyDimension with
 * unit 1.
 */
package app.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public abstract class DimensionKt {

    public static final int dimensionToPixels(Context context, int size) {

        Intrinsics.checkNotNullParameter(context, "context");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        if (size != -4 && size != -3) {

            if (size == -2) {

                Intrinsics.checkNotNullExpressionValue(displayMetrics, "displayMetrics");

                return (int) (getSizeTier(displayMetrics) * displayMetrics.density);



            }

            // Every other value, negative ones included, is scaled here by the display metrics.
            return (int) TypedValue.applyDimension(1, size, displayMetrics);



        }

        return -1;



    }

    public static final int getSizeTier(DisplayMetrics displayMetrics) {

        // Height is truncated to whole dp units. For example, 1920 px at density 3.0 is 640 dp,
        // which is in the 50 tier, so size -2 gives 150 px.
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
