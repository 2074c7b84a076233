package app.util

/** A width x height size in pixels (video sizes of the video tools). */
data class Resolution(@JvmField val width: Int, @JvmField val height: Int) {

    /** Text shown in the size list, e.g. "1920x1080". */
    val label: String
        get() = "${width}x$height"

    /** Text shown for the current size, same form as [label]. */
    fun displayName(): String = label
}
