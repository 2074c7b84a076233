/*
 * Turns a duration in milliseconds into a clock-style string, with minutes and seconds always
 * padded to two digits and an hour field added only when there is at least one hour.
 */
package app.media;

import java.util.Formatter;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class DurationFormatter {
    public static final String formatDuration(long millis) {
        String result;
        // Zero, negative values and anything of 24 hours or more all give "00:00", so the hour
        // field can only be 0 to 23.
        if (millis <= 0 || millis >= 86400000) {
            return "00:00";
        }
        long seconds = (millis / 1000) % 60;
        long sixty = 60;
        long minutes = (millis / 1000 / sixty) % sixty;
        // Example: 3,725,000 ms is 3725 s, giving seconds 3725 % 60 = 5, minutes 62 % 60 = 2 and
        // hours 1, so the result is "1:02:05"; 65,000 ms has no hours and gives "01:05".
        long hours = millis / 1000 / 3600;
        StringBuilder sb = new StringBuilder();
        // A fresh builder per call keeps the two format calls from adding to each other; digits
        // follow the default locale.
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        if (hours > 0) {
            String withHours = formatter.format("%d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
            Intrinsics.checkNotNullExpressionValue(withHours, "{\n        mFormatter.for…seconds).toString()\n    }");
            return withHours;
        } else {
            result = formatter.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
            Intrinsics.checkNotNullExpressionValue(result, "{\n        mFormatter.for…seconds).toString()\n    }");
        }
        return result;
    }
}
