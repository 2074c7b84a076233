package util

/** UPnP AV time values ("H:MM:SS", as in Seek targets and GetPositionInfo). */
object TimeFormatter {
    fun format(ms: Long): String {
        val seconds = maxOf(ms, 0L) / 1000
        return "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** "H:MM:SS[.F]" to ms; null for "NOT_IMPLEMENTED" or anything else unreadable. */
    fun parse(text: String?): Long? {
        val parts = text?.trim()?.split(':') ?: return null
        if (parts.size != 3) return null
        val hours = parts[0].toLongOrNull() ?: return null
        val minutes = parts[1].toLongOrNull() ?: return null
        val seconds = parts[2].toDoubleOrNull() ?: return null
        return (hours * 3600 + minutes * 60) * 1000 + (seconds * 1000).toLong()
    }
}
