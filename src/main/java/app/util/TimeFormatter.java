/*
 * Turns millisecond durations into clock text. formatDuration gives minutes and seconds, hours
 * only when nonzero, and optional tenths after a quote. format always prints three two-digit
 * fields. The static toHundredths and toDurationString just forward to the instance helper and to
 * formatDuration.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatter {

    public static final TimeFormatter instance = new TimeFormatter();

    public final long truncateToHundredths(long millis) {
        // Integer division drops the last two digits, keeping whole tenths: 1,299 ms gives 1,200.
        return (millis / 100) * 100;
    }

    // Formats as [hh:]mm:ss, optionally followed by a quote and the tenths of a second.
    public static final String formatDuration(long millis, boolean withTenths) {
        // Example: 3,723,456 ms truncates to 3,723,400, giving 3,723 s, 62 min, 1 h, 2 min, 3 s
        // and tenth 4. The text is 01:02:03 followed by a quote and 4; with 0 hours it would start
        // at the minutes.
        long truncated = instance.truncateToHundredths(millis);
        long totalSeconds = truncated / 1000;
        long sixty = 60;
        long totalMinutes = totalSeconds / sixty;
        long hours = totalMinutes / sixty;
        long minutes = totalMinutes - (sixty * hours);
        long seconds = totalSeconds - (totalMinutes * sixty);
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            if (hours < 10) {
                sb.append('0');
            }
            sb.append(hours);
            sb.append(':');
        }
        if (minutes < 10) {
            sb.append('0');
        }
        sb.append(minutes);
        sb.append(':');
        if (seconds < 10) {
            sb.append('0');
        }
        sb.append(seconds);
        if (withTenths) {
            sb.append('\"');
            sb.append((truncated - (totalSeconds * 1000)) / 100);
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    // Callers' other names for the same jobs (video tools and cast).
    public static long toHundredths(long millis) {
        return instance.truncateToHundredths(millis);
    }

    public static String toDurationString(long millis, boolean withTenths) {
        return formatDuration(millis, withTenths);
    }

    // HH:MM:SS, the UPnP time form the cast controls show and send.
    public static String format(long millis) {
        // Negative input clamps to zero. %02d only pads, so 100 hours or more prints three digits.
        // Locale.US keeps the digits ASCII.
        long totalSeconds = Math.max(0, millis) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds / 60) % 60, totalSeconds % 60);
    }

    public static String format(int millis) {
        return format((long) millis);
    }
}
