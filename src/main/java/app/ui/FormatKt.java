/*
 * Formats floats as text: either through a String.format pattern, or as whole percentages for
 * fractions.
 */
package app.ui;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public abstract class FormatKt {

    public static final String formatFloat(float value, String reg) {

        Intrinsics.checkNotNullParameter(reg, "reg");

        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;

        // String.format uses the default locale, so 3.14f with "%.1f" gives "3.1" or "3,1"
        // depending on the region.
        String format = String.format(reg, Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));

        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");

        return format;



    }

    public static String formatFloat$default(float value, String reg, int mask, Object marker) {

        // Bit 1 of mask means reg was omitted, so "%.1f" is used instead.
        if ((mask & 1) != 0) {

            reg = "%.1f";



        }

        return formatFloat(value, reg);



    }

    public static final String formatPercent(float value) {

        // For example, 0.256f becomes 25.6, rounds to 26 and gives "26%"; NaN makes roundToInt
        // throw.
        return kotlin.math.MathKt.roundToInt(value * 100.0f) + "%";



    }



}
